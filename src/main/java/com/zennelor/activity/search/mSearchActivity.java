package com.zennelor.activity.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zennelor.R;
import com.zennelor.base.BaseActivity;
import com.zennelor.model.BaseSqlSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: a keyword for grain (type "1") or machinery (type "2"), with the local search history of
 * RecordsJiXieDao. Searching saves the keyword and opens SearchResultPageActivity with the String
 * extras "type" and "strwhere"; a history row searches its keyword again.
 */
public class mSearchActivity extends BaseActivity {
    private EditText mSearchView;
    private RadioGroup mClassfiyView;
    private ListView mRecordsView;
    private TextView mHistoryView;
    private TextView mClearView;

    private RecordsJiXieDao mRecordsDao;
    private List<String> mRecords = new ArrayList<>();
    private ArrayAdapter<String> mRecordsAdapter;

    @Override
    public int setLayout() {
        return R.layout.search_layout;
    }

    @Override
    public void InitUI() {
        super.InitUI();
        mSearchView = (EditText) findViewById(R.id.input_search_content_et);
        mClassfiyView = (RadioGroup) findViewById(R.id.select_classfiy);
        mRecordsView = (ListView) findViewById(R.id.search_records_lv);
        mHistoryView = (TextView) findViewById(R.id.tv_history);
        mClearView = (TextView) findViewById(R.id.clear_all_records_tv);
        mRecordsDao = new RecordsJiXieDao(this);
    }

    @Override
    public void BindView() {
        super.BindView();
        mRecordsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mRecords);
        mRecordsView.setAdapter(mRecordsAdapter);
        mRecordsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String record = mRecords.get(position);
                mSearchView.setText(record);
                mSearchView.setSelection(record.length());
                toSearch(record);
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearch(mSearchView.getText().toString().trim());
            }
        });
        findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    toSearch(mSearchView.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // While typing, the history shows only the records that contain the text.
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRecords();
            }
        });
        mClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecordsDao.deleteAllRecordsJiXie();
                showRecords();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRecords();
    }

    private void showRecords() {
        String key = mSearchView.getText().toString().trim();
        List<BaseSqlSearch> list = key.equals("") ? mRecordsDao.getRecordsJiXieList()
                : mRecordsDao.querySimlarRecordJiXie(key);
        mRecords.clear();
        for (BaseSqlSearch record : list) {
            mRecords.add(record.getName());
        }
        mRecordsAdapter.notifyDataSetChanged();
        int visibility = mRecords.size() == 0 ? View.GONE : View.VISIBLE;
        mHistoryView.setVisibility(visibility);
        mClearView.setVisibility(visibility);
    }

    private void toSearch(String key) {
        if (key.equals("")) {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        mRecordsDao.addRecordJiXies(key);
        Intent intent = new Intent(this, SearchResultPageActivity.class);
        intent.putExtra("type", mClassfiyView.getCheckedRadioButtonId() == R.id.search_type_jixie ? "2" : "1");
        intent.putExtra("strwhere", key);
        startActivity(intent);
    }
}

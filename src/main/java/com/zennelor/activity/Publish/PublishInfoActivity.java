/*
 * Lets the user create or edit a listing. The "type" extra picks machinery mode ("15") or grain
 * mode, and the mode sets the field labels, the category endpoint and the submit endpoint.
 * Categories load first; only when they arrive is an existing listing fetched by its aid and
 * written into the form, so that its category can be matched against the loaded rows. Images go
 * through a permission request, the camera or gallery, a 500x500 square crop and an upload. Each
 * image's server aid sits in aidList at the same index as its preview in imageList, and deletion
 * and submission rely on that. Submitting validates the form, joins the aids with commas and sends
 * every field URL-encoded.
 */
package com.zennelor.activity.Publish;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zennelor.R;
import com.zennelor.activity.LoginActivity;
import com.zennelor.adapter.GridAdapter;
import com.zennelor.adapter.GridImageAdapter;
import com.zennelor.base.BaseActivity;
import com.zennelor.http.HttpUtil;
import com.zennelor.http.PageListRequestCallback;
import com.zennelor.http.RequestCallback;
import com.zennelor.model.BaseFoodDetailChild;
import com.zennelor.model.BaseFoodType;
import com.zennelor.model.BaseJiXieDetailChild;
import com.zennelor.utils.ToolUtil;
import com.zennelor.view.MyGridView;
import com.zennelor.view.PhotoUtils;
import com.zennelor.view.addressselector.AddressSelector;
import com.zennelor.view.addressselector.BottomDialog;
import com.zennelor.view.addressselector.OnAddressSelectedListener;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.District;
import com.zennelor.view.addressselector.model.Province;
import com.zennelor.view.addressselector.model.Street;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the touch listener of the two multi-line description fields, so that their
 * own scrolling is not taken over by the parent view.
 */
public class PublishInfoActivity extends BaseActivity implements View.OnTouchListener {

    private EditText mTitleView;
    private EditText mTextView;
    private EditText mImageDescView;
    private EditText mUnitPriceView;
    private EditText mQualityView;
    private TextView mLocationView;
    private EditText mCountView;
    private EditText mEtNianFenView;
    private EditText mPhoneNumberView;

    /**
     * Server attachment ids of loaded or uploaded images. Index i matches index i of imageList,
     * which toDelect and the comma join in toSubmit both rely on.
     */
    private List<String> aidList = new ArrayList<>();

    private MyGridView mClassfiyGridView;
    private GridAdapter mGridAdapter;
    private TextView mUnit1PriceView;
    private TextView mCount1View;
    private TextView mTvClassfiyView;
    private TextView mTvQualityView;
    private TextView mSubmitView;
    private TextView mTitleTipView;
    /**
     * Listing kind from the "type" extra. "15" selects machinery mode and any other value grain
     * mode; "13" also shows the image grid.
     */
    private String type = "";
    private LinearLayout mNianFenView;

    private MyGridView mImageGridView;
    private GridImageAdapter mGridImageAdapter;
    /**
     * Id of the listing being edited, empty when creating. It is sent as the aid parameter only
     * when isEditing is set.
     */
    private String aid="";
    /**
     * Selected category id as a string. It stays empty until a category list loads, and toSubmit
     * refuses to send while it is empty.
     */
    private String category_id="";
    private boolean isEditing=false;

    /**
     * Grain-mode flag sent as the type parameter: "1" for type "13" and "2" for other grain types.
     * It stays empty in machinery mode, where it is neither sent nor used for validation.
     */
    private String typeTag="";


    @Override
    public int setLayout() {
        return R.layout.publish_1_layout;
    }

    /**
     * Reads the mode, binds the views, relabels the form and starts the category request. The
     * intent extras must hold a non-null "type" string, because type is dereferenced right below.
     */
    @Override
    public void InitUI() {
        super.InitUI();
        if(getIntent()!= null) {
            type = getIntent().getExtras().getString("type");
        }
        mTitleView = (EditText) findViewById(R.id.publish_title);
        mTextView = (EditText) findViewById(R.id.title_descrtip);
        mImageDescView = (EditText) findViewById(R.id.image_destreip);
        mUnitPriceView = (EditText) findViewById(R.id.publish_unit);
        mUnit1PriceView=(TextView) findViewById(R.id.publish_unit1);
        mQualityView = (EditText) findViewById(R.id.publish_qurity);
        mLocationView = (TextView) findViewById(R.id.publish_location);
        mCountView = (EditText) findViewById(R.id.publish_count);
        mCount1View=(TextView)findViewById(R.id.publish_count1);
        mPhoneNumberView=(EditText)findViewById(R.id.publish_phone);
        mTvQualityView=(TextView)findViewById(R.id.publish_zhiliang);
        mTvClassfiyView=(TextView)findViewById(R.id.publish_classfiy);
        mTitleTipView=(TextView)findViewById(R.id.title);
        mSubmitView=(TextView)findViewById(R.id.submit);
        mNianFenView=(LinearLayout) findViewById(R.id.publish_nian);
        mEtNianFenView=(EditText)findViewById(R.id.publish_nian_et);




        mClassfiyGridView = (MyGridView) findViewById(R.id.publish_classfiy_gridview);
        mImageGridView=(MyGridView)findViewById(R.id.publish_gridview);
        mTextView.setOnTouchListener(this);
        mImageDescView.setOnTouchListener(this);

        // In machinery mode the price is per machine and the quality field becomes a brand field.
        // The year row is hidden because the machinery submit sends no year.
        if(type.equalsIgnoreCase("15")){
            mUnit1PriceView.setText("元/台");
            mUnitPriceView.setHint("请输入单价不输入表示价格面议");
            mTvQualityView.setText("品牌");
            mCountView.setHint("输入数量");
            mCount1View.setText("台");
            mNianFenView.setVisibility(View.GONE);
            mQualityView.setHint("输入品牌");
            getJiXieType();

        }else {
            // In grain mode the price is per ton, and the year row is shown because
            // toSubmitPublishFood sends it as ParticularYear.
            mNianFenView.setVisibility(View.VISIBLE);
            mUnit1PriceView.setText("元/吨");
            mQualityView.setHint("输入容重水分霉变等");
            // Only type "13" shows the image grid, and only it gets typeTag "1", which makes the
            // location mandatory in toSubmit.
            if(type.equalsIgnoreCase("13")){
                typeTag="1";
                mImageGridView.setVisibility(View.VISIBLE);
            }else{
                typeTag="2";
                mImageGridView.setVisibility(View.GONE);
            }
            getFoodType();
        }
        // Details are fetched, once the categories have loaded, whenever the "aid" extra exists,
        // even an empty one. A non-empty aid switches the title and button to edit mode.
        if(getIntent().getExtras().get("aid")!= null) {
            aid=(String) getIntent().getExtras().get("aid");
            if (!aid.equalsIgnoreCase("")){
                mTitleTipView.setText("编辑发布");
                mSubmitView.setText("保存修改");
                isEditing=true;
            }else{
                mTitleTipView.setText("信息发布");
                mSubmitView.setText("立即发布");
                isEditing=false;
            }
        }

    }

    /**
     * Category rows of the active mode, replaced as a whole when the category request succeeds.
     * Both fill methods and the category click handler index into it.
     */
    private List<BaseFoodType.RowsBean> baseFoodTypeList = new ArrayList<>();
    /**
     * Writes a fetched grain listing into the form. It must run after the categories have loaded,
     * which getFoodType ensures by calling getDetail only from its success callback.
     */
    private void InitViewFood(BaseFoodDetailChild baseFoodDetailChild){
        if (baseFoodDetailChild!=null){
            mTitleView.setText(baseFoodDetailChild.getTitle());
            mTextView.setText(baseFoodDetailChild.getContent());
            mUnitPriceView.setText(baseFoodDetailChild.getUnitPrice());
            mQualityView.setText(baseFoodDetailChild.getQuality());
            // Spaces become commas so the text matches the comma-joined form that toSelectLocation
            // writes; for example "X Y Z" is shown as "X,Y,Z".
            mLocationView.setText(baseFoodDetailChild.getPlaceOrigin().replace(" ",","));
            mCountView.setText(baseFoodDetailChild.getNumber());
            mEtNianFenView.setText(baseFoodDetailChild.getParticularYear());
            mPhoneNumberView.setText(baseFoodDetailChild.getPhone());
            // The listing's category id is compared with the string form of each row id. With no
            // match, the first category chosen on load stays selected.
            for(int i=0;i<baseFoodTypeList.size();i++){
                if(String.valueOf(baseFoodTypeList.get(i).getId()).equalsIgnoreCase(baseFoodDetailChild.getCategory_id())){
                    mTvClassfiyView.setText(baseFoodTypeList.get(i).getTitle());
                    mGridAdapter.setClassfiy(baseFoodTypeList.get(i).getTitle());
                    category_id=""+baseFoodTypeList.get(i).getId();
                    break;
                }
            }

            // Server images are appended to both lists at the same index, keeping aidList and
            // imageList aligned for deletion and submit.
            for(int j=0;j<baseFoodDetailChild.getAlbums().size();j++){
                aidList.add(""+baseFoodDetailChild.getAlbums().get(j).getId());
                imageList.add(baseFoodDetailChild.getAlbums().get(j).getOriginal_path());
            }
            mGridImageAdapter.setImageAdapter(imageList);
        }
    }


    /**
     * Machinery counterpart of InitViewFood, mapping the price, brand, count and position fields.
     * The position text is used as stored, without the space-to-comma change.
     */
    private void InitViewJiXie(BaseJiXieDetailChild baseJiXieDetailChild){
        if (baseJiXieDetailChild!=null){
            mTitleView.setText(baseJiXieDetailChild.getTitle());
            mTextView.setText(baseJiXieDetailChild.getContent());
            mUnitPriceView.setText(baseJiXieDetailChild.getMechanicalprice());
            mQualityView.setText(baseJiXieDetailChild.getBrand());
            mLocationView.setText(baseJiXieDetailChild.getPosition());
            mCountView.setText(baseJiXieDetailChild.getMechanicalNumber());
            mPhoneNumberView.setText(baseJiXieDetailChild.getPhone());

            for(int i=0;i<baseFoodTypeList.size();i++){
                if(String.valueOf(baseFoodTypeList.get(i).getId()).equalsIgnoreCase(baseJiXieDetailChild.getCategory_id())){
                    mTvClassfiyView.setText(baseFoodTypeList.get(i).getTitle());
                    mGridAdapter.setClassfiy(baseFoodTypeList.get(i).getTitle());
                    category_id=""+baseFoodTypeList.get(i).getId();
                    break;
                }
            }

            for(int j=0;j<baseJiXieDetailChild.getAlbums().size();j++){
                aidList.add(""+baseJiXieDetailChild.getAlbums().get(j).getId());
                imageList.add(baseJiXieDetailChild.getAlbums().get(j).getOriginal_path());
            }
            mGridImageAdapter.setImageAdapter(imageList);
        }
    }



    /**
     * Preview sources for the image grid: server paths for existing images and crop-file URI
     * strings for new uploads.
     */
    private List<String> imageList = new ArrayList<>();
    @Override
    public void BindView() {
        super.BindView();
        // The adapter gets the same list instance that later code changes, and each change is
        // pushed to it with setImageAdapter.
        mGridImageAdapter = new GridImageAdapter(PublishInfoActivity.this, imageList);
        mImageGridView.setAdapter(mGridImageAdapter);

        mClassfiyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the current category list, which is the list the
                // grid adapter was built from.
                category_id=""+baseFoodTypeList.get(position).getId();
                mTvClassfiyView.setText(baseFoodTypeList.get(position).getTitle());
                mGridAdapter.setClassfiy(baseFoodTypeList.get(position).getTitle());
            }
        });
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the image count is the cell after the last image, which the
                // code treats as the add action. Clicks on the images themselves do nothing here.
                if(position==imageList.size()){
                    // Exactly eight images blocks a new pick; with fewer, the source popup opens.
                    if(imageList.size()==8){
                        ToolUtil.showTip(PublishInfoActivity.this,"图片最多上传8张");
                    }else {
                        toSelectImage(view);
                    }
                }
            }
        });
        // An image click reported by the adapter deletes that image on the server first and then
        // locally.
        mGridImageAdapter.setOnClickImageListener(new GridImageAdapter.onClickImageListener() {
            @Override
            public void onClickImage(int position) {
                toDelect(position);
            }
        });

        // Makes the cursor visible again when the title is tapped.
        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleView.setCursorVisible(true);
            }
        });


    }

    /**
     * Opens a three-level region picker. The result is shown as the province, city and county
     * names joined by commas, and the street argument is ignored.
     */
    public  void toSelectLocation(View view){
        BottomDialog.show(this, new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(Province province, City city, District county, Street street) {
                mLocationView.setText(province.name+","+city.name+","+county.name);
                BottomDialog.dismisss();
            }
        }, AddressSelector.Level.THREE);
    }









    /**
     * Returns false in every case, so the EditText still gets the touch for scrolling, cursor and
     * keyboard. The method only decides whether the parent may intercept the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 触摸的是EditText且当前EditText可以滚动，则将事件交给EditText处理；否则将事件交由其父类处理
        if ((v.getId() == R.id.title_descrtip && canVerticalScroll(mTextView))||(v.getId()==R.id.image_destreip && canVerticalScroll(mImageDescView))) {
            // While the field can scroll, the parent is told not to intercept the gesture. On
            // ACTION_UP interception is allowed again, so other views scroll normally afterwards.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     EditText竖直方向是否可以滚动
     @param editText  需要判断的EditText
     @return  true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference=scrollRange-scrollExtent;

        // Equal content and visible heights leave nothing to scroll.
        if(scrollDifference == 0) {
            return false;
        }
        // True when scrolled below the top or not yet at the bottom. For example, content 600 px
        // and visible 400 px give a difference of 200, and scrollY 0 gives true through 0 < 199.
        // If the content is shorter than the box, the difference is negative, say -100, and
        // scrollY 0 gives false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Loads grain categories, builds the category grid adapter and preselects the first row; the
     * response is expected to hold at least one row. On failure nothing is shown, the edit details
     * are never fetched, and category_id stays empty, so toSubmit reports a missing category.
     */
    private void getFoodType(){
        HttpUtil.getPageListRequest(this, "Home/GetFoodType", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String pageStrings) {
                // The new list replaces the field, so the click handler and the fill methods see
                // this list and not the initial empty one.
                baseFoodTypeList = new Gson().fromJson(pageStrings, BaseFoodType.class).getRows();
                mGridAdapter = new GridAdapter(PublishInfoActivity.this, baseFoodTypeList, false);
                mClassfiyGridView.setAdapter(mGridAdapter);
                mGridAdapter.setClassfiy(baseFoodTypeList.get(0).getTitle());
                mTvClassfiyView.setText(baseFoodTypeList.get(0).getTitle());
                mClassfiyGridView.setSelection(0);
                category_id=""+baseFoodTypeList.get(0).getId();
                // The listing being edited is fetched only now, so that its category can be matched.
                if(getIntent().getExtras().get("aid")!= null) {
                    getDetail(aid);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }
    /**
     * Same flow as getFoodType, but with the machinery category endpoint; both parse into
     * BaseFoodType rows.
     */
    private void getJiXieType(){
        HttpUtil.getPageListRequest(this, "Home/GetMechanicsType", "", new PageListRequestCallback() {
            @Override
            public void onSuccess(String pageStrings) {
                baseFoodTypeList = new Gson().fromJson(pageStrings, BaseFoodType.class).getRows();
                mGridAdapter = new GridAdapter(PublishInfoActivity.this, baseFoodTypeList, false);
                mClassfiyGridView.setAdapter(mGridAdapter);
                mGridAdapter.setClassfiy(baseFoodTypeList.get(0).getTitle());
                mTvClassfiyView.setText(baseFoodTypeList.get(0).getTitle());
                mClassfiyGridView.setSelection(0);
                category_id=""+baseFoodTypeList.get(0).getId();
                // The listing being edited is fetched only now, so that its category can be matched.
                if(getIntent().getExtras().get("aid")!= null) {
                    getDetail(aid);
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Shows a bottom popup with cancel, camera and gallery choices over a window dimmed to 0.4
     * alpha. The camera and gallery buttons only request permissions; the capture or pick itself
     * starts in permissionSuccess with code 2 or 3.
     */
    public  void toSelectImage(View view){
        View mContentView = LayoutInflater.from(this).inflate(R.layout.popwindow_carmera, null);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        // Full screen width by 300 dp, converted to pixels for the current density.
        final PopupWindow mPopupWindow = new PopupWindow(mContentView, width, ToolUtil.dip2px(this,300), false);
        backgroundAlpha(0.4f);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mContentView.findViewById(R.id.calcel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        mContentView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);

                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        mContentView.findViewById(R.id.photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                if (mPopupWindow != null) {
                    backgroundAlpha(1f);
                    mPopupWindow.dismiss();
                }
            }
        });
        // Any dismissal, including an outside tap, restores full opacity, so the dim is cleared
        // even when no button was pressed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The back key also dismisses the popup, and returning false lets the key event continue.
        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && mPopupWindow != null) {
                    mPopupWindow.dismiss();// popWindow押回去
                    backgroundAlpha(1f);//恢复当前activity的透明度
                }
                return false;
            }
        });
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Sets the alpha of the whole activity window: 1f restores it, and lower values dim it behind
     * the popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0 完全透明,1.0完全不透明
        getWindow().setAttributes(lp);
    }

    /**
     * Routes granted requests by code: 2 opens the camera and 3 the gallery. Code 1 from onResume
     * only obtains the permissions and starts nothing.
     */
    @Override
    public void permissionSuccess(int permission) {
        super.permissionSuccess(permission);
        switch (permission) {
            case 2:
                takePhoto();
                break;
            case 3:
                getPhoto();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume, including returns from the camera, gallery and crop screens;
        // its code 1 starts nothing in permissionSuccess.
        requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

    }





    //拍照
    private Uri imageUri;
    /**
     * Request codes for the gallery pick, camera capture and crop steps. onActivityResult tells
     * the three steps apart by them, so they must stay distinct.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_RESULT_REQUEST = 162;
    /**
     * Camera output file and crop output file. fileCropUri must be set by the gallery or camera
     * step before the crop result arrives, because the upload reads it.
     */
    private File fileUri;
    private File fileCropUri;
    private Uri cropImageUri;

    /**
     * Captures a photo into a new timestamped JPEG at the root of external storage; the result
     * comes back to onActivityResult as CODE_CAMERA_REQUEST.
     */
    public void takePhoto() {
        if (hasSdcard()) {

            fileUri = new File(Environment.getExternalStorageDirectory().getPath() +
                    "/photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");

            imageUri = Uri.fromFile(fileUri);
            //为拍摄的图片指定一个存储的路径
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(PublishInfoActivity.this,
                        getPackageName() + ".fileprovider", fileUri);
            }
            PhotoUtils.takePicture(PublishInfoActivity.this, imageUri, CODE_CAMERA_REQUEST);

        } else {
            Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
            Log.e("asd", "设备没有SD卡");
        }
    }


    /**
     * Opens the image picker; its result arrives as CODE_GALLERY_REQUEST.
     */
    public void getPhoto() {
        PhotoUtils.openPic(PublishInfoActivity.this, CODE_GALLERY_REQUEST);
    }

    /**
     * Drives the image pipeline: a gallery pick or camera capture leads to a 500x500 crop with a
     * 1:1 aspect ratio, and the crop result leads to the upload. Results other than RESULT_OK,
     * such as a cancel, are ignored at every step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //输出图片大小
        int output_X=500;
        int output_Y=500;

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    if (hasSdcard()) {
                        fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The picked URI is resolved to a file path so that on Android N and later
                        // it can be wrapped again as a FileProvider URI for the crop app. Older
                        // releases pass the picked URI straight through.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(newUri.getPath()));

                            PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                        } else {
                            PhotoUtils.cropImageUri(this, data.getData(), cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);

                        }
                    } else {
                        Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_CAMERA_REQUEST:
                    // Unlike the gallery branch, there is no storage check here; takePhoto already
                    // required mounted storage before starting the camera.
                    fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo" + String.valueOf(System.currentTimeMillis()) + ".jpg");
                    cropImageUri = Uri.fromFile(fileCropUri);
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, output_X, output_Y, CODE_RESULT_REQUEST);
                    break;
                // The crop has finished writing to fileCropUri, set by the earlier step, so that
                // file is uploaded.
                case CODE_RESULT_REQUEST:
                    //上传图片
                    updateFile(fileCropUri);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 检查设备是否存在SDCard的工具方法
     */
    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so storage that is read-only or removed returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            // 有存储的SDCard
            return true;
        } else {
            return false;
        }
    }


    /**
     * Deletes the image at the given grid position on the server by its aid. The local entries are
     * removed only after the server confirms; on a rejection the message is shown and both lists
     * stay as they were.
     */
    private void toDelect(int position){
        String urlPath="&aid="+aidList.get(position).toString();
        HttpUtil.getRequest(this, "PersonalCenter/DelPublishPictures", urlPath, new RequestCallback() {
            @Override
            public void onSuccess(String code, String message) {
                // Both lists drop the same index, keeping them aligned.
                aidList.remove(position);
                imageList.remove(position);
                mGridImageAdapter.setImageAdapter(imageList);
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(PublishInfoActivity.this,message);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * 上传文件
     *
     * @param file
     */
    private void updateFile(File file) {
        // Upload type: images of type "13" are uploaded as "14", and every other type is passed
        // through unchanged.
        String typepublish="";
        if (type.equalsIgnoreCase("13")) {
            typepublish = "14";
        }else{
            typepublish = type;
        }

        HttpUtil.postFileTypeRequest(this, "xFile/PublishPictures", file, typepublish, new RequestCallback() {
            @Override
            public void onSuccess(String code, String message) {
                // The preview uses the local crop URI string, while the server's aid from the JSON
                // reply is what later gets submitted or deleted.
                imageList.add(String.valueOf(cropImageUri));
                mGridImageAdapter.setImageAdapter(imageList);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    aidList.add(jsonObject.get("aid").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(PublishInfoActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {
                ToolUtil.showTip(PublishInfoActivity.this,t.getMessage());
            }
        });
    }

    /**
     * Joins the image aids with commas, then validates and dispatches by mode. For example
     * ["31","47"] gives "31,47", and no images give an empty string.
     */
    public void toSubmit(View view){
        String imageStr="";
        for (int i=0;i<aidList.size();i++){
            if(imageStr.length()>0){
                imageStr+=","+aidList.get(i).toString();
            }else{
                imageStr=aidList.get(i).toString();
            }
        }
        // Checks run in this order and stop at the first failure: title, location (only when
        // typeTag is "1"), a phone number that is present and passes checkMobileNumber, then
        // category.
        if (mTitleView.getText().toString().equalsIgnoreCase("")){
            ToolUtil.showTip(this,"标题不能为空");
        }else  if(typeTag.equalsIgnoreCase("1")&&mLocationView.getText().toString().equalsIgnoreCase("")){
          ToolUtil.showTip(this,"地点不能为空");
        }
        else if(mPhoneNumberView.getText().toString().equalsIgnoreCase("")||!ToolUtil.checkMobileNumber(mPhoneNumberView.getText().toString())){
            ToolUtil.showTip(this,"手机号码错误");
        }
        else  if(category_id.equalsIgnoreCase("")) {
            ToolUtil.showTip(this,"分类不能为空");
        } else {
            if (type.equalsIgnoreCase("15")) {
                toSubmitPublishJiXie(imageStr);
            } else {
                toSubmitPublishFood(imageStr);
            }
        }
    }
    /**
     * Builds the grain publish query; an empty count or price is sent as "0".
     */
    private void toSubmitPublishFood(String imageStr){
        String countStr="";
        if(mCountView.getText().toString().equalsIgnoreCase("")){
            countStr="0";
        }else{
            countStr=mCountView.getText().toString();
        }

        String priceStr="";
        if (mUnitPriceView.getText().toString().equalsIgnoreCase("")) {
            priceStr="0";
        }else{
            priceStr=mUnitPriceView.getText().toString();
        }
        String urlPath="";
        // Editing sends the listing's aid, while a new listing always sends aid=0. Every user
        // value is URL-encoded first.
        if(isEditing){
            urlPath = "&aid=" + encodeParam(aid) + "&type="+typeTag+"&title=" + encodeParam(mTitleView.getText().toString()) + "&UnitPrice=" +
                    encodeParam(priceStr) + "&Number=" + encodeParam(countStr) + "&Quality=" + encodeParam(mQualityView.getText().toString()) + "&ParticularYear=" +
                    encodeParam(mEtNianFenView.getText().toString()) + "&PlaceOrigin=" + encodeParam(mLocationView.getText().toString()) + "&Phone=" +encodeParam(mPhoneNumberView.getText().toString())+"&content="+encodeParam(mTextView.getText().toString())+"&category_id="+encodeParam(category_id)+"&aids="+encodeParam(imageStr);
        }else {
            urlPath = "&aid=0&type="+typeTag+"&title=" + encodeParam(mTitleView.getText().toString()) + "&UnitPrice=" +
                    encodeParam(priceStr) + "&Number=" + encodeParam(countStr) + "&Quality=" + encodeParam(mQualityView.getText().toString()) + "&ParticularYear=" +
                    encodeParam(mEtNianFenView.getText().toString()) + "&PlaceOrigin=" + encodeParam(mLocationView.getText().toString()) + "&Phone=" +encodeParam(mPhoneNumberView.getText().toString())+"&content="+encodeParam(mTextView.getText().toString())+"&category_id="+encodeParam(category_id)+"&aids="+encodeParam(imageStr);
        }
        HttpUtil.getRequest(this, "Home/PublishGrain", urlPath, new RequestCallback() {
            @Override
            public void onSuccess(String code, String message) {
                ToolUtil.showTip(PublishInfoActivity.this,message);
                // The screen closes only on success. A rejection shows the server message and
                // keeps the form, and a transport failure shows nothing.
                finish();
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(PublishInfoActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Machinery variant with the same "0" defaults. It sends the brand, position and machinery
     * price and count fields, with no type or year.
     */
    private void toSubmitPublishJiXie(String imageStr){
        String price="";
        if (mUnitPriceView.getText().toString().equalsIgnoreCase("")){
            price="0";
        }else{
            price=mUnitPriceView.getText().toString();
        }
        String count="";
        if (mCountView.getText().toString().equalsIgnoreCase("")){
            count="0";
        }else{
            count=mCountView.getText().toString();
        }
        String urlPath="";
        if(isEditing){
            urlPath = "&aid=" + encodeParam(aid) + "&title=" + encodeParam(mTitleView.getText().toString()) + "&Mechanicalprice=" +encodeParam(price) + "&MechanicalNumber=" + encodeParam(count) + "&Brand=" + encodeParam(mQualityView.getText().toString()) + "&Position=" +encodeParam(mLocationView.getText().toString()) + "&Phone=" + encodeParam(mPhoneNumberView.getText().toString())+"&content="+ encodeParam(mTextView.getText().toString())+"&category_id="+encodeParam(category_id)+"&aids="+encodeParam(imageStr);
        }else {
            urlPath = "&aid=0&title=" + encodeParam(mTitleView.getText().toString()) + "&Mechanicalprice=" + encodeParam(price) + "&MechanicalNumber=" + encodeParam(count) + "&Brand=" + encodeParam(mQualityView.getText().toString()) + "&Position=" + encodeParam(mLocationView.getText().toString()) + "&Phone=" +encodeParam(mPhoneNumberView.getText().toString()) +"&content="+encodeParam(mTextView.getText().toString())+"&category_id="+encodeParam(category_id)+"&aids="+encodeParam(imageStr);
        }
        HttpUtil.getRequest(this, "Home/PublishingMachinery", urlPath, new RequestCallback() {
            @Override
            public void onSuccess(String code, String message) {
                ToolUtil.showTip(PublishInfoActivity.this,message);
                finish();
            }

            @Override
            public void onSuccessFalse(String message) {
                ToolUtil.showTip(PublishInfoActivity.this, message);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * URL-encodes as UTF-8 form data, for example "a b&c" becomes "a+b%26c". UTF-8 is always
     * supported, so the fallback to the raw value is not reached in practice.
     */
    static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Fetches the listing by aid from the endpoint of the current mode and parses the reply into
     * the matching detail model.
     */
    private void getDetail(String aid){
        String urlPath="&aid="+encodeParam(aid);
        String endpoint="";
        if (type.equalsIgnoreCase("15")){
            endpoint="Home/GetMechanicsShow";
        }else{
            endpoint="Home/GetFoodShow";
        }

        HttpUtil.getRequest(this,endpoint, urlPath, new RequestCallback() {
            @Override
            public void onSuccess(String code, String message) {
              if (type.equalsIgnoreCase("15")){
                  BaseJiXieDetailChild baseJiXieDetailChild = new Gson().fromJson(message, BaseJiXieDetailChild.class);
                  InitViewJiXie(baseJiXieDetailChild);
              } else{
                  BaseFoodDetailChild baseFoodDetailChild = new Gson().fromJson(message, BaseFoodDetailChild.class);
                  InitViewFood(baseFoodDetailChild);
              }
            }

            @Override
            public void onSuccessFalse(String message) {
                // A message asking the user to log in first opens LoginActivity and keeps this
                // screen. Any other rejection shows the message and closes the screen, since there
                // is nothing to edit.
                if(message.contains("请先登录")){
                    ToolUtil.showTip(getApplication(),"您的账号已在其它地方登陆，若不是本人操作，请注意账号安全！");
                    Intent intent = new Intent(PublishInfoActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    ToolUtil.showTip(PublishInfoActivity.this, message);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }






}

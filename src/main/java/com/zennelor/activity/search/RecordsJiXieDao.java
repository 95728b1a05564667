/*
 * Keeps search history strings in the recordJixies table of the database that
 * RecordSQLiteOpenHelper opens, with each row holding a name and an _id. Inserts first check for
 * an exact match, reads return BaseSqlSearch objects that pair the two columns, and deletes remove
 * either every row or one row by _id. Most methods open a database, keep it in the shared
 * recordsDb field and close it before returning.
 */
package com.zennelor.activity.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennelor.model.BaseSqlSearch;

import java.util.ArrayList;
import java.util.List;

public class RecordsJiXieDao {
    SQLiteDatabase recordsDb;
    RecordSQLiteOpenHelper recordHelper;

    //构造器
    public RecordsJiXieDao(Context context) {
        recordHelper = new RecordSQLiteOpenHelper(context);
    }

    /**
     * 插入历史记录，如果不存在的话
     */
    public void addRecordJiXies(String record) {
        // The check scans the whole table, so this method never inserts a name that is already
        // stored.
        if (!isHasRecordJiXie(record)) {
            recordsDb = recordHelper.getReadableDatabase();
            ContentValues values = new ContentValues();//新建
            values.put("name", record);//增加
            recordsDb.insert("recordJixies", null, values);
            recordsDb.close();
        }
    }

    /**
     * 判断recordJixies表中是否已有该记录
     *
     * @param record 记录
     * @return 已有返回真，否则返回假
     */
    public boolean isHasRecordJiXie(String record) {
        // Reads every row instead of filtering by name, and keeps scanning after a match. The
        // comparison is exact and case-sensitive, and a null record throws as soon as the table
        // has a row.
        boolean isHasRecord = false;
        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("recordJixies", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String rcd = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            if (record.equals(rcd)) {
                isHasRecord = true;
            }
        }
        recordsDb.close();
        cursor.close();
        return isHasRecord;
    }

    /**
     * Returns rows in whatever order the query yields, without sorting; an empty table gives an
     * empty list.
     */
    public List<BaseSqlSearch> getRecordsJiXieList() {
        List<BaseSqlSearch> recordsList = new ArrayList<BaseSqlSearch>();
        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("recordJixies", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String record = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            int _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            BaseSqlSearch baseSqlSearch = new BaseSqlSearch();
            baseSqlSearch.set_id(_id);
            baseSqlSearch.setName(record);
            recordsList.add(baseSqlSearch);
        }
        recordsDb.close();
        cursor.close();
        return recordsList;
    }

    public List<BaseSqlSearch> querySimlarRecordJiXie(String keyWord) {
        // Results are sorted by name.
        String sql = "select * from recordJixies where name like ? order by name ";
        List<BaseSqlSearch> similarRecords = new ArrayList<>();
        SQLiteDatabase db = recordHelper.getReadableDatabase();
        // Wrapping the keyword in % matches it anywhere in the name. An empty keyword becomes %%
        // and matches every row. A % or _ in the keyword acts as a LIKE wildcard, and SQLite LIKE
        // ignores case for ASCII letters by default.
        Cursor cursor = db.rawQuery(sql, new String[]{"%" + keyWord + "%"});
        while (cursor.moveToNext()) {
            String record = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            int _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            BaseSqlSearch baseSqlSearch = new BaseSqlSearch();
            baseSqlSearch.set_id(_id);
            baseSqlSearch.setName(record);
            similarRecords.add(baseSqlSearch);
        }
        cursor.close();
        return similarRecords;
    }

    /**
     * 清空历史记录的表
     */
    public void deleteAllRecordsJiXie() {
        recordsDb = recordHelper.getWritableDatabase();
        String sql = "delete from recordJixies";
        recordsDb.execSQL(sql);
        recordsDb.close();
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that _id.
     */
    public int deleteJiXie(int _id) {
        SQLiteDatabase db=recordHelper.getWritableDatabase();
        // The id is bound as a string argument, so 7 is passed as "7".
        int d= db.delete("recordJixies", "_id=?", new String[]{""+_id});
        db.close();
        return d;
    }
}

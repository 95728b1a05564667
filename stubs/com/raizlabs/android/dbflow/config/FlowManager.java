// Stand-in for DBFlow's FlowManager (com.raizlabs.android.dbflow): opens the local databases named
// by @Database classes through Android's SQLite and turns query rows into @Table model objects.
// The app never initialises DBFlow itself, so the stand-in takes the running Application.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlowManager {
    private static final Map<Class<?>, SQLiteOpenHelper> helpers = new HashMap<>();
    private static Context helpersContext;

    private FlowManager() {
    }

    /** Runs a SELECT * on the model's table with the given WHERE clause ("" for none). */
    public static <T> List<T> query(Class<T> modelClass, String where, String[] args) {
        Table table = modelClass.getAnnotation(Table.class);
        if (table == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no @Table");
        }
        String tableName = table.name().isEmpty() ? modelClass.getSimpleName() : table.name();
        SQLiteDatabase db = getDatabase(table.database());
        String sql = "SELECT * FROM " + tableName + (where.isEmpty() ? "" : " WHERE " + where);
        List<T> rows = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                rows.add(toModel(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static <T> T toModel(Class<T> modelClass, Cursor cursor) {
        try {
            T model = modelClass.newInstance();
            for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getAnnotation(Column.class) == null
                            && field.getAnnotation(PrimaryKey.class) == null) {
                        continue;
                    }
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
            }
            return model;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot fill " + modelClass.getName(), e);
        }
    }

    /**
     * Unlike DBFlow, whose getDatabase returns a DatabaseDefinition and needs FlowManager.init
     * first, this stub returns the SQLiteDatabase and finds the Application by itself.
     */
    public static synchronized SQLiteDatabase getDatabase(Class<?> databaseClass) {
        Context context = getContext();
        if (context != helpersContext) {
            // A new application (a restarted process, or a new test) opens its databases anew.
            for (SQLiteOpenHelper helper : helpers.values()) {
                helper.close();
            }
            helpers.clear();
            helpersContext = context;
        }
        SQLiteOpenHelper helper = helpers.get(databaseClass);
        if (helper == null) {
            Database database = databaseClass.getAnnotation(Database.class);
            if (database == null) {
                throw new IllegalArgumentException(databaseClass.getName() + " has no @Database");
            }
            helper = new AssetHelper(context, database.name(), database.version());
            helpers.put(databaseClass, helper);
        }
        return helper.getReadableDatabase();
    }

    private static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
        throw new IllegalStateException("no running application");
    }

    /** Makes the database from the asset "<name>.sql": statements end with ';' at a line's end. */
    private static final class AssetHelper extends SQLiteOpenHelper {
        private final Context context;
        private final String name;

        AssetHelper(Context context, String name, int version) {
            super(context, name + ".db", null, version);
            this.context = context;
            this.name = name;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(context.getAssets().open(name + ".sql"), "UTF-8"));
                try {
                    StringBuilder statement = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String trimmed = line.trim();
                        if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                            continue;
                        }
                        statement.append(line).append('\n');
                        if (trimmed.endsWith(";")) {
                            db.execSQL(statement.toString());
                            statement.setLength(0);
                        }
                    }
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read asset " + name + ".sql", e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            List<String> tables = new ArrayList<>();
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT LIKE 'sqlite_%' AND name <> 'android_metadata'", null);
            try {
                while (cursor.moveToNext()) {
                    tables.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
            for (String table : tables) {
                db.execSQL("DROP TABLE " + table);
            }
            onCreate(db);
        }
    }
}

// Stand-in for xUtils 2.x (com.lidroid.xutils): DbUtils, objects stored in SQLite.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores objects in the SQLite database "xUtils.db": one table per class, named after the class
 * (its full name with '_' for '.'), created on first use. The columns are the class's own
 * non-static String fields (the only kind the app stores), named like the fields. No id field is
 * needed: rows keep their insertion order.
 */
public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;

    private DbUtils(Context context) {
        database = context.getApplicationContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /** One DbUtils per database file, shared by every caller. */
    public static synchronized DbUtils create(Context context) {
        String path = context.getApplicationContext().getDatabasePath(DB_NAME).getAbsolutePath();
        DbUtils db = INSTANCES.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(context);
            INSTANCES.put(path, db);
        }
        return db;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            List<Field> columns = columns(entity.getClass());
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            Object[] values = new Object[columns.size()];
            for (int i = 0; i < columns.size(); i++) {
                Field field = columns.get(i);
                if (i > 0) {
                    names.append(", ");
                    marks.append(", ");
                }
                names.append(quote(field.getName()));
                marks.append('?');
                values[i] = field.get(entity);
            }
            database.execSQL("INSERT INTO " + quote(tableName(entity.getClass())) + " (" + names
                    + ") VALUES (" + marks + ")", values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** A new instance filled from the table's first row, or null when the table is empty. */
    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        Cursor cursor = null;
        try {
            createTableIfNotExist(entityType);
            cursor = database.rawQuery("SELECT * FROM " + quote(tableName(entityType)) + " ORDER BY rowid LIMIT 1", null);
            if (!cursor.moveToFirst()) {
                return null;
            }
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(entityType)) {
                field.set(entity, cursor.getString(cursor.getColumnIndex(field.getName())));
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        try {
            createTableIfNotExist(entityType);
            database.execSQL("DELETE FROM " + quote(tableName(entityType)));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + quote(tableName(entityType)));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> entityType) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(quote(tableName(entityType))).append(" (");
        List<Field> columns = columns(entityType);
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(columns.get(i).getName())).append(" TEXT");
        }
        database.execSQL(sql.append(")").toString());
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static List<Field> columns(Class<?> entityType) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : entityType.getDeclaredFields()) {
            // Only String fields become columns, all of type TEXT, unlike xUtils, which also maps
            // numbers, booleans, dates and its other supported types.
            if (Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }
}

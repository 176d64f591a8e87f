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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores objects in the SQLite database "xUtils.db": one table per class, named after the class
 * (its full name with '_' for '.'), created on first use. The columns are the class's non-static,
 * non-transient fields (superclasses' too) of type String, int, long, double, float, boolean or
 * their boxed forms, named like the fields. No id field is needed: rows keep their insertion order.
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
                Object value = field.get(entity);
                // SQLite has no boolean type: true is 1, false is 0.
                values[i] = value instanceof Boolean ? (((Boolean) value) ? 1L : 0L) : value;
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
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == String.class) {
                    value = cursor.getString(index);
                } else if (type == int.class || type == Integer.class) {
                    value = cursor.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = cursor.getLong(index);
                } else if (type == double.class || type == Double.class) {
                    value = cursor.getDouble(index);
                } else if (type == float.class || type == Float.class) {
                    value = cursor.getFloat(index);
                } else {
                    value = cursor.getInt(index) != 0;
                }
                field.set(entity, value);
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
        if (columns.isEmpty()) {
            throw new IllegalArgumentException(entityType.getName() + " has no field to store");
        }
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        database.execSQL(sql.append(")").toString());
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_').replace('$', '_');
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    // Storable fields of the class and its superclasses; a subclass field hides a same-named one.
    private static List<Field> columns(Class<?> entityType) {
        Map<String, Field> fields = new LinkedHashMap<String, Field>();
        for (Class<?> cls = entityType; cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return new ArrayList<Field>(fields.values());
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return null;
    }
}

// Stands in for xUtils 2's DbUtils: keeps annotated beans in an Android SQLite database.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.IOUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {
    private static final List<Class<?>> INTEGERS = Arrays.asList(int.class, Integer.class, long.class, Long.class,
            short.class, Short.class, boolean.class, Boolean.class);

    private static final List<Class<?>> REALS = Arrays.asList(float.class, Float.class, double.class, Double.class);

    private final SQLiteDatabase mDb;

    private DbUtils(SQLiteDatabase db) {
        mDb = db;
    }

    public static DbUtils create(Context context, String dbName, int version, DbUpgradeListener listener) {
        return open(context.openOrCreateDatabase(dbName, 0, null), version, listener);
    }

    public static DbUtils create(Context context, String dbDir, String dbName, int version,
            DbUpgradeListener listener) {
        new File(dbDir).mkdirs();
        return open(SQLiteDatabase.openOrCreateDatabase(new File(dbDir, dbName), null), version, listener);
    }

    /**
     * A database of another version than asked is upgraded by the listener, unless it is new (version 0).
     */
    private static DbUtils open(SQLiteDatabase db, int version, DbUpgradeListener listener) {
        // xUtils keeps one cached instance per database name and hands it out again, while every
        // create call here opens the database anew and wraps it in a new DbUtils.
        DbUtils dbUtils = new DbUtils(db);
        int oldVersion = db.getVersion();
        if (oldVersion != version) {
            // When the stored version is older and not zero but no listener is given, xUtils drops
            // every table before setting the new version; this stub keeps the tables and only sets
            // the version.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dbUtils, oldVersion, version);
            }
            db.setVersion(version);
        }
        return dbUtils;
    }

    public SQLiteDatabase getDatabase() {
        return mDb;
    }

    public void execNonQuery(String sql) throws DbException {
        execNonQuery(sql, new Object[0]);
    }

    private void execNonQuery(String sql, Object[] args) throws DbException {
        try {
            mDb.execSQL(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public Cursor execQuery(String sql) throws DbException {
        return execQuery(sql, null);
    }

    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        return execQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
    }

    private Cursor execQuery(String sql, String[] args) throws DbException {
        try {
            return mDb.rawQuery(sql, args);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void createTableIfNotExist(Class<?> type) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
        for (Field field : columns(type)) {
            sql.append('"').append(column(field)).append("\" ").append(sqlType(field.getType()));
            if (field.isAnnotationPresent(Id.class)) {
                sql.append(isAutoId(field) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            sql.append(',');
        }
        sql.setCharAt(sql.length() - 1, ')');
        execNonQuery(sql.toString());
    }

    /**
     * Inserts the bean, creating its table first if needed; an int or long id is left to SQLite.
     */
    public void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Field field : columns(entity.getClass())) {
            if (!isAutoId(field)) {
                names.append(names.length() == 0 ? "\"" : ",\"").append(column(field)).append('"');
                marks.append(marks.length() == 0 ? "?" : ",?");
                args.add(value(field, entity));
            }
        }
        execNonQuery("INSERT INTO \"" + table(entity.getClass()) + "\" (" + names + ") VALUES (" + marks + ")",
                args.toArray());
    }

    public void saveAll(List<?> entities) throws DbException {
        for (Object entity : entities) {
            save(entity);
        }
    }

    /**
     * Writes the bean's columns (all but the id, or only the named ones) into the rows that match.
     */
    public void update(Object entity, WhereBuilder where, String... columnNames) throws DbException {
        if (!tableExists(entity.getClass())) {
            return;
        }
        StringBuilder sets = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Field field : columns(entity.getClass())) {
            String column = column(field);
            if (!field.isAnnotationPresent(Id.class)
                    && (columnNames == null || Arrays.asList(columnNames).contains(column))) {
                sets.append(sets.length() == 0 ? "\"" : ",\"").append(column).append("\"=?");
                args.add(value(field, entity));
            }
        }
        args.addAll(where.getBindArgs());
        execNonQuery("UPDATE \"" + table(entity.getClass()) + "\" SET " + sets + " WHERE " + where, args.toArray());
    }

    public void delete(Class<?> type, WhereBuilder where) throws DbException {
        if (tableExists(type)) {
            execNonQuery("DELETE FROM \"" + table(type) + "\" WHERE " + where, where.getBindArgs().toArray());
        }
    }

    /**
     * The matching beans, or null when their table does not exist.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<?> type = selector.getEntityType();
        if (!tableExists(type)) {
            return null;
        }
        String where = selector.getWhere().toString();
        SqlInfo sqlInfo = new SqlInfo();
        sqlInfo.setSql("SELECT * FROM \"" + table(type) + "\"" + (where.isEmpty() ? "" : " WHERE " + where));
        sqlInfo.addBindArgs(selector.getWhere().getBindArgs().toArray());
        List<T> result = new ArrayList<>();
        Cursor cursor = execQuery(sqlInfo);
        try {
            while (cursor.moveToNext()) {
                Object entity = type.getDeclaredConstructor().newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(column(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, read(cursor, index, field.getType()));
                    }
                }
                result.add((T) entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            IOUtils.closeQuietly(cursor);
        }
        return result;
    }

    private boolean tableExists(Class<?> type) throws DbException {
        SqlInfo sqlInfo = new SqlInfo();
        sqlInfo.setSql("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?");
        sqlInfo.addBindArgs(table(type));
        Cursor cursor = execQuery(sqlInfo);
        try {
            return cursor.moveToNext() && cursor.getInt(0) > 0;
        } finally {
            IOUtils.closeQuietly(cursor);
        }
    }

    private static String table(Class<?> type) {
        // A class without a Table annotation throws NullPointerException here, whereas xUtils then
        // names its table after the class name with dots turned into underscores.
        return type.getAnnotation(Table.class).name();
    }

    /**
     * Every field that is neither static nor transient and has a type SQLite can hold.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Only the types that sqlType maps become columns, so byte, char and Date fields are
            // skipped without notice here; xUtils has column converters that store them.
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String column(Field field) {
        Id id = field.getAnnotation(Id.class);
        Column column = field.getAnnotation(Column.class);
        return id != null ? id.column() : column != null ? column.column() : field.getName();
    }

    private static boolean isAutoId(Field field) {
        Class<?> type = field.getType();
        return field.isAnnotationPresent(Id.class)
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    private static String sqlType(Class<?> type) {
        return type == String.class ? "TEXT" : type == byte[].class ? "BLOB"
                : INTEGERS.contains(type) ? "INTEGER" : REALS.contains(type) ? "REAL" : null;
    }

    private static Object value(Field field, Object entity) throws DbException {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        return cursor.getDouble(index);
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}

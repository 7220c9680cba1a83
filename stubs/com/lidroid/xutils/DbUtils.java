/*
 * Stand-in for xUtils 2 DbUtils, written for this project: a small reflection ORM over Android's
 * SQLite. Table = @Table name, else the class name with '.' -> '_'; column = @Column column, else
 * the field name; an int/long field named "id" is the INTEGER PRIMARY KEY AUTOINCREMENT. Fields of
 * other types than String, int, long, double, float, boolean (and boxes) are not columns.
 * Existing tables are read as they are; save/update create a missing table. One instance per file,
 * all calls synchronized.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DbUtils {

	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final Set<String> knownTables = new HashSet<String>();

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static DbUtils create(Context context) {
		return create(context, "xUtils.db");
	}

	public static DbUtils create(Context context, String dbName) {
		return open(context.getDatabasePath(dbName));
	}

	public static DbUtils create(Context context, String dbDir, String dbName) {
		return open(new File(dbDir, dbName));
	}

	private static synchronized DbUtils open(File file) {
		String path = file.getAbsolutePath();
		DbUtils db = INSTANCES.get(path);
		if (db == null || !db.database.isOpen()) {
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			db = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
			INSTANCES.put(path, db);
		}
		return db;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	// ---- queries: a missing table gives null (findFirst/findById) or an empty list (findAll)

	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		// xUtils returns null here when the table does not exist, while this stub returns an empty
		// list.
		return query(entityType, null, null, null);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		return (List<T>) query(selector.getEntityType(), selector.getWhere(), selector.getArgs(), null);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		List<?> list = query(selector.getEntityType(), selector.getWhere(), selector.getArgs(), "1");
		return list.isEmpty() ? null : (T) list.get(0);
	}

	public synchronized <T> T findById(Class<T> entityType, Object id) throws DbException {
		Field idField = idField(entityType);
		if (idField == null) return null;
		List<T> list = query(entityType, q(columnName(idField)) + " = ?", new String[] { String.valueOf(id) }, "1");
		return list.isEmpty() ? null : list.get(0);
	}

	// ---- writes

	public synchronized void save(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		insert(entity);
	}

	public synchronized void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) return;
		createTableIfNotExist(entities.get(0).getClass());
		// The insert loop always runs in one transaction here, while xUtils uses a transaction
		// only after configAllowTransaction(true), which is off by default.
		database.beginTransaction();
		try {
			for (Object entity : entities) insert(entity);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/** Updates the row with the entity's id; only the named columns when some are given. */
	public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
		Class<?> type = entity.getClass();
		Field idField = idField(type);
		if (idField == null) throw new DbException("no id column in " + type.getName());
		createTableIfNotExist(type);
		ContentValues values = values(entity, idField, updateColumnNames);
		try {
			// A null id value goes in as the text null, so no row matches and nothing is thrown,
			// while xUtils throws DbException when the id value is null.
			database.update(q(tableName(type)), values, q(columnName(idField)) + " = ?",
					new String[] { String.valueOf(get(idField, entity)) });
		} catch (android.database.SQLException e) {
			throw new DbException(e);
		}
	}

	public synchronized void delete(Object entity) throws DbException {
		Field idField = idField(entity.getClass());
		if (idField == null) throw new DbException("no id column in " + entity.getClass().getName());
		deleteById(entity.getClass(), get(idField, entity));
	}

	public synchronized void deleteById(Class<?> entityType, Object id) throws DbException {
		Field idField = idField(entityType);
		if (idField == null) throw new DbException("no id column in " + entityType.getName());
		if (!tableExists(tableName(entityType))) return;
		exec("DELETE FROM " + q(tableName(entityType)) + " WHERE " + q(columnName(idField)) + " = ?",
				new Object[] { id });
	}

	public synchronized void deleteAll(Class<?> entityType) throws DbException {
		if (!tableExists(tableName(entityType))) return;
		exec("DELETE FROM " + q(tableName(entityType)), new Object[0]);
	}

	// ---- helpers

	private <T> List<T> query(Class<T> type, String where, String[] args, String limit) throws DbException {
		List<T> result = new ArrayList<T>();
		String table = tableName(type);
		if (!tableExists(table)) return result;
		String sql = "SELECT * FROM " + q(table) + (where != null ? " WHERE " + where : "")
				+ (limit != null ? " LIMIT " + limit : "");
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(sql, args);
			Map<String, Integer> index = new HashMap<String, Integer>();
			String[] names = cursor.getColumnNames();
			for (int i = 0; i < names.length; i++) index.put(names[i].toLowerCase(Locale.US), i);
			List<Field> fields = columns(type);
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = ctor.newInstance();
				for (Field f : fields) {
					Integer i = index.get(columnName(f).toLowerCase(Locale.US));
					if (i == null || cursor.isNull(i)) continue;
					f.set(entity, read(cursor, i, f.getType()));
				}
				result.add(entity);
			}
		} catch (android.database.SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
		return result;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == String.class) return c.getString(i);
		if (t == int.class || t == Integer.class) return c.getInt(i);
		if (t == long.class || t == Long.class) return c.getLong(i);
		if (t == double.class || t == Double.class) return c.getDouble(i);
		if (t == float.class || t == Float.class) return c.getFloat(i);
		return c.getInt(i) != 0; // boolean
	}

	private void insert(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		Field idField = idField(type);
		ContentValues values = values(entity, idField, null);
		try {
			long rowId = database.insertOrThrow(q(tableName(type)),
					idField != null ? q(columnName(idField)) : null, values);
			// Every save and saveAll writes the new row id back into the entity's id field here,
			// while in xUtils plain save leaves the field as it is and only saveBindingId sets it.
			if (idField != null) {
				idField.set(entity, idField.getType() == int.class || idField.getType() == Integer.class
						? (Object) Integer.valueOf((int) rowId) : Long.valueOf(rowId));
			}
		} catch (android.database.SQLException e) {
			throw new DbException(e);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/** The columns but the id (only the named ones when some are given). */
	private static ContentValues values(Object entity, Field idField, String[] only) throws DbException {
		ContentValues values = new ContentValues();
		List<String> names = only != null && only.length > 0 ? Arrays.asList(only) : null;
		for (Field f : columns(entity.getClass())) {
			String col = columnName(f);
			if (f.equals(idField) || names != null && !names.contains(col) && !names.contains(f.getName())) continue;
			Object v = get(f, entity);
			if (v == null) values.putNull(col);
			else if (v instanceof String) values.put(col, (String) v);
			else if (v instanceof Integer) values.put(col, (Integer) v);
			else if (v instanceof Long) values.put(col, (Long) v);
			else if (v instanceof Double) values.put(col, (Double) v);
			else if (v instanceof Float) values.put(col, (Float) v);
			else values.put(col, ((Boolean) v) ? 1 : 0);
		}
		return values;
	}

	private void createTableIfNotExist(Class<?> type) throws DbException {
		String table = tableName(type);
		if (tableExists(table)) return;
		Field idField = idField(type);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(table)).append(" (");
		boolean first = true;
		for (Field f : columns(type)) {
			if (!first) sql.append(", ");
			first = false;
			sql.append(q(columnName(f)));
			Class<?> t = f.getType();
			if (f.equals(idField)) sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
			else if (t == String.class) sql.append(" TEXT");
			else if (t == double.class || t == Double.class || t == float.class || t == Float.class) sql.append(" REAL");
			else sql.append(" INTEGER");
		}
		sql.append(")");
		exec(sql.toString(), new Object[0]);
		knownTables.add(table);
	}

	private boolean tableExists(String table) throws DbException {
		if (knownTables.contains(table)) return true;
		Cursor c = null;
		try {
			c = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE",
					new String[] { table });
			boolean exists = c.moveToFirst() && c.getInt(0) > 0;
			if (exists) knownTables.add(table);
			return exists;
		} catch (android.database.SQLException e) {
			throw new DbException(e);
		} finally {
			if (c != null) c.close();
		}
	}

	private void exec(String sql, Object[] args) throws DbException {
		try {
			database.execSQL(sql, args);
		} catch (android.database.SQLException e) {
			throw new DbException(e);
		}
	}

	private static Object get(Field f, Object entity) throws DbException {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static String q(String name) {
		return "\"" + name + "\"";
	}

	static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getName().replace('.', '_');
	}

	static String columnName(Field f) {
		Column column = f.getAnnotation(Column.class);
		return column != null ? column.column() : f.getName();
	}

	private static Field idField(Class<?> type) {
		for (Field f : columns(type)) {
			Class<?> t = f.getType();
			if ("id".equals(f.getName()) && (t == int.class || t == Integer.class || t == long.class || t == Long.class)) return f;
		}
		return null;
	}

	/** The mapped fields of a class and its superclasses, made accessible. */
	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				int m = f.getModifiers();
				if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || !isColumnType(f.getType())) continue;
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	/**
	 * xUtils also stores Date, java.sql.Date, byte[], short, byte and char fields through its
	 * converters, while this stub skips such fields when saving and reading.
	 */
	private static boolean isColumnType(Class<?> t) {
		return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == double.class || t == Double.class || t == float.class || t == Float.class
				|| t == boolean.class || t == Boolean.class;
	}
}

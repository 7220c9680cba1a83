/*
 * Stand-in for xUtils 2 Selector, written for this project: from(entity class) plus one
 * where(column, op, value) condition, read by DbUtils.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {

	private final Class<?> entityType;
	private String where;
	private String[] args = new String[0];

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	// op: "=", "like", ... ; a null value means IS NULL ("=") or IS NOT NULL
	public Selector where(String columnName, String op, Object value) {
		String col = "\"" + columnName + "\"";
		if (value == null) {
			where = col + ("=".equals(op) ? " IS NULL" : " IS NOT NULL");
			args = new String[0];
		} else {
			where = col + " " + op + " ?";
			args = new String[] { String.valueOf(value) };
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE clause without the keyword, or null. */
	public String getWhere() {
		return where;
	}

	public String[] getArgs() {
		return args;
	}
}

package org.evdevia.jdbc2xml.schema;

/**
 * A column as written in CREATE TABLE: its name, its SQL type (e.g. VARCHAR(40)) and whether it is
 * auto-increment.
 */
public class ColumnInfo {
	private final String name;
	private final String type;
	/**
	 * Only when true does buildCreateTable append the dialect's auto-increment keyword after the
	 * column type.
	 */
	private final boolean autoIncrement;

	public ColumnInfo(String name, String type, boolean autoIncrement) {
		this.name = name;
		this.type = type;
		this.autoIncrement = autoIncrement;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isAutoIncrement() {
		return autoIncrement;
	}
}

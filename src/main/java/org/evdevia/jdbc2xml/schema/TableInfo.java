/*
 * Holds a table's name and its column list, which DDLHelper.buildCreateTable reads in order.
 */
package org.evdevia.jdbc2xml.schema;

import java.util.ArrayList;
import java.util.List;

public class TableInfo {
	private final String name;
	private List<ColumnInfo> columns = new ArrayList<ColumnInfo>();

	public TableInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<ColumnInfo> getColumns() {
		// This returns the list itself, so changes to it change this table.
		return columns;
	}

	public void setColumns(List<ColumnInfo> columns) {
		this.columns = columns;
	}
}

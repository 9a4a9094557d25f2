/*
 * Joins a table name, optional column name and suffix, then maps the result through the engine's
 * identifier mapper.
 */
package org.evdevia.jdbc2xml.schema.impl;

import org.evdevia.jdbc2xml.schema.ISchemaEngine;

public class NameHelper {
	/**
	 * Builds tableName[_columnName]_suffix in the database's case.
	 */
	public static String buildTempTableName(ISchemaEngine schemaEngine, String tableName,
			String columnName, String suffix) {
		String name = tableName;
		if (columnName != null) {
			name += "_" + columnName;
		}
		// For example, Orders, Id and 1a2b give Orders_Id_1a2b, which is then mapped as a whole.
		return schemaEngine.getSqlIdentifierMapper().toExternal(name + "_" + suffix);
	}
}

/*
 * Keeps the identifier mapper given at construction and returns that same instance to every
 * caller, such as NameHelper.
 */
package org.evdevia.jdbc2xml.schema.impl;

import org.evdevia.jdbc2xml.schema.ISchemaEngine;
import org.evdevia.jdbc2xml.sql.SqlIdentifierMapper;

public class SchemaEngine implements ISchemaEngine {
	private final SqlIdentifierMapper sqlIdentifierMapper;

	public SchemaEngine(SqlIdentifierMapper sqlIdentifierMapper) {
		this.sqlIdentifierMapper = sqlIdentifierMapper;
	}

	@Override
	public SqlIdentifierMapper getSqlIdentifierMapper() {
		return sqlIdentifierMapper;
	}
}

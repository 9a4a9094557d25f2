package org.evdevia.jdbc2xml.schema;

import org.evdevia.jdbc2xml.sql.SqlIdentifierMapper;

/**
 * Engines supply the identifier mapper used when building temporary table names.
 */
public interface ISchemaEngine {
	/**
	 * The mapper that gives the names the engine makes the database's case.
	 */
	SqlIdentifierMapper getSqlIdentifierMapper();
}

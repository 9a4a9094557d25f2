package org.evdevia.jdbc2xml.sql;

/**
 * Maps an SQL identifier to the form the database uses.
 */
public interface SqlIdentifierMapper {
	/**
	 * Applied to whole generated names, including the random suffix.
	 */
	String toExternal(String identifier);
}

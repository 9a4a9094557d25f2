/*
 * Subclasses create an identifier mapper chosen by a key string.
 */
package org.evdevia.jdbc2xml.sql;

public abstract class SqlIdentifierMapperFactory {
	public abstract SqlIdentifierMapper newMapper(String key);
}

/*
 * Chooses how SQL identifiers are rewritten for output from a string key: "lower" and "upper" fold
 * case, and any other key yields a mapper that returns identifiers unchanged. Each call builds a
 * new stateless anonymous mapper.
 */
package org.evdevia.jdbc2xml.sql.impl;

import java.util.Locale;

import org.evdevia.jdbc2xml.sql.SqlIdentifierMapper;
import org.evdevia.jdbc2xml.sql.SqlIdentifierMapperFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class allows to configure the encoding of SQL identifiers. Currently 
 * lower-case, upper-case and identity is supported.
 */
public class SqlIdentifierMapperFactoryImpl extends SqlIdentifierMapperFactory {
	private static final Logger log = LoggerFactory.getLogger(SqlIdentifierMapperFactoryImpl.class);

	@Override
	public SqlIdentifierMapper newMapper(String key) {
		if ("lower".equals(key)) {
			return new SqlIdentifierMapper() {
				@Override
				public String toExternal(String identifier) {
					// The fixed US locale keeps case folding the same whatever the JVM default
					// locale is.
					return identifier.toLowerCase(Locale.US);
				}				
			};
		} else if ("upper".equals(key)) {
			return new SqlIdentifierMapper() {
				@Override
				public String toExternal(String identifier) {
					return identifier.toUpperCase(Locale.US);
				}				
			};
		} else {
			// A null key or "id" falls through silently, while a key such as "mixed" logs a
			// warning and still gets the identity mapper.
			if (key != null && !"id".equals(key)) {
				log.warn("Unsupported key [" + key + "], returning the id mapper.");
			}
			return new SqlIdentifierMapper() {
				@Override
				public String toExternal(String identifier) {
					return identifier;
				}				
			};
		}
	}

}

package org.evdevia.jdbc2xml.schema.impl;

import org.evdevia.jdbc2xml.schema.Dialect;

/**
 * SQL Server: backup and restored tables keep the identity column that set identity_insert needs.
 */
public class MSSQLServerDialect extends Dialect {
	/**
	 * Appended after the column type, e.g. id INT IDENTITY.
	 */
	@Override
	public String getAutoIncrement() {
		return "IDENTITY";
	}
}

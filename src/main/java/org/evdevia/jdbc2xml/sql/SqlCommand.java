package org.evdevia.jdbc2xml.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A schema change that can be undone: perform it, then either roll it back or clean up on commit.
 */
public interface SqlCommand {
	void perform(Connection connection) throws SQLException;

	void rollback(Connection connection) throws SQLException;

	void cleanupOnCommit(Connection connection) throws SQLException;

	/**
	 * True while the temporary table exists, that is, after perform and before rollback.
	 */
	boolean isTempTableCreated();

	String getTempTableName();
}

/*
 * Runs one SQL update statement on the connection and closes the statement in finally, even when
 * execution throws.
 */
package org.evdevia.jdbc2xml.helper;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLHelper {
	public static void executeUpdate(Connection connection, String sql) throws SQLException {
		Statement st = connection.createStatement();
		try {
			st.executeUpdate(sql);
		} finally {
			st.close();
		}
	}
}

/*
 * Builds DDL text for creating and dropping tables, and wraps a table rename as an undoable
 * SqlCommand. buildHexSuffix gives random hex text for use in temporary names. The rename
 * command's perform and rollback run the same template in opposite directions. Its renamed flag
 * records which of the two ran last, and isTempTableCreated reports that flag.
 */
package org.evdevia.jdbc2xml.schema.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Random;

import org.evdevia.jdbc2xml.helper.SQLHelper;
import org.evdevia.jdbc2xml.schema.ColumnInfo;
import org.evdevia.jdbc2xml.schema.Dialect;
import org.evdevia.jdbc2xml.schema.TableInfo;
import org.evdevia.jdbc2xml.sql.SqlCommand;

public class DDLHelper {
	private static final Random random = new Random();

	public static String buildHexSuffix() {
		// Gives one to eight lowercase hex digits, e.g. 255 gives "ff"; a negative int is printed
		// as its unsigned bits, so -1 gives "ffffffff".
		return Integer.toHexString(random.nextInt());
	}

	/**
	 * The suffix, where not null, ends the statement, e.g. table options such as ENGINE=InnoDB.
	 */
	public static String buildCreateTable(TableInfo ti, Dialect dialect, String suffix) {
		StringBuilder sql = new StringBuilder("CREATE TABLE " + ti.getName() + " (");
		for (ColumnInfo ci : ti.getColumns()) {
			// A comma goes before every column except the first, which is detected by the text
			// still ending in '('. For example, columns a INT and b INT in table t give "CREATE
			// TABLE t (a INT, b INT)", and an empty column list gives "CREATE TABLE t ()".
			if (sql.charAt(sql.length() - 1) != '(') {
				sql.append(", ");
			}
			sql.append(ci.getName() + " " + ci.getType());
			if (ci.isAutoIncrement()) {
				sql.append(" " + dialect.getAutoIncrement());
			}
		}
		sql.append(")");
		if (suffix != null) {
			sql.append(" " + suffix);
		}
		return sql.toString();
	}

	public static String buildDropTable(String tableName) {
		return "DROP TABLE " + tableName;
	}

	/**
	 * The template holds {0} for the current name and {1} for the new one, e.g.
	 * ALTER TABLE {0} RENAME TO {1}. Commit has nothing to do: the caller drops the renamed table.
	 */
	public static SqlCommand buildRenameTable(final String renameTableCommand,
			final String tableName, final String newTableName) {
		return new SqlCommand() {
			private boolean renamed;

			@Override
			public void perform(Connection connection) throws SQLException {
				SQLHelper.executeUpdate(connection, rename(tableName, newTableName));
				// Set only after the update returns, so a failed rename leaves the flag false.
				renamed = true;
			}

			@Override
			public void rollback(Connection connection) throws SQLException {
				SQLHelper.executeUpdate(connection, rename(newTableName, tableName));
				renamed = false;
			}

			@Override
			public void cleanupOnCommit(Connection connection) {
			}

			@Override
			public boolean isTempTableCreated() {
				return renamed;
			}

			@Override
			public String getTempTableName() {
				return newTableName;
			}

			private String rename(String from, String to) {
				// Every occurrence is replaced literally, e.g. template ALTER TABLE {0} RENAME TO
				// {1} with t and t_1a gives ALTER TABLE t RENAME TO t_1a.
				return renameTableCommand.replace("{0}", from).replace("{1}", to);
			}
		};
	}
}

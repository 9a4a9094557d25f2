/*
 * Builds a two-row table in the database at the given URL, by default an in-memory H2 one, and
 * describes it as a TableInfo. It then runs one command through perform, rollback, perform again
 * and cleanupOnCommit. The mapper built from the key sets the case of names the engine produces.
 */
package org.evdevia.jdbc2xml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;

import org.evdevia.jdbc2xml.helper.SQLHelper;
import org.evdevia.jdbc2xml.schema.ColumnInfo;
import org.evdevia.jdbc2xml.schema.Dialect;
import org.evdevia.jdbc2xml.schema.TableInfo;
import org.evdevia.jdbc2xml.schema.impl.DropTableCommand;
import org.evdevia.jdbc2xml.schema.impl.SchemaEngine;
import org.evdevia.jdbc2xml.sql.impl.SqlIdentifierMapperFactoryImpl;

/**
 * Drops a table undoably, rolls the drop back, then drops it for good. Arguments: [JDBC URL [mapping key]].
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// With no arguments the URL defaults to an in-memory H2 database and the key defaults to
		// "id".
		String url = args.length > 0 ? args[0] : "jdbc:h2:mem:example";
		String key = args.length > 1 ? args[1] : "id";
		Connection connection = DriverManager.getConnection(url);
		// The table is created and filled before the command is built, so that perform has a table
		// with rows to act on.
		SQLHelper.executeUpdate(connection, "CREATE TABLE example (id INT, name VARCHAR(40))");
		SQLHelper.executeUpdate(connection, "INSERT INTO example VALUES (1, 'one'), (2, 'two')");
		TableInfo ti = new TableInfo("example");
		ti.setColumns(Arrays.asList(new ColumnInfo("id", "INT", false),
				new ColumnInfo("name", "VARCHAR(40)", false)));
		SchemaEngine engine = new SchemaEngine(new SqlIdentifierMapperFactoryImpl().newMapper(key));
		DropTableCommand command = new DropTableCommand(engine, ti, new Dialect(), null);

		command.perform(connection);
		System.out.println("Dropped example, backup table: " + command.getTempTableName());
		command.rollback(connection);
		// The count shows whether rollback brought back the two rows inserted above.
		ResultSet rs = connection.createStatement().executeQuery("SELECT COUNT(*) FROM example");
		rs.next();
		System.out.println("Rolled back, example has " + rs.getInt(1) + " rows");
		// The same command instance is performed a second time after its rollback, and
		// cleanupOnCommit then follows that second perform.
		command.perform(connection);
		command.cleanupOnCommit(connection);
		System.out.println("Committed, example and its backup are gone");
		connection.close();
	}
}

/*
 * Drops a table so that the drop can still be undone, by keeping its rows in a backup table under
 * a generated name. One constructor prepares CREATE TABLE statements, so that perform copies the
 * rows into a fresh backup table and then drops the original. The other constructor prepares a
 * rename command, so that perform moves the original to the backup name. rollback restores the
 * table through whichever path was prepared, and cleanupOnCommit drops the backup. The
 * tempTableCreated flag links these calls, so perform must run before rollback or cleanupOnCommit
 * has anything to act on.
 */
package org.evdevia.jdbc2xml.schema.impl;

import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.evdevia.jdbc2xml.helper.SQLHelper;
import org.evdevia.jdbc2xml.schema.ColumnInfo;
import org.evdevia.jdbc2xml.schema.Dialect;
import org.evdevia.jdbc2xml.schema.ISchemaEngine;
import org.evdevia.jdbc2xml.schema.TableInfo;
import org.evdevia.jdbc2xml.sql.SqlCommand;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DropTableCommand implements SqlCommand {
	private static final Logger log = LoggerFactory.getLogger(DropTableCommand.class);

	private final String tableName;
	private final String tempTableName;
	private final String createOriginalTable;
	private final String createTempTable;
	/**
	 * Set once perform has made the backup; cleared by cleanupOnCommit, by rollback, and when the
	 * copy path fails.
	 */
	private boolean tempTableCreated;
	/**
	 * Assigned only by the rename constructor; it stays null in the copy constructor.
	 */
	private SqlCommand renameTableCommand;
	private boolean mssql;
	private boolean autoIncrement;

	/**
	 * Copy-mode constructor: createTempTable is non-null here, so perform and rollback take their
	 * copy branches.
	 */
	public DropTableCommand(ISchemaEngine schemaEngine, TableInfo ti, Dialect dialect,
			String suffix) throws SQLException {
		this.mssql = dialect instanceof MSSQLServerDialect;
		checkAutoIncrement(ti);
		
		this.tableName = ti.getName();
		this.tempTableName = NameHelper.buildTempTableName(schemaEngine, ti.getName(), null,
				DDLHelper.buildHexSuffix());
		
		// The backup table gets the original's columns in a new list, so both CREATE statements
		// describe the same columns in the same order.
		final TableInfo tempTableInfo = new TableInfo(this.tempTableName);
		final List<ColumnInfo> tempColumns = new ArrayList<ColumnInfo>(ti.getColumns().size());
		tempColumns.addAll(ti.getColumns());
		tempTableInfo.setColumns(tempColumns);
		
		createTempTable = DDLHelper.buildCreateTable(tempTableInfo, dialect, suffix);
		createOriginalTable = DDLHelper.buildCreateTable(ti, dialect, suffix);
	}

	//MSSQL Support
	private void checkAutoIncrement(TableInfo ti) {
		for( ColumnInfo ci : ti.getColumns()) {
			if ( ci.isAutoIncrement() ) {
				autoIncrement = true;
				return;
			}
		}
	}
	
	/**
	 * Rename-mode constructor: both CREATE strings are null, which sends perform and rollback to
	 * renameTableCommand instead.
	 */
	public DropTableCommand(ISchemaEngine schemaEngine, TableInfo ti,
			String renameTableCommand, Dialect dialect) {
		this.mssql = dialect instanceof MSSQLServerDialect;
		checkAutoIncrement(ti);
		this.tableName = ti.getName();
		this.tempTableName = NameHelper.buildTempTableName(schemaEngine, ti.getName(), null,
				DDLHelper.buildHexSuffix());
		this.createTempTable = null;
		this.createOriginalTable = null;
		this.renameTableCommand = DDLHelper.buildRenameTable(renameTableCommand, this.tableName,
				this.tempTableName);
	}

	@Override
	public void cleanupOnCommit(Connection connection) throws SQLException {
		// Drops the backup only if this command made it and it still exists; clearing the flag
		// makes a second call do nothing.
		if (tempTableCreated) {
			if (log.isDebugEnabled()) {
				log.debug("Dropping backup table [" + tempTableName + "] after commit.");
			}
			SQLHelper.executeUpdate(connection, DDLHelper.buildDropTable(tempTableName));
			tempTableCreated = false;
		}
	}

	@Override
	public void perform(Connection connection) throws SQLException {
		if (createTempTable != null) {
			if (log.isDebugEnabled()) {
				log.debug("Creating backup table [" + tempTableName
						+ "] for future rollback operations.");
			}
			SQLHelper.executeUpdate(connection, createTempTable);
			// Set right after creation so the backup is known to exist even if the copy below
			// fails.
			tempTableCreated = true;
			try {
				if (log.isDebugEnabled()) {
					log.debug("Populating backup table [" + tempTableName
							+ "] with data from table [" + tableName
							+ "] for future rollback operations.");
				}
				String sql = null;
				// SQL Server only accepts explicit values for an identity column with
				// identity_insert on and an explicit column list, so the list is read from the
				// metadata of a SELECT on the source table.
				if ( autoIncrement && mssql) {
					StringBuilder colsSql = new StringBuilder();
					Statement st = connection.createStatement();
					try {
					// If execute returns false there is no result set and colsSql stays empty.
					if (st.execute("SELECT * from " + tableName))
					{		
				       ResultSetMetaData metaData = st.getResultSet().getMetaData();
				       int n = metaData.getColumnCount();
				       for( int i = 1; i <= n; ++i ) {
				    	   if ( i > 1 ) {
				    		   colsSql.append(",");
				    	   }
				    	   colsSql.append(metaData.getColumnName(i));
				       }
					}
					} finally {
						st.close();
					}
					// For columns id and name this yields "set identity_insert T on INSERT INTO T
					// (id,name) SELECT id,name FROM orig set identity_insert T off", with T as the
					// backup name.
					sql = "set identity_insert "  + tempTableName + " on INSERT INTO " + tempTableName + " (" + colsSql.toString() + ") SELECT " + colsSql.toString() + " FROM " + tableName + " set identity_insert " + tempTableName + " off";
				} else {
					// Positional copy; this works because the backup was built from the same
					// ordered column list.
					sql = "INSERT INTO " + tempTableName + " SELECT * FROM " + tableName;
				}
				SQLHelper.executeUpdate(connection, sql);
				if (log.isDebugEnabled()) {
					log.debug("Dropping table [" + tableName + "].");
				}
				// The original is dropped only after its rows have been copied.
				SQLHelper.executeUpdate(connection, DDLHelper.buildDropTable(tableName));
			} catch (SQLException e) {
				log.error("Error during drop of table [" + tableName
						+ "], dropping backup table [" + tempTableName + "].", e);
				SQLHelper.executeUpdate(connection, DDLHelper.buildDropTable(tempTableName));
				tempTableCreated = false;
				throw e;
			}
		} else {
			if (log.isDebugEnabled()) {
				log.debug("Renaming table [" + tableName + "] to backup table [" + tempTableName
						+ "] for future rollback operations.");
			}
			renameTableCommand.perform(connection);
			tempTableCreated = true;
		}
	}

	@Override
	public void rollback(Connection connection) throws SQLException {
		// Copy mode: rebuilds the original from the stored DDL, then refills it from the backup.
		if (createOriginalTable != null) {
			if (log.isDebugEnabled()) {
				log.debug("Restoring structure of table [" + tableName + "] during rollback.");
			}
			SQLHelper.executeUpdate(connection, createOriginalTable);
			if (log.isDebugEnabled()) {
				log.debug("Populating table [" + tableName + "] with data from backup table ["
						+ tempTableName + "] during rollback.");
			}
			String sql = null;
			// Same identity handling as in perform, with the column names read from the backup
			// table.
			if ( autoIncrement && mssql) {
				StringBuilder colsSql = new StringBuilder();
				Statement st = connection.createStatement();
				try {
				if (st.execute("SELECT * from " + tempTableName))
				{		
			       ResultSetMetaData metaData = st.getResultSet().getMetaData();
			       int n = metaData.getColumnCount();
			       for( int i = 1; i <= n; ++i ) {
			    	   if ( i > 1 ) {
			    		   colsSql.append(",");
			    	   }
			    	   colsSql.append(metaData.getColumnName(i));
			       }
				}
				} finally {
					st.close();
				}
				sql = "set identity_insert " + tableName + " on INSERT INTO " + tableName + " (" + colsSql.toString() + ") SELECT " + colsSql.toString() + " FROM " + tempTableName + " set identity_insert " + tableName + " off";
			} else {
				sql = "INSERT INTO " + tableName + " SELECT * FROM " + tempTableName;
			}
			SQLHelper.executeUpdate(connection, sql);
	
			if (log.isDebugEnabled()) {
				log.debug("Dropping backup table [" + tempTableName + "] during rollback.");
			}
			SQLHelper.executeUpdate(connection, DDLHelper.buildDropTable(tempTableName));
		} else {
			if (log.isDebugEnabled()) {
				log.debug("Renaming backup table [" + tempTableName + "] to [" + tableName
						+ "] during rollback.");
			}
			// Rename mode: the restore is left entirely to the rename command's own rollback.
			renameTableCommand.rollback(connection);
		}
		// Cleared in both modes so that a later cleanupOnCommit drops nothing.
		tempTableCreated = false;
	}

	@Override
	public boolean isTempTableCreated() {
		return tempTableCreated;
	}

	@Override
	public String getTempTableName() {
		return tempTableName;
	}
}

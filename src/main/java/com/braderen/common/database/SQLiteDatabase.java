package com.braderen.common.database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.Vector;

/**
 * The project database on SQLite. Statements and result sets it hands out store Java objects
 * given to setObject as serialized bytes, and getObject gives them back as objects.
 */
public class SQLiteDatabase extends Database {

	private Connection itsConnection;

	/** Statements of executeQuery, closed before a DROP: SQLite refuses it while one is pending. */
	private Vector itsQueries = new Vector();

	public void create(String dir, String title) throws SQLException {
		File file = getFile(dir, title);
		if (file.exists())
			throw new SQLException(file + " already exists");
		file.getParentFile().mkdirs();
		connect(file);
	}

	public void open(String dir, String title) throws SQLException {
		File file = getFile(dir, title);
		if (!file.isFile())
			throw new SQLException(file + " not found");
		connect(file);
	}

	private void connect(File file) throws SQLException {
		close();
		itsConnection = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
		IS_OPEN_PROJECT = true;
	}

	public void close() {
		IS_OPEN_PROJECT = false;
		if (itsConnection == null)
			return;
		closeQueries();
		try {
			itsConnection.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		itsConnection = null;
	}

	private void closeQueries() {
		for (int i = 0; i < itsQueries.size(); i++) {
			try {
				((Statement) itsQueries.get(i)).close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		itsQueries.clear();
	}

	public int executeUpdate(String sql) {
		try {
			if (sql.trim().toUpperCase(Locale.ENGLISH).startsWith("DROP"))
				closeQueries();
			Statement stmt = itsConnection.createStatement();
			try {
				stmt.execute(sql);
				return stmt.getUpdateCount();
			} finally {
				stmt.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		Statement stmt = itsConnection.createStatement();
		itsQueries.add(stmt);
		return (ResultSet) wrap(stmt.executeQuery(sql), ResultSet.class);
	}

	public PreparedStatement getPreparedStatement(String sql) throws SQLException {
		return (PreparedStatement) wrap(itsConnection.prepareStatement(sql),
				PreparedStatement.class);
	}

	public Connection getConnection() {
		return itsConnection;
	}

	/**
	 * An old-format project (it holds PRIMERRESULT) stored no version and counts as 2.0; any other
	 * file gives 0, below every version that can be upgraded.
	 */
	public String getPrevVer() throws SQLException {
		ResultSet rs = itsConnection.getMetaData().getTables(null, null, "PRIMERRESULT", null);
		try {
			return rs.next() ? "2.0" : "0";
		} finally {
			rs.close();
		}
	}

	/**
	 * Wraps a prepared statement or result set so that setObject serializes a Java object, getObject
	 * reads one back, and result sets are wrapped in turn.
	 */
	private Object wrap(final Object target, Class type) {
		return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {type},
				(proxy, method, args) -> {
					Method m = method;
					if (m.getName().equals("setObject") && args.length == 2 && isObject(args[1])) {
						m = PreparedStatement.class.getMethod("setBytes", int.class, byte[].class);
						args = new Object[] {args[0], serialize(args[1])};
					}
					Object result;
					try {
						result = m.invoke(target, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
					if (result != null && m.getReturnType() == ResultSet.class)
						return wrap(result, ResultSet.class);
					if (m.getName().equals("getObject") && isSerialized(result))
						return new ObjectInputStream(new ByteArrayInputStream((byte[]) result))
								.readObject();
					return result;
				});
	}

	private static boolean isObject(Object value) {
		return value != null && !(value instanceof String) && !(value instanceof Number)
				&& !(value instanceof Boolean) && !(value instanceof byte[]);
	}

	private static byte[] serialize(Object value) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		return bytes.toByteArray();
	}

	/** Serialized Java objects start with the stream magic AC ED 00 05. */
	private static boolean isSerialized(Object value) {
		if (!(value instanceof byte[]) || ((byte[]) value).length < 4)
			return false;
		byte[] b = (byte[]) value;
		return b[0] == (byte) 0xAC && b[1] == (byte) 0xED && b[2] == 0 && b[3] == 5;
	}
}

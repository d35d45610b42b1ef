/*
 * Stands in for SQL Server: the data source of the H2 database that replaces it. It hands out the
 * pool's connections unchanged except for one T-SQL form H2 cannot parse, the batch
 * "IF [NOT] EXISTS (query) BEGIN statement END [ELSE BEGIN statement END]" sent as one prepared
 * statement: its parameters are collected, the query runs with the ones it holds, and then the
 * chosen statement runs with the rest, as SQL Server would. Date text by style,
 * CONVERT(varchar(n), expr, 120 or 23), becomes FORMATDATETIME; 'yyyy/MM/dd' text compared with a
 * date becomes 'yyyy-MM-dd'. A stand-in procedure hands back
 * its OUTPUT parameters through out(index, value); the call's getters read them from there.
 * "SELECT DISTINCT TOP n" (as SQL Server and Hibernate's dialect write it) becomes H2's "SELECT TOP n DISTINCT".
 * DATENAME(year|month|day, date) gets its datepart quoted, for the DATENAME alias (db/erp-salesorder.sql);
 * a column named year compared with "=" is bracketed (H2 reads a bare YEAR as its function).
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.dbcp.BasicDataSource;

public class SqlServerDataSource extends BasicDataSource {

	private static final Pattern IF_EXISTS = Pattern.compile("^\\s*if\\s+(not\\s+)?exists\\s*\\(", Pattern.CASE_INSENSITIVE);
	private static final Pattern BRANCHES = Pattern.compile(
			"^\\s*begin\\s+(.*?)\\s+end\\s*(?:else\\s+begin\\s+(.*?)\\s+end\\s*)?;?\\s*$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	private static final Pattern CONVERT = Pattern.compile(
			"convert\\s*\\(\\s*n?varchar\\s*\\(\\s*(\\d+)\\s*\\)\\s*,\\s*([\\w.]+(?:\\(\\))?)\\s*,\\s*(120|23)\\s*\\)", Pattern.CASE_INSENSITIVE);
	private static final Pattern SLASH_DATE = Pattern.compile("([<>=])\\s*'(\\d{4})/(\\d{2})/(\\d{2})'");
	private static final Pattern DISTINCT_TOP = Pattern.compile("\\bselect\\s+distinct\\s+top\\s+(\\d+)", Pattern.CASE_INSENSITIVE);
	private static final Pattern DATENAME = Pattern.compile("\\bdatename\\s*\\(\\s*(year|month|day)\\s*,", Pattern.CASE_INSENSITIVE);
	private static final Pattern YEAR_COLUMN = Pattern.compile("\\b(year)(\\s*=)", Pattern.CASE_INSENSITIVE);
	/** OUTPUT parameters set by the procedure the current thread runs, by parameter index */
	private static final ThreadLocal<Map<Integer, Object>> OUT = new ThreadLocal<Map<Integer, Object>>() {
		@Override
		protected Map<Integer, Object> initialValue() {
			return new HashMap<Integer, Object>();
		}
	};

	/** Called by a stand-in procedure: the value of its OUTPUT parameter number index. */
	public static void out(int index, Object value) {
		OUT.get().put(index, value);
	}

	@Override
	public Connection getConnection() throws SQLException {
		return wrap(super.getConnection());
	}

	@Override
	public Connection getConnection(String user, String password) throws SQLException {
		return wrap(super.getConnection(user, password));
	}

	private static Connection wrap(final Connection con) {
		return (Connection) Proxy.newProxyInstance(SqlServerDataSource.class.getClassLoader(), new Class<?>[] { Connection.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().startsWith("prepare")) {
							args[0] = convert((String) args[0]);
						}
						if ("prepareStatement".equals(method.getName()) && IF_EXISTS.matcher((String) args[0]).find()) {
							return ifExists(con, (String) args[0]);
						}
						if ("prepareCall".equals(method.getName())) {
							return outParameters((CallableStatement) call(con, method, args));
						}
						return call(con, method, args);
					}
				});
	}

	/** A prepared statement for the IF EXISTS batch: the parameters are kept until it executes. */
	private static PreparedStatement ifExists(final Connection con, String sql) throws SQLException {
		Matcher head = IF_EXISTS.matcher(sql);
		head.find();
		final boolean not = head.group(1) != null;
		int close = closingParen(sql, head.end() - 1);
		final String query = sql.substring(head.end(), close);
		Matcher branches = BRANCHES.matcher(sql.substring(close + 1));
		if (!branches.matches()) {
			throw new SQLException("IF EXISTS batch not understood: " + sql);
		}
		final String[] statements = { branches.group(1), branches.group(2) };
		// parameter index -> the setter called for it and its arguments
		final Map<Integer, Object[]> sets = new HashMap<Integer, Object[]>();
		final int[] count = { 0 };
		return (PreparedStatement) Proxy.newProxyInstance(SqlServerDataSource.class.getClassLoader(), new Class<?>[] { PreparedStatement.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String name = method.getName();
						if (name.startsWith("set") && args != null && args.length > 1 && args[0] instanceof Integer) {
							sets.put((Integer) args[0], new Object[] { method, args });
							return null;
						}
						if (name.equals("executeUpdate") || name.equals("execute")) {
							int queryParams = marks(query);
							boolean found;
							try (PreparedStatement ps = con.prepareStatement(query)) {
								bind(ps, 0, queryParams);
								try (ResultSet rs = ps.executeQuery()) {
									found = rs.next();
								}
							}
							String chosen = found != not ? statements[0] : statements[1];
							int offset = found != not ? queryParams : queryParams + marks(statements[0]);
							count[0] = 0;
							if (chosen != null) {
								try (PreparedStatement ps = con.prepareStatement(chosen)) {
									bind(ps, offset, marks(chosen));
									count[0] = ps.executeUpdate();
								}
							}
							return name.equals("execute") ? Boolean.FALSE : Integer.valueOf(count[0]);
						}
						if (name.equals("getUpdateCount")) {
							return count[0];
						}
						if (name.equals("getConnection")) {
							return con;
						}
						if (name.equals("close") || name.equals("clearWarnings") || name.equals("getWarnings") || name.equals("clearParameters")) {
							return null;
						}
						if (name.equals("isClosed")) {
							return false;
						}
						throw new SQLFeatureNotSupportedException(name + " on an IF EXISTS batch");
					}

					/** Replays the kept parameters offset+1 .. offset+n as 1 .. n of ps. */
					private void bind(PreparedStatement ps, int offset, int n) throws Throwable {
						for (int i = 1; i <= n; i++) {
							Object[] set = sets.get(offset + i);
							Object[] args = ((Object[]) set[1]).clone();
							args[0] = i;
							call(ps, (Method) set[0], args);
						}
					}
				});
	}

	private static String convert(String sql) {
		Matcher m = CONVERT.matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String format = "23".equals(m.group(3)) ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss";
			m.appendReplacement(sb, "LEFT(FORMATDATETIME(" + m.group(2) + ",'" + format + "')," + m.group(1) + ")");
		}
		sql = SLASH_DATE.matcher(m.appendTail(sb)).replaceAll("$1'$2-$3-$4'");
		sql = DATENAME.matcher(sql).replaceAll("DATENAME('$1',");
		sql = YEAR_COLUMN.matcher(sql).replaceAll("[$1]$2");
		return DISTINCT_TOP.matcher(sql).replaceAll("select top $1 distinct");
	}

	/** A call whose getters read the OUTPUT parameters its procedure set (each execution starts without). */
	private static CallableStatement outParameters(final CallableStatement cs) {
		return (CallableStatement) Proxy.newProxyInstance(SqlServerDataSource.class.getClassLoader(), new Class<?>[] { CallableStatement.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().startsWith("execute")) {
							OUT.get().clear();
						} else if (method.getName().startsWith("get") && args != null && args.length == 1 && OUT.get().containsKey(args[0])) {
							Object value = OUT.get().get(args[0]);
							return method.getReturnType() == String.class && value != null ? value.toString() : value;
						}
						return call(cs, method, args);
					}
				});
	}

	/** The number of parameter marks in a statement (the code's statements hold no '?' in literals). */
	private static int marks(String sql) {
		int n = 0;
		for (char c : sql.toCharArray()) {
			if (c == '?') {
				n++;
			}
		}
		return n;
	}

	private static int closingParen(String sql, int open) throws SQLException {
		int depth = 0;
		for (int i = open; i < sql.length(); i++) {
			if (sql.charAt(i) == '(') {
				depth++;
			} else if (sql.charAt(i) == ')' && --depth == 0) {
				return i;
			}
		}
		throw new SQLException("unbalanced IF EXISTS batch: " + sql);
	}

	private static Object call(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}
}

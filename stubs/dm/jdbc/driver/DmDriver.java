/*
 * Stand-in for the JDBC driver of the database server the monitor watches: it reaches the server
 * stand-in (dm.server.DmServer) through H2's client and reports the event trace of its connections.
 */
package dm.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Properties;
import java.util.logging.Logger;

public class DmDriver implements Driver {
    private static final String PREFIX = "jdbc:dm:";

    static {
        try {
            DriverManager.registerDriver(new DmDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    /** Connects jdbc:dm://host:port/DB as jdbc:h2:tcp://host:port/DB. */
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        String user = info.getProperty("user", "");
        String password = info.getProperty("password", "");
        // "//name" with an empty password is an operating-system login, as user NAME.
        if (user.startsWith("//") && password.length() == 0)
            user = user.substring(2).toUpperCase();
        Properties h2 = new Properties();
        h2.setProperty("user", user);
        h2.setProperty("password", password);
        Connection conn = new org.h2.Driver().connect("jdbc:h2:tcp:" + url.substring(PREFIX.length()), h2);
        trace(conn, 0, now(), null, null);
        return (Connection) wrap(conn, Connection.class, conn, null);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }

    private static Object wrap(Object target, Class<?> type, Connection conn, String sql) {
        return Proxy.newProxyInstance(DmDriver.class.getClassLoader(), new Class<?>[] {type},
                new Tracer(target, conn, sql));
    }

    private static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    /** Reports one event to the server's trace recorder over the session it belongs to. */
    private static void trace(Connection conn, int type, Timestamp opTime, Timestamp endTime, String iterate)
            throws SQLException {
        PreparedStatement ps = conn.prepareStatement("CALL TRACE_EVENT(?, ?, ?, ?)");
        ps.setInt(1, type);
        ps.setTimestamp(2, opTime);
        ps.setTimestamp(3, endTime);
        // Events without a statement record an empty text: the monitor prints every cell of a row.
        ps.setString(4, iterate == null ? "" : iterate);
        ps.execute();
        ps.close();
    }

    /** Passes calls on to a connection or statement of H2, reporting the events. */
    private static class Tracer implements InvocationHandler {
        private final Object target;
        private final Connection conn;
        /** The SQL of a prepared statement, else null. */
        private final String sql;

        Tracer(Object target, Connection conn, String sql) {
            this.target = target;
            this.conn = conn;
            this.sql = sql;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            boolean execute = target != conn && name.startsWith("execute");
            boolean takesSql = (execute || name.equals("prepareStatement")) && args != null
                    && args[0] instanceof String;
            String text = takesSql ? (String) args[0] : sql;
            // H2 names this unit otherwise, and its CURRENT_TIMESTAMP keeps the transaction's time.
            if (takesSql)
                args[0] = text.replace("SQL_TSI_FRAC_SECOND", "MILLISECOND")
                        .replaceAll("(?i)current_timestamp\\(\\)", "STATEMENT_TIMESTAMP()");
            // Statements that read the trace table are not reported, or polling it would feed it.
            boolean report = execute && text != null && !text.toUpperCase().contains("SYSEVENTS");
            if (target == conn && name.equals("close") && !conn.isClosed())
                trace(conn, 1, now(), null, null);
            Timestamp start = now();
            Object result;
            try {
                result = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                if (report)
                    trace(conn, 3, start, now(), e.getCause().getMessage());
                throw e.getCause();
            }
            if (report)
                trace(conn, 2, start, now(), text);
            else if (target == conn && name.equals("commit"))
                trace(conn, 4, start, null, null);
            else if (target == conn && name.equals("rollback"))
                trace(conn, 5, start, null, null);
            if (target == conn && name.equals("createStatement"))
                return wrap(result, Statement.class, conn, null);
            if (target == conn && name.equals("prepareStatement"))
                return wrap(result, PreparedStatement.class, conn, text);
            return result;
        }
    }
}

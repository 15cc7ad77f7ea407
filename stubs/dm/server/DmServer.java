/*
 * Stand-in for the database server the monitor watches: a fresh H2 database named SYSTEM, served
 * by H2's TCP server behind a counting relay on PORT_NUM, with the catalogue of schema.sql and
 * the functions the monitor calls.
 */
package dm.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.h2.tools.Server;

public class DmServer {
    /** Bytes and messages (reads that carried data) the relay received from clients / sent to them. */
    public static final AtomicLong BYTES_RECV = new AtomicLong(), BYTES_SEND = new AtomicLong(),
            MSGS_RECV = new AtomicLong(), MSGS_SEND = new AtomicLong();
    /** Statements and logins the driver reported since the start. */
    public static final AtomicLong STATEMENTS = new AtomicLong(), SESSIONS = new AtomicLong();
    /** Relay connections open now. */
    public static final AtomicInteger OPEN_CONNECTIONS = new AtomicInteger();

    /** The server running in this JVM; the functions are static, as H2 calls them. */
    private static DmServer server;
    private static volatile boolean eventOn = false;
    private static final Map<String, Long> PARAMS = new ConcurrentHashMap<String, Long>();
    /** The relay's own port towards H2, mapped to the port of the client it relays. */
    private static final Map<Integer, Integer> CLIENT_PORTS = new ConcurrentHashMap<Integer, Integer>();

    private final File dataDir;
    private final Connection own;
    private final Server tcp;
    private final ServerSocket relay;

    public static void main(String[] args) throws Exception {
        File dir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("dmserver").toFile();
        dir.mkdirs();
        start(Integer.parseInt(settings().getProperty("PORT_NUM").trim()), dir);
        System.out.println("Listening on port " + PARAMS.get("PORT_NUM") + ", data in " + dir);
    }

    /** Starts a server on the given port, over a fresh database in dataDir. */
    public static DmServer start(int port, File dataDir) throws Exception {
        PARAMS.clear();
        Properties ini = settings();
        for (String key : ini.stringPropertyNames())
            PARAMS.put(key, Long.valueOf(ini.getProperty(key).trim()));
        for (AtomicLong count : new AtomicLong[] {BYTES_RECV, BYTES_SEND, MSGS_RECV, MSGS_SEND, STATEMENTS, SESSIONS})
            count.set(0);
        OPEN_CONNECTIONS.set(0);
        eventOn = false;
        DmCounters.startObject();
        server = new DmServer(port, dataDir);
        PARAMS.put("PORT_NUM", (long) server.relay.getLocalPort());
        return server;
    }

    private DmServer(int port, File dataDir) throws Exception {
        this.dataDir = dataDir;
        new File(dataDir, "SYSTEM.mv.db").delete();
        new File(dataDir, "SYSTEM.trace.db").delete();
        // The creator of the database, SYSDBA, is its administrator.
        own = DriverManager.getConnection("jdbc:h2:" + new File(dataDir, "SYSTEM").getAbsolutePath(),
                "SYSDBA", "SYSDBA");
        Statement stmt = own.createStatement();
        stmt.execute("RUNSCRIPT FROM 'classpath:/dm/server/schema.sql'");
        // The operating-system login: an H2 user named after the OS user, with an empty password,
        // and in the catalogue user 3, holding DBA.
        String osUser = System.getProperty("user.name").toUpperCase();
        stmt.execute("CREATE USER IF NOT EXISTS \"" + osUser.replace("\"", "\"\"") + "\" PASSWORD '' ADMIN");
        stmt.execute("INSERT INTO SYSDBA.SYSROLES VALUES(1, 'DBA', 3); INSERT INTO SYSDBA.SYSURGRANTS VALUES(3, 1)");
        stmt.close();
        for (String sql : new String[] {"INSERT INTO SYSDBA.SYSLOGINS VALUES(3, ?)",
                "INSERT INTO SYSDBA.SYSUSERS VALUES(3, ?, 3)"}) {
            PreparedStatement ps = own.prepareStatement(sql);
            ps.setString(1, osUser);
            ps.execute();
            ps.close();
        }
        tcp = Server.createTcpServer("-tcpPort", "0", "-tcpDaemon", "-baseDir", dataDir.getAbsolutePath()).start();
        relay = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread("RELAY accept") {
            public void run() {
                accept();
            }
        }.start();
    }

    /** Stops the relay and H2, closing every session. */
    public void stop() {
        try {
            relay.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        tcp.stop();
        try {
            own.createStatement().execute("SHUTDOWN");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The server's own auto-commit connection to its database. */
    public static Connection ownConnection() {
        return server.own;
    }

    public static File dataFolder() {
        return server.dataDir;
    }

    /** Reads stubs/dm.ini in the working folder, else dm.ini on the classpath. */
    static Properties settings() throws IOException {
        Properties ini = new Properties();
        File file = new File("stubs/dm.ini");
        InputStream in = file.exists() ? new FileInputStream(file) : DmServer.class.getResourceAsStream("/dm.ini");
        ini.load(in);
        in.close();
        return ini;
    }

    private void accept() {
        while (!relay.isClosed()) {
            try {
                Socket client = relay.accept();
                link(client, new Socket(InetAddress.getLoopbackAddress(), tcp.getPort()));
            } catch (IOException e) {
                // the relay socket was closed by stop, or H2 refused the connection
            }
        }
    }

    /** Relays a client connection to H2, counting it as open until either side closes. */
    private static void link(final Socket client, final Socket h2) {
        final int key = h2.getLocalPort();
        CLIENT_PORTS.put(key, client.getPort());
        OPEN_CONNECTIONS.incrementAndGet();
        final AtomicBoolean open = new AtomicBoolean(true);
        Runnable close = new Runnable() {
            public void run() {
                if (open.getAndSet(false)) {
                    OPEN_CONNECTIONS.decrementAndGet();
                    CLIENT_PORTS.remove(key);
                    try {
                        client.close();
                        h2.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        pump(client, h2, BYTES_RECV, MSGS_RECV, close);
        pump(h2, client, BYTES_SEND, MSGS_SEND, close);
    }

    /** Copies one direction of a relayed connection, counting; at its end closes both sides. */
    private static void pump(final Socket from, final Socket to, final AtomicLong bytes, final AtomicLong msgs,
            final Runnable close) {
        Thread t = new Thread("RELAY " + from.getPort() + " to " + to.getPort()) {
            public void run() {
                byte[] buf = new byte[8192];
                try {
                    InputStream in = from.getInputStream();
                    OutputStream out = to.getOutputStream();
                    for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                        bytes.addAndGet(n);
                        msgs.incrementAndGet();
                        out.write(buf, 0, n);
                        out.flush();
                    }
                } catch (IOException e) {
                    // the other side closed the connection
                }
                close.run();
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /** MONITOR_CMD(cmd): switches the trace or the counters, or refreshes SYSACTORS. */
    public static void monitorCmd(String cmd) throws SQLException {
        String c = cmd.toLowerCase();
        if (c.equals("start_event"))
            eventOn = true;
        else if (c.equals("stop_event"))
            eventOn = false;
        else if (c.equals("start_object"))
            DmCounters.startObject();
        else if (c.equals("stop_object"))
            DmCounters.stopObject();
        else if (c.equals("update_actor"))
            updateActors();
        else
            throw new SQLException("Unknown command " + cmd);
    }

    /** Fills SYSACTORS with one row for each session H2 has now. */
    private static synchronized void updateActors() throws SQLException {
        Connection conn = ownConnection();
        Statement stmt = conn.createStatement();
        stmt.execute("DELETE FROM SYSDBA.SYSACTORS");
        ResultSet rs = stmt.executeQuery("SELECT USER_NAME, SESSION_ID, CLIENT_ADDR,"
                + " CAST(COALESCE(EXECUTING_STATEMENT_START, SLEEP_SINCE, SESSION_START) AS TIMESTAMP),"
                + " SERVER, CONTAINS_UNCOMMITTED, READONLY(), ISOLATION_LEVEL, SESSION_STATE,"
                + " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.LOCKS L WHERE L.SESSION_ID = S.SESSION_ID)"
                + " FROM INFORMATION_SCHEMA.SESSIONS S");
        PreparedStatement ps = conn.prepareStatement(
                "INSERT INTO SYSDBA.SYSACTORS VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        while (rs.next()) {
            // CLIENT_ADDR is "address:port" of the relay's side; the server's own session has none.
            String addr = rs.getString(3);
            Integer port = addr == null ? null
                    : CLIENT_PORTS.get(Integer.valueOf(addr.substring(addr.lastIndexOf(':') + 1)));
            String server = rs.getString(5);
            boolean tran = rs.getBoolean(6);
            ps.setString(1, rs.getString(1));
            ps.setInt(2, rs.getInt(2));
            ps.setInt(3, port == null ? 0 : port);
            ps.setTimestamp(4, rs.getTimestamp(4));
            ps.setString(5, server == null ? "EMBEDDED" : server.substring(0, server.indexOf(':')).toUpperCase());
            ps.setString(6, tran ? "Y" : "N");
            // H2 shows no transaction ids: a session has one transaction at a time, so its id stands in.
            ps.setInt(7, tran ? rs.getInt(2) : 0);
            // H2 has no per-session read-only state; this is the database's.
            ps.setString(8, rs.getBoolean(7) ? "Y" : "N");
            ps.setString(9, rs.getString(8));
            ps.setString(10, rs.getString(9));
            // H2 shows no undo count; the nearest figure is the table locks the session holds.
            ps.setInt(11, rs.getInt(10));
            ps.execute();
        }
        ps.close();
        stmt.close();
    }

    /** GET_PARA_VALUE(name): the current value of a server parameter. */
    public static long getParaValue(String name) throws SQLException {
        Long value = PARAMS.get(name);
        if (value == null)
            throw new SQLException("Unknown parameter " + name);
        return value;
    }

    /** SET_PARA_VALUE(name, value): changes a server parameter for the life of the server. */
    public static void setParaValue(String name, long value) throws SQLException {
        getParaValue(name);
        PARAMS.put(name, value);
    }

    /**
     * TRACE_EVENT(type, optime, endtime, iterate), called by the driver over the session the event
     * belongs to: counts it, and while the trace is on appends it to SYSEVENTS.
     */
    public static void traceEvent(Connection session, int type, Timestamp opTime, Timestamp endTime,
            String iterate) throws SQLException {
        if (type == 0)
            SESSIONS.incrementAndGet();
        else if (type == 2 || type == 3)
            STATEMENTS.incrementAndGet();
        if (!eventOn)
            return;
        PreparedStatement ps = ownConnection().prepareStatement("INSERT INTO SYSDBA.SYSEVENTS"
                + "(DBNAME, USERNAME, TYPE, OPTIME, ENDTIME, ITERATE) VALUES(?, ?, ?, ?, ?, ?)");
        ps.setString(1, session.getCatalog());
        ps.setString(2, session.getMetaData().getUserName());
        ps.setInt(3, type);
        ps.setTimestamp(4, opTime);
        ps.setTimestamp(5, endTime);
        ps.setString(6, iterate);
        ps.execute();
        ps.close();
    }
}

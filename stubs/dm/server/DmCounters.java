/*
 * Stand-in part of the database server stand-in (dm.server.DmServer): the counter functions
 * MONITOR_NET, MONITOR_MEM, MONITOR_LOCK, MONITOR_BUF, MONITOR_THRD and MONITOR_OTHER, and the
 * start_object / stop_object switch of counter sampling. Every figure is read from the running
 * server and its H2 database when asked.
 */
package dm.server;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.h2.engine.SessionLocal;
import org.h2.jdbc.JdbcConnection;

public class DmCounters {
    private static final String[] GROUPS = {"net", "mem", "lock", "buf", "thrd", "other"};
    /**
     * Lock and session figures: the LOCKS rows (with their session), then the sessions. H2 lists
     * only table locks, READ (shared) or WRITE (exclusive), and keeps row locks inside its store.
     */
    private static final String SESSION_SQL = "SELECT * FROM (SELECT COUNT(*),"
            + " COUNT(*) FILTER (WHERE LOCK_TYPE = ?), COUNT(*) FILTER (WHERE LOCK_TYPE = ?),"
            + " COUNT(*) FILTER (WHERE LOCK_TYPE = ? AND NOT CONTAINS_UNCOMMITTED),"
            + " COUNT(*) FILTER (WHERE LOCK_TYPE = ? AND CONTAINS_UNCOMMITTED)"
            + " FROM INFORMATION_SCHEMA.LOCKS JOIN INFORMATION_SCHEMA.SESSIONS USING (SESSION_ID))"
            + " CROSS JOIN (SELECT COUNT(*) FILTER (WHERE CONTAINS_UNCOMMITTED),"
            + " COUNT(*) FILTER (WHERE CONTAINS_UNCOMMITTED AND ISOLATION_LEVEL = ?),"
            + " COUNT(*) FILTER (WHERE BLOCKER_ID IS NOT NULL),"
            + " COUNT(*) FILTER (WHERE EXECUTING_STATEMENT IS NOT NULL AND SESSION_ID <> SESSION_ID())"
            + " FROM INFORMATION_SCHEMA.SESSIONS)";
    /**
     * The figures taken at stop_object, by group; null while sampling runs. A fresh server runs,
     * so a monitor that polls without sending start_object still gets live figures.
     */
    private static volatile Map<String, Long[]> frozen = null;

    public static long net(int n) throws SQLException { return figure("net", n); }
    public static long mem(int n) throws SQLException { return figure("mem", n); }
    public static long lock(int n) throws SQLException { return figure("lock", n); }
    public static long buf(int n) throws SQLException { return figure("buf", n); }
    public static long thrd(int n) throws SQLException { return figure("thrd", n); }
    public static long other(int n) throws SQLException { return figure("other", n); }

    public static synchronized void startObject() {
        frozen = null;
    }

    /**
     * Takes every figure once; a second stop keeps those of the first.
     */
    public static synchronized void stopObject() {
        if (frozen != null)
            return;
        Map<String, Long[]> m = new HashMap<>();
        try {
            for (String g : GROUPS)
                m.put(g, sample(g));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        frozen = m;
    }

    /**
     * The program reads each counter with getInt, so a figure above Integer.MAX_VALUE (byte totals
     * past 2 GB, a heap over 2 GB) is clamped to it.
     */
    private static long figure(String group, int n) throws SQLException {
        Map<String, Long[]> f = frozen;
        Long[] v = f != null ? f.get(group) : sample(group);
        if (n < 0 || n >= v.length || v[n] == null)
            throw new SQLException("No counter " + group + "(" + n + ")");
        return Math.min(v[n], Integer.MAX_VALUE);
    }

    /**
     * The figures of one group, indexed by the counter's argument; null where there is none.
     */
    private static Long[] sample(String group) throws SQLException {
        Map<String, String> i;
        switch (group) {
        case "net":
            // open relay connections; bytes and messages (reads that carried data) received from
            // and sent to clients since start
            return new Long[] {null, null, (long) DmServer.OPEN_CONNECTIONS.get(), null,
                    DmServer.BYTES_RECV.get(), DmServer.BYTES_SEND.get(),
                    DmServer.MSGS_RECV.get(), DmServer.MSGS_SEND.get()};
        case "mem":
            // heap committed, heap used, H2's page cache in use (H2 counts it in whole MB), and
            // for the log buffer, which H2 lacks, the changes its store holds in memory unsaved
            Runtime rt = Runtime.getRuntime();
            return new Long[] {rt.totalMemory(), rt.totalMemory() - rt.freeMemory(),
                    info(info(), "CACHE_SIZE") << 20,
                    (long) ((SessionLocal) DmServer.ownConnection().unwrap(JdbcConnection.class)
                            .getSession()).getDatabase().getStore().getMvStore().getUnsavedMemory()};
        case "lock":
            long[] l = sessions();
            // 0 total: table locks plus row-lock holders; 1 share: READ table locks; 2 exclusive:
            // WRITE table locks; 3 intention share: READ locks of sessions with no changes (H2
            // has no intention locks); 4 intention exclusive: READ locks of sessions with
            // uncommitted changes (DML holds one beside its row locks); 5 row: sessions holding
            // uncommitted changes, each at least one row lock (H2 lists no row locks); 6 table:
            // all LOCKS rows; 7 range: row-lock holders at SERIALIZABLE, which H2 keeps free of
            // phantoms (it takes no range locks); 8 wait: sessions waiting on a BLOCKER_ID
            return new Long[] {l[0] + l[5], l[1], l[2], l[3], l[4], l[5], l[0], l[6], l[7]};
        case "buf":
            i = info();
            long page = info(i, "PAGE_SIZE");
            // 0 visits: file reads plus writes, as H2 counts no cache hits; 1 pages in the cache
            // and 5 free in it, from its MB in use and its limit; 2 pages written and 3 read, in
            // page-size units of file bytes; 4 read-ahead, which H2 lacks: its file reads;
            // 6 updated pages: pages of the file replaced and not yet reclaimed
            return new Long[] {info(i, "FILE_READ") + info(i, "FILE_WRITE"),
                    (info(i, "CACHE_SIZE") << 20) / page,
                    info(i, "FILE_WRITE_BYTES") / page, info(i, "FILE_READ_BYTES") / page,
                    info(i, "FILE_READ"),
                    ((info(i, "CACHE_MAX_SIZE") - info(i, "CACHE_SIZE")) << 20) / page,
                    info(i, "PAGE_COUNT") - info(i, "PAGE_COUNT_LIVE")};
        case "thrd":
            return threads();
        default:
            i = info();
            // statements and logins since start; file reads and writes of the database
            return new Long[] {DmServer.STATEMENTS.get(), DmServer.SESSIONS.get(),
                    info(i, "FILE_READ"), info(i, "FILE_WRITE")};
        }
    }

    /**
     * 0 all live threads; 1 I/O: H2's TCP listener, the relay's threads and the store's writers;
     * 2 session: H2's thread per client connection; 3 working: sessions running a statement now,
     * each on its own thread (the figure's own query left out).
     */
    private static Long[] threads() throws SQLException {
        long all = 0, io = 0, sess = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String s = t.getName();
            all++;
            if (s.startsWith("H2 TCP Server") && s.contains(") thread-"))
                sess++;
            else if (s.startsWith("H2 TCP Server") || s.startsWith("RELAY")
                    || s.startsWith("MVStore background writer") || s.equals("H2-save"))
                io++;
        }
        return new Long[] {all, io, sess, sessions()[8]};
    }

    /**
     * H2's info.* settings of the database, by name without the prefix.
     */
    private static Map<String, String> info() throws SQLException {
        Map<String, String> m = new HashMap<>();
        try (PreparedStatement ps = DmServer.ownConnection().prepareStatement(
                "SELECT SETTING_NAME, SETTING_VALUE FROM INFORMATION_SCHEMA.SETTINGS WHERE SETTING_NAME LIKE ?")) {
            ps.setString(1, "info.%");
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next())
                    m.put(rs.getString(1).substring(5), rs.getString(2));
            }
        }
        return m;
    }

    private static long info(Map<String, String> m, String name) {
        return Long.parseLong(m.get(name));
    }

    /**
     * The figures of SESSION_SQL, in its column order.
     */
    private static long[] sessions() throws SQLException {
        try (PreparedStatement ps = DmServer.ownConnection().prepareStatement(SESSION_SQL)) {
            String[] values = {"READ", "WRITE", "READ", "READ", "SERIALIZABLE"};
            for (int k = 0; k < values.length; k++)
                ps.setString(k + 1, values[k]);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                long[] r = new long[rs.getMetaData().getColumnCount()];
                for (int k = 0; k < r.length; k++)
                    r[k] = rs.getLong(k + 1);
                return r;
            }
        }
    }
}

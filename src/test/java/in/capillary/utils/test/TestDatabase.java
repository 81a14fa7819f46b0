/*
 * Checks the database, async and Redis entries that Config builds, then opens real connections
 * through the pool data source it gives and through ExtendedQueryRunner. Each test calls
 * Config.getInstance() and builds its own data source, so no connection is shared between tests,
 * and every SQL check needs a reachable server that accepts the configured credentials. Lookups of
 * unknown names are expected to throw a RuntimeException whose message starts with a fixed prefix.
 */
package in.capillary.utils.test;

import in.capillary.config.Config;
import in.capillary.utils.ExtendedQueryRunner;
import in.capillary.utils.MutableLong;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.sql.DataSource;

import com.mysql.cj.jdbc.MysqlConnectionPoolDataSource;

import org.junit.Assert;
import org.junit.Test;

/**
 * Database endpoints from the config and discovery, the c3p0 pool and ExtendedQueryRunner, against
 * the MariaDB on this machine.
 */
public class TestDatabase
{
    @Test
    public void databaseConfigAndPool() throws Exception
    {
        Config.DbaseConfig db = Config.getInstance().getDatabaseConfig("msging");
        // Host and credentials come from the MySQL service in discovery, the name from the config.
        Assert.assertEquals("127.0.0.1", db.getHost());
        Assert.assertEquals("msging", db.getDbase());
        Assert.assertEquals("root", db.getUser());
        Assert.assertEquals("", db.getPassword());

        // The argument is put before every key, so "m" gives keys such as m.datasource.url; the
        // test pins the count at five, so adding or dropping a key breaks it.
        Properties p = db.asProperties("m");
        Assert.assertEquals(5, p.size());
        Assert.assertEquals("jdbc:mysql://127.0.0.1/msging", p.getProperty("m.datasource.url"));

        DataSource ds = db.getConnectionPoolDataSource(1, 2);
        // SELECT DATABASE() shows that a pooled connection lands in the configured schema rather
        // than just reaching the server.
        try (Connection c = ds.getConnection(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT DATABASE()")) {
            Assert.assertTrue(rs.next());
            Assert.assertEquals("msging", rs.getString(1));
        }

        try {
            // Only the start of the message is compared, so text after the quoted name may change
            // freely.
            Config.getInstance().getDatabaseConfig("nosuchdb");
            Assert.fail();
        } catch (RuntimeException e) {
            Assert.assertTrue(e.getMessage().startsWith("Could not find DB config for 'nosuchdb'"));
        }
    }

    @Test
    public void updateGivesGeneratedKeys() throws Exception
    {
        DataSource ds = Config.getInstance().getDatabaseConfig("msging").getConnectionPoolDataSource(1, 2);
        ExtendedQueryRunner runner = new ExtendedQueryRunner(ds);
        try (Connection conn = runner.prepareConnection()) {
            // A temporary table exists only on the connection that made it, so every later
            // statement must go through the same conn; null stands for no parameters.
            runner.update(conn, "CREATE TEMPORARY TABLE runner_test (id BIGINT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(32))", null);
            // A MutableLong passed as the last update argument receives the key the database
            // generated for the inserted row.
            MutableLong first = new MutableLong();
            MutableLong second = new MutableLong();
            Assert.assertEquals(1, runner.update(conn, "INSERT INTO runner_test (name) VALUES (?)", new Object[] {"a"}, first));
            Assert.assertEquals(1, runner.update(conn, "INSERT INTO runner_test (name) VALUES (?)", new Object[] {"b"}, second));
            Assert.assertTrue(first.getValue() > 0);
            // Both inserts hit the same session-private table one after another, so the second
            // auto-increment id is expected to be exactly one more than the first.
            Assert.assertEquals(first.getValue() + 1, second.getValue());

            // Update returns the affected row count: both rows have id >= first, so the count is
            // 2.
            Assert.assertEquals(2, runner.update(conn, "UPDATE runner_test SET name = ? WHERE id >= ?", new Object[] {"c", first.getValue()}));
        }
    }

    /** Closing the handle that prepareConnection gives from a pooled source closes its connection. */
    @Test
    public void prepareConnectionFromPooledSource() throws Exception
    {
        Config.DbaseConfig db = Config.getInstance().getDatabaseConfig("msging");
        // A ConnectionPoolDataSource is built directly, not taken from Config, to show that
        // prepareConnection also copes with a source of that kind.
        MysqlConnectionPoolDataSource pooled = new MysqlConnectionPoolDataSource();
        pooled.setUrl(db.asProperties("m").getProperty("m.datasource.url"));
        pooled.setUser(db.getUser());
        pooled.setPassword(db.getPassword());
        long id;
        try (Connection conn = new ExtendedQueryRunner(pooled).prepareConnection();
             Statement s = conn.createStatement(); ResultSet rs = s.executeQuery("SELECT CONNECTION_ID()")) {
            Assert.assertTrue(rs.next());
            id = rs.getLong(1);
        }
        // -1 is never a count, so the loop below always runs at least once.
        long open = -1;
        try (Connection check = pooled.getConnection();
             PreparedStatement s = check.prepareStatement("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE ID = ?")) {
            s.setLong(1, id);
            // The server may drop a closed session a little later, so the list is polled up to 50
            // times, sleeping 100 ms after each try (about 5 s in all), and stops as soon as the
            // count reaches 0.
            for (int i = 0; i < 50 && open != 0; i++, Thread.sleep(100)) {
                try (ResultSet rs = s.executeQuery()) {
                    rs.next();
                    open = rs.getLong(1);
                }
            }
        }
        // If the session was still listed on the last try, the failure shows the last count seen.
        Assert.assertEquals(0, open);
    }

    @Test(expected = SQLException.class)
    public void prepareConnectionNeedsDataSource() throws Exception
    {
        // A runner made without a DataSource has nothing to draw a connection from, so
        // prepareConnection is expected to throw SQLException.
        new ExtendedQueryRunner().prepareConnection();
    }

    @Test
    public void asyncAndRedisEndpoints() throws Exception
    {
        Config.AsyncConfig async = Config.getInstance().getAsyncConfig("msging");
        Assert.assertEquals("127.0.0.1", async.getHost());
        Assert.assertEquals(11300, async.getPort());
        Assert.assertEquals("msging", async.getQueue());

        Config.RedisConfig redis = Config.getInstance().getRedisConfig();
        Assert.assertEquals("127.0.0.1", redis.getHost());
        Assert.assertEquals(6379, redis.getPort());

        // Unknown queue names are expected to fail the same way as unknown database names, with
        // their own message prefix.
        try {
            Config.getInstance().getAsyncConfig("nosuchqueue");
            Assert.fail();
        } catch (RuntimeException e) {
            Assert.assertTrue(e.getMessage().startsWith("Could not find Async config for 'nosuchqueue'"));
        }
    }
}

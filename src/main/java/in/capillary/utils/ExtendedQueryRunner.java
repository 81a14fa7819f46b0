package in.capillary.utils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.DataSource;
import javax.sql.PooledConnection;

import org.apache.commons.dbutils.QueryRunner;

/**
 * Extends from QueryRunner.
 */
public class ExtendedQueryRunner extends QueryRunner
{
	public ExtendedQueryRunner()
	{
		super();
	}

	public ExtendedQueryRunner(DataSource ds) 
	{
		super(ds);
	}
	
	
    protected PreparedStatement prepareStatement(Connection conn, String sql) throws SQLException {
    	// Every statement asks for generated keys so the second update can read the inserted id.
    	return conn.prepareStatement(sql, PreparedStatement.RETURN_GENERATED_KEYS);
    }
    
    /**
     * Requires a DataSource; a pooled source hands out the connection of a new pooled connection,
     * which is closed when that handle is closed.
     */
    public Connection prepareConnection() throws SQLException
    {
        if (this.getDataSource() == null)
        {
            throw new SQLException("QueryRunner requires a DataSource to be "
                  + "invoked in this way, or a Connection should be passed in");
        }
        if (this.getDataSource() instanceof ConnectionPoolDataSource)
        {
        	ConnectionPoolDataSource cpds = (ConnectionPoolDataSource) this.getDataSource();
            final PooledConnection pooled = cpds.getPooledConnection();
            pooled.addConnectionEventListener(new ConnectionEventListener() {
                public void connectionClosed(ConnectionEvent event) {
                    try { pooled.close(); } catch (SQLException e) { }
                }
                public void connectionErrorOccurred(ConnectionEvent event) { }
            });
            return pooled.getConnection();
        }       
        else
        	return this.getDataSource().getConnection();
    }
    
    /**
     * The caller keeps ownership of conn; only the statement is closed here.
     */
    public int update(Connection conn, String sql, Object[] params) throws SQLException
    {
    	PreparedStatement stmt = null;
        int rows = 0;
        
        try
        {
            stmt = this.prepareStatement(conn, sql);
            this.fillStatement(stmt, params);

            rows = stmt.executeUpdate();

        } catch (SQLException e)
        {
            // rethrow always throws, so rows is returned only after success.
            this.rethrow(e, sql, params);
        } finally
        {
            close(stmt);
        }
        
        return rows;
    }
    
    /**
     * Execute an SQL UPDATE, INSERT, this variant also return the generated keys which 
     * can be used by the caller
     * @param sql
     * @param params
     * @param lastInsertId the first generated key is stored here.
     * @return rows updated
     * @throws SQLException
     */
    public int update(Connection conn, String sql, Object[] params, MutableLong lastInsertId) throws SQLException
    {
    	PreparedStatement stmt = null;
        int rows = 0;
        ResultSet rs = null;
        
        try
        {
            stmt = this.prepareStatement(conn, sql);
            this.fillStatement(stmt, params);

            rows = stmt.executeUpdate();
            rs = stmt.getGeneratedKeys();
            
            if (rs.next())
            	lastInsertId.setValue(rs.getLong(1));
            
        } catch (SQLException e)
        {
            this.rethrow(e, sql, params);
        } finally
        {
        	// The result set is closed before its statement.
        	close(rs);
            close(stmt);
        }
        
        return rows;
    }
}

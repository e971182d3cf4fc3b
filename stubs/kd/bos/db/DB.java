// Stand-in for the host platform's kd.bos API, not the platform: the given SQL runs as written on one
// H2 database, whose JDBC URL is the system property kd.db.url (an in-memory database by default).
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import kd.bos.dataentity.SqlParameter;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;

public class DB {

    private static Connection connection;

    private static PreparedStatement prepare(String sql, Object[] params) throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(System.getProperty("kd.db.url", "jdbc:h2:mem:basedata;DB_CLOSE_DELAY=-1"));
        }
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    /** Runs an update and returns the row count. */
    public static int update(DBRoute route, String sql, Object[] params) {
        try (PreparedStatement statement = prepare(sql, params)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new KDBizException(e, BosErrorCode.sQL, e.getMessage());
        }
    }

    /** Runs a query and returns what the handler makes of its result set. */
    public static <T> T query(DBRoute route, String sql, SqlParameter[] params, ResultSetHandler<T> handler) {
        Object[] values = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            values[i] = params[i].getValue();
        }
        try (PreparedStatement statement = prepare(sql, values); ResultSet resultSet = statement.executeQuery()) {
            return handler.handle(resultSet);
        } catch (SQLException e) {
            throw new KDBizException(e, BosErrorCode.sQL, e.getMessage());
        }
    }
}

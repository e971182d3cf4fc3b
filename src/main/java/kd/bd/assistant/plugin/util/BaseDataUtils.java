package kd.bd.assistant.plugin.util;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.SqlParameter;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * description:基础资料插件共用的查询
 */
public class BaseDataUtils {

    /**
     * 省份编码
     * */
    private static final String PROVINCENUM = "provincenum";

    /**
     * 省份名称
     * */
    private static final String PROVINCENAME = "provincename";

    /**
     * True when a row of the table already holds the value in the field. Field and table are the
     * callers' own constants; the value is bound as a parameter.
     */
    public static boolean checkUniqueness(String field, String value, String table) {
        SqlParameter param = new SqlParameter(":" + field, Types.VARCHAR, value);
        String sql = "select fid from " + table + " where " + field + " = ?";
        return DB.query(DBRoute.basedata, sql, new SqlParameter[]{param}, resultSet -> resultSet.next());
    }

    /**
     * Number and name of the province, under provincenum and provincename. A province that is not
     * stored gives an empty map.
     */
    public static Map<String, String> getProvinceData(String provinceId) {
        SqlParameter param = new SqlParameter(":fid", Types.VARCHAR, provinceId);
        String sql = "select FNumber, FName from T_BD_Province where fid = ?";
        return DB.query(DBRoute.basedata, sql, new SqlParameter[]{param}, resultSet -> {
            Map<String, String> map = new HashMap<>(2);
            if (resultSet.next()) {
                map.put(PROVINCENUM, resultSet.getString("FNumber"));
                map.put(PROVINCENAME, resultSet.getString("FName"));
            }
            return map;
        });
    }

    /**
     * The user's default org id; an empty string when the user has none, so callers comparing it
     * with a row's org refuse that row.
     */
    public static String getUserDefaultOrgID(String userId) {
        SqlParameter param = new SqlParameter(":fid", Types.VARCHAR, userId);
        String sql = "select fdefaultorgid from T_SEC_User where fid = ?";
        return DB.query(DBRoute.basedata, sql, new SqlParameter[]{param}, resultSet -> {
            String orgId = resultSet.next() ? resultSet.getString("fdefaultorgid") : null;
            return orgId == null ? "" : orgId;
        });
    }
}

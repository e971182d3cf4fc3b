// Stand-in for the host platform's kd.bos API, not the platform: entities read by SQL through DB, where
// entity bd_x is table t_bd_x and property p is column fp (id is fid).
package kd.bos.orm;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class ORM {

    public static ORM create() {
        return new ORM();
    }

    /** Every row that meets all the filters, with the selected properties. */
    public DynamicObject[] query(String entityName, String selectFields, QFilter[] filters) {
        String[] fields = selectFields.split(",");
        StringJoiner columns = new StringJoiner(", ");
        for (String field : fields) {
            columns.add("f" + field.trim());
        }
        StringJoiner where = new StringJoiner(" AND ", " WHERE ", "").setEmptyValue("");
        SqlParameter[] params = new SqlParameter[filters.length];
        for (int i = 0; i < filters.length; i++) {
            where.add(filters[i].toSql());
            params[i] = new SqlParameter(null, Types.OTHER, filters[i].getValue());
        }
        String sql = "SELECT " + columns + " FROM t_" + entityName + where;
        return DB.query(DBRoute.basedata, sql, params, resultSet -> {
            List<DynamicObject> rows = new ArrayList<>();
            while (resultSet.next()) {
                DynamicObject row = new DynamicObject(entityName);
                for (int i = 0; i < fields.length; i++) {
                    row.set(fields[i].trim(), resultSet.getObject(i + 1));
                }
                rows.add(row);
            }
            return rows.toArray(new DynamicObject[0]);
        });
    }

    /** The first row that meets the filters, or null. */
    public DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObject[] rows = query(entityName, selectFields, filters);
        return rows.length == 0 ? null : rows[0];
    }

    public boolean exists(String entityName, QFilter[] filters) {
        return query(entityName, "id", filters).length > 0;
    }
}

/*
 * Validates submitted exchange-rate tables in two stages. First each required field in
 * notNullPropMap is checked, and each missing one adds its label to a single error message. Only
 * when none are missing does a query on T_BD_EXRATETABLE look for another table with the same
 * number or name. The map is filled once in the constructor and read by validate for every entity.
 */
package kd.bd.assistant.plugin.basedata;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

/**
 * @Description 汇率表类型插件的表单提交校验逻辑
 **/
public class ExRateTableSubmitValidator extends AbstractValidator {


    /**
     * Maps entity property names to the localized labels used in error text; HashMap gives no
     * fixed order, so labels may appear in any order in the message.
     */
    private Map<String, String> notNullPropMap = new HashMap<>();

    /**
     * Resource project passed to every loadKDString call in this class.
     */
    private static final String BOS_BD_OPPLUGIN = "bos-i18nbd-opplugin";

    public ExRateTableSubmitValidator() {
        this.notNullPropMap.put("billno", ResManager.loadKDString("编码", "ExRateTableSubmitValidator_0", BOS_BD_OPPLUGIN));
        this.notNullPropMap.put("bilname", ResManager.loadKDString("名称", "ExRateTableSubmitValidator_1", BOS_BD_OPPLUGIN));
        this.notNullPropMap.put("cur_Id", ResManager.loadKDString("基准货币", "ExRateTableSubmitValidator_2", BOS_BD_OPPLUGIN));
    }

    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            StringBuilder errorMsg = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = this.notNullPropMap.entrySet().iterator();
            //遍历基础校验的对应的字段
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String propName = entry.getKey();
                Object propObj = dataEntity.getObjectByName(propName);
                // A field is skipped when it is non-null and is either not a String or a non-blank
                // String. For example, billno of "  " is blank and adds the 编码 label plus the
                // not-empty text, while a non-null, non-String cur_Id passes.
                if ((!(propObj instanceof String) || !StringUtils.isBlank(propObj)) && propObj != null) {
                    continue;
                }
                String propAlias = entry.getValue();
                errorMsg.append(propAlias).append(ResManager.loadKDString("不允许为空\n\r", "ExRateTableSubmitValidator_3", BOS_BD_OPPLUGIN));
            }

            // Missing fields are reported together and the duplicate query is skipped.
            if (errorMsg.length() > 0) {
                this.addMessage(dataEntity, errorMsg.toString());
            } else {
                Object billNo = dataEntity.getObjectByName("billno");
                Object billName = dataEntity.getObjectByName("bilname");
                SqlParameter number = new SqlParameter(":FNUMBER", java.sql.Types.VARCHAR, billNo);
                SqlParameter name = new SqlParameter(":FNAME", java.sql.Types.VARCHAR, billName);
                // The entity's own primary key, bound as BIGINT, is excluded so a table does not
                // clash with its own saved row.
                SqlParameter id = new SqlParameter(":FID", java.sql.Types.BIGINT, dataEntity.getBillPkId());
                // 其他汇率表的编码或名称已存在视为重复
                String sql = "select t.fid as fid from T_BD_EXRATETABLE t where (t.fnumber=? or t.fname = ?) and t.fid <> ?";
                String exrateTableId = DB.query(DBRoute.basedata, sql, new SqlParameter[]{number, name, id}, new ResultSetHandler<String>() {

                    public String handle(ResultSet rs) {
                        String fid = null;

                        try {
                            // One row is enough to prove a duplicate, so only the first is read.
                            if (rs.next()) {
                                fid = rs.getString("fid");
                            }

                            return fid;
                        } catch (SQLException e) {
                            throw new KDException(e, BosErrorCode.sQL, new Object[]{String.format("Error:%s", e.getMessage())});
                        }
                    }
                });
                if (exrateTableId != null) {

                    // errorMsg is empty on this branch, so the message holds only the duplicate
                    // text, with billNo and billName filling %1$s and %2$s.
                    errorMsg.append(ResManager.loadKDString("汇率表全集团唯一，编码%1$s或名称%2$s重复。", "ExRateTableSubmitValidator_4", BOS_BD_OPPLUGIN, new Object[]{billNo, billName}));
                    errorMsg.append("\n\r");
                    this.addMessage(dataEntity, errorMsg.toString());
                }
            }
        }
    }
}

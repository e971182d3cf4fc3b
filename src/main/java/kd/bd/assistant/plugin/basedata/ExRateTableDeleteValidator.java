/*
 * Rejects deleting exchange-rate tables in two cases, checked for each entity in order. The first
 * case is when any T_BD_ExRate row points at the table through fexctableid. Otherwise, the second
 * is when the table's orgid_id differs from the current user's default org. validate drives the
 * loop and calls isQuote once per entity, so a referenced table gets only the first message.
 */
package kd.bd.assistant.plugin.basedata;

import java.sql.ResultSet;
import java.sql.SQLException;

import kd.bd.assistant.plugin.util.BaseDataUtils;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.SqlParameter;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;
import kd.bos.orm.util.StringUtils;

/**
 * @Description 汇率表已设置汇率，不能删除 汇率表不能删除其他组织创建的
 **/
public class ExRateTableDeleteValidator extends AbstractValidator {

    /**
     * 执行删除校验逻辑。
     */
    @Override
    public void validate() {
        // The user id is resolved once, and its default org id is shared by every entity in the
        // batch.
        String currentUserID = RequestContext.get().getUserId();
        // 获取用户所属组织id
        String orgId = BaseDataUtils.getUserDefaultOrgID(currentUserID);
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            // 获取汇率表信息
            Object tarOrgid = dataEntity.getObjectByName("orgid_id");
            Object pk = dataEntity.getBillPkId();
            boolean isQuote = isQuote(pk);

            //先校验数据性，如果已经有汇率设置了，则不能删除汇率表
            if (isQuote) {
                this.addMessage(dataEntity,
                        ResManager.loadKDString("汇率表已设置汇率，不能删除。", "ExRateTableDeleteValidator_0", "bos-i18nbd-opplugin"));

                // Skipping the org check keeps a referenced table to a single error message.
                continue;
            }
            // 在判断数据所属组织，不是当前组织下创建的汇率表，则无法删除
            if (tarOrgid != null && !tarOrgid.toString().equals(orgId)) {
                // Org ids are compared as strings; a null orgid_id adds no message, so such tables
                // pass this check.
                this.addMessage(dataEntity,
                        ResManager.loadKDString("不能删除其他组织创建的汇率表。", "ExRateTableDeleteValidator_1", "bos-i18nbd-opplugin"));
            }
        }
    }

    /**
     * 汇率表存在于使用在汇率表下的汇率记录表中
     *
     * @param billId 汇率表单据id
     * @return 存在引用该汇率表的汇率记录时返回 true
     */
    private boolean isQuote(Object billId) {

        // The bill primary key is bound as VARCHAR against fexctableid.
        SqlParameter tableIdParam = new SqlParameter(":fexctableid", java.sql.Types.VARCHAR, billId);
        String sql = "select fid from T_BD_ExRate where fexctableid=?";
        String exrateId = DB.query(DBRoute.basedata, sql, new SqlParameter[]{tableIdParam}, new ResultSetHandler<String>() {
            @Override
            public String handle(ResultSet resultSet) {
                String fid = null;
                try {
                    // Every matching row is read and the last fid kept; only whether one was found
                    // matters.
                    while (resultSet.next()) {
                        fid = resultSet.getString("fid");
                    }
                    return fid;
                } catch (SQLException e) {
                    throw new KDException(e, BosErrorCode.sQL, new Object[]{String.format("Error:%s", e.getMessage())});
                }
            }
        });
        // No row, or an empty fid, means the table is unreferenced and may be deleted.
        if (StringUtils.isEmpty(exrateId)) {
            return false;
        }
        return true;
    }
}

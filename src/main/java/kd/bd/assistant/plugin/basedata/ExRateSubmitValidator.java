package kd.bd.assistant.plugin.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class ExRateSubmitValidator extends AbstractValidator
{
    /**
     * The validator applies to bd_exrate_tree entities.
     */
    public ExRateSubmitValidator() {
        this.setEntityKey("bd_exrate_tree");
    }
    
    /**
     * Every entity of the batch is checked. A missing org currency, currency or effective date
     * skips the check for that entity only.
     */
    public void validate() {
        for (final ExtendedDataEntity dataEntity : this.dataEntities) {
            final DynamicObject orgcur = (DynamicObject)dataEntity.getObjectByName("orgcur");
            if (orgcur == null) {
                continue;
            }
            final DynamicObject cur = (DynamicObject)dataEntity.getObjectByName("cur");
            if (cur == null) {
                continue;
            }
            final Object effectdate = dataEntity.getObjectByName("effectdate");
            if (effectdate == null) {
                continue;
            }
            // Rejects the rate when another stored bd_exrate_tree row already has the same org currency,
            // currency and effective date.
            final QFilter[] qfArr = { new QFilter("orgcur", "=", orgcur.get("id")), new QFilter("cur", "=", cur.get("id")), new QFilter("effectdate", "=", effectdate), new QFilter("id", "!=", dataEntity.getDataEntity().getPkValue()) };
            final ORM orm = ORM.create();
            if (orm.exists("bd_exrate_tree", qfArr)) {
                this.addMessage(dataEntity, ResManager.loadKDString("\u540c\u4e00\u7ec4\u6c47\u7387\u5151\u6362\u5173\u7cfb\u7684\u751f\u6548\u65e5\u671f\u4e0d\u80fd\u76f8\u540c\u3002","ExRateSubmitValidator_0","bos-i18nbd-opplugin",new Object[0]));
            }
        }
    }
}

/*
 * Each city in the batch is checked against T_BD_City, and a message is added when
 * BaseDataUtils.checkUniqueness returns true for the number on FNumber or for the name on FName.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bd.assistant.plugin.util.BaseDataUtils;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

public class CityEditPageSaveValidator extends AbstractValidator
{
    public void validate() {
        for (final ExtendedDataEntity dataEntity : this.dataEntities) {
            final String number = (String)dataEntity.getObjectByName("number");
            // The number and name checks run independently, so one entity can receive two
            // messages.
            if (BaseDataUtils.checkUniqueness("FNumber", number, "T_BD_City")) {
                this.addMessage(dataEntity, ResManager.loadKDString("\u7f16\u7801\u5df2\u5b58\u5728\u3002","CityEditPageSaveValidator_0","bos-i18nbd-opplugin",new Object[0]));
            }
            final String name = (String)dataEntity.getObjectByName("name");
            if (BaseDataUtils.checkUniqueness("FName", name, "T_BD_City")) {
                this.addMessage(dataEntity, ResManager.loadKDString("\u540d\u79f0\u5df2\u5b58\u5728\u3002","CityEditPageSaveValidator_1","bos-i18nbd-opplugin",new Object[0]));
            }
        }
    }
}

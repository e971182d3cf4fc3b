/*
 * Deleting a country is blocked while bd_admindivision records still point to it through their
 * country field. For each entity in the batch, the matching division ids are loaded, and an error
 * message is added when at least one is found.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class CountryDeleteValidator extends AbstractValidator
{
    private static final String ENTITY_TYPE_ADMINDIVISION = "bd_admindivision";
    public void validate() {
        for (final ExtendedDataEntity dataEntity : this.dataEntities) {
            final Object pkValue = dataEntity.getDataEntity().getPkValue();
            final QFilter countryFilter = new QFilter("country", "=", pkValue);
            final QFilter[] filters = { countryFilter };
            // Only the id field is loaded, because the check needs nothing beyond whether a
            // matching record exists.
            final DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load(ENTITY_TYPE_ADMINDIVISION, "id", filters);
            // A null array, an empty array and a null first element all count as no reference.
            if (dynamicObjects != null && dynamicObjects.length > 0 && dynamicObjects[0] != null) {
                this.addErrorMessage(dataEntity, ResManager.loadKDString("\u56fd\u5bb6\u5df2\u8bbe\u7f6e\u884c\u653f\u533a\u5212\uff0c\u4e0d\u80fd\u5220\u9664\u3002","CountryDeleteValidator_0","bos-i18nbd-opplugin",new Object[0]));
            }
        }
    }
}

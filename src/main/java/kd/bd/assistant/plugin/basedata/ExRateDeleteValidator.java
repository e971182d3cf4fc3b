/*
 * Blocks deleting exchange rates whose orgid_id differs from the current user's default
 * organization, which BaseDataUtils finds from the request context user id.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bd.assistant.plugin.util.BaseDataUtils;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

public class ExRateDeleteValidator extends AbstractValidator
{
    public void validate() {
        // The user and the default organization are looked up once for the whole batch.
        final String currentUserID = RequestContext.get().getUserId();
        final String orgId = BaseDataUtils.getUserDefaultOrgID(currentUserID);
        for (final ExtendedDataEntity dataEntity : this.dataEntities) {
            final Object tarOrgid = dataEntity.getObjectByName("orgid_id");
            // A rate with no orgid_id is not blocked, and the organization ids are compared as
            // strings.
            if (tarOrgid != null && !orgId.equals(tarOrgid.toString())) {
                this.addMessage(dataEntity, ResManager.loadKDString("\u4e0d\u80fd\u5220\u9664\u5176\u4ed6\u7ec4\u7ec7\u521b\u5efa\u7684\u6c47\u7387\u3002","ExRateDeleteValidator_0","bos-i18nbd-opplugin",new Object[0]));
            }
        }
    }
}

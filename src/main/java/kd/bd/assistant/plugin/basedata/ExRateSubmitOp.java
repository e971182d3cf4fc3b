/*
 * Registers ExRateSubmitValidator, which rejects a rate whose org currency, currency and effective
 * date match another stored rate.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;

public class ExRateSubmitOp extends AbstractOperationServicePlugIn
{
    public void onAddValidators(final AddValidatorsEventArgs e) {
        e.addValidator(new ExRateSubmitValidator());
    }
}

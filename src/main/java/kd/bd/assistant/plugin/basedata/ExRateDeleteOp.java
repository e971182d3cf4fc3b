/*
 * Registers ExRateDeleteValidator so deleting exchange rates checks the organization that created
 * them.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;

public class ExRateDeleteOp extends AbstractOperationServicePlugIn
{
    public void onAddValidators(final AddValidatorsEventArgs e) {
        e.addValidator(new ExRateDeleteValidator());
    }
}

/*
 * Adds an ExRateTableDeleteValidator instance to this operation's validators whenever validators
 * are collected.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;

public class ExRateTableDeleteOP extends AbstractOperationServicePlugIn
{
    public void onAddValidators(final AddValidatorsEventArgs e) {
        e.addValidator(new ExRateTableDeleteValidator());
    }
}

/*
 * Registers CountryDeleteValidator so deleting a country checks for administrative divisions that
 * refer to it.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;

public class CountryDeletePlugin extends AbstractOperationServicePlugIn
{

    public void onAddValidators(final AddValidatorsEventArgs e) {
        e.addValidator(new CountryDeleteValidator());
    }
}

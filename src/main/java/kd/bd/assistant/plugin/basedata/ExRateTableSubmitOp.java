/*
 * Registers ExRateTableSubmitValidator on the operation so its required-field and uniqueness
 * checks run on submitted exchange-rate tables.
 */
package kd.bd.assistant.plugin.basedata;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;

/**
 * @Description 汇率表类型插件，添加基础校验
 **/
public class ExRateTableSubmitOp extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        // 添加基础校验器
        e.addValidator(new ExRateTableSubmitValidator());

    }
}

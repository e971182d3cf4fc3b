/*
 * Before the operation transaction, each new administrative division's parent is marked as
 * non-leaf by writing FISLEAF = '0' straight to t_bd_admindivision through the basedata route. A
 * record whose update throws KDBizException gets an error entry in operationResult and is dropped
 * from the batch, so later transaction steps only see records whose parent update succeeded or was
 * not needed.
 */
package kd.bd.assistant.plugin.basedata;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.entity.validate.ValidationErrorInfo;
import kd.bos.exception.KDBizException;

/**
 * description:新增行政区划，如果父节点isleaf为true，更改为false
 */
public class AdmindivisionAddPlugin extends AbstractOperationServicePlugIn {
    
    /**
     * 父字段
     * */
    private static final String PARENT = "parent";
    
    /**
     * 叶子字段
     * */
    private static final String ISLEAF = "isleaf";

    @Override
	public void beginOperationTransaction(BeginOperationTransactionArgs e) {
        // A null or empty batch leaves the arguments untouched.
        if(e.getDataEntities() == null || e.getDataEntities().length <= 0){
            return;
        }
		
        List<DynamicObject> successObjs = new ArrayList<>(10);
        for(DynamicObject obj : e.getDataEntities()){
            try{
                DynamicObject parent = obj.getDynamicObject(PARENT);
                // Only a parent still flagged as leaf is written; a top-level division with no
                // parent, or a parent already non-leaf, needs no update.
                if(parent != null && parent.getBoolean(ISLEAF)){
                    Object pkValue=parent.getPkValue();
                    String updateSql="UPDATE t_bd_admindivision SET FISLEAF = '0' WHERE FID = ? ";
                    DB.update(DBRoute.basedata, updateSql, new Object[]{pkValue});
                }
                successObjs.add(obj);
            }catch(KDBizException exp){
                operationResult.addErrorInfo(buildErrMessage(obj, exp));
            }
        }
        // Replacing the entity array is what removes failed records from the rest of the
        // operation.
        e.setDataEntities(successObjs.toArray(new DynamicObject[successObjs.size()]));
    }

    /**
     * Builds an error-level entry keyed by the record's primary key, with data and row index fixed
     * at 0, the exception's error code and message, and a localized title about updating the
     * parent's leaf flag.
     */
    private ValidationErrorInfo buildErrMessage(DynamicObject obj, KDBizException exp) {
        final int dataIndex = 0;
        final int rowIndex = 0;
        return new ValidationErrorInfo("", obj.getPkValue(), dataIndex, rowIndex, exp.getErrorCode().getCode(),
                  ResManager.loadKDString("新增行政区划修改上级行政区划是否叶子","AdmindivisionAddPlugin_0","bos-i18nbd-opplugin",new Object[0]), exp.getMessage(), ErrorLevel.Error);
    }
}

// Stand-in for the host platform's kd.bos API, not the platform: a check that the host runs on the rows
// before the operation; a row with an error leaves it.
package kd.bos.entity.validate;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperateErrorInfo;

public abstract class AbstractValidator {

    protected ExtendedDataEntity[] dataEntities;

    private String entityKey;

    private final List<OperateErrorInfo> errors = new ArrayList<>();

    private final List<ExtendedDataEntity> errorEntities = new ArrayList<>();

    public abstract void validate();

    public void setEntityKey(String entityKey) {
        this.entityKey = entityKey;
    }

    public void setDataEntities(ExtendedDataEntity[] dataEntities) {
        this.dataEntities = dataEntities;
    }

    public List<OperateErrorInfo> getErrors() {
        return errors;
    }

    public List<ExtendedDataEntity> getErrorEntities() {
        return errorEntities;
    }

    public void addMessage(ExtendedDataEntity dataEntity, String message) {
        addErrorMessage(dataEntity, message);
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        errors.add(new ValidationErrorInfo("", dataEntity.getBillPkId(), 0, 0, null, null, message, ErrorLevel.Error));
        errorEntities.add(dataEntity);
    }
}

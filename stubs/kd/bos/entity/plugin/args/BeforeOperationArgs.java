// Stand-in for the host platform's kd.bos API, not the platform: a row removed from the selected rows
// leaves the operation.
package kd.bos.entity.plugin.args;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;

public class BeforeOperationArgs {

    private final List<ExtendedDataEntity> selectedRows;

    public BeforeOperationArgs(List<ExtendedDataEntity> selectedRows) {
        this.selectedRows = selectedRows;
    }

    public List<ExtendedDataEntity> getSelectedRows() {
        return selectedRows;
    }

    public DynamicObject[] getDataEntities() {
        return selectedRows.stream().map(ExtendedDataEntity::getDataEntity).toArray(DynamicObject[]::new);
    }
}

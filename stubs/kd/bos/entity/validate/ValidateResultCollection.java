// Stand-in for the host platform's kd.bos API, not the platform: the validation results of an operation.
package kd.bos.entity.validate;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ValidateResultCollection {

    private final Map<String, ValidateResult> validateErrors = new LinkedHashMap<>();
    private Set<Object> errorPkIds;

    public void addValidateError(String key, ValidateResult result) {
        validateErrors.put(key, result);
    }

    public Map<String, ValidateResult> getValidateErrors() {
        return validateErrors;
    }

    public void setErrorPkIds(Set<Object> errorPkIds) {
        this.errorPkIds = errorPkIds;
    }
}

// Stand-in for the host platform's kd.bos API, not the platform: an error of one row.
package kd.bos.entity.validate;

import kd.bos.entity.operate.result.OperateErrorInfo;

public class ValidationErrorInfo extends OperateErrorInfo {

    /** The key, indexes and error code are the caller's; the row's pk, title, message and level are kept. */
    public ValidationErrorInfo(String key, Object pkValue, int dataIndex, int rowIndex, String errorCode,
            String title, String message, ErrorLevel level) {
        super(pkValue, title, message, level);
    }
}

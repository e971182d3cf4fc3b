// Stand-in for the host platform's kd.bos API, not the platform.
package kd.bos.entity.validate;

public enum ErrorLevel {
    Error
}

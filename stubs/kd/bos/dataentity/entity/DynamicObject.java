// Stand-in for the host platform's kd.bos API, not the platform: a row of a named entity.
package kd.bos.dataentity.entity;

import java.util.Map;
import java.util.TreeMap;

public class DynamicObject {

    /** The type of the row; the plug-ins read its name. */
    public interface EntityType {
        String getName();
    }

    private final String entityName;

    /** Property names are case-insensitive. */
    private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public DynamicObject(String entityName) {
        this.entityName = entityName;
    }

    public EntityType getDataEntityType() {
        return () -> entityName;
    }

    /** A name "a.b" reads b of the object held in a, null when a holds none. */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        Object holder = values.get(name.substring(0, dot));
        return holder instanceof DynamicObject ? ((DynamicObject) holder).get(name.substring(dot + 1)) : null;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public Object getItem(String name) {
        return get(name);
    }

    public void setItem(String name, Object value) {
        set(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public int getInt(String name) {
        Object value = get(name);
        return value == null ? 0 : ((Number) value).intValue();
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        return value != null && (Boolean) value;
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public Object getPkValue() {
        return get("id");
    }

    @Override
    public String toString() {
        return values.toString();
    }
}

// Stand-in for the host platform's kd.bos API, not the platform.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /** All rows that meet the filters; an empty array when none. */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return ORM.create().query(entityName, selectProperties, filters);
    }
}

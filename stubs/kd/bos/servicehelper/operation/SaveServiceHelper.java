// Stand-in of the host form platform: saves records into the data store.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {

    public static void save(DynamicObject[] records) {
        for (DynamicObject record : records) {
            BusinessDataServiceHelper.table(record.getEntityName()).put(String.valueOf(record.getPkValue()), record);
        }
    }
}

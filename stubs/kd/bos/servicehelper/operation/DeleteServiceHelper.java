// Stand-in of the host form platform: deletes records from the data store.
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DeleteServiceHelper {

    /** Deletes the records that match every filter. */
    public static void delete(String entityName, QFilter[] filters) {
        for (Object record : BusinessDataServiceHelper.load(entityName, "id", filters, null)) {
            BusinessDataServiceHelper.table(entityName).values().remove(record);
        }
    }
}

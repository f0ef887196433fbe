// Stand-in of the host form platform: loads records from its in-memory data store.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /** The data store: the records of each entity by primary key. */
    public static final Map<String, Map<String, DynamicObject>> STORE = new HashMap<>();

    public static Map<String, DynamicObject> table(String entityName) {
        return STORE.computeIfAbsent(entityName, name -> new LinkedHashMap<>());
    }

    /** Records with all their fields that match every filter, ordered by one field when orderBy names it. */
    public static DynamicObject[] load(String entityName, String properties, QFilter[] filters, String orderBy) {
        Comparator<DynamicObject> order = orderBy == null ? (a, b) -> 0
            : Comparator.comparing(record -> String.valueOf(record.get(orderBy)));
        return table(entityName).values().stream()
            .filter(record -> Arrays.stream(filters).allMatch(filter -> filter.test(record)))
            .sorted(order).toArray(DynamicObject[]::new);
    }

    /** The record with that primary key, or null. */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        return table(entityName).get(String.valueOf(pk));
    }
}

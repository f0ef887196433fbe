// Stand-in of the host form platform: the data of an open form; kd.bos.mvc.DataModel implements it.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;

public interface IDataModel {

    Object getValue(String name);

    void setValue(String name, Object value);

    /** Sets a field of an entry row. */
    void setValue(String name, Object value, int row);

    IDataEntityProperty getProperty(String name);

    DynamicObject getDataEntity();

    DynamicObjectCollection getEntryEntity(String name);

    void deleteEntryData(String name);

    /** Until endInit, set values are not marked as changed. */
    void beginInit();

    void endInit();

    int[] batchCreateNewEntryRow(String name, int count);

    DynamicObject getEntryRowEntity(String name, int row);
}

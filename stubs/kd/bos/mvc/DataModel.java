// Stand-in of the host form platform: the data of an open form.
package kd.bos.mvc;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class DataModel implements IDataModel {

    /** Each field in order with its kind: text, bool, lang, the entity it references, or an entry's fields. */
    private final JSONObject fields;
    private final DynamicObject dataEntity;
    private boolean init;

    DataModel(String formId, JSONObject fields) {
        this.fields = fields;
        this.dataEntity = newRow(formId, fields);
    }

    private static DynamicObject newRow(String name, JSONObject fields) {
        DynamicObject row = new DynamicObject(name);
        fields.forEach((field, kind) -> row.set(field, kind instanceof JSONObject ? new DynamicObjectCollection()
            : "bool".equals(kind) ? Boolean.FALSE : null));
        return row;
    }

    private static int ordinal(JSONObject fields, String name) {
        return new ArrayList<>(fields.keySet()).indexOf(name);
    }

    @Override
    public Object getValue(String name) {
        return dataEntity.get(name);
    }

    @Override
    public void setValue(String name, Object value) {
        set(dataEntity, fields, name, value);
    }

    @Override
    public void setValue(String name, Object value, int row) {
        String entry = fields.keySet().stream()
            .filter(key -> fields.get(key) instanceof JSONObject && fields.getJSONObject(key).containsKey(name))
            .findFirst().orElse(null);
        set(getEntryRowEntity(entry, row), fields.getJSONObject(entry), name, value);
    }

    /** Typed text takes the field's kind; a reference is set by primary key and holds the stored record, or null. */
    private void set(DynamicObject row, JSONObject rowFields, String name, Object value) {
        String kind = rowFields.getString(name);
        if (value != null && !(value instanceof DynamicObject) && !"text".equals(kind)) {
            value = "bool".equals(kind) ? Boolean.valueOf(value.toString())
                : "lang".equals(kind) ? new OrmLocaleValue(value.toString())
                : BusinessDataServiceHelper.loadSingle(value, kind);
        }
        row.set(name, value);
        if (!init) {
            row.getDataEntityState().setBizChanged(ordinal(rowFields, name), true);
        }
    }

    @Override
    public IDataEntityProperty getProperty(String name) {
        int ordinal = ordinal(fields, name);
        // In this stub, the property returned knows only the field's ordinal, looked up among the
        // form's top-level fields. The platform's property describes the field more fully,
        // including its name.
        return () -> ordinal;
    }

    @Override
    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    /** The fields of the form marked as changed. */
    public List<String> changed() {
        return fields.keySet().stream()
            .filter(name -> dataEntity.getDataEntityState().getBizChanged(ordinal(fields, name)))
            .collect(Collectors.toList());
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String name) {
        return (DynamicObjectCollection) dataEntity.get(name);
    }

    @Override
    public void deleteEntryData(String name) {
        getEntryEntity(name).clear();
    }

    @Override
    public void beginInit() {
        init = true;
    }

    @Override
    public void endInit() {
        init = false;
    }

    @Override
    public int[] batchCreateNewEntryRow(String name, int count) {
        DynamicObjectCollection rows = getEntryEntity(name);
        int[] indexes = new int[count];
        for (int i = 0; i < count; i++) {
            indexes[i] = rows.size();
            rows.add(newRow(name, fields.getJSONObject(name)));
        }
        return indexes;
    }

    @Override
    public DynamicObject getEntryRowEntity(String name, int row) {
        return getEntryEntity(name).get(row);
    }
}

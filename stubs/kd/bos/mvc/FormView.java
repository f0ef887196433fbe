// Stand-in of the host form platform: the form runtime. It opens a form from its layout in forms/,
// gives the form's plug-ins the view and calls their events as a user works.
package kd.bos.mvc;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.container.Tab;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Label;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operatecol.OperationColItem;
import kd.bos.list.column.ListOperationColumnDesc;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

public class FormView implements IFormView {

    /** All that the platform showed the user, in order; each line is printed too. */
    public static final List<String> SHOWN = new ArrayList<>();

    private final FormShowParameter parameter;
    private final FormView parent;
    private final JSONObject layout;
    private final DataModel model;
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, Boolean> visible = new LinkedHashMap<>();
    private final Map<String, String> pageCache = new HashMap<>();
    private final List<HRDynamicFormBasePlugin> plugins = new ArrayList<>();
    private final List<Object> selectedPks = new ArrayList<>();
    /** A list form's rows: each record's primary key with the operation column items it shows. */
    private final Map<Object, List<String>> listOperations = new LinkedHashMap<>();
    private Object returnData;
    private FormView child;

    public FormView(FormShowParameter parameter, FormView parent) {
        this.parameter = parameter;
        this.parent = parent;
        String formId = parameter.getFormId();
        try (InputStream in = FormView.class.getResourceAsStream("/forms/" + formId + ".json")) {
            layout = JSON.parseObject(Objects.requireNonNull(in, "no form " + formId), JSONObject.class,
                Feature.OrderedField);
            for (Object type : layout.getJSONArray("plugins")) {
                HRDynamicFormBasePlugin plugin = (HRDynamicFormBasePlugin) Class.forName((String) type).newInstance();
                plugin.setView(this);
                plugins.add(plugin);
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        model = new DataModel(formId, part("fields"));
        part("fields").forEach((key, kind) -> {
            if (kind instanceof JSONObject) {
                controls.put(key, new EntryGrid(key));
            }
        });
        part("controls").forEach((key, kind) -> controls.put(key, kind instanceof JSONArray
            ? new Tab(key, ((JSONArray) kind).toJavaList(String.class))
            : "label".equals(kind) ? new Label(key) : new TreeView(key)));
        show("opened " + formId);
        EventObject event = new EventObject(this);
        plugins.forEach(plugin -> plugin.registerListener(event));
        plugins.forEach(plugin -> plugin.beforeBindData(event));
        updateView();
        plugins.forEach(plugin -> plugin.afterBindData(event));
    }

    /** Opens a form by id with custom parameters, as a user does from a menu. */
    public static FormView open(String formId, Map<String, String> customParams) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        customParams.forEach(parameter::setCustomParam);
        return new FormView(parameter, null);
    }

    private JSONObject part(String key) {
        return layout.containsKey(key) ? layout.getJSONObject(key) : new JSONObject();
    }

    private static void show(String line) {
        SHOWN.add(line);
        System.out.println(line);
    }

    @Override
    public DataModel getModel() {
        return model;
    }

    /** A control that the layout doesn't name is a button. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.computeIfAbsent(key, Control::new);
    }

    @Override
    public void setVisible(Boolean shown, String... keys) {
        for (String key : keys) {
            visible.put(key, shown);
        }
    }

    @Override
    public void showTipNotification(String message) {
        show("tip: " + message);
    }

    @Override
    public void showSuccessNotification(String message) {
        show("success: " + message);
    }

    @Override
    public void showErrorNotification(String message) {
        show("error: " + message);
    }

    @Override
    public void showForm(FormShowParameter childParameter) {
        child = new FormView(childParameter, this);
    }

    @Override
    public void returnDataToParent(Object data) {
        returnData = data;
        show("returned to parent: " + data);
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    /** A list form lists its entity's stored records again, each row's operation column through packageData. */
    @Override
    public void updateView() {
        if (!layout.containsKey("list")) {
            return;
        }
        listOperations.clear();
        for (DynamicObject row : BusinessDataServiceHelper.load(layout.getString("list"), "id", new QFilter[0], null)) {
            List<OperationColItem> items = new ArrayList<>();
            layout.getJSONArray("operations").forEach(key -> items.add(new OperationColItem((String) key)));
            PackageDataEvent event = new PackageDataEvent(new ListOperationColumnDesc(), row, items);
            plugins.forEach(plugin -> plugin.packageData(event));
            listOperations.put(row.getPkValue(), items.stream().filter(OperationColItem::isVisible)
                .map(OperationColItem::getOperationKey).collect(Collectors.toList()));
        }
    }

    /** Controls show their state as it is, so there is nothing to send. */
    @Override
    public void updateView(String key) {
    }

    @Override
    public Map<String, String> getPageCache() {
        return pageCache;
    }

    public FormView getChild() {
        return child;
    }

    public Map<Object, List<String>> getListOperations() {
        return listOperations;
    }

    /** Runs an operation on the selected list rows; false when a plug-in cancelled it. */
    public boolean doOperation(String operateKey) {
        BeforeDoOperationEventArgs args = new BeforeDoOperationEventArgs(new FormOperate(operateKey),
            selectedPks.toArray());
        plugins.forEach(plugin -> plugin.beforeDoOperation(args));
        show("operation " + operateKey + (args.isCancel() ? " cancelled" : " done"));
        return !args.isCancel();
    }

    /** A user clicks a button; a hidden one can't be clicked. */
    public void click(String key) {
        if (Boolean.FALSE.equals(visible.get(key))) {
            show(key + " is hidden");
        } else {
            getControl(key).click();
        }
    }

    /** A user selects grid rows by index, checks tree nodes by id, or selects list rows by primary key. */
    public void select(String key, List<String> values) {
        Control control = getControl(key);
        if (control instanceof EntryGrid) {
            ((EntryGrid) control).selectRows(values.stream().mapToInt(Integer::parseInt).toArray());
        } else if (control instanceof TreeView) {
            ((TreeView) control).check(values);
        } else {
            selectedPks.clear();
            values.forEach(value -> selectedPks.add(Long.valueOf(value)));
        }
    }

    public void hyperLinkClick(String gridKey, String fieldName, int row) {
        this.<EntryGrid>getControl(gridKey).hyperLinkClick(fieldName, row);
    }

    /** Closes the form: the plug-in of its close callback gets what it returned. Gives the opener. */
    public FormView close() {
        show("closed " + parameter.getFormId());
        if (parent != null) {
            parent.child = null;
        }
        CloseCallBack callBack = parameter.getCloseCallBack();
        if (callBack != null) {
            ((HRDynamicFormBasePlugin) callBack.getPlugin())
                .closedCallBack(new ClosedCallBackEvent(callBack.getActionId(), returnData));
        }
        return parent;
    }

    /** What a user sees of the form. */
    public String state() {
        StringBuilder text = new StringBuilder("form " + parameter.getFormId());
        text.append("\ndata ").append(model.getDataEntity()).append("\nchanged ").append(model.changed());
        Map<Boolean, List<String>> shown = visible.keySet().stream().collect(Collectors.partitioningBy(visible::get));
        text.append("\nvisible ").append(shown.get(true)).append(" hidden ").append(shown.get(false));
        controls.values().stream().filter(control -> control.getClass() != Control.class)
            .forEach(control -> text.append('\n').append(control));
        listOperations.forEach((pk, operations) -> text.append("\nrow ")
            .append(BusinessDataServiceHelper.loadSingle(pk, layout.getString("list")))
            .append(" operations ").append(operations));
        return text.toString();
    }
}

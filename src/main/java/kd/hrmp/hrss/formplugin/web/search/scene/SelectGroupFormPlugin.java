/*
 * Runs inside the modal group picker. On "doselect", it reads the group chosen in "selectgroup"
 * and returns that group's primary key to the parent form, which then writes it into its selected
 * filter rows.
 */
package kd.hrmp.hrss.formplugin.web.search.scene;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;

public class SelectGroupFormPlugin extends HRDynamicFormBasePlugin {


    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate fo = (FormOperate) args.getSource();
        String operateKey = fo.getOperateKey();
        // 选择分组
        if ("doselect".equalsIgnoreCase(operateKey)) {
            DynamicObject dyo = (DynamicObject) getModel().getValue("selectgroup");
            getView().returnDataToParent(dyo == null ? null : dyo.getPkValue());
        }
    }
}

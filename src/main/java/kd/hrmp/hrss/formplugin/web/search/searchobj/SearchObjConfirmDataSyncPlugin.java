/*
 * A confirmation dialog that reminds the user to run the ES data sync again after changing a
 * search object. The tips text is set after binding. Any operation on the dialog returns its
 * operate key to the parent, so the parent can tell which button was pressed.
 */
package kd.hrmp.hrss.formplugin.web.search.searchobj;

import java.util.EventObject;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.control.Label;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;
import kd.hrmp.hrss.common.constants.search.searchobj.SearchObjectConstants;

public class SearchObjConfirmDataSyncPlugin extends HRDynamicFormBasePlugin implements SearchObjectConstants {

    @Override
    public void afterBindData(EventObject evt) {
        super.afterBindData(evt);
        Label label = this.getView().getControl("tips");
        label.setText(ResManager.loadKDString(
            "搜索对象修改后请重新执行ES数据同步，同步完成后方可按最新搜索对象进行搜索。",
            "SearchObjConfirmDataSyncPlugin_2", "hrmp-hrss-formplugin", new Object[] {}));
        // Refreshing the control sends the text set after binding to the page.
        this.getView().updateView("tips");
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        AbstractOperate op = (AbstractOperate) args.getSource();

        String operateKey = op.getOperateKey();
        // The operate key is returned for every operation, with no filtering.
        this.getView().returnDataToParent(operateKey);
    }
}

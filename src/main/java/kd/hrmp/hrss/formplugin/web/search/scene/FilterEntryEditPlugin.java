/*
 * Manages the secondary-filter entry grid of a search-scene form. On save, it checks that every
 * row has a group when grouping is enabled. On "batchsetgroup", it opens a modal group picker for
 * the selected rows. The picker's result comes back through closedCallBack under the action id
 * "action_batchsetgroup", and its group id is written into the "group" field of each selected row
 * of "filterentryentity". The batchsetgroup operation itself is always cancelled, because its real
 * work happens through the dialog and the callback.
 */
package kd.hrmp.hrss.formplugin.web.search.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.TreeNodeClickListener;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.FormOperate;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.hrmp.hrss.common.constants.search.SearchSceneConstants;

public class FilterEntryEditPlugin extends HRDataBaseEdit implements SearchSceneConstants, TreeNodeClickListener {

    @Override
    public void closedCallBack(ClosedCallBackEvent event) {
        super.closedCallBack(event);

        String actionId = event.getActionId();
        // Only the close of the batch-set-group dialog is handled here; every other callback gets
        // only the base-class handling above.
        if (actionId.equals("action_batchsetgroup")) {
            Long returnData = (Long) event.getReturnData();
            // A null result means the dialog closed without a choice, so the rows are left as they
            // were.
            if (returnData != null) {
                EntryGrid entryGrid = this.getView().getControl("filterentryentity");
                int[] selectRows = entryGrid.getSelectRows();
                // Every selected row index gets the same group id; with rows 0 and 2 selected,
                // both rows get the returned id.
                for (int selectRow : selectRows) {
                    this.getModel().setValue("group", returnData, selectRow);
                }
            }

        }

    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate fo = (FormOperate) args.getSource();
        String operateKey = fo.getOperateKey();
        // 保存
        if ("save".equalsIgnoreCase(operateKey)) {
            // checkFilterGrp shows its own message, so cancelling is all that is needed here.
            if (!checkFilterGrp()) {
                args.setCancel(true);
            }
        } else if (operateKey.equals("batchsetgroup")) {
            EntryGrid entryGrid = this.getView().getControl("filterentryentity");
            int[] selectRows = entryGrid.getSelectRows();
            // With nothing selected, there are no rows to apply a group to, so the dialog is not
            // opened.
            if (selectRows.length == 0) {
                this.getView().showTipNotification(ResManager.loadKDString("请选择二次过滤条件。",
                    "FilterEntryEditPlugin_1",
                    "hrmp-hrss-formplugin", new Object[0]));
                args.setCancel(true);
                return;
            }
            openBatchSelectGroupForm();
            // The operation is cancelled even after the picker opens; the group is written later
            // in closedCallBack.
            args.setCancel(true);
        }
    }

    /**
     * 启用分组时，校验每个二次过滤条件都已设置分组
     *
     */
    private boolean checkFilterGrp() {
        Boolean filterGrpEnable = (Boolean) this.getModel().getValue("filtergrpenable");
        // With grouping off, rows need no group and the save goes ahead.
        if (!filterGrpEnable) {
            return true;
        }
        DynamicObjectCollection filterEntryDyoColl = this.getModel().getEntryEntity("filterentryentity");
        boolean complete = true;
        List<String> errorFieldTitleList = new ArrayList<>(10);
        // The loop checks every row instead of stopping at the first gap, so a single message can
        // name all rows that lack a group.
        for (DynamicObject dynamicObject : filterEntryDyoColl) {
            if (Objects.isNull(dynamicObject.get("group"))) {
                complete = false;
                errorFieldTitleList.add(dynamicObject.getString("fieldname"));
            }
        }
        if (!complete) {
            // The names are joined with "、" and placed in the single %s; rows "A" and "B" without
            // a group give "A、B" in the message. Locale.ROOT keeps the formatting independent of
            // the default locale.
            String errorMsg = String.format(Locale.ROOT,
                ResManager.loadKDString("“%s”所属分组为空，请设置分组后再保存。"
                    , "FilterEntryEditPlugin_2", "hrmp-hrss-formplugin", new Object[0]),
                String.join("、", errorFieldTitleList));
            this.getView().showTipNotification(errorMsg);
        }
        return complete;
    }

    private void openBatchSelectGroupForm() {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId("hrss_selectgroup");
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        // This action id must match the one checked in closedCallBack, or the returned group is
        // ignored.
        showParameter.setCloseCallBack(new CloseCallBack(this, "action_batchsetgroup"));
        this.getView().showForm(showParameter);
    }

}

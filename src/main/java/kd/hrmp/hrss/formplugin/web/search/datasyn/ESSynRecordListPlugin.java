/*
 * Drives the list of synchronization records: for each row it decides which of the cancel and
 * terminate links in the operation column are visible. It also carries out those two operations in
 * beforeDoOperation. Visibility follows the row's synstatus. Each operation takes the first
 * selected record and loads it with its scheme, then resolves the scheme's search object and main
 * entity. It removes the scheduled plan and/or the realtime config according to syntype, writes
 * the new status, notifies the user and refreshes the list.
 */
package kd.hrmp.hrss.formplugin.web.search.datasyn;

import java.util.List;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.operatecol.OperationColItem;
import kd.bos.list.column.ListOperationColumnDesc;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDataBaseList;
import kd.hrmp.hrss.business.domain.search.service.ESSynSchemeConfigHelp;
import kd.hrmp.hrss.business.domain.search.service.datasync.EsSynDataJobAndPlanService;
import kd.hrmp.hrss.business.domain.search.service.datasync.SearchObjDataSyncService;
import kd.hrmp.hrss.business.domain.search.service.searchobj.SearchObjectService;
import kd.hrmp.hrss.common.model.searchobj.SchObjJoinEntity;

public class ESSynRecordListPlugin extends HRDataBaseList {

    @Override
    public void packageData(PackageDataEvent dataEvent) {
        super.packageData(dataEvent);
        // Only the operation column is adjusted; other columns keep their formatted values.
        if(dataEvent.getSource() instanceof ListOperationColumnDesc){
            DynamicObject rowData = (DynamicObject)dataEvent.getRowData();
            String synStatus = rowData.getString("synstatus");
            // The formatted value of an operation column is its list of link items, each
            // identified by its operation key.
            List<OperationColItem> operationColItems = (List)dataEvent.getFormatValue();
            for(OperationColItem item : operationColItems){
                // A row with synstatus 1 shows btncancelsync and hides stoptask, and synstatus 2 does
                // the reverse. Any other status, including null, hides both.
                // Items with other keys are never touched.
                if("1".equals(synStatus)){
                    // 取消任务
                    if("btncancelsync".equals(item.getOperationKey())){
                        item.setVisible(true);
                    }else if("stoptask".equals(item.getOperationKey())){
                        // 终止任务
                        item.setVisible(false);
                    }
                }else if("2".equals(synStatus)){
                    if("btncancelsync".equals(item.getOperationKey())){
                        item.setVisible(false);
                    }else if("stoptask".equals(item.getOperationKey())){
                        item.setVisible(true);
                    }
                }else{
                    if("btncancelsync".equals(item.getOperationKey())){
                        item.setVisible(false);
                    }else if("stoptask".equals(item.getOperationKey())){
                        item.setVisible(false);
                    }
                }
            }
        }
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        // The source is cast to FormOperate, and both operation keys are compared ignoring case.
        FormOperate fo = (FormOperate) args.getSource();
        if("btncancelsync".equalsIgnoreCase(fo.getOperateKey())){
            Object[] primaryKeyValues = args.getListSelectedData().getPrimaryKeyValues();
            // Only the first selected primary key is handled, so a multi-row selection acts on one
            // record.
            DynamicObject recordDy = ESSynSchemeConfigHelp.getInstance().querySynRecordOne(primaryKeyValues[0]);
            // The record's essyncschemeid reference supplies the scheme id, from which the search
            // object and its join entities are resolved.
            DynamicObject scheme = recordDy.getDynamicObject("essyncschemeid");
            Long schemeId = (Long)scheme.getPkValue();
            DynamicObject searchObjByScheme =
                    ESSynSchemeConfigHelp.getInstance().getSearchObjByScheme(schemeId, this.getView());
            // 解析主子实体
            List<SchObjJoinEntity> joinEntities =
                    SearchObjectService.getInstance().queryAndAssembleJoinEntities((Long)searchObjByScheme.getPkValue());
            Optional<SchObjJoinEntity> mainEntityBo =
                    joinEntities.stream().filter(entity -> HRStringUtils.equals(entity.getType(), "main")).findFirst();
            // Without a main join entity the handler returns before any plan or config is removed,
            // and without a notification.
            if(!mainEntityBo.isPresent()) return;
            String mainEntityNumber = mainEntityBo.get().getEntityNumber();
            String synType = recordDy.getString("syntype");
            Object recordId = recordDy.getPkValue();
            // Cancel on a syntype 1 record deletes plan hrss_es_<id> and sets status 4. For any
            // other syntype it deletes the realtime config and sets status 5, and the same cancel
            // message is shown.
            if(HRStringUtils.equals("1", synType)) {
                String planNumber = "hrss_es_" + String.valueOf(recordId);
                // 删除定时任务
                EsSynDataJobAndPlanService.deleteJobAndPlan(planNumber);
                ESSynSchemeConfigHelp.getInstance().updateSynRecordStatus(recordId,"4");
            }else{
                // 删除实时
                SearchObjDataSyncService.getInstance().deleteDtsConfig(searchObjByScheme.getString("number"),mainEntityNumber);
                ESSynSchemeConfigHelp.getInstance().updateSynRecordStatus(recordId,"5");
            }
            this.getView().showSuccessNotification(ResManager.loadKDString("取消成功。",
                    "ESSynRecordListPlugin_1",
                    "hrmp-hrss-formplugin", new Object[0]));
            this.getView().updateView();
        }else if("stoptask".equalsIgnoreCase(fo.getOperateKey())){
            // Terminate repeats the same lookup chain as cancel, from the first selected key
            // through to the main entity number.
            Object[] primaryKeyValues = args.getListSelectedData().getPrimaryKeyValues();
            DynamicObject recordDy = ESSynSchemeConfigHelp.getInstance().querySynRecordOne(primaryKeyValues[0]);
            DynamicObject scheme = recordDy.getDynamicObject("essyncschemeid");
            Long schemeId = (Long)scheme.getPkValue();
            DynamicObject searchObjByScheme =
                    ESSynSchemeConfigHelp.getInstance().getSearchObjByScheme(schemeId, this.getView());
            // 解析主子实体
            List<SchObjJoinEntity> joinEntities =
                    SearchObjectService.getInstance().queryAndAssembleJoinEntities((Long)searchObjByScheme.getPkValue());
            Optional<SchObjJoinEntity> mainEntityBo =
                    joinEntities.stream().filter(entity -> HRStringUtils.equals(entity.getType(), "main")).findFirst();
            if(!mainEntityBo.isPresent()) return;
            String mainEntityNumber = mainEntityBo.get().getEntityNumber();
            String synType = recordDy.getString("syntype");
            Object recordId = recordDy.getPkValue();
            // Terminate always ends at status 5. A syntype 1 record also loses its scheduled plan
            // before the realtime config is deleted; for example, record 1001 drops plan
            // hrss_es_1001 and then the config.
            if(HRStringUtils.equals("1", synType)) {
                String planNumber = "hrss_es_" + String.valueOf(recordId);
                // 删除定时任务
                EsSynDataJobAndPlanService.deleteJobAndPlan(planNumber);
                // 删除实时
                SearchObjDataSyncService.getInstance().deleteDtsConfig(searchObjByScheme.getString("number"),mainEntityNumber);
                ESSynSchemeConfigHelp.getInstance().updateSynRecordStatus(recordId,"5");
            }else{
                // 删除实时
                SearchObjDataSyncService.getInstance().deleteDtsConfig(searchObjByScheme.getString("number"),mainEntityNumber);
                ESSynSchemeConfigHelp.getInstance().updateSynRecordStatus(recordId,"5");
            }
            this.getView().showSuccessNotification(ResManager.loadKDString("终止成功。",
                    "ESSynRecordListPlugin_0",
                    "hrmp-hrss-formplugin", new Object[0]));
            // The list is refreshed after success so that the updated status is shown.
            this.getView().updateView();
        }
    }
}

/*
 * Shows the synchronization records of one scheme in an entry grid and lets the user act on a
 * record through its operate hyperlink. Before binding, the scheme id passed in the pkId custom
 * parameter is parsed, kept in the page cache, and used to load the records sorted by creation
 * time. Each row gets the record reference and an operate caption chosen from its synstatus. A
 * later click on that caption reads the scheme id back from the page cache and checks permission.
 * It then finds the scheme's main search entity, removes the scheduled plan or realtime config,
 * updates the record status and writes an operation log.
 */
package kd.hrmp.hrss.formplugin.web.search.datasyn;

import java.util.EventObject;
import java.util.List;
import java.util.Optional;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.HyperLinkClickListener;
import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;
import kd.hrmp.hrss.business.domain.search.service.ESSynSchemeConfigHelp;
import kd.hrmp.hrss.business.domain.search.service.datasync.EsSynDataJobAndPlanService;
import kd.hrmp.hrss.business.domain.search.service.datasync.SearchObjDataSyncService;
import kd.hrmp.hrss.business.domain.search.service.searchobj.SearchObjectService;
import kd.hrmp.hrss.common.model.searchobj.SchObjJoinEntity;

public class ESSynRecordFilterPlugin extends HRDynamicFormBasePlugin {

    /**
     * Business object id attached to every operation log entry written by writeOpLog.
     */
    private static final String SEARCH_OBJ_OPLOG = "hrss_essynrecord";

    /**
     * Application id attached to every operation log entry written by writeOpLog.
     */
    private static final String SUBSYSTEM_ID = "2K8WVB+D8QPE";

    @Override
    public void registerListener(EventObject e){
        super.registerListener(e);
        // The hyperlink listener is attached at registration, so it is in place before any row can
        // be clicked.
        EntryGrid entryGrid = this.getControl("entryentity");
        entryGrid.addHyperClickListener(this.getHyperClickListener());
    }

    @Override
    public void beforeBindData(EventObject e) {
        super.beforeBindData(e);
        FormShowParameter formShowParameter = this.getView().getFormShowParameter();
        // pkId must be present and hold a numeric string, or parsing throws before anything is
        // loaded. The parsed id is also put in the page cache, because the click handler has no
        // other way to learn the scheme.
        Long schemeId = Long.parseLong((String) formShowParameter.getCustomParam("pkId"));
        // 获取方案
        this.getPageCache().put("schemeId",schemeId.toString());
        DynamicObject[] dynamicObjects =
                ESSynSchemeConfigHelp.getInstance().loadESSynRecordBySchemeIdOrderByCreateTime(schemeId);
        // With no records the method returns before touching the grid, so any rows the entry
        // already had are left as they are.
        if(dynamicObjects.length == 0){
            return;
        }
        // Existing rows are cleared first so a rebind does not append to old rows. beginInit and
        // endInit bracket the bulk writes that follow.
        this.getModel().deleteEntryData("entryentity");
        this.getModel().beginInit();
        // batchCreateNewEntryRow returns the indexes of the new rows, and record i is written to
        // indexArr[i], so the grid keeps the creation-time order of the load. For example, three
        // records fill the rows at indexArr[0], indexArr[1] and indexArr[2].
        int[] indexArr = this.getModel().batchCreateNewEntryRow("entryentity", dynamicObjects.length);
        for(int i=0 ;i<dynamicObjects.length;i++){
            DynamicObject dynamicObject = dynamicObjects[i];
            String synstatus = dynamicObject.getString("synstatus");
            // recordid holds the record's primary key; the click handler reads it back as a record
            // to get syntype, synstatus and the pk.
            this.getModel().setValue("recordid", dynamicObject.getPkValue(), indexArr[i]);
            // Status 2 shows the terminate caption and status 1 the cancel caption. Any other
            // status, including null, gets an empty caption, so no action text appears.
            if(HRStringUtils.equals("2", synstatus)) {
                this.getModel().setValue("operate", ResManager.loadKDString("终止任务",
                        "ESSynRecordFilterPlugin_0",
                        "hrmp-hrss-formplugin", new Object[0]), indexArr[i]);
            }else if(HRStringUtils.equals("1", synstatus)){
                this.getModel().setValue("operate", ResManager.loadKDString("取消任务",
                        "ESSynRecordFilterPlugin_1",
                        "hrmp-hrss-formplugin", new Object[0]), indexArr[i]);
            }else{
                this.getModel().setValue("operate", "", indexArr[i]);
            }
        }
        this.getModel().endInit();
        this.getView().updateView("entryentity");
    }

    /**
     * One listener serves every hyperlink in the grid; clicks on fields other than operate change
     * nothing.
     */
    private HyperLinkClickListener getHyperClickListener() {
        return event -> {
            String key = event.getFieldName();
            int rowIndex = event.getRowIndex();
            DynamicObject row = this.getModel().getEntryRowEntity("entryentity", rowIndex);
            if (key.equals("operate")) {
                // The permission check runs on every click, before any change, for the current
                // user against hrss_essyncscheme. Without the permission an error notification is
                // shown and nothing is modified.
                boolean hasPermission = PermissionServiceHelper.checkPermission(RequestContext.get().getCurrUserId(), "hrss", "hrss_essyncscheme","3ZJJ2M9SN6P2");
                if(!hasPermission){
                    this.getView().showErrorNotification(ResManager.loadKDString("无“ES同步任务管理”的“配置同步计划”权限，请联系管理员。",
                            "ESSynRecordFilterPlugin_4",
                            "hrmp-hrss-formplugin", new Object[0]));
                    return ;
                }
                // Depends on beforeBindData having cached the scheme id for this page.
                String schemeId = this.getPageCache().get("schemeId");
                DynamicObject searchObjByScheme =
                        ESSynSchemeConfigHelp.getInstance().getSearchObjByScheme(Long.valueOf(schemeId), this.getView());
                // 解析主子实体
                List<SchObjJoinEntity> joinEntities =
                        SearchObjectService.getInstance().queryAndAssembleJoinEntities((Long)searchObjByScheme.getPkValue());
                // Only the first join entity of type main is used. Without one, the click returns
                // with no status change and no notification.
                Optional<SchObjJoinEntity> mainEntityBo =
                        joinEntities.stream().filter(entity -> HRStringUtils.equals(entity.getType(), "main")).findFirst();
                if(!mainEntityBo.isPresent()) return;
                String mainEntityNumber = mainEntityBo.get().getEntityNumber();
                String synType = row.getDynamicObject("recordid").getString("syntype");
                String synStatus = row.getDynamicObject("recordid").getString("synstatus");
                Object recordId =  row.getDynamicObject("recordid").getPkValue();
                // A syntype 1 record has a scheduled plan named hrss_es_ plus the record id, and
                // that plan is deleted whatever the status is. For example, record 1001 uses plan
                // hrss_es_1001.
                if(HRStringUtils.equals("1", synType)) {
                    String planNumber = "hrss_es_" + String.valueOf(recordId);
                    // 删除定时任务
                    EsSynDataJobAndPlanService.deleteJobAndPlan(planNumber);
                    // A status 1 record is cancelled: its status becomes 4 and the realtime config
                    // is left in place. Any other status is terminated: the realtime config for
                    // the search object number and the main entity is deleted as well, and the
                    // status becomes 5.
                    if(HRStringUtils.equals("1", synStatus)) {
                        // 取消任务
                        ESSynSchemeConfigHelp.getInstance().updateSynRecordStatus(recordId, "4");
                        this.getView().showSuccessNotification(ResManager.loadKDString("取消成功。",
                                "ESSynRecordFilterPlugin_2",
                                "hrmp-hrss-formplugin", new Object[0]));
                        MultiLangEnumBridge langEnumBridge = new MultiLangEnumBridge("取消任务",
                                "ESSynRecordFilterPlugin_1",
                                "hrmp-hrss-formplugin");
                        this.writeOpLog("btncancelsync", langEnumBridge);
                    }else{
                        // 终止任务
                        // 删除实时
                        SearchObjDataSyncService.getInstance().deleteDtsConfig(searchObjByScheme.getString("number"),mainEntityNumber);
                        ESSynSchemeConfigHelp.getInstance().updateSynRecordStatus(recordId, "5");
                        this.getView().showSuccessNotification(ResManager.loadKDString("终止成功。",
                                "ESSynRecordFilterPlugin_3",
                                "hrmp-hrss-formplugin", new Object[0]));
                        MultiLangEnumBridge langEnumBridge = new MultiLangEnumBridge("终止任务",
                                "ESSynRecordFilterPlugin_0",
                                "hrmp-hrss-formplugin");
                        this.writeOpLog("stoptask", langEnumBridge);
                    }
                }else{
                    // 删除实时
                    SearchObjDataSyncService.getInstance().deleteDtsConfig(searchObjByScheme.getString("number"),mainEntityNumber);
                    ESSynSchemeConfigHelp.getInstance().updateSynRecordStatus(recordId, "5");
                    this.getView().showSuccessNotification(ResManager.loadKDString("终止成功。",
                            "ESSynRecordFilterPlugin_3",
                            "hrmp-hrss-formplugin", new Object[0]));
                    MultiLangEnumBridge langEnumBridge = new MultiLangEnumBridge("终止任务",
                            "ESSynRecordFilterPlugin_0",
                            "hrmp-hrss-formplugin");
                    this.writeOpLog("stoptask", langEnumBridge);
                }
                // The whole view is refreshed so that the changed record status is shown.
                this.getView().updateView();
            }
        };
    }

    /**
     * Writes one operation log entry for the current user. The entry carries the operation key,
     * its multilingual name and the fixed business object and application ids.
     */
    private void writeOpLog(String opKey, MultiLangEnumBridge opDesc) {
        ILogService service = (ILogService) ServiceFactory.getService(ILogService.class);
        OpLogAppInfo appLogInfo = new OpLogAppInfo();
        appLogInfo.setOpName(opKey, opDesc);
        appLogInfo.setBizObjID(SEARCH_OBJ_OPLOG);
        appLogInfo.setBizAppID(SUBSYSTEM_ID);
        appLogInfo.setUserID(RequestContext.get().getCurrUserId());
        service.addLog(appLogInfo);
    }
}

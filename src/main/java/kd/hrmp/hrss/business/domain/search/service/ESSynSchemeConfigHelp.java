/*
 * Reads and updates the ES sync schemes and their sync records: a scheme (hrss_essyncscheme) names
 * its search object, and each sync record (hrss_essynrecord) names its scheme in essyncschemeid and
 * carries its syntype and synstatus.
 */
package kd.hrmp.hrss.business.domain.search.service;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class ESSynSchemeConfigHelp {

    private static final String SYN_RECORD = "hrss_essynrecord";

    private static final String SYN_SCHEME = "hrss_essyncscheme";

    private static final ESSynSchemeConfigHelp INSTANCE = new ESSynSchemeConfigHelp();

    public static ESSynSchemeConfigHelp getInstance() {
        return INSTANCE;
    }

    /**
     * 按创建时间查询方案的同步记录
     */
    public DynamicObject[] loadESSynRecordBySchemeIdOrderByCreateTime(Long schemeId) {
        QFilter filter = new QFilter("essyncschemeid", "=", schemeId);
        return BusinessDataServiceHelper.load(SYN_RECORD, "id,essyncschemeid,syntype,synstatus,createtime",
            new QFilter[] { filter }, "createtime");
    }

    public DynamicObject querySynRecordOne(Object pk) {
        return BusinessDataServiceHelper.loadSingle(pk, SYN_RECORD);
    }

    /**
     * 获取方案的搜索对象
     */
    public DynamicObject getSearchObjByScheme(Long schemeId, IFormView view) {
        return BusinessDataServiceHelper.loadSingle(schemeId, SYN_SCHEME).getDynamicObject("searchobj");
    }

    public void updateSynRecordStatus(Object recordId, String status) {
        DynamicObject record = querySynRecordOne(recordId);
        record.set("synstatus", status);
        SaveServiceHelper.save(new DynamicObject[] { record });
    }
}

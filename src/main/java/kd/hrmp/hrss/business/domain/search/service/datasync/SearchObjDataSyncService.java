/*
 * The realtime side of ES data sync: a realtime sync config (hrss_dtsconfig) keeps one entity of a
 * search object in step with the ES index.
 */
package kd.hrmp.hrss.business.domain.search.service.datasync;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

public class SearchObjDataSyncService {

    private static final SearchObjDataSyncService INSTANCE = new SearchObjDataSyncService();

    public static SearchObjDataSyncService getInstance() {
        return INSTANCE;
    }

    /**
     * 删除实时同步配置
     */
    public void deleteDtsConfig(String searchObjNumber, String entityNumber) {
        DeleteServiceHelper.delete("hrss_dtsconfig", new QFilter[] {
            new QFilter("searchobjnumber", "=", searchObjNumber), new QFilter("entitynumber", "=", entityNumber) });
    }
}

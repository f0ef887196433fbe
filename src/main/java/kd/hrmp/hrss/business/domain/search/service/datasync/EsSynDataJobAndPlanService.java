/*
 * The scheduled side of ES data sync: a scheduled sync record has a plan (hrss_syncplan) numbered
 * hrss_es_ plus the record id, and the plan runs a job (hrss_syncjob).
 */
package kd.hrmp.hrss.business.domain.search.service.datasync;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

public class EsSynDataJobAndPlanService {

    /**
     * 删除调度计划及其作业
     */
    public static void deleteJobAndPlan(String planNumber) {
        QFilter[] planFilters = { new QFilter("number", "=", planNumber) };
        for (DynamicObject plan : BusinessDataServiceHelper.load("hrss_syncplan", "id,job", planFilters, null)) {
            QFilter jobFilter = new QFilter("id", "=", plan.getDynamicObject("job").getPkValue());
            DeleteServiceHelper.delete("hrss_syncjob", new QFilter[] { jobFilter });
        }
        DeleteServiceHelper.delete("hrss_syncplan", planFilters);
    }
}

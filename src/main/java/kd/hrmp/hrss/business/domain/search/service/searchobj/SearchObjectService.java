/*
 * Reads search objects (hrss_searchobj). The entities joined to a search object are records of
 * hrss_schobjjoinentity that name it in searchobj, each with its type and entitynumber.
 */
package kd.hrmp.hrss.business.domain.search.service.searchobj;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hrmp.hrss.common.model.searchobj.SchObjJoinEntity;

public class SearchObjectService {

    private static final SearchObjectService INSTANCE = new SearchObjectService();

    public static SearchObjectService getInstance() {
        return INSTANCE;
    }

    /**
     * 查询并组装搜索对象的关联实体
     */
    public List<SchObjJoinEntity> queryAndAssembleJoinEntities(Long searchObjId) {
        QFilter filter = new QFilter("searchobj", "=", searchObjId);
        List<SchObjJoinEntity> joinEntities = new ArrayList<>();
        for (DynamicObject row : BusinessDataServiceHelper.load("hrss_schobjjoinentity", "type,entitynumber",
            new QFilter[] { filter }, null)) {
            SchObjJoinEntity joinEntity = new SchObjJoinEntity();
            joinEntity.setType(row.getString("type"));
            joinEntity.setEntityNumber(row.getString("entitynumber"));
            joinEntities.add(joinEntity);
        }
        return joinEntities;
    }
}

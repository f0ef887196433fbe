/*
 * An entity joined to a search object. Its type is "main" for the search object's main entity. The
 * search-object dialogs receive these as JSON, so each property is filled from its own name.
 */
package kd.hrmp.hrss.common.model.searchobj;

/**
 * 搜索对象关联实体
 */
public class SchObjJoinEntity {

    private String type;

    private String entityNumber;

    private String entityAlias;

    private String displayName;

    private boolean targetObjMainEntity;

    private boolean searchTarget;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getEntityAlias() {
        return entityAlias;
    }

    public void setEntityAlias(String entityAlias) {
        this.entityAlias = entityAlias;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isTargetObjMainEntity() {
        return targetObjMainEntity;
    }

    public void setTargetObjMainEntity(boolean targetObjMainEntity) {
        this.targetObjMainEntity = targetObjMainEntity;
    }

    public boolean isSearchTarget() {
        return searchTarget;
    }

    public void setSearchTarget(boolean searchTarget) {
        this.searchTarget = searchTarget;
    }
}

// Stand-in of the host form platform: an operation log entry.
package kd.bos.log.api;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;

public class OpLogAppInfo {

    private String opName;
    private String bizObjID;
    private String bizAppID;
    private long userID;

    public void setOpName(String opKey, MultiLangEnumBridge opDesc) {
        this.opName = opKey + " (" + opDesc + ")";
    }

    public void setBizObjID(String bizObjID) {
        this.bizObjID = bizObjID;
    }

    public void setBizAppID(String bizAppID) {
        this.bizAppID = bizAppID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    @Override
    public String toString() {
        return "op log: " + opName + " on " + bizObjID + " of app " + bizAppID + " by user " + userID;
    }
}

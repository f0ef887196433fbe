// Stand-in of the host form platform: a child form has closed.
package kd.bos.form.events;

public class ClosedCallBackEvent {

    private final String actionId;
    private final Object returnData;

    public ClosedCallBackEvent(String actionId, Object returnData) {
        this.actionId = actionId;
        this.returnData = returnData;
    }

    public String getActionId() {
        return actionId;
    }

    /** What the child returned, null when nothing. */
    public Object getReturnData() {
        return returnData;
    }
}

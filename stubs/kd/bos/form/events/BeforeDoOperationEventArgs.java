// Stand-in of the host form platform: an operation about to run, which a plug-in may cancel.
package kd.bos.form.events;

public class BeforeDoOperationEventArgs {

    private final Object source;
    private final ListSelectedData listSelectedData;
    private boolean cancel;

    public BeforeDoOperationEventArgs(Object source, Object[] selectedPrimaryKeys) {
        this.source = source;
        this.listSelectedData = new ListSelectedData(selectedPrimaryKeys);
    }

    /** The operation. */
    public Object getSource() {
        return source;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public ListSelectedData getListSelectedData() {
        return listSelectedData;
    }

    /** The rows selected in a list. */
    public static class ListSelectedData {

        private final Object[] primaryKeyValues;

        ListSelectedData(Object[] primaryKeyValues) {
            this.primaryKeyValues = primaryKeyValues;
        }

        public Object[] getPrimaryKeyValues() {
            return primaryKeyValues;
        }
    }
}

// Stand-in of the host form platform: a cell of a list row about to be shown.
package kd.bos.entity.datamodel.events;

public class PackageDataEvent {

    private final Object source;
    private final Object rowData;
    private final Object formatValue;

    public PackageDataEvent(Object source, Object rowData, Object formatValue) {
        this.source = source;
        this.rowData = rowData;
        this.formatValue = formatValue;
    }

    /** The column. */
    public Object getSource() {
        return source;
    }

    public Object getRowData() {
        return rowData;
    }

    public Object getFormatValue() {
        return formatValue;
    }
}

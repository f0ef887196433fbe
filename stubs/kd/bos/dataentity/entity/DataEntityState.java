// Stand-in of the host form platform: which fields of a record a user changed, by field ordinal.
package kd.bos.dataentity.entity;

import java.util.BitSet;

public class DataEntityState {

    private final BitSet bizChanged = new BitSet();

    public void setBizChanged(int ordinal, boolean changed) {
        bizChanged.set(ordinal, changed);
    }

    public boolean getBizChanged(int ordinal) {
        return bizChanged.get(ordinal);
    }
}

// Stand-in of the host form platform: a multilingual name.
package kd.bos.dataentity.resource.promptenum;

import kd.bos.dataentity.resource.ResManager;

public class MultiLangEnumBridge {

    private final String text;

    public MultiLangEnumBridge(String text, String resourceId, String project) {
        this.text = ResManager.loadKDString(text, resourceId, project);
    }

    @Override
    public String toString() {
        return text;
    }
}

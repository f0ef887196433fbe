// Stand-in of the host form platform: a node of a tree control.
package kd.bos.entity.tree;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TreeNode {

    private final String id;
    private final String text;
    private boolean isOpened;
    private boolean disabled;
    private boolean leaf;
    private final List<TreeNode> children = new ArrayList<>();

    /**
     * This stub ignores parentId, unlike the platform's TreeNode, which keeps it as the node's
     * parent id.
     */
    public TreeNode(String parentId, String id, String text, boolean isOpened) {
        this.id = id;
        this.text = text;
        this.isOpened = isOpened;
    }

    public String getId() {
        return id;
    }

    public void setIsOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    /** This node or the one below it with that id, or null. */
    public TreeNode getTreeNode(String nodeId) {
        return id.equals(nodeId) ? this : children.stream().map(child -> child.getTreeNode(nodeId))
            .filter(Objects::nonNull).findFirst().orElse(null);
    }

    @Override
    public String toString() {
        return id + " " + text + (isOpened ? " opened" : "") + (leaf ? " leaf" : "") + (disabled ? " disabled" : "")
            + (children.isEmpty() ? "" : " " + children);
    }
}

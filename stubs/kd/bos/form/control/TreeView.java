// Stand-in of the host form platform: a tree whose nodes a user checks.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kd.bos.entity.tree.TreeNode;

public class TreeView extends Control {

    private final List<TreeNode> nodes = new ArrayList<>();
    private final TreeState treeState = new TreeState();

    public TreeView(String key) {
        super(key);
    }

    public void addNode(TreeNode node) {
        nodes.add(node);
    }

    public void checkNodes(List<TreeNode> checkNodes) {
        checkNodes.forEach(node -> treeState.checked.add(node.getId()));
    }

    public TreeState getTreeState() {
        return treeState;
    }

    /** A user leaves these nodes checked and the others not; a disabled node keeps its state. */
    public void check(List<String> ids) {
        Set<String> touched = new LinkedHashSet<>(treeState.checked);
        touched.addAll(ids);
        for (String id : touched) {
            TreeNode node = nodes.stream().map(root -> root.getTreeNode(id)).filter(Objects::nonNull)
                .findFirst().orElse(null);
            if (node != null && !node.isDisabled()) {
                if (ids.contains(id)) {
                    treeState.checked.add(id);
                } else {
                    treeState.checked.remove(id);
                }
            }
        }
    }

    @Override
    public String toString() {
        return getKey() + ": " + nodes + " checked " + treeState.getCheckedNodeIds();
    }

    public static class TreeState {

        private final Set<String> checked = new LinkedHashSet<>();

        public List<String> getCheckedNodeIds() {
            return new ArrayList<>(checked);
        }
    }
}

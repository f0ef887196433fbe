/*
 * Shows a checkbox tree of the search object's joined entities that are target-object main
 * entities, and returns the checked aliases to the parent when "ok" runs. Its inputs come as JSON
 * custom parameters: "joinEntities" is parsed into SchObjJoinEntity items, and
 * "refTargetEntityList" into alias strings. The tree is built in beforeBindData, before the form's
 * data is bound. Aliases found in the referenced list become disabled nodes, and entities already
 * flagged as search targets start checked.
 */
package kd.hrmp.hrss.formplugin.web.search.searchobj;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.Label;
import kd.bos.form.control.TreeView;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.AbstractOperate;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hr.hbp.formplugin.web.HRDynamicFormBasePlugin;
import kd.hrmp.hrss.common.constants.search.searchobj.SearchObjectConstants;
import kd.hrmp.hrss.common.model.searchobj.SchObjJoinEntity;

/**
 * 选择搜索对象选择标签引用实体
 */
public class SearchObjConfigTargetPlugin extends HRDynamicFormBasePlugin implements
    SearchObjectConstants {

    private static final String TREE_VIEW = "treeviewap";
    private static final String OP_OK = "ok";

    @Override
    public void beforeBindData(EventObject evt) {
        super.beforeBindData(evt);
        // The "tips" label explains the choice to the user before the tree is shown.
        Label label = this.getControl("tips");
        label.setText(ResManager.loadKDString(
            "系统识别到以下业务对象已配置标签，请选择可搜索标签范围，勾选后系统将查询基于勾选的业务对象为打标对象主实体的标签打标结果并同步到ES库，前端业务搜索时可按照相应标签进行搜索。",
            "SearchObjConfigTargetPlugin_1",
            "hrmp-hrss-formplugin", new Object[] {}));
        this.buildTree();
    }

    /**
     * 构建树数据
     */
    private void buildTree() {
        TreeView tv = this.getView().getControl(TREE_VIEW);
        // 构造根节点
        String rootId = "0";
        // Child nodes point to the root through the id "0".
        TreeNode rootNode = new TreeNode(null, rootId, "all", true);
        rootNode.setIsOpened(true);

        // 当前搜索对象的关联实体
        List<SchObjJoinEntity> joinEntityBos = Collections.emptyList();
        String entityStr = (String) this.getView().getFormShowParameter()
            .getCustomParam("joinEntities");
        // An absent or empty parameter leaves the list empty, so no entity nodes are built.
        if (HRStringUtils.isNotEmpty(entityStr)) {
            joinEntityBos = JSON.parseArray(entityStr, SchObjJoinEntity.class);
        }

        // 已被引用的目标实体，节点置为不可选
        List<String> refTargetEntityList = Collections.emptyList();
        String refTargetEntityListStr = (String) this.getView().getFormShowParameter()
            .getCustomParam("refTargetEntityList");
        // Without this parameter, the list stays empty and no node is disabled.
        if (HRStringUtils.isNotEmpty(refTargetEntityListStr)) {
            refTargetEntityList = JSON.parseArray(refTargetEntityListStr, String.class);
        }
        // 需要选中的节点
        List<TreeNode> checkNodes = Lists.newArrayListWithCapacity(10);

        for (SchObjJoinEntity joinEntityBo :  joinEntityBos) {
            // 是否为目标对象实体
            if (joinEntityBo.isTargetObjMainEntity()) {
                // The node id is the entity alias; it is compared with the referenced list and
                // returned to the parent on ok.
                TreeNode sub = new TreeNode(rootId, joinEntityBo.getEntityAlias(), joinEntityBo.getDisplayName(), false);
                if (refTargetEntityList.contains(sub.getId())) {
                    // An alias in the referenced list gives a node the user cannot change.
                    sub.setDisabled(true);
                }
                sub.setLeaf(true);
                // Entities already marked as search targets start out checked.
                if (joinEntityBo.isSearchTarget()) {
                    checkNodes.add(sub);
                }
                rootNode.addChild(sub);
            }
        }
        tv.addNode(rootNode);


        // Nodes are checked only after all of them are added; updateView then pushes the tree to
        // the page.
        tv.checkNodes(checkNodes);
        this.getView().updateView(TREE_VIEW);
    }

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        AbstractOperate op = (AbstractOperate) args.getSource();
        String operateKey = op.getOperateKey();
        if (HRStringUtils.equals(operateKey, OP_OK)) {
            TreeView treeView = this.getControl(TREE_VIEW);
            // 获取当前选中节点
            List<String> checkedEntityAliasList = treeView.getTreeState().getCheckedNodeIds();
            getView().returnDataToParent(checkedEntityAliasList);
        }
    }
}

/*
 * Drives the search-scene form (hrss_searchscene) through Console scripts. It covers the tabs
 * baseinfo, searchpro and secondfilter and the buttons each shows, and the copy of number and name
 * into disnumber and disname. It also covers the group column, shown only while filtergrpenable is
 * on, and the save check that each filter row has a group while grouping is on. Last comes batch
 * setting a picked group into selected rows through hrss_selectgroup.
 */
package kd.hrmp.hrss.formplugin.web.search.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.mvc.Console;
import kd.bos.mvc.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SearchSceneFormTest {

    private final Console console = new Console();

    @Before
    public void setUp() {
        FormView.SHOWN.clear();
        BusinessDataServiceHelper.STORE.clear();
        console.run("load hrss_group {'id':1}", "open hrss_searchscene");
    }

    /**
     * Turns grouping on and adds three filter rows, 0 姓名, 1 部门 and 2 岗位, none of them with a
     * group.
     */
    private FormView withThreeRows() {
        return console.run("set filtergrpenable true", "addrow filterentryentity 3", "set 0 fieldname 姓名",
            "set 1 fieldname 部门", "set 2 fieldname 岗位");
    }

    private static Object group(FormView view, int row) {
        DynamicObject group = (DynamicObject) view.getModel().getEntryRowEntity("filterentryentity", row).get("group");
        return group == null ? null : group.getPkValue();
    }

    @Test
    public void stepsMoveThroughTheTabsAndSetTheButtons() {
        FormView view = console.run();
        assertTrue(view.state().contains("visible [nextstepbtn] hidden [laststepbtn, bar_save, flexlabelap]"));
        console.run("set number SC001", "set name 人员搜索", "click nextstepbtn");
        String state = view.state();
        assertTrue(state, state.contains("tabap: searchpro"));
        assertTrue(state.contains("visible [nextstepbtn, laststepbtn, bar_save, flexlabelap] hidden []"));
        assertEquals("SC001", view.getModel().getValue("disnumber"));
        assertEquals("人员搜索", view.getModel().getValue("disname").toString());
        // Copying into disnumber and disname is not counted as a change: only the fields the user
        // set are listed.
        assertEquals(Arrays.asList("number", "name"), view.getModel().changed());
        console.run("set filtergrpenable true", "click nextstepbtn");
        state = view.state();
        assertTrue(state, state.contains("tabap: secondfilter"));
        // With grouping on, the last tab shows the group column and batchsetgroup, and next is
        // hidden since no tab follows.
        assertTrue(state.contains("visible [laststepbtn, bar_save, flexlabelap, group, batchsetgroup] hidden [nextstepbtn]"));
        assertEquals(Arrays.asList("number", "name", "filtergrpenable"), view.getModel().changed());
    }

    @Test
    public void groupColumnHiddenWithoutGroupingAndBackToTheFirstTab() {
        // Next moves on even with number and name empty. Without grouping, the last tab keeps
        // group and batchsetgroup hidden.
        FormView view = console.run("click nextstepbtn", "click nextstepbtn");
        assertTrue(view.state().contains("visible [laststepbtn, bar_save, flexlabelap] hidden [nextstepbtn, group, batchsetgroup]"));
        console.run("click laststepbtn", "click laststepbtn");
        String state = view.state();
        assertTrue(state, state.contains("tabap: baseinfo"));
        assertTrue(state.contains("visible [nextstepbtn] hidden [laststepbtn, bar_save, flexlabelap, group, batchsetgroup]"));
    }

    @Test
    public void saveNeedsAGroupInEveryRowOnlyWhenGroupingIsOn() {
        withThreeRows();
        // Only row 1 has a group, so the tip names rows 0 and 2 in row order, joined by 、, and
        // save is cancelled.
        console.run("set 1 group 1", "op save");
        assertEquals(Arrays.asList("tip: “姓名、岗位”所属分组为空，请设置分组后再保存。", "operation save cancelled"),
            FormView.SHOWN.subList(1, 3));
        // With grouping off, the same empty groups no longer block save.
        console.run("set filtergrpenable false", "op save");
        assertEquals("operation save done", FormView.SHOWN.get(3));
    }

    @Test
    public void batchSetGroupPutsThePickedGroupIntoTheSelectedRows() {
        withThreeRows();
        // Rows 0 and 2 are selected. batchsetgroup opens the group picker, and the operation
        // itself ends cancelled.
        console.run("select filterentryentity 0 2", "op batchsetgroup");
        assertEquals(Arrays.asList("opened hrss_selectgroup", "operation batchsetgroup cancelled"),
            FormView.SHOWN.subList(1, 3));
        // Picking group 1 and closing the picker returns 1 to the scene, which puts it only into
        // the selected rows 0 and 2.
        FormView view = console.run("set selectgroup 1", "op doselect", "close");
        assertTrue(FormView.SHOWN.contains("returned to parent: 1"));
        assertEquals(Arrays.asList(1L, null, 1L), Arrays.asList(group(view, 0), group(view, 1), group(view, 2)));
    }

    @Test
    public void batchSetGroupNeedsARowAndAChoice() {
        FormView view = withThreeRows();
        // With no row selected, the scene stays the current form and only shows a tip.
        assertEquals(view, console.run("op batchsetgroup"));
        assertEquals(Arrays.asList("tip: 请选择二次过滤条件。", "operation batchsetgroup cancelled"), FormView.SHOWN.subList(1, 3));
        // Closing the picker with nothing chosen returns null, and the selected row is left
        // without a group.
        assertEquals(view, console.run("select filterentryentity 0", "op batchsetgroup", "op doselect", "close"));
        assertTrue(FormView.SHOWN.contains("returned to parent: null"));
        assertNull(group(view, 0));
    }
}

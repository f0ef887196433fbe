/*
 * Opens the two search-object dialogs, hrss_searchobjconfirmsync and hrss_searchobjconfigtarget,
 * and checks what each shows and what it returns to the form that opened it.
 */
package kd.hrmp.hrss.formplugin.web.search.searchobj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import kd.bos.mvc.Console;
import kd.bos.mvc.FormView;

public class SearchObjDialogTest {

    private final Console console = new Console();

    @Before
    public void setUp() {
        FormView.SHOWN.clear();
    }

    @Test
    public void confirmDialogShowsItsTipsAndReturnsTheOperation() {
        FormView view = console.run("open hrss_searchobjconfirmsync", "op cancel");
        assertTrue(view.state().contains("tips: 搜索对象修改后请重新执行ES数据同步，同步完成后方可按最新搜索对象进行搜索。"));
        assertEquals("returned to parent: cancel", FormView.SHOWN.get(1));
    }

    @Test
    public void targetDialogTreeOffersTheTargetEntitiesAndReturnsTheChecked() {
        // Only join entities marked targetObjMainEntity become leaves under root 0, so x is left
        // out. p, the search target and already in refTargetEntityList, comes checked and
        // disabled, and checking d adds it to what ok returns.
        FormView view = console.run("open hrss_searchobjconfigtarget {'refTargetEntityList':['p'],'joinEntities':["
            + "{'entityAlias':'p','displayName':'人员','targetObjMainEntity':true,'searchTarget':true},"
            + "{'entityAlias':'d','displayName':'部门','targetObjMainEntity':true},{'entityAlias':'x'}]}");
        assertEquals("treeviewap: [0 all opened [p 人员 leaf disabled, d 部门 leaf]] checked [p]",
            view.getControl("treeviewap").toString());
        console.run("select treeviewap d", "op ok");
        assertEquals("returned to parent: [p, d]", FormView.SHOWN.get(1));
    }
}

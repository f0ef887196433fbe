/*
 * Drives the ES sync record list (hrss_essynrecord) and one scheme's record form
 * (hrss_essynrecordfilter) through Console scripts. The operation on a record follows its
 * synstatus: status 1 is cancelled to 4, status 2 is terminated to 5, and status 3 offers none. A
 * scheduled record (syntype 1) loses its plan and job either way. Terminate also deletes the
 * realtime config of the search object's main entity.
 */
package kd.hrmp.hrss.formplugin.web.search.datasyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import kd.bos.mvc.Console;
import kd.bos.mvc.FormView;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class ESSynRecordFormTest {

    private final Console console = new Console();

    /** Records (syntype, synstatus): 1001 (1, 1), 1002 (2, 2), 1003 (1, 2), 1004 (2, 3), each with a plan. */
    @Before
    public void setUp() {
        // These stores and logs are static, so without clearing them one test's records and
        // messages would leak into the next.
        FormView.SHOWN.clear();
        ServiceFactory.OP_LOGS.clear();
        BusinessDataServiceHelper.STORE.clear();
        // User 7 is the one the op logs name. Join entity 11 (type main, entity P) and realtime
        // config 40 share the pair SO and P, which terminate deletes by.
        console.run("user 7", "load hrss_searchobj {'id':10,'number':'SO'}",
            "load hrss_schobjjoinentity {'id':11,'searchobj':{'hrss_searchobj':10},'type':'main','entitynumber':'P'}",
            "load hrss_essyncscheme {'id':20,'searchobj':{'hrss_searchobj':10}}",
            "load hrss_dtsconfig {'id':40,'searchobjnumber':'SO','entitynumber':'P'}");
        // Each entry is id, syntype, synstatus, createtime. The times are out of id order, so
        // createtime order reads 1002, 1003, 1001, 1004.
        String[] records = { "1001,1,1,12-03", "1002,2,2,12-01", "1003,1,2,12-02", "1004,2,3,12-04" };
        for (String record : records) {
            String[] v = record.split(",");
            // Plan and job share the record's id, and the plan is numbered hrss_es_ plus that id,
            // as deleteJobAndPlan looks plans up.
            console.run("load hrss_essynrecord {'id':" + v[0] + ",'essyncschemeid':{'hrss_essyncscheme':20},'syntype':'"
                + v[1] + "','synstatus':'" + v[2] + "','createtime':'" + v[3] + "'}", "load hrss_syncjob {'id':" + v[0] + "}",
                "load hrss_syncplan {'id':" + v[0] + ",'number':'hrss_es_" + v[0] + "','job':{'hrss_syncjob':" + v[0] + "}}");
        }
    }

    private static String status(long id) {
        return BusinessDataServiceHelper.loadSingle(id, "hrss_essynrecord").getString("synstatus");
    }

    private static boolean stored(String entityName, long id) {
        return BusinessDataServiceHelper.loadSingle(id, entityName) != null;
    }

    @Test
    public void listShowsTheOperationsOfEachStatus() {
        // 1001 (status 1) offers cancel, 1002 (status 2) offers terminate, and 1004 (status 3)
        // offers nothing.
        FormView view = console.run("open hrss_essynrecord");
        assertEquals(Collections.singletonList("btncancelsync"), view.getListOperations().get(1001L));
        assertEquals(Collections.singletonList("stoptask"), view.getListOperations().get(1002L));
        assertEquals(Collections.emptyList(), view.getListOperations().get(1004L));
    }

    @Test
    public void listCancelsAScheduledAndTerminatesARealtimeRecord() {
        FormView view = console.run("open hrss_essynrecord", "select billlistap 1001", "op btncancelsync");
        assertEquals("4", status(1001));
        // Cancelling scheduled 1001 deletes its plan and job but keeps config 40.
        assertTrue(!stored("hrss_syncplan", 1001) && !stored("hrss_syncjob", 1001) && stored("hrss_dtsconfig", 40));
        assertEquals(Arrays.asList("success: 取消成功。", "operation btncancelsync done"), FormView.SHOWN.subList(1, 3));
        assertEquals(Collections.emptyList(), view.getListOperations().get(1001L));
        console.run("select billlistap 1002", "op stoptask");
        assertEquals("5", status(1002));
        // Terminating realtime 1002 keeps its plan but deletes config 40.
        assertTrue(stored("hrss_syncplan", 1002) && !stored("hrss_dtsconfig", 40));
        assertEquals("success: 终止成功。", FormView.SHOWN.get(3));
    }

    @Test
    public void listCancelsARealtimeAndTerminatesAScheduledRecord() {
        // Cancel on 1002, whose status 2 offers terminate, ends as terminate does: status 5 and
        // config 40 gone.
        console.run("open hrss_essynrecord", "select billlistap 1002", "op btncancelsync");
        assertEquals("5", status(1002));
        assertTrue(stored("hrss_syncplan", 1002) && !stored("hrss_dtsconfig", 40));
        // Config 41 is loaded with the same SO and P because 40 is gone, so terminating scheduled
        // 1003 can be seen deleting its plan, its job and a config.
        console.run("load hrss_dtsconfig {'id':41,'searchobjnumber':'SO','entitynumber':'P'}", "select billlistap 1003",
            "op stoptask");
        assertEquals("5", status(1003));
        assertTrue(!stored("hrss_syncplan", 1003) && !stored("hrss_syncjob", 1003) && !stored("hrss_dtsconfig", 41));
    }

    @Test
    public void recordFormCancelsAScheduledRecordAndLogsIt() {
        FormView view = console.run("grant hrss hrss_essyncscheme 3ZJJ2M9SN6P2", "open hrss_essynrecordfilter {'pkId':20}");
        // Rows follow createtime, so row 0 is 1002, row 1 is 1003 and row 2 is 1001. Each operate
        // cell names what that status offers, and it is empty for 1004.
        assertEquals("[{recordid=1002, operate=终止任务}, {recordid=1003, operate=终止任务}, {recordid=1001, operate=取消任务}, "
            + "{recordid=1004, operate=}]", view.getModel().getEntryEntity("entryentity").toString());
        console.run("link entryentity operate 2");
        assertEquals("4", status(1001));
        assertTrue(!stored("hrss_syncplan", 1001) && stored("hrss_dtsconfig", 40));
        assertEquals("success: 取消成功。", FormView.SHOWN.get(1));
        // The record form's action writes one op log under the list operation's key and name.
        assertEquals("[op log: btncancelsync (取消任务) on hrss_essynrecord of app 2K8WVB+D8QPE by user 7]",
            ServiceFactory.OP_LOGS.toString());
    }

    @Test
    public void recordFormTerminatesTheOtherRecords() {
        console.run("grant hrss hrss_essyncscheme 3ZJJ2M9SN6P2", "open hrss_essynrecordfilter {'pkId':20}",
            "link entryentity operate 1");
        assertEquals("5", status(1003));
        assertTrue(!stored("hrss_syncplan", 1003) && !stored("hrss_dtsconfig", 40));
        console.run("link entryentity operate 0");
        assertEquals("5", status(1002));
        assertTrue(stored("hrss_syncplan", 1002) && ServiceFactory.OP_LOGS.toString().contains("stoptask (终止任务)"));
    }

    @Test
    public void nothingChangesWithoutPermissionOrMainEntity() {
        // User 8 has no grant, so the link only shows the permission error.
        console.run("user 8", "open hrss_essynrecordfilter {'pkId':20}", "link entryentity operate 2");
        assertEquals("error: 无“ES同步任务管理”的“配置同步计划”权限，请联系管理员。", FormView.SHOWN.get(1));
        // Reloading join entity 11 as type sub leaves SO with no main entity. After that, neither
        // the record form nor the list changes a status, deletes a plan or config, or writes a
        // log.
        console.run("grant hrss hrss_essyncscheme 3ZJJ2M9SN6P2",
            "load hrss_schobjjoinentity {'id':11,'searchobj':{'hrss_searchobj':10},'type':'sub'}",
            "link entryentity operate 2", "open hrss_essynrecord", "select billlistap 1002", "op stoptask");
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(status(1001), status(1002)));
        assertTrue(stored("hrss_syncplan", 1001) && stored("hrss_dtsconfig", 40) && ServiceFactory.OP_LOGS.isEmpty());
        assertTrue(FormView.SHOWN.stream().noneMatch(line -> line.startsWith("success")));
    }
}

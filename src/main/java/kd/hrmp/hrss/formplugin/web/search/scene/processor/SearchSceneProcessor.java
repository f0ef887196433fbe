/*
 * Drives a step-by-step tab flow for SearchSceneEdit. getNextTab and getLastTab find the tab key
 * next to the current one, following the item order of a Tab control. setVisibleForBtn then shows
 * or hides the step buttons, the save button and the label for the tab being shown. For
 * "searchpro" and "secondfilter", it also copies number and name into the display fields and
 * clears their business-changed flags, so these copies do not count as user edits.
 */
package kd.hrmp.hrss.formplugin.web.search.scene.processor;

import java.util.List;

import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.form.IFormView;
import kd.bos.form.container.Tab;
import kd.bos.form.control.Control;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.hrmp.hrss.common.constants.search.SearchSceneConstants;
import kd.hrmp.hrss.formplugin.web.search.scene.SearchSceneEdit;

/**
 * 搜索场景处理器
 */
public class SearchSceneProcessor implements SearchSceneConstants {

    private static final Log LOGGER = LogFactory.getLog(SearchSceneProcessor.class);

    private SearchSceneEdit plugin;

    public SearchSceneProcessor(SearchSceneEdit plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the key of the item after the current tab, or null when the current tab is the last
     * one or is not found; with items [baseinfo, searchpro, secondfilter], "searchpro" gives
     * "secondfilter" and "secondfilter" gives null.
     */
    public String getNextTab(Tab tab) {
        String currentTab = tab.getCurrentTab();
        List<Control> items = tab.getItems();
        String nextTab = null;
        boolean foundCurrent = false; // 标记是否找到当前标签
        for (Control item : items) {
            // This test comes before the match test, so the loop takes the item right after the
            // match and then stops.
            if (foundCurrent) {
                nextTab = item.getKey();
                break;
            }
            if (HRStringUtils.equals(currentTab, item.getKey())) {
                foundCurrent = true;
            }
        }
        return nextTab;
    }

    /**
     * Returns the key of the item before the current tab, and null when the current tab is the
     * first one; with items [baseinfo, searchpro, secondfilter], "secondfilter" gives "searchpro".
     */
    public String getLastTab(Tab tab) {
        String currentTab = tab.getCurrentTab();
        List<Control> items = tab.getItems();
        // Reading item 0 requires the tab to have at least one item.
        String lastTab = items.get(0).getKey();
        if (HRStringUtils.equals(lastTab, currentTab)) {
            return null;
        }
        // On entry to each pass, lastTab holds the key of item i-1, which is the answer if item i
        // is the current tab.
        for (int i = 1; i < items.size(); i++) {
            if (HRStringUtils.equals(currentTab, items.get(i).getKey())) {
                return lastTab;
            }
            lastTab = items.get(i).getKey();
        }
        return lastTab;
    }

    public void setVisibleForBtn(String tab, IFormView view) {
        // On the first step, there is nowhere to go back to and saving is not offered, so only the
        // next button shows.
        if (HRStringUtils.equals(tab, "baseinfo")) {
            view.setVisible(Boolean.TRUE, new String[] { "nextstepbtn" });
            view.setVisible(Boolean.FALSE, new String[] { "laststepbtn", "bar_save", "flexlabelap" });
        } else if (HRStringUtils.equals(tab, "searchpro")) {
            // The middle step allows both directions and saving.
            view.setVisible(Boolean.TRUE, new String[] { "laststepbtn", "nextstepbtn", "bar_save", "flexlabelap" });
            // 同步显示用的编码和名称，并清除其修改标记
            String number = (String) view.getModel().getValue("number");
            OrmLocaleValue name = (OrmLocaleValue) view.getModel().getValue("name");
            view.getModel().setValue("disnumber", number);
            view.getModel().setValue("disname", name);
            IDataEntityProperty disNumberProp = view.getModel().getProperty("disnumber");
            // The flag is cleared through the property ordinal on the data entity state; without
            // this, copying the value would mark the form as changed.
            view.getModel().getDataEntity().getDataEntityState().setBizChanged(disNumberProp.getOrdinal(), false);
            IDataEntityProperty disNameProp = view.getModel().getProperty("disname");
            view.getModel().getDataEntity().getDataEntityState().setBizChanged(disNameProp.getOrdinal(), false);
        }
        else if (HRStringUtils.equals(tab, "secondfilter")) {
            Boolean filterGrpEnable = (Boolean) view.getModel().getValue("filtergrpenable");
            // The group column and the batch button show only when grouping is on, the same
            // setting that makes FilterEntryEditPlugin require a group on save.
            if(filterGrpEnable){
                view.setVisible(true,new String[] { "group", "batchsetgroup" });
            }else{
                view.setVisible(false,new String[] { "group", "batchsetgroup" });
            }


            view.setVisible(Boolean.TRUE, new String[] { "laststepbtn", "bar_save", "flexlabelap" });
            // The last step has no following tab, so the next button is hidden.
            view.setVisible(Boolean.FALSE, new String[] { "nextstepbtn" });
            // 同步显示用的编码和名称，并清除其修改标记
            String number = (String) view.getModel().getValue("number");
            OrmLocaleValue name = (OrmLocaleValue) view.getModel().getValue("name");
            view.getModel().setValue("disnumber", number);
            view.getModel().setValue("disname", name);
            IDataEntityProperty disNumberProp = view.getModel().getProperty("disnumber");
            view.getModel().getDataEntity().getDataEntityState().setBizChanged(disNumberProp.getOrdinal(), false);
            IDataEntityProperty disNameProp = view.getModel().getProperty("disname");
            view.getModel().getDataEntity().getDataEntityState().setBizChanged(disNameProp.getOrdinal(), false);
        }
    }
}

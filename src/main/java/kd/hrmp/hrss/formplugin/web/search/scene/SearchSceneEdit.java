/*
 * The edit plug-in of the search-scene form that runs its step-by-step tab flow through
 * SearchSceneProcessor: the buttons are set for the first tab once the form is bound, and the
 * next and last step buttons move to the tab beside the current one and set the buttons for it.
 */
package kd.hrmp.hrss.formplugin.web.search.scene;

import java.util.EventObject;

import kd.bos.form.container.Tab;
import kd.bos.form.control.Control;
import kd.hr.hbp.formplugin.web.HRDataBaseEdit;
import kd.hrmp.hrss.common.constants.search.SearchSceneConstants;
import kd.hrmp.hrss.formplugin.web.search.scene.processor.SearchSceneProcessor;

public class SearchSceneEdit extends HRDataBaseEdit implements SearchSceneConstants {

    private final SearchSceneProcessor processor = new SearchSceneProcessor(this);

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        this.addClickListeners("nextstepbtn", "laststepbtn");
    }

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        Tab tab = this.getView().getControl("tabap");
        processor.setVisibleForBtn(tab.getCurrentTab(), this.getView());
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Tab tab = this.getView().getControl("tabap");
        String key = ((Control) evt.getSource()).getKey();
        // 下一步或上一步
        String tabKey = "nextstepbtn".equals(key) ? processor.getNextTab(tab) : processor.getLastTab(tab);
        if (tabKey != null) {
            tab.activeTab(tabKey);
            processor.setVisibleForBtn(tabKey, this.getView());
        }
    }
}

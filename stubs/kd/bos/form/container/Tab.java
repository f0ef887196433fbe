// Stand-in of the host form platform: a tab control; its first item shows first.
package kd.bos.form.container;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;

public class Tab extends Control {

    private final List<Control> items = new ArrayList<>();
    private String currentTab;

    public Tab(String key, List<String> itemKeys) {
        super(key);
        itemKeys.forEach(itemKey -> items.add(new Control(itemKey)));
        currentTab = itemKeys.get(0);
    }

    public String getCurrentTab() {
        return currentTab;
    }

    public List<Control> getItems() {
        return items;
    }

    public void activeTab(String itemKey) {
        currentTab = itemKey;
    }

    @Override
    public String toString() {
        return getKey() + ": " + currentTab;
    }
}

/*
 * A plain bean. Unlike MenuConfig's list, items has no default and stays null until setItems,
 * which stores the given reference.
 */
package unnamed;

import java.util.ArrayList;

/**
 * 标题栏下拉菜单：入口图标和菜单项
 */
public class MenuDropdownConfig {
    private String iconUrl;
    private ArrayList<MenuItem> items;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public ArrayList<MenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<MenuItem> items) {
        this.items = items;
    }
}

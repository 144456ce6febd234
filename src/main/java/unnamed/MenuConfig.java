/*
 * Holds the title bar's icon buttons and an optional dropdown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏菜单配置：图标按钮列表加一个下拉菜单
 */
public class MenuConfig {
    /**
     * Never null: the list starts empty and setMenuList swaps a null argument for a new empty
     * list, so callers can iterate without a check.
     */
    private List<MenuItem> menuList = new ArrayList<>();
    /**
     * Nothing defaults this field, so it stays null until set.
     */
    private MenuDropdownConfig dropdownConfig;

    public List<MenuItem> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuItem> menuList) {
        this.menuList = menuList == null ? new ArrayList<>() : menuList;
    }

    public MenuDropdownConfig getDropdownConfig() {
        return dropdownConfig;
    }

    public void setDropdownConfig(MenuDropdownConfig dropdownConfig) {
        this.dropdownConfig = dropdownConfig;
    }
}

/*
 * A plain bean of three String fields with no defaults or validation; each is null until set.
 */
package unnamed;

/**
 * 标题栏菜单项：图标、标题和点击后打开的路由
 */
public class MenuItem {
    private String title;
    private String iconUrl;
    private String route;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}

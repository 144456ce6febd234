/*
 * Share content parsed from JSON that the page sends: the link, title, body text and icon URL.
 * Each is a private String with a getter and a setter pair.
 */
package com.syvetor.business.share;

/**
 * 分享内容（页面下发的json）
 */
public class ShareBean {
    private String webUrl;
    private String title;
    private String content;
    private String iconUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}

/*
 * Mutable holder for one title-bar button as the page describes it: kind, image source, label,
 * red-dot flag and script. clearRedPoint turns the dot off without touching the other fields.
 */
package com.syvetor.business.web.actionbarbutton.data;

/**
 * 标题栏按钮：type 0 图标，1 文字，2 图标加文字；点击时执行 javascript
 */
public class ActionBarButtonBean {
    private int type;
    private String src;
    private String text;
    private boolean redpoint;
    private String javascript;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean hasRedPoint() {
        return redpoint;
    }

    public void setRedpoint(boolean redpoint) {
        this.redpoint = redpoint;
    }

    public void clearRedPoint() {
        redpoint = false;
    }

    public String getJavascript() {
        return javascript;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }
}

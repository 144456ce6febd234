package com.syvetor.business.activity;

/**
 * The title bar a {@link BaseTitleBarActivity} shows above its content.
 */
public class TitleBarOptions {

    private String title;

    public TitleBarOptions setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }
}

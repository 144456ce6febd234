// Stand-in for SmartRefreshLayout 1.1.x: a footer (pull up).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}

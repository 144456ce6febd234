// Stand-in for SmartRefreshLayout 1.1.x: a header (pull down).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}

/*
 * Footer that adds no views and overrides nothing. It takes all RefreshFooter behaviour from the
 * library's InternalAbstract base.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * 不显示任何内容的上拉加载 footer (列表自己的 load-more 行显示状态)
 */
public class VipgiftEmptyClassicsFoot extends InternalAbstract implements RefreshFooter {

    public VipgiftEmptyClassicsFoot(Context context) {
        super(context, null, 0);
    }
}

/*
 * Customizes the adapter library's load-more footer by supplying its layout and the ids of its
 * loading, failed and ended views. Text given to the two setters is stored and written onto the
 * footer on every bind, before the base class binds it.
 */
package com.syvetor.business.view.refreshlayout;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

public class SimpleLoadMoreView extends LoadMoreView {

    /**
     * Both prompts stay null until their setter runs, and the layout's own text shows until then.
     */
    private String noMoreDataText;
    private String failText;

    @Override
    public void convert(BaseViewHolder holder) {
        // An empty or null prompt is skipped, so the layout's text stays in place.
        if(!TextUtils.isEmpty(noMoreDataText)) {
            holder.setText(R.id.tv_no_more_data,noMoreDataText);
        }
        if(!TextUtils.isEmpty(failText)){
            holder.setText(R.id.tv_fail_prompt, failText + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Runs after the custom text is set, so the base class binding always comes last.
        super.convert(holder);
    }

    public void setNoMoreDataText(String noMoreDataText){
        this.noMoreDataText = noMoreDataText;
    }

    public void setFailText(String failText){
        this.failText = failText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_simple_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

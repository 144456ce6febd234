/*
 * A full-width bar laid over scrolling content that fades in as the page scrolls, styled from a
 * JSON config. The constructor inflates the layout, sizes the status bar spacer and starts the bar
 * fully transparent. applyConfig reads the display type, title, colors, background image, style
 * type and a height that sets how far the page must scroll for full opacity. It calls the callback
 * for display types 1 and 2, so bindTitleAndListener must run first. onScroll turns a scroll
 * offset into alpha and may ask the callback to switch status icon mode; refreshScroll repeats
 * that decision for the last offset.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppDialogHelper;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class CommonCoveredActionBar extends FrameLayout {

    /**
     * Last scroll offset divided by scrollThreshold, kept so refreshScroll can repeat the icon
     * decision without a new scroll event.
     */
    private float scrollProgress;
    /**
     * When false, scrolling never changes the status icon mode; set only by applyStyleMode.
     */
    private boolean shouldAdjustStatusIcons;
    /**
     * Scroll distance in pixels at which alpha reaches 1; starts at 200 and is replaced by the
     * configured height minus actionBarHeight when that difference is positive.
     */
    private int scrollThreshold;
    private ActionBarCallback listener;
    private RelativeLayout contentLayout;
    private ImageView backgroundImage;
    private View statusBarView;
    private TextView titleView;
    private ImageView backButton;
    private boolean isTransparentTheme;
    /**
     * Status bar height plus the bar's own height; used for the background image height and the
     * scroll threshold.
     */
    private int actionBarHeight;
    private LinearLayout menuContainer;

    public CommonCoveredActionBar(Context context) {
        this(context, null);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.business_common_covered_actionbar_layout,
                this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        backgroundImage = findViewById(R.id.iv_bg);
        statusBarView = findViewById(R.id.view_status_bar);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        menuContainer = findViewById(R.id.ll_menu_container);
        DeviceUtils.setViewHeightToReflectedDimension(AppDialogHelper.getApplication(), statusBarView);
        // Starts invisible; onScroll raises alpha as the content scrolls.
        setAlpha(0);
        this.scrollThreshold = 200;
        this.actionBarHeight = DeviceUtils.getReflectedDimension(getContext()) + getResources().getDimensionPixelSize(
                R.dimen.business_common_actionbar_height);
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    private void setTitle(String title) {
        // A null or empty title keeps the current text, so a blank config title leaves the one
        // from bindTitleAndListener in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    private void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置返回按钮点击
     *
     * @param clickListener
     */
    public void setBackClickListener(View.OnClickListener clickListener) {
        if (backButton != null) {
            backButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 显示返回按钮
     */
    public void showBackButton() {
        ViewUtils.show(backButton);
    }

    /**
     * 隐藏返回按钮
     */
    private void hideBackButton() {
        ViewUtils.hide(backButton);
    }

    /**
     * 设置内容背景颜色
     *
     * @param color
     */
    private void setContentBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    /**
     * 加载actionbar背景图 提供固定高度
     *
     * @param url
     */
    private void loadBackgroundImage(String url) {
        // Gives the image the full bar height, status bar included, before Glide loads into it.
        backgroundImage.getLayoutParams().height = actionBarHeight;
        Glide.with(getContext()).load(url).into(backgroundImage);
        backgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * The callback is used by applyConfig, applyStyleMode and updateStatusIcons.
     */
    public void bindTitleAndListener(String title, ActionBarCallback callback) {
        setTitle(title);
        this.listener = callback;
    }

    /**
     * 加载配置
     *
     * @param json
     */
    public void applyConfig(JSONObject json) {
        // optInt gives 0 for a missing key, which reaches the default branch and hides the bar.
        int displayType = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String title = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int titleColor = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        int backgroundColor = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0xFFFFFFFF);
        String backgroundImageUrl = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int styleType = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        // Height is read in dp and converted to pixels. For example, 500 px with actionBarHeight
        // 150 px sets the threshold to 350, so alpha reaches 1 after 350 px of scrolling; a height
        // not above actionBarHeight keeps the previous threshold.
        int displayHeight = DisplayUtils.dpToPx(json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
        if (displayHeight - this.actionBarHeight > 0) {
            this.scrollThreshold = displayHeight - this.actionBarHeight;
        }
        // Type 1 shows and styles the bar, type 2 hides it and reports the menu as visible, and
        // any other type only hides it.
        switch (displayType) {
            case 1:
                //展示
                listener.onViewVisibilityChanged(View.GONE);
                setVisibility(View.VISIBLE);
                // 应用样式模式
                applyStyleMode(styleType);
                break;
            case 2:
                //隐藏
                listener.onMenuVisibilityChanged(View.VISIBLE);
                setVisibility(View.GONE);
                break;
            default:
                setVisibility(View.GONE);
                break;
        }
        // 绑定标题
        setTitle(title);
        // A configured 0, also the default, is treated as unset and keeps the current title color.
        if (titleColor != 0) {
            setTitleColor(titleColor);
        }
        // An image URL takes precedence over the background color, which defaults to opaque white.
        if (TextUtils.isEmpty(backgroundImageUrl)) {
            setContentBackgroundColor(backgroundColor);
        } else {
            loadBackgroundImage(backgroundImageUrl);
        }
    }

    // 应用样式模式
    private void applyStyleMode(int styleType) {
        boolean isDarkStyle = false;
        // Type 2 is opaque with a white title and fixed icons; 3 is transparent with a white title
        // and scroll-driven icons; 4 is transparent with a dark title and fixed icons; any other
        // value is opaque with a dark title and scroll-driven icons.
        switch (styleType) {
            case 2:
                isTransparentTheme = false;
                shouldAdjustStatusIcons = false;
                isDarkStyle = true;
                break;
            case 3:
                isTransparentTheme = true;
                shouldAdjustStatusIcons = true;
                isDarkStyle = true;
                break;
            case 4:
                isTransparentTheme = true;
                shouldAdjustStatusIcons = false;
                break;
            default:
                isTransparentTheme = false;
                shouldAdjustStatusIcons = true;
                break;
        }
        // Sets the initial icon mode before any scroll: true for opaque styles, false for
        // transparent ones.
        listener.onStatusIconModeChanged(!isTransparentTheme);
        setTitleColor(isDarkStyle ? 0xFFFFFFFF : getResources().getColor(R.color.color_222222));
        // The icon is swapped only while the back button is visible, so showBackButton must run
        // before applyConfig for the styled icon to apply.
        if (backButton.getVisibility() == View.VISIBLE) {
            backButton.setImageResource(
                    isDarkStyle ? R.drawable.business_common_action_bar_back :
                            R.drawable.business_common_back_icon);
        }
    }

    public void onScroll(int scrollY) {
        // For example, scrollY 100 with a threshold of 200 gives a progress of 0.5.
        scrollProgress = (float) scrollY / scrollThreshold;
        setAlpha(scrollProgress);
        updateStatusIcons(scrollProgress);
    }

    // 更新状态图标
    private void updateStatusIcons(float progress) {
        // Transparent styles report true once progress passes 0.6 and opaque styles report false;
        // with a threshold of 200 the switch happens past scrollY 120.
        if (shouldAdjustStatusIcons) {
            if (isTransparentTheme) {
                if (progress > 0.6F) {
                    listener.onStatusIconModeChanged(true);
                } else {
                    listener.onStatusIconModeChanged(false);
                }
            } else {
                if (progress > 0.6F) {
                    listener.onStatusIconModeChanged(false);
                } else {
                    listener.onStatusIconModeChanged(true);
                }
            }
        }
    }

    /**
     * 刷新滚动状态
     */
    public void refreshScroll() {
        updateStatusIcons(scrollProgress);
    }

    /**
     * ActionBar 回调接口
     */
    public interface ActionBarCallback {

        void onStatusIconModeChanged(boolean isDarkMode);

        void onMenuVisibilityChanged(int visibility);

        void onViewVisibilityChanged(int visibility);
    }
}

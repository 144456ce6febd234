/*
 * Shows one web page full screen, configured by the argument Bundle keys below: URL, fixed title,
 * whether to load with data, whether to send headers, a menu and a path id. onViewCreated wires
 * the title bar, the covered action bar and the QuanWebView, registers for EventBus, then loads
 * the page. The page drives the rest through the WebCallback methods: it can turn on reloading
 * after an AccountEvent, JavaScript onResume()/onPause() calls, taking over back presses,
 * pull-to-refresh and action buttons. onDestroyView undoes the registration and releases the
 * button controller and the web view.
 */
package com.syvetor.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.syvetor.business.dialog.LoadingV2Dialog;
import com.syvetor.business.push.PushStringQueue;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonCoveredActionBar;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.view.ViewUtils;
import com.syvetor.business.web.WebCallback;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.business.web.actionbarbutton.view.ActionBarButtonController;
import com.syvetor.business.web.actionbarmenu.view.ActionBarMenuController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.LightStatusBarUtils;

/**
 * 全屏网页：标题栏 (按钮、菜单)、可覆盖的标题栏、下拉刷新的网页、加载页、错误页
 */
public class CommonWebViewFragment extends Fragment implements WebCallback {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_USE_POST = "usePost";
    public static final String KEY_WITH_HEAD = "withHead";
    public static final String KEY_DATA = "data";
    public static final String KEY_MENU = "menu";
    public static final String KEY_PATH_ID = "pathId";

    private QuanWebView quanWebView;
    private TextView titleView;
    private View titleBar;
    private LinearLayout actionButtonContainer;
    private CommonCoveredActionBar coveredActionBar;
    private ActionBarButtonController buttonController;
    private LoadingV2Dialog loadingDialog;
    /**
     * Title taken from the arguments. While it is empty, each finished load copies the page's own
     * title into the bar.
     */
    private String fixedTitle;
    /**
     * These flags start false and are set only by the page through the enable callbacks.
     * reloadWhenLogin, callbackWhenResumAndPause and takeOverBackPressed change what
     * onAccountEvent, onResume/onPause and onBackPressed do.
     */
    private boolean reloadWhenLogin;
    private boolean callbackWhenResumAndPause;
    private boolean takeOverBackPressed;
    private boolean uploadAdSdkStatistic;

    public static CommonWebViewFragment newInstance(Bundle args) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_fragment_common_webview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so every getString below yields null and the
        // booleans take their defaults.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        titleBar = view.findViewById(R.id.web_title_bar);
        titleView = view.findViewById(R.id.web_title);
        actionButtonContainer = view.findViewById(R.id.web_action_buttons);
        coveredActionBar = view.findViewById(R.id.web_covered_action_bar);
        quanWebView = view.findViewById(R.id.web_quan_web_view);
        view.findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());

        fixedTitle = args.getString(KEY_TITLE);
        titleView.setText(fixedTitle);
        quanWebView.setWebCallback(this);
        quanWebView.setLoadListener(() -> {
            if (TextUtils.isEmpty(fixedTitle) && quanWebView != null && quanWebView.getWebView() != null) {
                titleView.setText(quanWebView.getWebView().getTitle());
            }
        });
        // Passes the web view's scroll position to the covered action bar, so the bar can react as
        // the page scrolls.
        quanWebView.setProgressListener(scrollY -> coveredActionBar.onScroll(scrollY));
        String menu = args.getString(KEY_MENU);
        if (!TextUtils.isEmpty(menu)) {
            new ActionBarMenuController(requireContext()).renderMenu(actionButtonContainer, menu);
        }
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);

        String url = args.getString(KEY_URL);
        // Headers default to on and usePost to off. For example, usePost=true with data "a=1"
        // calls the three-argument loadUrl with "a=1"; without usePost, the data extra is ignored.
        boolean withHead = args.getBoolean(KEY_WITH_HEAD, true);
        if (args.getBoolean(KEY_USE_POST, false)) {
            quanWebView.loadUrl(url, args.getString(KEY_DATA), withHead);
        } else {
            quanWebView.loadUrl(url, withHead);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (quanWebView != null) {
            quanWebView.resumeWebView();
        }
        // JavaScript onResume() is called only after the page has asked for it through
        // enableOnResumeOnPause(true).
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJs(getBaseWebView(), "onResume()");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (quanWebView != null) {
            quanWebView.pauseWebView();
        }
        if (callbackWhenResumAndPause) {
            WebViewHelper.evaluateJs(getBaseWebView(), "onPause()");
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops EventBus from delivering to a fragment whose web view is about
        // to be destroyed. The dialog is dismissed and the controller released before the web view
        // goes.
        EventBus.getDefault().unregister(this);
        hideLoadingDialog();
        if (buttonController != null) {
            buttonController.release();
            buttonController = null;
        }
        if (quanWebView != null) {
            quanWebView.destroy();
            quanWebView = null;
        }
        super.onDestroyView();
    }

    /** Returns true when the page or its history took the back press. */
    public boolean onBackPressed() {
        // Order matters. A page that took over back presses gets onBackPressed() in JavaScript;
        // otherwise web history is walked back; only at the first page is the activity finished.
        // Each path returns true.
        if (takeOverBackPressed && getBaseWebView() != null) {
            WebViewHelper.evaluateJs(getBaseWebView(), "onBackPressed()");
            return true;
        }
        if (quanWebView != null && quanWebView.canGoBack()) {
            quanWebView.goBack();
            return true;
        }
        close();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountEvent event) {
        // Reloads on any AccountEvent when enabled; the event's content is not read.
        if (reloadWhenLogin) {
            reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushStringQueue(PushStringQueue queue) {
        String data = queue == null ? null : queue.getData();
        if (!TextUtils.isEmpty(data)) {
            // JSONObject.quote turns the text into a JavaScript string literal, so data with a
            // quote, such as a"b, becomes onPushMessage("a\"b"). Null or empty data sends nothing.
            WebViewHelper.evaluateJs(getBaseWebView(), "onPushMessage(" + JSONObject.quote(data) + ")");
        }
    }

    private BaseWebView getBaseWebView() {
        // Returns null once the web view is destroyed; the cast assumes QuanWebView holds a
        // BaseWebView.
        return quanWebView == null ? null : (BaseWebView) quanWebView.getWebView();
    }

    @Override
    public String getWebviewTitle() {
        // Reads back whatever the title bar shows, whether fixed or taken from the page; returns
        // empty before the view exists.
        return titleView == null ? "" : titleView.getText().toString();
    }

    @Override
    public void showLoadingPage() {
        if (quanWebView != null) {
            quanWebView.showLoadingPage();
        }
    }

    @Override
    public void hideLoadingPage() {
        if (quanWebView != null) {
            quanWebView.hideLoadingPage();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        // One dialog is created lazily and reused for later calls. Nothing is shown when the
        // fragment has no activity.
        if (loadingDialog == null) {
            loadingDialog = new LoadingV2Dialog(getActivity());
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        if (quanWebView != null) {
            quanWebView.enablePullToRefresh(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callbackWhenResumAndPause = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        takeOverBackPressed = enable;
    }

    @Override
    public void pullToRefresh() {
        if (quanWebView != null) {
            quanWebView.pullToRefresh();
        }
    }

    @Override
    public void onRefreshComplete() {
        if (quanWebView != null) {
            quanWebView.onRefreshComplete();
        }
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void setActionButtons(String buttons) {
        // Ignores calls before the view exists and calls with empty JSON. The string is parsed
        // with fastjson into ActionBarButtonList and bound to the container with the current web
        // view, reusing one controller that onDestroyView releases.
        if (actionButtonContainer == null || TextUtils.isEmpty(buttons)) {
            return;
        }
        if (buttonController == null) {
            buttonController = new ActionBarButtonController(requireContext());
        }
        buttonController.bind(JSON.parseObject(buttons, ActionBarButtonList.class), actionButtonContainer, getBaseWebView());
    }

    @Override
    public void reload() {
        if (quanWebView != null) {
            quanWebView.reload();
        }
    }

    @Override
    public String getPathId() {
        // Read from the arguments on each call; null when there are no arguments or no pathId key.
        return getArguments() == null ? null : getArguments().getString(KEY_PATH_ID);
    }

    @Override
    public String getPushArriveId() {
        return null;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
        uploadAdSdkStatistic = enable;
    }

    @Override
    public void updateCoveredActionBar(JSONObject params) {
        if (coveredActionBar == null || params == null) {
            return;
        }
        // The bar is bound with the current title and a listener before applyConfig runs. The
        // listener calls LightStatusBarUtils.enable when isDarkMode is true and disable otherwise,
        // and both visibility callbacks set the normal title bar's visibility.
        coveredActionBar.bindTitleAndListener(getWebviewTitle(), new CommonCoveredActionBar.ActionBarCallback() {
            @Override
            public void onStatusIconModeChanged(boolean isDarkMode) {
                if (isDarkMode) {
                    LightStatusBarUtils.enable(getActivity());
                } else {
                    LightStatusBarUtils.disable(getActivity());
                }
            }

            @Override
            public void onMenuVisibilityChanged(int visibility) {
                titleBar.setVisibility(visibility);
            }

            @Override
            public void onViewVisibilityChanged(int visibility) {
                titleBar.setVisibility(visibility);
            }
        });
        coveredActionBar.applyConfig(params);
    }

    @Override
    public void updateTipStatus(int tipCount) {
    }

    @Override
    public FeedAdContainerView getFeedAdContainer() {
        return quanWebView == null ? null : quanWebView.getFeedAdContainer();
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Falls back to {0, 0} after the web view is destroyed, so callers get a two-element array
        // rather than null in that case.
        return quanWebView == null ? new int[]{0, 0} : quanWebView.getWebViewLocationOnScreen();
    }
}

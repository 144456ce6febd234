/*
 * Builds a web page's action-bar buttons from an ActionBarButtonList and turns taps into
 * JavaScript run in the bound BaseWebView. bind does one of two things: it inflates one view per
 * button, each tagged with its list index, or, for the "more" type, a single overflow button that
 * opens an ActionBarButtonWindow with this controller as its listener. Both paths end in
 * onButtonClick, which prefixes the button's script and runs it through WebViewHelper.evaluateJs.
 * After release, webView is null, so onButtonClick returns at once.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActionBarButtonController implements ActionBarButtonClickListener {
    public Context context;

    public ActionBarButtonList buttonList;
    private BaseWebView webView;
    private ActionBarButtonWindow moreWindow;
    private LinearLayout container;
    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    /**
     * Can be called again: the container is emptied each time, and the popup window is kept across
     * calls and given the new button list.
     */
    public void bind(ActionBarButtonList buttonList, LinearLayout container, BaseWebView webView) {
        this.buttonList = buttonList;
        this.webView = webView;
        this.container = container;

        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // pos counts in the same order as getButtons, and the tag set from it lets the click
        // handler look the bean up again by index.
        int pos = 0;
        if (!buttonList.isMoreType()) {
            for (final ActionBarButtonBean buttonBean : buttonList.getButtons()) {
                final RelativeLayout button = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button, null);
                container.addView(button);

                // Type 0 shows only the icon, type 1 only the text, and any other value shows the
                // icon plus a text2 label.
                if (buttonBean.getType() == 0) {
                    Glide.with(button.getContext()).load(buttonBean.getSrc()).into((ImageView)button.findViewById(R.id.icon));
                    button.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (buttonBean.getType() == 1) {
                    ((TextView)button.findViewById(R.id.text)).setText(buttonBean.getSrc());
                    button.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    Glide.with(button.getContext()).load(buttonBean.getSrc()).into((ImageView)button.findViewById(R.id.icon));
                    button.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ((TextView)button.findViewById(R.id.text2)).setText(buttonBean.getText());
                    button.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (buttonBean.hasRedPoint()) {
                    button.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }

                button.setTag(pos);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        onButtonClick(index);

                        // Reads from the controller's current buttonList field rather than the
                        // bean captured in the loop. The script runs before the red point is
                        // cleared and hidden.
                        ActionBarButtonBean buttonBean = ActionBarButtonController.this.buttonList.getButtons().get(index);
                        if (buttonBean.hasRedPoint()) {
                            buttonBean.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                pos++;
            }
        } else {
            final RelativeLayout moreButton = (RelativeLayout)inflater.inflate(R.layout.webview_action_bar_button_more, null);
            container.addView(moreButton);

            if (buttonList.hasRedpoint()) {
                moreButton.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }
            // Created once and then reused.
            if (moreWindow == null) {
                moreWindow = new ActionBarButtonWindow(context);
            }
            moreWindow.setButtons(buttonList.getButtons(), this);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The x offset moves the window left by its own width, then right by 30% of
                    // the button width. Example: with a 300px window and a 100px button the offset
                    // is -270, so the window's right edge lands 30px into the button.
                    moreWindow.showAsDropDown(moreButton, -moreWindow.getWidth()+(int)(moreButton.getWidth()*0.3f), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * A null entry at pos does nothing.
     */
    @Override
    public void onButtonClick(int pos) {
        if (webView == null) {
            return;
        }
        if (buttonList.getButtons().get(pos) == null) {
            return;
        }

        ActionBarButtonBean buttonBean = buttonList.getButtons().get(pos);
        WebViewHelper.evaluateJs(webView, StringDecoder.decode(new byte[]{}, new byte[]{}) + buttonBean.getJavascript());

        // Hide the "more" button's red point once no button has one left
        if (buttonList.isMoreType()) {
            // In "more" mode bind adds only the overflow button, so child 0 is that button.
            if (!buttonList.hasRedpoint()) {
                container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Clears the view references and releases the window; context and buttonList are kept.
     */
    public void release() {
        webView = null;
        container = null;
        if (moreWindow != null) {
            moreWindow.release();
            moreWindow = null;
        }
    }
}

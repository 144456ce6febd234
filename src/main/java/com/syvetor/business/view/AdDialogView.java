/*
 * Shows a full-screen overlay dialog over an Activity's content view, filled from an AdDialogBean,
 * with an optional banner ad, two animations and a close control that a countdown can hold back.
 * attachTo adds the view to android.R.id.content. bind then fills each text and image field,
 * starts the background rotation and the tag pulse, requests the banner and applies the close
 * rules before making the view visible. Button and close clicks are reported through
 * ButtonListener. close, handleBackPress and the countdown Handler share closeEnabled, while
 * adLoaded, loadedAdPosition and adLoading decide whether a new banner request is made.
 */
package com.syvetor.business.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.utils.AppLog;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.ImageLoader;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class AdDialogView extends FrameLayout {
    private final int mode = 1;

    private final Context context;

    private RelativeLayout layoutDialog, contentLayout;
    private ImageView bgImage;
    private TextView titleView, subtitleView,  btnView, tagView, subBtnView, countdownView;
    private ImageView titleLogoView;
    private View closeView;
    private FrameLayout bannerContainer, bgShadow;

    private LinearLayout addBeanLayout, beanAndCashLayout;

    private TextView addBeanView, beanAndCashView;
    private ButtonListener listener;
    private AdDialogBean adBean;

    /**
     * Whether the close view and the back key may dismiss the dialog; setCloseConfig sets it, and
     * the countdown sets it once it reaches zero.
     */
    private boolean closeEnabled = false;

    /**
     * Set only after a banner loads for loadedAdPosition; close clears both, so the next bind
     * requests the banner again.
     */
    private boolean adLoaded = false;

    private String loadedAdPosition = "";

    /**
     * True from the time a request is issued until a loaded, failed, shown or show-failed callback
     * clears it; while true, loadBannerAd returns without requesting.
     */
    private boolean adLoading = false;

    /**
     * Holds one AdWorker per ad position, so a repeat request for a position reuses its worker and
     * listener.
     */
    private HashMap<String, AdWorker> adWorkers = new HashMap<>();

    private RotateAnimation rotateAnimation;
    private ObjectAnimator pulseAnimator;

    private int countdownSeconds = 0;
    /**
     * Drives the close countdown with message 1, one tick per second: each tick decrements
     * countdownSeconds and schedules the next tick while the count stays positive. For example,
     * startCountdown(3) shows 3, then 2, then 1; at 0 it hides the countdown, shows the close view
     * and enables closing. The no-argument constructor binds the handler to the looper of the
     * thread that builds the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    // Drops any tick still queued so the count cannot go below zero.
                    handler.removeMessages(1);
                    countdownView.setVisibility(GONE);
                    closeView.setVisibility(VISIBLE);
                    closeEnabled = true;
                }
                // The text is still updated on the final tick, even though the view was just
                // hidden.
                countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (countdownSeconds > 0) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Hides the close view and shows the starting count at once; the first decrement arrives one
     * second later.
     */
    private void startCountdown(int second) {
        countdownSeconds = second;
        closeView.setVisibility(GONE);
        countdownView.setVisibility(VISIBLE);
        handler.sendEmptyMessageDelayed(1, 1000);
        countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public AdDialogView(Context context) {
        this(context, null);
    }

    public AdDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout and looks up the child views before the listeners that use them are
     * wired. The view starts hidden until bind calls show.
     */
    public AdDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog, this);
        findViews();
        setListeners();

        setVisibility(GONE);
    }

    private void findViews() {
        bannerContainer = findViewById(R.id.fl_banner_container);
        bgShadow = findViewById(R.id.bg_shadow);
        layoutDialog = findViewById(R.id.layout_dialog);
        bgImage = findViewById(R.id.iv_img_bg);
        contentLayout = findViewById(R.id.rl_content);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        beanAndCashLayout = findViewById(R.id.ll_bean_and_cash);
        beanAndCashView = findViewById(R.id.tv_bean_and_cash);
        btnView = findViewById(R.id.tv_btn);
        tagView = findViewById(R.id.tv_tag);
        subBtnView = findViewById(R.id.tv_subbtn);
        titleLogoView = findViewById(R.id.iv_title_logo);
        countdownView = findViewById(R.id.tv_countdown);
        closeView = findViewById(R.id.view_close);
        addBeanLayout = findViewById(R.id.ll_add_bean);
        addBeanView = findViewById(R.id.tv_add_bean);
    }

    private void setListeners() {
        // 防止点击穿透
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The view is reset first, and then the listener receives a fixed decoded flag in place of
        // a button text.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                if (listener != null) {
                    listener.onClick2(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both buttons pass their current text as the flag, so what the listener receives depends
        // on the text that bind set.
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(btnView.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        subBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick2(subBtnView.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Clears the banner-loaded flags, so a later loadBannerAd for the same position requests
     * again. It also hides the view, stops both animations and removes any pending countdown tick.
     * adLoading and the cached AdWorkers are left unchanged.
     */
    public void close() {
        adLoaded = false;
        loadedAdPosition = "";
        setVisibility(GONE);
        cancelAnimations();
        handler.removeMessages(1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Returns true whenever the dialog is visible, so the back press is consumed even while
     * closing is not allowed. The dialog is dismissed only when closeEnabled is true. When the
     * dialog is hidden, it returns false so the caller handles back as usual.
     */
    public boolean handleBackPress() {
        boolean result = false;
        if (getVisibility() == VISIBLE) {
            result = true;
            if (closeEnabled) {
                close();
            }
        }
        return result;
    }

    /**
     * Cancels only animations that exist and are active; the objects are kept so startRotate and
     * startPulse can start them again.
     */
    private void cancelAnimations() {
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    /**
     * Does nothing unless the content view is a ViewGroup. The add is posted to the content view's
     * message queue, so it runs later rather than during this call.
     */
    public void attachTo(Activity activity) {
        //通过android.R.id.content 获取内容视图
        final View parentView = activity.findViewById(android.R.id.content);
        final String identity = getClass().getName();
        if (parentView instanceof ViewGroup) {
            //添加之前，先判断这个Dialog是否添加过，防止重复创建
            parentView.post(() -> {
                addToContainer(parentView, identity);
            });
        }
    }

    /**
     * Looks for a view whose tag is this class's name. If it finds this view, nothing changes. If
     * it finds another instance, that instance is removed first, so only one tagged dialog of this
     * class stays in the container. The view is then tagged, added filling the parent and raised
     * above its siblings.
     */
    private void addToContainer(View parentView, String identity) {
        AdDialogView view = parentView.findViewWithTag(identity);

        if (view != null) {
            if (view == this) {
                return;
            } else {
                ((ViewGroup) parentView).removeView(view);
            }
        }
        setTag(identity);
        //注意，添加Dialog视图要铺满
        ((ViewGroup) parentView).addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bringToFront();
    }

    /**
     * Requests a banner without rebinding, under the same skip rules as the request bind makes.
     */
    public void loadBanner(String adPosition) {
        loadBannerAd(adPosition);
    }

    /**
     * setCloseConfig may start the countdown before show makes the view visible. A null adBean
     * throws at the first getter.
     */
    public void bind(AdDialogBean adBean, ButtonListener listener) {
        this.adBean = adBean;
        this.listener = listener;

        setTitleLogo(adBean.getTitleLogo());
        updateBgAnimation(adBean.getTitleLogoAnim());
        setTitle(adBean.getTitle());
        setSubTitle(adBean.getSubTitle());
        setAddGold(adBean.getAddGold());
        setCurrentGold(adBean.getCurrentGold(), adBean.getCurrentGoldToMoney());
        setBtnText(adBean.getBtnTopText());
        setBtnColor(adBean.getBtnTopColor());
        setTagText(adBean.getBtnTopTagText());
        setSubBtnText(adBean.getBtnBottomText());
        loadBannerAd(adBean.getAdPosition());
        setCloseConfig(adBean.getCanClose(), adBean.getDelayCloseSecond());

        show();
    }

    private void setTitleLogo(String logoUrl){
        if(!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadImage(context, titleLogoView, logoUrl);
            titleLogoView.setVisibility(VISIBLE);
        } else {
            titleLogoView.setVisibility(GONE);
        }
    }

    /**
     * A value of 1 shows the background image and spins it. Any other value also cancels the tag
     * pulse, detaches the rotation and discards it, so a later call builds a new one. setTagText,
     * which bind calls afterwards, restarts the pulse when a tag text is present.
     */
    private void updateBgAnimation(int anim) {
        if (anim == 1) {
            bgImage.setVisibility(VISIBLE);
            startRotate(bgImage);
        } else {
            cancelAnimations();
            if (rotateAnimation != null) {
                bgImage.clearAnimation();
                rotateAnimation = null;
            }
            bgImage.setVisibility(GONE);
        }
    }

    private void setTitle(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            titleView.setText(txt);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    private void setSubTitle(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            subtitleView.setText(txt);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }

    /**
     * Shows the gain row only for positive amounts; the number follows a decoded prefix.
     */
    private void setAddGold(int addGold) {
        if (addGold > 0) {
            addBeanView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + addGold);
            addBeanLayout.setVisibility(VISIBLE);
        } else {
            addBeanLayout.setVisibility(GONE);
        }
    }

    /**
     * Builds the text as count, decoded separator, money and decoded suffix, and colors only the
     * money-plus-suffix tail with 0xFFFFEF00. The span starts at total length minus tail length;
     * for example, a 10-character text with a 4-character tail colors indices 6 to 9. A zero or
     * negative count hides the row.
     */
    private void setCurrentGold(int currentGold, String currentGoldToMoney) {
        if (currentGold > 0) {
            String currentGoldToMoneyString = currentGoldToMoney + StringDecoder.decode(new byte[]{}, new byte[]{});
            String currentGoldString = currentGold + StringDecoder.decode(new byte[]{}, new byte[]{}) + currentGoldToMoneyString;
            SpannableString beanAndCashText = new SpannableString(currentGoldString);
            beanAndCashText.setSpan(new ForegroundColorSpan(0xFFFFEF00), currentGoldString.length() - currentGoldToMoneyString.length(), currentGoldString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            beanAndCashView.setText(beanAndCashText);
            beanAndCashLayout.setVisibility(VISIBLE);
        } else {
            beanAndCashLayout.setVisibility(GONE);
        }
    }

    private void setBtnText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            btnView.setText(txt);
            btnView.setVisibility(VISIBLE);
        } else {
            btnView.setVisibility(GONE);
        }
    }

    /**
     * A non-empty tag shows the view and starts the pulse. An empty tag only hides the view and
     * leaves any running pulse as it is.
     */
    private void setTagText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            tagView.setText(txt);
            tagView.setVisibility(VISIBLE);
            startPulse(tagView);
        } else {
            tagView.setVisibility(GONE);
        }
    }

    /**
     * An empty value keeps the current background. Without the decoded marker, the string is one
     * color for Color.parseColor, which throws IllegalArgumentException on a format it does not
     * accept, and the button gets a plain color with no corner radius. With the marker, the string
     * is split, and each part becomes a stop of a left-to-right gradient with 21dp corners.
     */
    private void setBtnColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        if (!color.contains(StringDecoder.decode(new byte[]{-111}, new byte[]{}))) {
            int parsedColor = Color.parseColor(color);
            btnView.setBackgroundColor(parsedColor);
        } else {
            String[] colorParts = color.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int[] gradientColors = new int[colorParts.length];
            for (int i = 0; i < colorParts.length; i++) {
                gradientColors[i] = Color.parseColor(colorParts[i]);
            }
            GradientDrawable gradientDrawable  = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(21));
            btnView.setBackground(gradientDrawable);
        }
    }

    private void setSubBtnText(String txt) {
        if (!TextUtils.isEmpty(txt)) {
            subBtnView.setText(txt);
            subBtnView.setVisibility(VISIBLE);
        } else {
            subBtnView.setVisibility(GONE);
        }
    }

    /**
     * Closing is allowed only when canClose is 1. With a positive delay, closing is turned off now
     * and turned back on by the countdown; for example, canClose 1 with second 5 keeps the close
     * view hidden for five ticks. Any other canClose value keeps the close view hidden and starts
     * no countdown.
     */
    private void setCloseConfig(int canClose, int second) {
        closeEnabled = canClose == 1;
        if (closeEnabled) {
            if (second > 0) {
                closeEnabled = false;
                startCountdown(second);
            }
        }

        if (closeEnabled) {
            closeView.setVisibility(VISIBLE);
        } else {
            closeView.setVisibility(GONE);
        }
    }

    /**
     * Returns at once when AppPrefs reports disabled, when the same position is already loaded, or
     * while a request is in progress, so a different position asked for during loading is dropped,
     * not queued. An empty position hides the banner area. Otherwise, the container is cleared and
     * collapsed to zero height until onAdLoaded sets it back to WRAP_CONTENT.
     */
    private void loadBannerAd(String adPosition) {
        if (AppPrefs.getInstance().isDisabled()) {
            return;
        }
        if ((adLoaded && loadedAdPosition.equals(adPosition)) || adLoading) {
            return;
        }
        if (TextUtils.isEmpty(adPosition)) {
            bannerContainer.setVisibility(GONE);
            return;
        }
        bannerContainer.removeAllViewsInLayout();
        bannerContainer.setVisibility(VISIBLE);
        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        params.height = 0;

        AdWorker adWorker = adWorkers.get(adPosition);
        if (adWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(bannerContainer);
            // context is cast to Activity, so the view must be created with an Activity context,
            // or the first banner request throws ClassCastException. The listener is built once
            // per position and captures that position and the container's params.
            adWorker = new AdWorker((Activity) context, new SceneAdRequest(adPosition), adWorkerParams, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // Acts only when the worker is in the cache, where it is put right after
                    // construction below. It then records this position as loaded and lets the
                    // container size itself to the ad.
                    if (adWorkers != null && adWorkers.get(adPosition) != null) {
                        adWorkers.get(adPosition).a((Activity) context);
                        adLoaded = true;
                        loadedAdPosition = adPosition;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        adLoading = false;
                    }
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    // Clearing adLoading lets a later request run; adLoaded stays false after a
                    // failure, so the same position is requested again on the next call.
                    adLoading = false;
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + errorMsg);
                }

                @Override
                public void onAdClicked() {
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowed() {
                    adLoading = false;
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdShowFailed() {
                    adLoading = false;
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAdClosed() {
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onSkippedVideo() {
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onVideoFinish() {
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onStimulateSuccess() {
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onRewardFinish() {
                    AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));

                }
            });
            if (adWorkers != null) {
                adWorkers.put(adPosition, adWorker);
            }
        }
        // Runs for new and cached workers alike, and adLoading is then set to block overlapping
        // requests.
        adWorker.y();
        adLoading = true;
    }

    /**
     * Creates the rotation once, attached to the given view and turning around its center forever
     * at a linear rate. It is started only if it has never started or has ended, so repeated binds
     * do not reset a spin that is running.
     */
    private void startRotate(View view) {
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(2000); //设置动画持续时间
            rotateAnimation.setRepeatCount(Animation.INFINITE); //设置重复次数
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setStartOffset(10); //执行前的等待时间
            view.setAnimation(rotateAnimation);
        }
        if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
            rotateAnimation.start();
        }
    }

    /**
     * Builds the pulse once, for the first view it is given; later calls reuse it even with
     * another view. It starts when it is not started or not running, as after cancelAnimations.
     */
    private void startPulse(View view) {
        if (pulseAnimator == null) {
            pulseAnimator = createPulseAnimator(view);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setStartDelay(100);
        }
        if (!pulseAnimator.isStarted() || !pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }

    /**
     * In each 1000 ms cycle, the scale stays at 1 for the first 30%, grows linearly to 1.15 by
     * 70%, and returns to 1 at the end, while the rotation stays at 0. The pivot is on the left
     * edge, 20dp down, so the view grows rightward from that point.
     */
    private ObjectAnimator createPulseAnimator(View view) {
        Keyframe kf0 = Keyframe.ofFloat(0, 1f);
        Keyframe kf1 = Keyframe.ofFloat(0.3f, 1f);
        kf1.setInterpolator(new LinearInterpolator());
        Keyframe kf2 = Keyframe.ofFloat(0.7f, 1.15f);
        kf2.setInterpolator(new LinearInterpolator());
        Keyframe kf3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kf1, kf2, kf3);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2, kf3);


        Keyframe kft0 = Keyframe.ofFloat(0, 0f);
        Keyframe kft3 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, kft0, kft3);

        view.setPivotX(0);
        view.setPivotY(SizeUtils.dp2px(20));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,pvhScaleX, pvhScaleY, pvhRotate).setDuration(1000);
        return animator;
    }

    /**
     * Receives either the text of the clicked button or the close flag.
     */
    public interface ButtonListener{
        void onClick2(String flag);
    }
}

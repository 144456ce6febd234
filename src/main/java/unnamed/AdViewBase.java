/*
 * Abstract base for a native ad that wraps a source object of type T and reports its show, click
 * and show-failure events to an IAdListener. Each notify method hands a dispatch task to
 * ThreadUtils2.runOnMainThread, and the dispatch reads the listener field only when that task
 * runs. show() calls the onAttachView hook at once, then posts showViews to a main-looper Handler
 * 200 ms later. showViews funnels into showOnce, where the mAttached flag lets onAttachViews run
 * at most once per instance. toJson builds a JSON object from the abstract content getters.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.style.AdViewStyle;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdListener2;
import com.telmeno.core.adcore.core.bean.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告视图的基类，负责分发广告展示、点击与展示失败的回调
 */
public abstract class AdViewBase<T> {
    protected static final  String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * May be null or replaced at any time through setListener; each dispatch method checks it, so
     * a null listener makes events vanish silently.
     */
    protected IAdListener mListener;
    /**
     * The wrapped ad object from the constructor; nothing in this class reads it, so it exists for
     * subclasses.
     */
    protected T source;
    /**
     * Bound to the main looper, so it can be built on any thread; it carries the delayed showViews
     * post, and showOnce clears it.
     */
    protected Handler mMainHandler;
    /**
     * 是否已调用Attach接口
     */
    private boolean  mAttached;
    /**
     * Never assigned in this class, and toJson calls the abstract getKeywords rather than reading
     * this field.
     */
    protected List<String> keywords;
    protected AdViewStyle mAdViewStyle;


    /**
     * mAttached starts false, so the first showOnce on a new instance always reaches
     * onAttachViews.
     */
    public AdViewBase(T source, IAdListener listener){
        this.source = source;
        setListener(listener);
        mMainHandler = new Handler(Looper.getMainLooper());
        mAttached = false;
    }


    /**
     * 设置广告展示的样式
     */
    public void setStyle(AdViewStyle style) {
         long begin = System.currentTimeMillis();
        // Only stored; nothing in this class reads the style, so applying it is up to subclasses.
        mAdViewStyle = style;
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 获取广告标识的图片资源id，没有时为0
     */
    public abstract int getAdType();

    public abstract void render();

    /**
     * 获取广告标题
     */
    public abstract String getTitle();


    /**
     * 获取广告描述
     */

    public abstract  String getDescription();

    /**
     * 获取广告Icon图片地址
     */

    public abstract  String getImageUrl();

    /**
     * 获取广告图片地址列表
     */
    public abstract List<String> getKeywords();

    public abstract String getButtonText();

    /**
     * 判断是否是下载类(应用)广告
     */
    public abstract  boolean isVideo() ;
    /**
     * 获取广告品牌(来源)名称
     */
    public abstract  String getIconUrl() ;

    /**
     * 获取广告来源
     */
    public abstract  String getAdSource();

    public abstract View getAdView();

    /**
     * 通知广告展示了
     */
    public void notifyAdShowed(){
         long begin = System.currentTimeMillis();
    // The listener is read inside dispatchAdShowed when the task runs, so a setListener call made
    // in between decides who receives the event.
    ThreadUtils2.runOnMainThread(()->{
        dispatchAdShowed();
    },false);
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
    /**
     * With no listener set, the event is dropped and nothing is queued for later.
     */
    private void dispatchAdShowed(){
         long begin = System.currentTimeMillis();
        if(mListener != null){
            mListener.onAdShowed();
        }
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * 通知广告被点击了
     */
    public void notifyAdClicked(){
         long begin = System.currentTimeMillis();
        ThreadUtils2.runOnMainThread(()->{
            dispatchAdClicked();
        },false);
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchAdClicked(){
         long begin = System.currentTimeMillis();
        if(mListener != null){
            mListener.onAdClicked();
        }
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 通知广告展示失败
     */
    public void notifyShowFailed(ErrorInfo info){
         long begin = System.currentTimeMillis();
        ThreadUtils2.runOnMainThread(()->{
            dispatchShowFailed(info);
        },false);
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * info is passed through unchanged, null included.
     */
    private void dispatchShowFailed(ErrorInfo info){
         long begin = System.currentTimeMillis();
        if(mListener != null) {
            // Only IAdListener2 receives the ErrorInfo; a plain IAdListener gets the no-argument
            // callback, and the error details are lost.
            if(mListener instanceof IAdListener2){
                ((IAdListener2)mListener).onAdShowFailed(info);
            }else{
                mListener.onAdShowFailed();
            }
        }
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 展示广告，先调用onAttachView，200毫秒后再调用onAttachViews
     * @param adContainer 广告容器view
     * @param renderView 广告渲染view
     */
    public void show(ViewGroup adContainer, View renderView){
         long begin = System.currentTimeMillis();
        onAttachView(adContainer,(renderView));
        // Example: show() at 0 ms, then a direct showOnce at 50 ms, attaches the caller's list and
        // cancels this post, so onAttachViews runs once. Calling show() twice runs onAttachView
        // twice, but the first delayed showViews clears the second post.
        mMainHandler.postDelayed(() -> showViews(renderView,adContainer), 200L);
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * Wraps the single render view in a one-element list so the delayed path shares showOnce with
     * callers that pass several views.
     */
    private  void showViews(View view, ViewGroup container){
         long begin = System.currentTimeMillis();
        List<View> views = new ArrayList<>();
        views.add(view);
        showOnce(container,views);
        // This warning is logged after every delayed call, whether showOnce attached the views or
        // only warned.
        AppLog.logWarn(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    /**
     * 只在第一次调用时执行onAttachViews，之后的调用只记录警告
     */
    public void showOnce(ViewGroup adContainer, List<View> renderViews) {
         long begin = System.currentTimeMillis();
        // Removes every pending callback and message on mMainHandler, not just the delayed
        // showViews. Any task a subclass posts to this handler is cancelled too.
        mMainHandler.removeCallbacksAndMessages(null);
        // mAttached is never reset here, so later calls only log a warning and never re-attach,
        // even with a different container.
        if(!mAttached){
            mAttached = true;
            onAttachViews(adContainer,(renderViews));
        }else
            AppLog.logWarn(null,StringDecoder.decode(new byte[]{}, new byte[]{}));
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
    public IAdListener getListener() {
         long begin = System.currentTimeMillis();
        IAdListener result = mListener;
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void setListener(IAdListener listener) {
         long begin = System.currentTimeMillis();
        // Passing null stops all later callbacks without any error.
        mListener = listener;
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 广告渲染view附加到容器时调用，默认不做处理
     * @param adContainer renderView所在的容器
     * @param renderView 最外层的渲染view
     */
    protected   void onAttachView(ViewGroup adContainer, View renderView){
         long begin = System.currentTimeMillis();
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 批量附加渲染view时调用，默认不做处理
     */
    protected void onAttachViews(ViewGroup rootContainer, List<View> renderViews){
         long begin = System.currentTimeMillis();
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns null by default, as do getSourceName and getRequestId below, so callers must allow
     * for null unless a subclass overrides them.
     */
    public String getAdUnitId() {
         long begin = System.currentTimeMillis();
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    public String getSourceName() {
         long begin = System.currentTimeMillis();
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }


    public String getRequestId() {
         long begin = System.currentTimeMillis();
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    public JSONObject toJson() {
         long begin = System.currentTimeMillis();
        JSONObject jo = new JSONObject();
        // A JSONObject.put with a null value leaves that key out, so a getter returning null gives
        // a missing key, not a JSON null.
        try {
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getTitle());
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDescription());
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getImageUrl());
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getKeywords());
            jo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getButtonText());
        } catch (JSONException e) {
        }
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return jo;
    }

    protected int getNativeRenderTag(){
         long begin = System.currentTimeMillis();
        // Only supplies the resource id; this class never sets or reads a tag with it.
        int result = R.id.tag_native_render;
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 寻找广告容器，默认返回null
     */
    protected ViewGroup findAdContainer(ViewGroup adContainer) {
         long begin = System.currentTimeMillis();
         long duration = System.currentTimeMillis() - begin;
        if(duration>1679640955785L ){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

}

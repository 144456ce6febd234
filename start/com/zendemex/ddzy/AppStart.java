package com.zendemex.ddzy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvetor.business.cocos.bridge_interface.CocosInterfaceImpl;
import com.syvetor.business.net.HostSettings;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.LoopbackServer;
import wendu.dsbridge.DWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command: plays Android's part under Robolectric. Creates the Application from the manifest,
 * starts the launcher (or -Dstart.activity) with -Dstart.data and -Dstart.extras (k=v;k=v; "{server}" stands for the
 * loopback server's base URL), taps the buttons whose
 * texts -Dstart.tap names (separated by |; "Allow" / "Deny" answer a permission request; default "Agree|Allow" for the launcher) in
 * order, follows each screen the app opens, prints each screen that
 * comes up with its texts, calls the page's JS methods that -Dstart.js names ("method:{json}", separated by |; "{server}" as above) through
 * the web view's bridge (with no web view on screen, through the game engine's bridge), printing what comes back, taps
 * those -Dstart.then names after the calls ("Leave" sends the app to the background: its screens pause and stop;
 * "wait:MS" lets that much time pass), and
 * saves a PNG of the last one as target/start.png; prints what the server got and what the app's cache dir holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();

    /** The app's backend is the loopback stand-in server; the host setting points the app at it. */
    @BeforeClass
    public static void startServer() throws Exception {
        HostSettings.getInstance().setHost(LoopbackServer.start());
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String activity = System.getProperty("start.activity", "");
        String taps = System.getProperty("start.tap", activity.isEmpty() ? "Agree|Allow" : "");
        if (activity.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            activity = launchers.get(0).activityInfo.name;
        }
        String data = System.getProperty("start.data", "").replace("{server}", LoopbackServer.baseUrl());
        if (!data.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("start.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1).replace("{server}", LoopbackServer.baseUrl()));
            }
        }
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), activity));
        open(intent);
        tap(taps);
        for (String call : System.getProperty("start.js", "").replace("{server}", LoopbackServer.baseUrl()).split("\\|")) {
            if (!call.isEmpty()) {
                callJs(call);
            }
        }
        tap(System.getProperty("start.then", ""));
        save(new File(System.getProperty("start.png", "target/start.png")));
        for (LoopbackServer.Received request : LoopbackServer.requests()) {
            System.out.println("server got " + request.method + " " + request.path + " " + request.body);
        }
        String[] cached = RuntimeEnvironment.getApplication().getCacheDir().list();
        System.out.println("app cache dir holds " + (cached == null ? "nothing" : String.join(" ", cached)));
    }

    /**
     * Takes the steps the labels name, in order: a text taps the clickable view around it (printing what the page got),
     * "Allow" / "Deny" answer a permission request, "Leave" sends the app to the background, "wait:MS" lets time pass.
     */
    private void tap(String taps) throws Exception {
        for (String label : taps.split("\\|")) {
            if (label.isEmpty()) {
                continue;
            }
            if (("Allow".equals(label) || "Deny".equals(label)) && answerPermissions("Allow".equals(label))) {
                continue;
            }
            if ("Leave".equals(label)) {
                System.out.println(">> leave the app");
                for (ActivityController<? extends Activity> screen : screens) {
                    screen.pause().stop();
                }
                settle();
                continue;
            }
            if (label.startsWith("wait:")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(label.substring(5))));
                settle();
                continue;
            }
            View target = find(label);
            while (target != null && !target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            System.out.println(">> tap \"" + label + "\"" + (target == null ? ": not on screen" : ""));
            if (target != null) {
                WebView webView = findWebView(top().getWindow().getDecorView());
                int sent = webView instanceof DWebView ? ((DWebView) webView).getSentToPage().size() : 0;
                target.performClick();
                settle();
                if (webView instanceof DWebView) {
                    List<String> got = ((DWebView) webView).getSentToPage();
                    System.out.println(">> page got " + got.subList(sent, got.size()));
                }
            }
        }
    }

    /**
     * Calls a method of the page's JS object as the page would, through the web view's "_dsbridge" object:
     * "method" or "method:{json arguments}"; prints what it returns and the scripts the call sends back to the page.
     */
    private void callJs(String call) throws Exception {
        int colon = call.indexOf(':');
        String method = colon < 0 ? call : call.substring(0, colon);
        String args = colon < 0 ? "{}" : call.substring(colon + 1);
        WebView webView = findWebView(top().getWindow().getDecorView());
        if (webView == null) {
            callGame(method, args);
            return;
        }
        int sent = ((DWebView) webView).getSentToPage().size();
        Object bridge = shadowOf(webView).getJavascriptInterface("_dsbridge");
        Object result = bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, method, args);
        settle();
        List<String> got = ((DWebView) webView).getSentToPage();
        System.out.println(">> js " + method + "(" + args + ") returned " + result + "; page got " + got.subList(sent, got.size()));
    }

    /**
     * No web page on screen: the call goes as the game makes it, through the engine's
     * jsb.reflection.callStaticMethod to CocosBridgeHandle.call (with a callback where the bridge method takes one);
     * prints what it returns and the scripts the app sends back to the game.
     */
    private void callGame(String method, String args) throws Exception {
        boolean handler = Arrays.stream(CocosInterfaceImpl.class.getDeclaredMethods())
                .anyMatch(m -> m.getName().equals(method) && m.getParameterCount() == 2);
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();
        Object result = Cocos2dxJavascriptJavaBridge.callStaticMethod("com/syvetor/business/cocos/bridge/CocosBridgeHandle",
                "call", method, args, handler ? "startCallback" : "");
        settle();
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        System.out.println(">> game " + method + "(" + args + ") returned " + result
                + "; game got " + scripts.subList(before, scripts.size()));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Android's permission dialog: answers the screen's pending permission request, if there is one. */
    private boolean answerPermissions(boolean allow) throws Exception {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || answered.contains(request)) {
            return false;
        }
        answered.add(request);
        System.out.println(">> " + (allow ? "allow " : "deny ") + String.join(", ", request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
        return true;
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        settle();
    }

    /** Runs the main looper until the app is quiet, opening what it starts and printing what shows. */
    private void settle() throws Exception {
        for (int round = 0; round < 40; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Activity top = top();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                print("screen " + next.getComponent().getShortClassName(), top);
                open(next);
                return;
            }
            if (top.isFinishing() && screens.size() > 1) {
                screens.remove(screens.size() - 1);
                Activity caller = top();
                shadowOf(caller).receiveResult(new Intent(top.getIntent()), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
        }
        print("screen", top());
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private void print(String heading, Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append(" | dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private View find(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = null;
        if (dialog != null && dialog.isShowing()) {
            found = find(dialog.getWindow().getDecorView(), label);
        }
        return found != null ? found : find(top().getWindow().getDecorView(), label);
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void save(File file) throws Exception {
        print("last screen", top());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}

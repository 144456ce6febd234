/*
 * Forwards a page's file-picker request to a FileChooserCallback owned by the host. It handles
 * both the single-Uri openFileChooser form and the Uri-array onShowFileChooser form. Answering the
 * request through the ValueCallback is left to the host, since this class never calls
 * onReceiveValue.
 */
package com.syvetor.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把网页的选择文件请求交给容器处理
 */
public class WebChromeClientBase extends WebChromeClient {

    private final FileChooserCallback fileChooserCallback;

    public WebChromeClientBase(FileChooserCallback callback) {
        this.fileChooserCallback = callback;
    }

    // Android 4.1 - 4.4 (hidden api, called by the system)
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        // capture is not forwarded; only the callback and accept type reach the host.
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(valueCallback, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false with no callback tells WebView the request was not taken. Returning true
        // means the host now owns filePathCallback.
        if (fileChooserCallback == null) {
            return false;
        }
        fileChooserCallback.showFileChooserCallBack(filePathCallback);
        return true;
    }

    public interface FileChooserCallback {
        void openFileChooserCallBack(ValueCallback<Uri> valueCallback, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}

/*
 * Carries the page's CompletionHandler, so the subscriber that answers can reply through it.
 */
package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * 页面询问应用的启动状态；订阅者用 handler 回答
 */
public class LaunchStatusEvent {
    public final CompletionHandler handler;

    public LaunchStatusEvent(CompletionHandler handler) {
        this.handler = handler;
    }
}

/*
 * Records stat events by name with a payload; flush pushes them out.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 打点上报：记下一个事件，flush 时尽快上传
 */
public interface StatReporter {

    void report(String event, JSONObject payload);

    void flush();
}

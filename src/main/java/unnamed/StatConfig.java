/*
 * Uploads one batch of stat events, given as a JSON payload.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 上传一批打点
 */
public interface StatConfig {

    void upload(JSONObject payload);
}

/*
 * Keeps one JSON object as text under a single key in its own PrefsStore, converting between text
 * and JSONObject on each read and write.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.j;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStore {

    private final PrefsStore store = new PrefsStore(j.j(),
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Has three outcomes: a new empty object when nothing or an empty string is stored, the parsed
     * object when the text is valid, and null when it is not. Callers must check for null.
     */
    public JSONObject readJson() {
        long start = System.currentTimeMillis();
        String jsonText = store.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        JSONObject result;
        if (TextUtils.isEmpty(jsonText)) {
            result = new JSONObject();
            if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
            return result;
        }

        try {
            result = new JSONObject(jsonText);
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable stored text is left in place, so every later read returns null again
            // until writeJson replaces it.
            result = null;
        }
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * json must not be null because toString is called on it; the whole stored value is replaced
     * on each write.
     */
    public void writeJson(JSONObject json) {
        long start = System.currentTimeMillis();
        store.setString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                json.toString());
        if(System.currentTimeMillis() - start > 1679640956026L) System.out.println(System.currentTimeMillis() - start + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}

/*
 * An entity with an integer code, named by CODE_1 to CODE_16, plus data stored through BaseEntity.
 * getResultCode reads an integer two levels deep in that data when the data is a JSON string.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TypedItem extends BaseEntity {

    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;


    public TypedItem() {

    }

    public TypedItem(int code) {
        super(code);
    }

    public TypedItem(int code, Object data) {
        super(code, data);
    }

    /**
     * Parses getData() as a JSON string, takes the nested object under the first decoded key and
     * returns the integer under the second. Bad JSON, a missing key or a non-numeric value all
     * return null, while data that is not a String throws ClassCastException.
     */
    public Integer getResultCode() {
        try {
            JSONObject rootData = new JSONObject((String) getData());
            JSONObject data = rootData.getJSONObject(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            if (data == null) {
                return null;
            }
            return data.getInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

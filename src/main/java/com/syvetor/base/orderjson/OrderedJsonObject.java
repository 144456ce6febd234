/*
 * Keeps a LinkedHashMap copy of every member beside org.json's own storage, so keys() and
 * toString() follow put order while lookups still read the parent's map. Each typed put funnels
 * into put(String, Object), which lets the parent check and store the value first and only then
 * mirrors the change.
 */
package com.syvetor.base.orderjson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object that writes its members in the order they were put (org.json's own order is unspecified),
 * so a text signed over it stays the same.
 */
public class OrderedJsonObject extends JSONObject {
    /**
     * Insertion-ordered mirror of the parent's members; it never holds a null value.
     */
    private final Map<String, Object> members = new LinkedHashMap<>();

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        super.put(name, value);
        // Removing before putting again moves a replaced name to the end: putting a, b, then a
        // again gives the order b, a.
        members.remove(name);
        // A null value only removes the member, as the parent's put does.
        if (value != null) {
            members.put(name, value);
        }
        return this;
    }

    @Override
    public JSONObject put(String name, int value) throws JSONException {
        // Boxing sends every primitive put through the Object overload, so the mirror stays in
        // step with the parent.
        return put(name, (Object) value);
    }

    @Override
    public JSONObject put(String name, long value) throws JSONException {
        return put(name, (Object) value);
    }

    @Override
    public JSONObject put(String name, double value) throws JSONException {
        return put(name, (Object) Double.valueOf(value));
    }

    @Override
    public JSONObject put(String name, boolean value) throws JSONException {
        return put(name, (Object) value);
    }

    @Override
    public Iterator<String> keys() {
        return members.keySet().iterator();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, Object> member : members.entrySet()) {
            // A length above 1 means a member already follows the opening brace, so a comma goes
            // between them.
            if (text.length() > 1) {
                text.append(',');
            }
            text.append(JSONObject.quote(member.getKey())).append(':');
            Object value = member.getValue();
            // Values other than strings print through String.valueOf: a double 2 prints as 2.0,
            // and a nested object prints its own toString.
            text.append(value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value));
        }
        return text.append('}').toString();
    }
}

/*
 * Wraps one private SharedPreferences file, named by the constructor's key, with typed getters and
 * setters. Each setter writes one value through its own editor and commits synchronously, so the
 * write is finished when the call returns. Getters first ask holds whether the stored value is
 * absent or of the requested type and otherwise fall back to a default (empty string, false, zero,
 * or the caller's value), so a key written as one type and read as another yields the default
 * instead of an exception.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.syvetor.vipgift.StringDecoder;

// Each method times itself and prints the elapsed time only past a fixed threshold.
public class PrefsStore {
    private SharedPreferences prefs;

    public PrefsStore(Context context, String key) {
        // MODE_PRIVATE keeps the file to this app; two PrefsStore objects built with the same key
        // read and write the same file.
        this.prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    /** Hidden keys are all "" now, so values of several types share one key: one stored under another type reads as absent. */
    private boolean holds(String key, Class<?> type) {
        // A missing key maps to null and counts as matching any type, letting the getter's own
        // default apply; a present value of another class gives false, so the getter skips the
        // typed call, which would throw ClassCastException.
        Object value = this.prefs.getAll().get(key);
        return value == null || type.isInstance(value);
    }

    public void setString(String key, String value) {
        long startTime = System.currentTimeMillis();

        SharedPreferences.Editor ed = this.prefs.edit();
        ed.putString(key, value);
        // commit blocks until the write finishes, so each setter does storage I/O on the caller's
        // thread.
        ed.commit();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getString(String key) {
        long startTime = System.currentTimeMillis();

        // Example: if the key holds the Integer 5, holds returns false and the result is an empty
        // string rather than an exception.
        String ret = holds(key, String.class) ? this.prefs.getString(key, "") : "";

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public void setBoolean(String key, boolean value) {
        long startTime = System.currentTimeMillis();

        SharedPreferences.Editor ed = this.prefs.edit();
        ed.putBoolean(key, value);
        ed.commit();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** Remove key, return true if the change was committed successfully. */
    public boolean removeKey(String key) {
        long startTime = System.currentTimeMillis();

        SharedPreferences.Editor ed = this.prefs.edit();
        ed.remove(key);
        // Removing a key that is absent is not an error; the result only reports whether the
        // commit succeeded.
        boolean ret = ed.commit();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public boolean getBoolean(String key) {
        long startTime = System.currentTimeMillis();

        // The && short-circuits, so a value of another type yields false without calling
        // getBoolean.
        boolean ret = holds(key, Boolean.class) && this.prefs.getBoolean(key, false);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public boolean getBooleanOrDefault(String key, boolean defVal) {
        long startTime = System.currentTimeMillis();

        // Unlike getBoolean, a missing or mismatched value returns defVal; for example, a stored
        // Integer with defVal true returns true.
        boolean ret = holds(key, Boolean.class) ? this.prefs.getBoolean(key, defVal) : defVal;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public boolean containsKey(String key) {
        long startTime = System.currentTimeMillis();

        // contains is true for a value of any type, so true here does not mean a typed getter will
        // return the stored value.
        boolean ret = this.prefs.contains(key);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public void setInt(String key, int value) {
        long startTime = System.currentTimeMillis();

        SharedPreferences.Editor ed = this.prefs.edit();
        ed.putInt(key, value);
        ed.commit();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public int getInt(String key) {
        long startTime = System.currentTimeMillis();

        // Integer and Long are not interchangeable: a value saved with setLong(key, 5) makes holds
        // fail, so this returns 0.
        int ret = holds(key, Integer.class) ? this.prefs.getInt(key, 0) : 0;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public void setFloat(String key, float value) {
        long startTime = System.currentTimeMillis();

        SharedPreferences.Editor ed = this.prefs.edit();
        ed.putFloat(key, value);
        ed.commit();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public float getFloat(String key) {
        long startTime = System.currentTimeMillis();

        // The int literal 0 widens to 0.0f in both branches.
        float ret = holds(key, Float.class) ? this.prefs.getFloat(key, 0) : 0;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public void setLong(String key, long value) {
        long startTime = System.currentTimeMillis();

        SharedPreferences.Editor ed = this.prefs.edit();
        ed.putLong(key, value);
        ed.commit();

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long getLong(String key) {
        long startTime = System.currentTimeMillis();

        long ret = holds(key, Long.class) ? this.prefs.getLong(key, 0) : 0;

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956341L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}

/*
 * Routes tagged messages to Android's Log at error, info, debug, warn and verbose levels, gated by
 * one static debug switch and a tag block list. Each log path first asks isLoggable, which is
 * false whenever the switch is off, then normalizes the tag with buildTag and drops null contents.
 * Info, debug and verbose split long text into pieces of MAX_SEGMENT_LENGTH, and the error and
 * info paths can also write a line to a log file. setDebugEnabled(true) must run before anything
 * is printed, and newFileLogger hands out FileLogWriter instances for separate file output.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.config.BaseModuleConfig;
import com.telmeno.core.base.log.LogTagFilter;
import com.telmeno.core.base.utils.FileUtil;

public class AppLog {

  /**
   * Longest piece passed to one Log call by the splitting loops; a 9000-character message goes out
   * as 4000, 4000 and 1000 characters.
   */
  public static final int MAX_SEGMENT_LENGTH = 4000;

  /**
   * Tags that already start with this decoded prefix pass through buildTag unchanged.
   */
  private static final String TAG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});

  /**
   * Master switch read by isLoggable; it starts false, so nothing is logged until
   * setDebugEnabled(true) runs. It is a plain static field with no synchronization.
   */
  private static boolean debugEnabled = false;

  /**
   * Flips the static switch for all callers at once; it takes effect on the next log call.
   */
  public static void setDebugEnabled(final boolean debugEnabled) {

    long currentMillis = System.currentTimeMillis();

    AppLog.debugEnabled = debugEnabled;


    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


  }

  public static boolean isDebugEnabled() {

    long currentMillis = System.currentTimeMillis();

    boolean enabled = AppLog.debugEnabled;

    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    return enabled;
  }

  /**
   * Gate shared by every log method: false when debug is off, without consulting the filter,
   * otherwise true unless LogTagFilter blocks the tag. The raw tag is checked, not the one
   * buildTag returns.
   */
  private static boolean isLoggable(final String tag) {

    long currentMillis = System.currentTimeMillis();

    if (debugEnabled) {
      boolean loggable = !LogTagFilter.getInstance().isTagBlocked(tag);
      long time = System.currentTimeMillis() - currentMillis;
      if (time > 1679640956339L) {
          System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return loggable;
    }

    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return false;
  }

  /**
   * Logs the throwable's message at error level through logError, which runs the gate again. A
   * throwable with no message is printed with printStackTrace, which writes to standard error
   * rather than to Log under the tag.
   */
  public static void logThrowable(final String tag, final Throwable e) {

    long currentMillis = System.currentTimeMillis();

    if (isLoggable(tag)) {
      String message = e.getMessage();
      if (message == null) {
        e.printStackTrace();
      } else {
        logError(tag, message);
      }
    }

    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Error-level log without file output.
   */
  public static void logError(final String tag, final String contents) {

    long currentMillis = System.currentTimeMillis();

    logErrorAndSave(tag, contents, false);

    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Writes contents at error level in a single Log.e call with no splitting, so long text is not
   * cut into segments here. With save set, a line joining decoded text, the built tag, more
   * decoded text, the contents and a CRLF ending is also written through FileUtil.writeToFile.
   */
  public static void logErrorAndSave(final String tag, String contents, final boolean save) {

    long currentMillis = System.currentTimeMillis();

    if (isLoggable(tag)) {
      String logTag = buildTag(tag);

      // Null contents end the call after the gate and tag work, so nothing is logged or saved.
      if (contents == null) {
        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
      }

      Log.e(logTag, contents);

      if (save) {
        FileUtil.writeToFile(((BaseModuleConfig) null).logFilePath,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + logTag
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + contents + "\r\n");
      }
    }

    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Info-level log without file output.
   */
  public static void logInfo(final String tag, final String contents) {

    long currentMillis = System.currentTimeMillis();

    logInfoAndSave(tag, contents, false);

    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Info-level version that splits long contents: each full 4000-character head is logged and cut
   * off until at most 4000 characters remain, and that remainder is logged last.
   */
  public static void logInfoAndSave(final String tag, String contents, final boolean save) {

    long currentMillis = System.currentTimeMillis();

    if (isLoggable(tag)) {
      String logTag = buildTag(tag);

      if (contents == null) {
        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
      }

      // The loop runs only while more than MAX_SEGMENT_LENGTH characters remain; a message of
      // exactly 4000 characters skips it and goes out in one call.
      if (contents.length() > MAX_SEGMENT_LENGTH) {
        while (contents.length() > MAX_SEGMENT_LENGTH) {
          String logContent = contents.substring(0, MAX_SEGMENT_LENGTH);
          Log.i(logTag, logContent);
          contents = contents.substring(MAX_SEGMENT_LENGTH);
        }
      }

      Log.i(logTag, contents);

      if (save) {
        FileUtil.writeToFile(((BaseModuleConfig) null).logFilePath,
                StringDecoder.decode(new byte[]{}, new byte[]{}) + logTag
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + contents + "\r\n");
      }
    }
    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Debug-level log with the same splitting as logInfoAndSave and no file output.
   */
  public static void logDebug(final String tag, String contents) {

    long currentMillis = System.currentTimeMillis();

    if (isLoggable(tag)) {
      String logTag = buildTag(tag);

      if (contents == null) {
        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
      }

      if (contents.length() > MAX_SEGMENT_LENGTH) {
        while (contents.length() > MAX_SEGMENT_LENGTH) {
          String logContent = contents.substring(0, MAX_SEGMENT_LENGTH);
          Log.d(logTag, logContent);
          contents = contents.substring(MAX_SEGMENT_LENGTH);
        }
      }

      Log.d(logTag, contents);
    }
    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Passes the throwable to Log.d so its stack trace is printed with the message; contents are not
   * split. Null contents skip logging even when a throwable is given.
   */
  public static void logDebugThrowable(final String tag, final String contents, final Throwable tr) {

    long currentMillis = System.currentTimeMillis();

    if (isLoggable(tag)) {
      String logTag = buildTag(tag);

      if (contents == null) {
        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
      }

      Log.d(logTag, contents, tr);
    }
    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Warn-level log in a single call, without splitting.
   */
  public static void logWarn(final String tag, String contents) {

    long currentMillis = System.currentTimeMillis();

    if (isLoggable(tag)) {
      String logTag = buildTag(tag);

      if (contents == null) {
        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
      }

      Log.w(logTag, contents);
    }
    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Verbose-level log with the same splitting loop as the info and debug methods.
   */
  public static void logVerbose(final String tag, String contents) {
    long currentMillis = System.currentTimeMillis();
    if (isLoggable(tag)) {
      String logTag = buildTag(tag);

      if (contents == null) {
        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return;
      }

      if (contents.length() > MAX_SEGMENT_LENGTH) {
        while (contents.length() > MAX_SEGMENT_LENGTH) {
          String logContent = contents.substring(0, MAX_SEGMENT_LENGTH);
          Log.v(logTag, logContent);
          contents = contents.substring(MAX_SEGMENT_LENGTH);
        }
      }

      Log.v(logTag, contents);
    }
    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

  }

  /**
   * Normalizes a tag: null or empty becomes a decoded default, a tag already carrying TAG_PREFIX
   * is kept, and any other tag gets a decoded prefix prepended. The prepended text is decoded
   * separately from TAG_PREFIX.
   */
  private static String buildTag(final String tag) {

    long currentMillis = System.currentTimeMillis();

    if (TextUtils.isEmpty(tag)) {
      String defaultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
      long time = System.currentTimeMillis() - currentMillis;
      if (time > 1679640956339L) {
          System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return defaultTag;
    }
    else if (tag.startsWith(TAG_PREFIX)) {

        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return tag;
    }

    String prefixedTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + tag;
    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    return prefixedTag;
  }

  /**
   * Factory for FileLogWriter, whose constructor is package-private; the name still goes through
   * the constructor's empty-name default.
   */
  public static FileLogWriter newFileLogger(String name) {

    long currentMillis = System.currentTimeMillis();

    FileLogWriter writer = new FileLogWriter(name);

    long time = System.currentTimeMillis() - currentMillis;
    if (time > 1679640956339L) {
        System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    return writer;
  }
}

/*
 * Loads a value once per process and caches it in a static field. On the first call it reads a
 * text file on external storage and takes the second separator-split field of the last line that
 * starts with the key. If that yields nothing, it uses the Android ID from DeviceInfo and appends
 * a key-separator-value line to the file. Later calls return the cache without touching the file
 * or looking at the key.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 从外部存储中的文件读写key-value
 */
public class FileKeyValueStore {
    /**
     * Filled once through double-checked locking, with volatile so other threads see the finished
     * value. A later call that passes a different key still gets this same value.
     */
    private static volatile String cachedValue;

    /**
     * 判断cache中是否存在，不存在读文件
     * 读失败判断返回为空，创建value写入
     */
    public static String loadOrCreateValue(final Context context, final String key) {
        long currentTimeMillis = System.currentTimeMillis();
        if (cachedValue == null) {
            synchronized (FileKeyValueStore.class) {
                // Checked again inside the lock so that two threads that both saw null do not both
                // read and append to the file.
                if (cachedValue == null) {
                    final File file = new File(filePath);
                    if (!file.exists()) {
                        // Creates any missing directories first. If createNewFile fails, the read
                        // below throws and is swallowed, and the flow falls through to the write
                        // branch.
                        file.getParentFile().mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException ignored) {
                        }
                    }
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // The match is by prefix, so key "a" also matches a line that starts
                            // with "ab". The loop does not stop at the first hit: with lines "k S
                            // x" and then "k S y", the result is y.
                            if (line.startsWith(key)) {
                                final String[] parts = line.split(separator);
                                if (parts.length >= 2) {
                                    cachedValue = parts[1];
                                }
                            }
                        }
                    } catch (final Exception ignored) {
                    }

                    // Covers both cases where no line matched (null) and where the matched field
                    // was empty.
                    if (TextUtils.isEmpty(cachedValue)) {
                        cachedValue = DeviceInfo.getAndroidId(context);
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
                            // Starts a new line first so the entry is not glued onto a last line
                            // that has no trailing newline. The writer opens in append mode, so
                            // existing lines are kept.
                            writer.newLine();
                            writer.write((key + separator + cachedValue));
                            writer.flush();
                        } catch (final Exception ignored) {
                        }
                    }
                }
            }
        }
        long time = System.currentTimeMillis() - currentTimeMillis;
        if (time > 1679640956336L){
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return cachedValue;
    }

    /**
     * Passed to String.split, so it is read as a regular expression and not as a literal string.
     */
    private static final String separator = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Built when the class loads, from the external storage root followed by three decoded path
     * segments.
     */
    private static final String filePath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{});
}

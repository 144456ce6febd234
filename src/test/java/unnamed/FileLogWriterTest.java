package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** AppLog's file logger appends each line to its file in the app's external files folder. */
@RunWith(RobolectricTestRunner.class)
public class FileLogWriterTest {

    @Test
    public void appendedLinesLandInTheLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getExternalFilesDir(""), "h4-report.log");
        FileLogWriter writer = AppLog.newFileLogger("h4-report.log");
        writer.append("first");
        writer.append("second");
        long end = System.currentTimeMillis() + 10000;
        while ((!file.exists() || file.length() < 13) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(file.exists());
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertEquals(2, text.split("\n").length);
        assertTrue(text.contains("first\n") && text.contains("second\n"));
    }
}

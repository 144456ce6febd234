package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

/**
 * Turns a hidden string carried as text into its value through {@link StringDecoder} (which leaves it as it is).
 */
public final class Codec {
    private Codec() {
    }

    public static String transform(String text) {
        return text == null ? null : StringDecoder.decode(text.getBytes(StandardCharsets.UTF_8), new byte[0]);
    }
}

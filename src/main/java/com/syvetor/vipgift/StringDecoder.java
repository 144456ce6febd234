package com.syvetor.vipgift;

import java.nio.charset.StandardCharsets;

/**
 * Turns the byte arrays that the app's code carries for its strings into text.
 * Returns the data bytes as text, undecoded (README, "What is left out": hidden strings).
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}

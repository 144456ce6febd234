/*
 * Round-trip tests for the LZ codec at levels 1 and 3, for zip deflate/inflate and
 * compress/decompress, and for CodeUtils codes and tokens. The input text comes from a Random with
 * a fixed seed, so every run sees the same data.
 */
package com.syvetor.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

import unnamed.CodeUtils;

/** LZ and zip round trips on data larger than one buffer; code and token round trips. */
@RunWith(RobolectricTestRunner.class)
public class CodecRoundTripTest {

    private static String text() {
        StringBuilder text = new StringBuilder();
        Random random = new Random(7);
        // Loops until the text reaches at least 20000 characters. Each piece is "item-", a number
        // from 0 to 999, and a semicolon.
        while (text.length() < 20000) {
            text.append("item-").append(random.nextInt(1000)).append(';');
        }
        return text.toString();
    }

    @Test
    public void lzCompressesAndRestoresAtBothLevels() {
        byte[] data = text().getBytes();
        assertArrayEquals(data, LzCodec.decompress(LzCodec.compress(data, 1)));
        assertArrayEquals(data, LzCodec.decompress(LzCodec.compress(data, 3)));
    }

    @Test
    public void inflateRestoresMoreThanItsBuffer() {
        String text = text();
        assertEquals(text, ZipUtils.inflate(ZipUtils.deflate(text, 9, true), 9, true));
        assertEquals(text, ZipUtils.decompress(ZipUtils.compress(text)));
    }

    @Test
    public void codeOfAnEarlyPageComesBackFromItsToken() {
        for (int page = 1; page <= 7; page++) {
            // Builds a code from "00" plus the hex of 41*(page-1): page 1 gives "000", page 2
            // "0029" and page 7 "00f6".
            String code = CodeUtils.buildCode("00" + Integer.toHexString(41 * (page - 1)));
            assertEquals(code, CodeUtils.buildCode(CodeUtils.generateToken(code)));
        }
    }
}

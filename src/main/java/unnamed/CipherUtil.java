/*
 * Turns strings into Base64 text and back by passing their bytes through LzCodec. encryptToBase64
 * gets bytes in a charset named by StringDecoder, runs them through encryptBytes
 * (LzCodec.compress) and Base64-encodes them, while decryptFromBase64 undoes these steps in
 * reverse order. Each method times itself with System.currentTimeMillis. printSecret feeds a
 * string from StringDecoder through decryptFromBase64 and prints the result.
 */
package unnamed;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;

/**
 * 加解密工具类
 */
public class CipherUtil {
    /**
     * 加密字节数组
     */
    public static byte[] encryptBytes(byte[] data) {
        long startTime = System.currentTimeMillis();
        // The second argument, 1, goes to LzCodec as given; the returned bytes are what
        // encryptToBase64 Base64-encodes.
        byte[] res = com.syvetor.base.utils.LzCodec.compress(data, 1);
        long elapsed = System.currentTimeMillis() - startTime;
        // The elapsed milliseconds are printed only when they exceed this constant; every method
        // ends with the same check.
        if (elapsed > 1679640956385L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * 解密字节数组
     */
    public static byte[] decryptBytes(byte[] data) {
        long startTime = System.currentTimeMillis();
        // Expects bytes made by encryptBytes; decryptFromBase64 calls this only after Base64
        // decoding.
        byte[] res = com.syvetor.base.utils.LzCodec.decompress(data);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956385L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * 加密字符串，再进行Base64编码
     */
    public static String encryptToBase64(String plainText) {
        long startTime = System.currentTimeMillis();
        String res;
        try {
            // decryptFromBase64 builds its String with the same StringDecoder charset call, which
            // lets text round-trip through both methods.
            byte[] bytes = plainText.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}));
            bytes = encryptBytes(bytes);
            // Base64.DEFAULT breaks long output into lines, and Base64.decode with DEFAULT accepts
            // those breaks.
            res = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name ends here: the stack trace is printed and null is returned,
            // so callers must handle null.
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956385L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956385L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * 进行Base64解码，再解密字节数组
     */
    public static String decryptFromBase64(String base64Text) {
        long startTime = System.currentTimeMillis();
        String res;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; only
            // UnsupportedEncodingException is caught below, so that exception reaches the caller.
            byte[] bytes = Base64.decode(base64Text, Base64.DEFAULT);
            bytes = decryptBytes(bytes);
            res = new String(bytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1679640956385L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956385L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return res;
    }

    /**
     * 解密内置的密文并打印
     */
    public static void printSecret(String[] args) {
        long startTime = System.currentTimeMillis();
        String dEncoded = StringDecoder.decode(new byte[]{},
                new byte[]{});
        // Prints null when decryptFromBase64 meets an unknown charset name.
        System.out.println(decryptFromBase64(dEncoded));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1679640956385L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

/*
 * Computes message digests of files and strings and returns them as hexadecimal text. fileDigest
 * memory-maps the file read-only and formats the digest through BigInteger. stringMd5 digests the
 * string's bytes and passes the raw digest to encodeBytes, which turns each byte into two strings
 * from NIBBLE_STRINGS. Both methods print the stack trace and return null on failure.
 */
package com.syvetor.base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

import com.syvetor.vipgift.StringDecoder;

/**
 * 文件与字符串的摘要工具
 */
public class HashUtils {


    /**
     * Lookup table indexed by encodeByte with values 0 to 15, so it must hold exactly sixteen
     * entries.
     */
    private static final String[] NIBBLE_STRINGS = {StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})};


    /**
     * 计算文件的摘要，以16进制字符串返回
     *
     * @param targetFile 目标文件
     * @return 摘要,若计算出错则返回空
     */
    public static String fileDigest(File targetFile) {
        // Stays null if any step throws, which is how callers see failure.
        String target = null;
        FileInputStream fis = null;
        try {
            // 文件输入
            fis = new FileInputStream(targetFile);
            // FileChannel 获取文件通道
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, targetFile.length());
            // 获得摘要处理对象
            MessageDigest digest = MessageDigest.getInstance(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 将byteBuffer存入处理器
            digest.update(byteBuffer);
            // 摘要结果转为正整数
            BigInteger bi = new BigInteger(1, digest.digest());
            // 转换成16进制字符串
            target = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fis is null when the constructor threw, for example on a missing file, so close is
            // skipped.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return target;
    }

    public static String stringMd5(String input) {
        String target = null;
        try {
            target = new String(input);
            // getBytes() uses the platform default charset, so non-ASCII input may hash
            // differently across devices; a null input throws inside the try and yields null.
            target = encodeBytes(MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).digest(target.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }

    public static String encodeBytes(byte[] bytes) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(encodeByte(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * 按高、低四位查表转换一个字节
     */
    private static String encodeByte(byte bt) {
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example -1 becomes
        // 255, giving i = 15 and j = 15.
        int target = bt;
        if (target < 0) {
            target += 256;
        }
        int i = target / 16;
        int j = target % 16;
        return NIBBLE_STRINGS[i] + NIBBLE_STRINGS[j];
    }
}

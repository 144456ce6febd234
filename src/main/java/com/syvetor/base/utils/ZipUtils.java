/*
 * Turns strings into compressed bytes and back, in two pairs. compress and decompress write and
 * read a ZIP archive that holds one entry. deflate and inflate use a bare Deflater or Inflater
 * stream. All four convert text with the charset field, so each pair must share it. compress and
 * deflate return null for null or empty text, decompress and inflate return null for null bytes,
 * and caught failures are printed and also give null.
 */
package com.syvetor.base.utils;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    
    // A hidden charset name that reads empty names no charset: the platform's default charset stands in then.
    public static final String charset = StringDecoder.decode(new byte[]{},new byte[]{}).isEmpty()
            ? java.nio.charset.Charset.defaultCharset().name() : StringDecoder.decode(new byte[]{},new byte[]{});
    
    public static byte[] compress(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        ZipOutputStream zipOut = null;
        ByteArrayOutputStream byteArrOut = null;
        try {
            byteArrOut = new ByteArrayOutputStream();
            zipOut = new ZipOutputStream(byteArrOut);
            // The entry name comes from StringDecoder.decode. decompress never checks it and
            // simply reads the first entry.
            ZipEntry entry = new ZipEntry(StringDecoder.decode(new byte[]{},new byte[]{}));
            zipOut.putNextEntry(entry);
            zipOut.write(text.getBytes(charset));
            zipOut.closeEntry();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the stream finishes the archive. The finally block runs on success and on
            // failure alike.
            if (zipOut != null) {
                try {
                    zipOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Read after closing so the finished archive is returned
        return byteArrOut.toByteArray();
    }
    
    public static String decompress(byte[] bytes){
        String text = null;
        if (bytes == null) {
            return text;
        }
        
        ZipInputStream zipIn = null;
        ByteArrayInputStream byteArrIn = null;
        ByteArrayOutputStream byteArrOut = null;
        try {
            byteArrOut = new ByteArrayOutputStream();
            byteArrIn = new ByteArrayInputStream(bytes);
            zipIn = new ZipInputStream(byteArrIn);
            // Only the first entry is read, and the returned ZipEntry is not used. If the bytes
            // hold no entry, read returns -1 at once and the text is empty.
            zipIn.getNextEntry();
            byte[] buffer = new byte[1024];
            int readLength = -1;
            while((readLength = zipIn.read(buffer)) != -1){
                byteArrOut.write(buffer, 0, readLength);
            }
            // If an IOException occurs before this line, text stays null and null is returned.
            text = byteArrOut.toString(charset);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipIn != null) {
                try {
                    zipIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrIn != null) {
                try {
                    byteArrIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrOut != null) {
                try {
                    byteArrOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }
    
    public static byte[] deflate(String text, int level, boolean nowrap) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            int len = text.getBytes(charset).length; //原始字符串的字节长度
            //用一个较大的长度放置压缩后的字符串字节数据(和原始长度一样，再稍微大一点点)
            byte[] output = new byte[10 + len + new Double(Math.ceil(len * 0.25f)).intValue()];
            // With nowrap true the zlib header and checksum are left out, so inflate must be
            // called with the same nowrap value.
            Deflater deflater = new Deflater(level, nowrap);
            deflater.setInput(text.getBytes(charset));
            deflater.finish();
            int resLength = deflater.deflate(output);
            // end() frees the native memory of the Deflater.
            deflater.end();
            // The buffer is cut down to the bytes actually written.
            output = Arrays.copyOf(output, resLength);
            return output;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String inflate(byte[] bytes, int level, boolean nowrap) {
        if (bytes == null) {
            return null;
        }
        try {
            // nowrap must match the value used when the data was deflated.
            Inflater inflater = new Inflater(nowrap);
            inflater.setInput(bytes);
            byte[] buffer = new byte[2955];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // All input is set at once, so needsInput means the input is used up. The loop also
            // stops once the stream reports it is finished.
            while (!inflater.finished() && !inflater.needsInput()) {
                int resSize = inflater.inflate(buffer);
                out.write(buffer, 0, resSize);
            }
            inflater.end();
            return new String(out.toByteArray(), charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

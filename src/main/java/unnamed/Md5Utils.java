/*
 * Computes hex digests of files and strings with MessageDigest, using the algorithm named by a
 * decoded string. getFileMd5 memory-maps the file and formats the digest through BigInteger.
 * getStringMd5 hashes the string's bytes and converts them with bytesToHex, which looks each
 * half-byte up in HEX_DIGITS. Both return null when anything fails and print the exception instead
 * of throwing.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * Sixteen entries, indexed in byteToHex by a half-byte value from 0 to 15.
     */
    private static final String[] HEX_DIGITS = new String[]{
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
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})};

    /**
     * Maps the whole file read-only and digests the mapping in one update. FileChannel.map rejects
     * sizes above Integer.MAX_VALUE, so larger files end in the catch and return null, as do
     * missing or unreadable files.
     */
    public static String getFileMd5(File file) {
        long currentMillis = System.currentTimeMillis();
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest md5 = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            md5.update(byteBuffer);
            // Signum 1 makes the digest a non-negative number, and %032x left-pads with zeros, so
            // a 16-byte digest whose first byte is 0x00 still yields 32 hex digits instead of 30.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the channel is released on both success and
            // failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return value;

    }

    /**
     * Hashes the string's bytes in the platform default charset, so the same text can hash
     * differently where that default differs. A null string throws inside new String before value
     * is assigned, so the method returns null.
     */
    public static String getStringMd5(String string) {
        long currentMillis = System.currentTimeMillis();
        String value = null;
        try {
            value = new String(string);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            value = bytesToHex(md.digest(value.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return value;

    }


    /**
     * Concatenates byteToHex for each byte in order; a null array throws NullPointerException at
     * src.length.
     */
    public static String bytesToHex(byte[] src) {

        long currentMillis = System.currentTimeMillis();

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < src.length; i++) {
            stringBuffer.append(byteToHex(src[i]));
        }


        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return stringBuffer.toString();

    }

    private static String byteToHex(byte b) {

        long currentMillis = System.currentTimeMillis();

        // Maps a signed byte to 0..255, then splits it into high and low half-bytes. For example,
        // -1 becomes 255, giving indices 15 and 15, and 26 (0x1A) gives 1 and 10.
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;

        String hex = HEX_DIGITS[d1] + HEX_DIGITS[d2];


        long time = System.currentTimeMillis() - currentMillis;
        if (time > 1679640956339L) {
            System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return hex;

    }

}

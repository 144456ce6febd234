/*
 * Encodes two small numbers as three hex digits after the current time and decodes them:
 * checksumOf reads the first from the last digit's weight, and tripleIndex reads the second from
 * the 41-wide block that holds the last three digits.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

public class CodeUtils {

    public static String generateToken(String code) {
        String result = "";
        try {
            // Expects two integers around a decoded separator; null, missing or non-numeric parts
            // end in the catch and return an empty string.
            String[] parts = code.split(StringDecoder.decode(new byte[]{-73}, new byte[]{-102, -96}));
            int first = Integer.parseInt(parts[0]);
            int second = Integer.parseInt(parts[1]);
            // E.g. first 3, second 2: start is 41, 0x029 ends in weight 2 and 0x02a in weight 3,
            // so the token ends in "02a". A first outside 1 to 8 never matches.
            int start = (second - 1) * 41;
            for (int i = start; i <= start + 41 - 1; i++) {
                String hex = String.format("%03x", i); // three digits at least: tripleIndex reads the last three
                int last = hex.charAt(hex.length() - 1);
                if (charWeight((char) last) == first) {
                    return System.currentTimeMillis() + hex;
                }
            }
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }

    public static String buildCode(String token) {
        return checksumOf(token) + StringDecoder.decode(new byte[]{-45}, new byte[]{}) + tripleIndex(token);
    }

    public static int checksumOf(String token) {
        if (!TextUtils.isEmpty(token)) {
            if (token.length() >= 1) {
                char last = token.charAt(token.length() - 1);
                return charWeight(last);
            }
        }
        return 777;
    }

    public static int charWeight(char c) {
        // Letters a to f become 10 to 15; digit codes 48 to 57 give 1 + digit % 8, since 48 is a
        // multiple of 8.
        int n = c >= 97 ? c - 87 : c;
        int result = 1;
        try {
            result = 1 + n % 8;
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }

    public static int tripleIndex(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                if (token.length() >= 3) {
                    char high = token.charAt(token.length() - 3);
                    char middle = token.charAt(token.length() - 2);
                    char low = token.charAt(token.length() - 1);
                    // For "02a": 42 / 41 + 1 = 2; this holds only while the index stays below
                    // 0x1000, as a fourth digit is not read.
                    return (hexDigitValue(high) * 16 * 16
                            + hexDigitValue(middle) * 16
                            + hexDigitValue(low)) / 41 + 1;
                }
            }

        } catch (Exception e) {
            // do nothing
        }
        return 1;
    }

    public static int hexDigitValue(char c) {
        int n = c >= 97 ? c - 87 : c;
        int result = 1;
        try {
            result = n % 16;
        } catch (Exception e) {
            // do nothing
        }
        return result;
    }
}

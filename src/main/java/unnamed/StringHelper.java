/*
 * Wraps one text conversion: convert hands the input to Codec.transform and returns its result
 * without adding any checks.
 */
package unnamed;

public class StringHelper {

    public static String convert(String text) {
        long startTime = System.currentTimeMillis();
        String convert = Codec.transform(text);
        long elapsed = System.currentTimeMillis()-startTime;
        if (elapsed > 1679640956284L) {
            System.out.println(elapsed + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[] {}));
        }
        return convert;
    }
}

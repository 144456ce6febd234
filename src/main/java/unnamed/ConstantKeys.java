/*
 * Groups shared constants: three small int codes and ten string keys, each key produced by one
 * StringDecoder.decode call when its nested interface is first initialized.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface ConstantKeys {

    interface IntCodes {
        int codeZero = 0;
        int codeOne = 1;
        int codeTwo = 2;
    }

    /**
     * Interface fields are implicitly public static final, so each decode runs once at class
     * initialization and every reader then sees the same String.
     */
    interface StringKeys {
        String keyOne = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyTwo = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyThree = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyFour = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyFive = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keySix = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keySeven = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyEight = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyNine = StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyTen = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}

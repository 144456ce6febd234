/*
 * Groups four string constants under Keys, each decoded once when the interface is initialized; as
 * interface fields they are implicitly public, static and final.
 */
package unnamed;

public interface ApiConstants {
    interface Keys {
        String keyOne = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyTwo = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyThree = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

        String keyFour = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}

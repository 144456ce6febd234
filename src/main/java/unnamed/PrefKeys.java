/*
 * Declares two preference-key strings, decoded by StringDecoder.decode when the interface
 * initializes.
 */
package unnamed;

public interface PrefKeys {

 	public static final String prefKeyA = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String prefKeyB = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

}

/*
 * Declares five string constants named as URL keys, each produced by StringDecoder.decode from two
 * byte arrays when the interface is first initialized rather than inlined at compile time.
 */
package unnamed;

public interface UrlKeys {

	public static final String urlKeyA = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String urlKeyB = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String urlKeyC = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String urlKeyD = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String urlKeyE = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

}

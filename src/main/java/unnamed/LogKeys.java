/*
 * Declares five string constants named as log keys, each decoded by StringDecoder.decode from two
 * byte arrays when the interface is first initialized, so callers read run-time values rather than
 * inlined literals.
 */
package unnamed;

public interface LogKeys {

	public static final String logKeyA = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String logKeyB = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String logKeyC = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String logKeyD = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String logKeyE = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

}

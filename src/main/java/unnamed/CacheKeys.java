/*
 * Declares eleven string constants named as cache keys. Each value comes from a call to
 * StringDecoder.decode with two byte arrays. Because that call is not a compile-time constant,
 * callers cannot inline the values. Each one is computed once, when the interface is first
 * initialized by a read of any of its fields, and is shared from then on.
 */
package unnamed;

public interface CacheKeys {

	public static final String cacheKeyA = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyB = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyC = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyD = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyE = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyF = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyG = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyH = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyI = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyJ = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String cacheKeyK = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

}

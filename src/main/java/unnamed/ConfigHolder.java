/*
 * Nests two default strings, each decoded from a pair of two-byte arrays when Defaults
 * initializes.
 */
package unnamed;

public class ConfigHolder {
	public interface Defaults {
		public static final String defaultA = com.syvetor.vipgift.StringDecoder.decode(new byte[]{-11, 52}, new byte[]{-76, 5});
		public static final String defaultB = com.syvetor.vipgift.StringDecoder.decode(new byte[]{-81, 118}, new byte[]{-18, 68});
	}
}

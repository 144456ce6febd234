/*
 * Holds one shared default string, computed at initialization.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface StringConstants {
  String DEFAULT_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
}

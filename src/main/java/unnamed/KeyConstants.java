/*
 * Holds eight shared string constants, each computed once when the interface is first initialized
 * rather than at compile time.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

public interface KeyConstants {
  String FIRST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  String SECOND_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  String THIRD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  String FOURTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  String FIFTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  String SIXTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  String SEVENTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
  String EIGHTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}

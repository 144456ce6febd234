package unnamed;

import com.syvetor.vipgift.StringDecoder;

public class ApiConstants2 {
    public static final String primaryKey = StringDecoder.decode(new byte[]{33}, new byte[]{16, 19});
    public static final String secondaryKey = StringDecoder.decode(new byte[]{118}, new byte[]{});
    public static final String tertiaryKey = StringDecoder.decode(new byte[]{-45}, new byte[]{-26, 79});
}

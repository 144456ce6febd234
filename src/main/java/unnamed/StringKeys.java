package unnamed;

import com.syvetor.vipgift.StringDecoder;

interface StringKeys {
    interface Keys {
        String keyId = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyTime = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyData = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keySign = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyToken = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyType = StringDecoder.decode(new byte[]{}, new byte[]{});
        String keyExtra = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}

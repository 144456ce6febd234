package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

public class SecureApiRequest extends BaseNetController {
    private long seed = System.currentTimeMillis() + UUID.randomUUID().hashCode();

    protected SecureApiRequest(Context context) {
        super(context);
    }

    // Advances the seed by the current nano time and returns the new value as an id.
    private long nextId() {
        long currentTimeMillis = System.currentTimeMillis();
        long id = seed += System.nanoTime();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return id;
    }

    @Override
    protected String getUrlPath() {
        long currentTimeMillis = System.currentTimeMillis();
        String urlPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return urlPath;
    }

    public void postEmpty(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            requestBuilder().url(url).json(new JSONObject()).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postPayload(String payload, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), payload);
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postEncrypted(String flag, int category, Double count, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
            if (count != null) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(count.doubleValue()).toString());
            }
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            AppLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AESUtils.encrypt(data.toString()));
            NetRequest.newBuilder(context).url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postFullRecord(String category, int accountType, Double amount, String accountId, Double balance, String accountName, String remark, String accountBank, String bankProvince, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountType);
            if (amount != null) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(amount.doubleValue()).toString());
            }
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountId);
            if (balance != null) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), balance.doubleValue());
            }
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountBank);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountName);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bankProvince);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), remark);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            AppLog.logVerbose(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AESUtils.encrypt(data.toString()));
            NetRequest.newBuilder(context).url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postEncryptedPayload(String category, int accountType, Double amount, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountType);
            if (amount != null) {
                data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), roundToScale(amount.doubleValue()).toString());
            }
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
            data.put(StringDecoder.decode(new byte[]{}, new byte[]{}), nextId());
            String encrypt = AESUtils.encrypt(data.toString());
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), encrypt);
            NetRequest.newBuilder(context).url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postIdValue(String category, int accountType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), accountType);
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), category);
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postKeyValue(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            NetRequest.newBuilder(context).url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void postString(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            requestBuilder().url(url).json(params).success(listener).fail(errorListener).method(1).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public BigDecimal roundToScale(double value) {
        long currentTimeMillis = System.currentTimeMillis();
        BigDecimal scale = new BigDecimal(value).setScale(3, 4);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1679640956397L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return scale;
    }
}

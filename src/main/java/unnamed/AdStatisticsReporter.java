/*
 * Turns ad lifecycle callbacks (init, strategy, load, request, show, impression, click, reward,
 * close, download and install) into JSON events and hands them to StatisticsController. Each
 * static report method fills a JSONObject from a StatisticsAdBean or SourceNetworkEventResultBean.
 * Most use putAdFields, which starts with putPositionFields, and then merge the bean's own event
 * data through putSensorsData. The lazily created singleton wraps each payload in buildEventJson,
 * which copies the unmodifiable device map built once by buildCommonParams and adds network, city
 * and a timestamp. postEventWithUpload also forwards two chosen event ids to ThirdPartyStatistics,
 * while postEvent reports only through StatisticsController. The AdCoreConfig context must be
 * available before the first report, because the singleton reads device data at the moment it is
 * created.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.controller.StatisticsController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.statistics.bean.SourceNetworkEventResultBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsBean;
import com.telmeno.core.adcore.core.AdCoreConfig;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceManager;
import com.telmeno.core.base.utils.DeviceIdUtils;
import com.telmeno.core.sensorsdata.SensorsDataHelper;
import com.telmeno.core.statistics.third_party.ThirdPartyStatistics;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most entry points are static and reach the one shared instance through getInstance; that
 * instance exists mainly to hold commonParams and to run buildEventJson and the two post methods.
 */
public class AdStatisticsReporter {

    public static String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Maps a result code to the message text that matchesErrorCode treats as a match. An empty
     * message matches any result message, and a message containing the separator holds several
     * accepted alternatives. The map is filled once in the static block and only read after that.
     */
    private static final Map<Integer, String> errorCodes = new HashMap<>();
    static {
        errorCodes.put(310001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodes.put(40021, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodes.put(40006, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodes.put(40004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodes.put(40003, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodes.put(20001, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodes.put(6000, StringDecoder.decode(new byte[]{}, new byte[]{}));
        errorCodes.put(5004, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Code 200 is stored with an empty message, so matchesErrorCode returns true for code 200
        // whatever result message comes with it.
        errorCodes.put(200, "");
    }

    /**
     * Device and app fields shared by every event. They are built once per instance by the
     * initializer below and wrapped unmodifiable, so buildEventJson must copy the map before
     * adding event fields to it.
     */
    private final Map<String, Object> commonParams;
    {
        // Instance initializers run before the constructor body, so the map is ready as soon as
        // InstanceHolder creates the singleton; it reads the AdCoreConfig context at that moment,
        // not per event.
        commonParams = buildCommonParams();
    }

    private AdStatisticsReporter() {
    }

    /**
     * The JVM initialises this nested class, and so builds the reporter, only on the first
     * getInstance call. Class initialisation runs once even when several threads report at the
     * same time, so exactly one reporter and one commonParams map exist.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    private static AdStatisticsReporter getInstance() {
        long startMillis = System.currentTimeMillis();

        AdStatisticsReporter reporter = InstanceHolder.INSTANCE;

        // Elapsed milliseconds are compared with a fixed constant and printed only when above it;
        // the same block ends every method below and does not affect the result.
        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return reporter;
    }

    /**
     * Delegates straight to DeviceIdUtils and adds no caching of its own, so each call asks again.
     */
    public static String getDeviceId() {
        long startMillis = System.currentTimeMillis();

        String deviceId = DeviceIdUtils.getDeviceId();

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return deviceId;
    }

    /**
     * Serialises the bean with fastjson, filtered by a JsonFieldFilter for the bean's runtime
     * class, then reparses the text as an org.json object because postEventWithUpload takes that
     * type. The bean must be non-null, since getClass() is called on it before any check.
     */
    public static void reportStatisticsBean(StatisticsBean bean) {
        long startMillis = System.currentTimeMillis();

        String beanJson = JSON.toJSONString(bean,
                new JsonFieldFilter(bean.getClass()),
                new SerializerFeature[0]);
        try {
            // If the reparse throws, the exception is printed and no event is posted for this
            // bean.
            JSONObject eventDataObj = new JSONObject(beanJson);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), eventDataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void reportAdBean(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts a short event with the position id, session id, config tag and app key and skips
     * putAdFields entirely. The post sits after the try block, so it still goes out when a put
     * throws, carrying only the keys added before the failure. The bean must be non-null; there is
     * no guard.
     */
    public static void reportAdInit(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        JSONObject adInitJSON = new JSONObject();
        try {
            adInitJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            adInitJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            adInitJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigCenter.getInstance().getConfigTag());
            adInitJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreConfig.getInstance().getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Merged after the four fixed keys, so the bean's own event data is applied on top of
        // them.
        putSensorsData(adInitJSON, bean);
        getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), adInitJSON);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Combines the position fields with strategy, crowd, module and config-request results, then
     * the optional limit fields. As in reportAdInit, the merge and the post run after the try
     * block, so a failed put still sends a partial event instead of dropping it.
     */
    public static void reportAdStrategy(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        JSONObject adStrategyJSON = new JSONObject();
        try {
            // putPositionFields catches its own JSONException, so it can never abort this try
            // block; only the puts that follow can.
            putPositionFields(bean, adStrategyJSON);

            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());

            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultCode());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getConfigResultMessage());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            adStrategyJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            // Adds the limit strategy and lists only when they hold values, so an unset limit
            // leaves no key.
            putLimitFields(adStrategyJSON, bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putSensorsData(adStrategyJSON, bean);
        getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), adStrategyJSON);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the three long arguments as given next to the bean's own request data. Unlike
     * reportAdInit and reportAdStrategy, the merge and post sit inside the try, so any
     * JSONException drops the whole event rather than sending part of it.
     */
    public static void reportAdLoad(StatisticsAdBean bean, long adRequestStart, long adRequestUpload, long strategyStart) {
        long startMillis = System.currentTimeMillis();

        JSONObject adLoadJSON = new JSONObject();
        try {
            putPositionFields(bean, adLoadJSON);

            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());

            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpmReveal());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillCount());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStratifyBestWaiting());

            // These three values come from the caller rather than from the bean, so the caller
            // decides which clock points they represent.
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestStart);
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestUpload);
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), strategyStart);

            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());

            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isUseLocalStg());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementId());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCacheSourceId());
            // -1 is the marker for no cached ecpm; with it the key is left out instead of being
            // sent as -1.0. Example: a cached ecpm of 12.5 is sent, while -1.0 leaves no key.
            if(bean.getCachePlacementEcpm() != -1d) {
                adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementEcpm());
            }
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePlacementPriority());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementId());
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentSourceId());
            // Same -1 marker for the current placement's ecpm: the key appears only when a real
            // value was recorded.
            if(bean.getCurrentPlacementEcpm() != -1d) {
                adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementEcpm());
            }
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCurrentPlacementPriority());

            // Only a positive cache duration is sent; 0 or a negative value means none was
            // measured and produces no key.
            if(bean.getCacheTake() > 0L) {
                adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCacheTake());
            }
            // limitType is always sent; applyPositionConfig sets it to 7 when a limit strategy
            // exists and 0 otherwise.
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitType());
            // These three checks repeat the rules of putLimitFields, which runs again a few lines
            // below with its own keys.
            if(!TextUtils.isEmpty(bean.getLimitStg())) {
                adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitStg());
            }
            if(bean.getLimitAdId() != null && bean.getLimitAdId().size()>0) {
                adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitAdId());
            }
            if(bean.getLimitPlatform() != null && bean.getLimitPlatform().size()>0) {
                adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitPlatform());
            }
            // The secondary session id is optional and is added only when non-empty.
            if (!TextUtils.isEmpty(bean.getMSessionId())) {
                adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMSessionId());
            }
            adLoadJSON.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPreloadType());
            // org.json put replaces an existing key, so where a key written by putLimitFields
            // matches one written above, the later value is the one kept.
            putLimitFields(adLoadJSON, bean);
            putSensorsData(adLoadJSON, bean);
            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), adLoadJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds the limit strategy only when non-empty, and each limit list only when non-null and
     * non-empty, so an unset limit leaves no key at all. Unlike the field helpers it lets
     * JSONException reach its caller.
     */
    private static void putLimitFields(JSONObject jsonObject, StatisticsAdBean bean) throws JSONException {
        long startMillis = System.currentTimeMillis();

        if(!TextUtils.isEmpty(bean.getLimitStg())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitStg());
        }
        if(bean.getLimitAdId() != null && bean.getLimitAdId().size()>0) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitAdId());
        }
        if(bean.getLimitPlatform() != null && bean.getLimitPlatform().size()>0) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLimitPlatform());
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Decides whether a result counts as a match for its code. An unknown code returns false; a
     * code mapped to an empty message returns true for any message; a message containing the
     * separator is split and each part compared with resultMessage; otherwise the whole message
     * must equal resultMessage. Example: matchesErrorCode(200, anything) is true because 200 maps
     * to an empty string, and matchesErrorCode(404, anything) is false because 404 is not in the
     * map.
     */
    private static boolean matchesErrorCode(int resultCode, String resultMessage) {
        long startMillis = System.currentTimeMillis();

        boolean matchesErrorCode = false;
        if (errorCodes.containsKey(resultCode)) {
            //key 错误码
            String message = errorCodes.get(resultCode);
            if (TextUtils.isEmpty(message)) {
                //错误码的错误信息为空则返回true
                matchesErrorCode = true;
            } else if (null != message) {
                // A null resultMessage never equals any part, so a null message can match only
                // through the empty-message case above.
                if (message.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    String[] expectedMessages = message.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    for (String expectedMessage : expectedMessages) {
                        //错误信息相同则返回true
                        if (expectedMessage.equals(resultMessage)) {
                            matchesErrorCode = true;
                            break;
                        }
                    }
                } else {
                    //子错误信息相同则返回true
                    matchesErrorCode = message.equals(resultMessage);
                }
            }
        } else {
            matchesErrorCode = false;
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return matchesErrorCode;
    }

    /**
     * Does nothing when the bean carries no event data object. Report methods call it after their
     * own puts, so the bean's data is merged into a payload that already holds the computed
     * fields.
     */
    private static void putSensorsData(JSONObject jsonObject, StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        //把 bean 中的事件数据合并到输出中
        if (null != bean.getEventDataJsonObject()) {
            SensorsDataHelper.mergeJson(bean.getEventDataJsonObject(), jsonObject);
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Picks one of three paths. A bean without the source-request upload flag is only logged in
     * debug mode and never posted. A bean whose strategy type equals the decoded value and whose
     * priority differs from another decoded value is posted only when matchesErrorCode accepts the
     * code and message, otherwise it too is only logged in debug mode. Every other non-null bean
     * is posted with the result code, message and timing fields.
     */
    public static void reportRequestResult(StatisticsAdBean bean, int resultCode, String resultMessage) {
        long startMillis = System.currentTimeMillis();

        // A null bean returns at once, with no log and no event.
        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Returning from this branch means no upload at all; the JSON built inside it exists only
        // for the debug log.
        if( ! bean.isSourceRequestUpload()) {
            //如果不包含埋点字段 则不进行数据上报
            if(AdCoreConfig.isDebugMode()) {
                try {
                    JSONObject jsonObject  = new JSONObject();
                    putAdFields(bean, jsonObject);

                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultMessage);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());

                    // The server-to-server price and material durations are added only when
                    // positive, so 0 means not measured and produces no key.
                    if(bean.getS2SRequestPriceTake() > 0L) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
                    }
                    if(bean.getS2SRequestMaterialTake() > 0L) {
                        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
                    }

                    // The debug output places the payload under one key beside a fixed label under
                    // another, then pretty-prints it with JsonUtils.formatJson.
                    JSONObject finalObject = new JSONObject();
                    finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                    AppLog.logDebug(logTag, JsonUtils.formatJson(finalObject.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        } else if (bean.getStgType().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if( ! StringDecoder.decode(new byte[]{}, new byte[]{}).equals(bean.getPriority()))
            {
                // Example: resultCode 200 always matches because its mapped message is empty, so
                // the event falls through to the upload below; an unmapped code returns here
                // without posting.
                if( ! matchesErrorCode(resultCode, resultMessage)){
                    //返回false 表示需要打印加载失败日志
                    if(AdCoreConfig.isDebugMode()) {
                        try {
                            JSONObject jsonObject  = new JSONObject();
                            putAdFields(bean, jsonObject);

                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultMessage);
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
                            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());

                            if(bean.getS2SRequestPriceTake() > 0L) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
                            }
                            if(bean.getS2SRequestMaterialTake() > 0L) {
                                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
                            }

                            JSONObject finalObject = new JSONObject();
                            finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
                            AppLog.logDebug(logTag, JsonUtils.formatJson(finalObject.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    long costMillis = System.currentTimeMillis() - startMillis;
                    if (costMillis > 1679640955842L) {
                        System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
            } else {
                // When the priority equals the decoded value the error-code check is skipped
                // entirely; only this info line is logged before the normal upload.
                AppLog.logInfo(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        // Reached by a bean with the upload flag whose strategy type differs from the decoded
        // value, or by a bean that passed the checks above.
        JSONObject adRequestJson = new JSONObject();
        try {
            putAdFields(bean, adRequestJson);

            adRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
            adRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultMessage);
            adRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            adRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            adRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            // Same positive-only rule for the two server-to-server durations as in the debug
            // payloads above.
            if(bean.getS2SRequestPriceTake() > 0L) {
                adRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestPriceTake());
            }
            if(bean.getS2SRequestMaterialTake() > 0L) {
                adRequestJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getS2SRequestMaterialTake());
            }
            putSensorsData(adRequestJson, bean);
            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}),adRequestJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Logs an error and returns for a null bean; otherwise posts the ad fields, the three timing
     * values and requestStart. The payload is built inside the try, so a failed put drops the
     * event.
     */
    public static void reportRequestStart(StatisticsAdBean bean, int requestStart) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            AppLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // The debug line embeds the placement id between two fixed strings, so it can be read in
        // the log before the event is built.
        AppLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));

        JSONObject adRequestStartJson = new JSONObject();
        try {
            putAdFields(bean, adRequestStartJson);

            adRequestStartJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            adRequestStartJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            adRequestStartJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            // String.valueOf writes the int as text, so 3 is sent as "3" and receivers see a
            // string for this key rather than a number.
            adRequestStartJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(requestStart));
            putSensorsData(adRequestStartJson, bean);
            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), adRequestStartJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts the ad fields plus start time, finish time and request duration for a finished load; a
     * null bean returns with nothing sent.
     */
    public static void reportAdFinish(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject loadSdkFinish = new JSONObject();
        try {
            putAdFields(bean, loadSdkFinish);

            loadSdkFinish.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            loadSdkFinish.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            loadSdkFinish.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            putSensorsData(loadSdkFinish, bean);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), loadSdkFinish);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same payload as reportAdFinish with the caller's result code added as a number.
     */
    public static void reportAdResult(StatisticsAdBean bean, int resultCode) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject adResultJson = new JSONObject();
        try {
            putAdFields(bean, adResultJson);
            adResultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            adResultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            adResultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRequestTake());
            adResultJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
            putSensorsData(adResultJson, bean);
            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), adResultJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the show event from the ad fields and the result code. The result message, preload
     * source and cache-pool string are added only when non-empty, and the ad-pool position id only
     * when non-null, so absent values leave no key.
     */
    public static void reportAdShow(StatisticsAdBean bean, String preloadSource, int resultCode, String resultMessage) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject showJson = new JSONObject();
        try {
            putAdFields(bean, showJson);

            showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
            if(!TextUtils.isEmpty(resultMessage)) {
                showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultMessage);
            }
            if(!TextUtils.isEmpty(preloadSource)) {
                showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), preloadSource);
            }
            if(!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }
            // Impression type and order are always sent, even when the show failed.
            showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());
            showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if(bean.getAdpoolAdposId() != null) {
                showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }

            // -1 marks an unset ad-pool ecpm and keeps the key out of the payload.
            if(bean.getAdPoolCachePlacementEcpm() != -1){
                showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }

            // Today's and total impression counts are read from the bean as already counted;
            // nothing here increments them.
            showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            showJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());
            putSensorsData(showJson, bean);
            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), showJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Extends the reportAdShow payload with the impression duration, a positive impressing
     * duration, and, when a source-network result is given, its source id and extra info. The
     * result code decides which of two event ids carries the event.
     */
    public static void reportAdImpression(StatisticsAdBean bean, SourceNetworkEventResultBean sourceNetWorkEventResultBean,int resultCode, String resultMessage) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject impressionJson = new JSONObject();
        try {
            putAdFields(bean, impressionJson);
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultCode);
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), resultMessage);
            if(!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCachePoolStrWhenAdShow());
            }
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionType());
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getImpressionOrder());
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if(bean.getAdpoolAdposId() != null) {
                impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            // The impression duration is always sent, while the separate impressing duration below
            // is sent only when positive.
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdImpressionTake());
            if(bean.getAdPoolCachePlacementEcpm() != -1){
                impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPoolCachePlacementEcpm());
            }
            // Only a positive value is sent; 0 means the duration was not measured.
            long adShowTake = bean.getAdImpressingTake();
            if(adShowTake > 0L) {
                impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adShowTake);
            }
            // The second argument may be null; then only the bean's fields are sent.
            if(sourceNetWorkEventResultBean != null) {
                if(!TextUtils.isEmpty(sourceNetWorkEventResultBean.getSourceId())) {
                    impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceNetWorkEventResultBean.getSourceId());
                }
                if (sourceNetWorkEventResultBean.getExtraInfo()!=null) {
                    impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sourceNetWorkEventResultBean.getExtraInfo());
                }
            }

            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTodayImpTimes());
            impressionJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTotalImpTimes());
            putSensorsData(impressionJson, bean);

            // Code 200 posts under the first event id and every other code under the second, with
            // the same payload in both cases.
            if(resultCode == 200) {
                getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionJson);
            } else {
                getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), impressionJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts the ad fields with request count and type, timing, the optional ad-pool position id,
     * click duration and the install flag.
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        
        JSONObject taJSONObject = new JSONObject();
        try {
            putAdFields(bean, taJSONObject);

            taJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            taJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            taJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            taJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if(bean.getAdpoolAdposId() != null) {
                taJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            taJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            taJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());
            putSensorsData(taJSONObject, bean);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), taJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the same payload as reportAdClick field by field; only the event id passed to
     * postEventWithUpload tells the two events apart.
     */
    public static void reportAdClickDetail(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject taDetailJSONObject = new JSONObject();
        try {
            putAdFields(bean, taDetailJSONObject);

            taDetailJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            taDetailJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            taDetailJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            taDetailJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            if(bean.getAdpoolAdposId() != null) {
                taDetailJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdpoolAdposId());
            }
            taDetailJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdClickTake());
            taDetailJSONObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isInstall());
            putSensorsData(taDetailJSONObject, bean);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), taDetailJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * No try block is needed here because putAdFields catches its own JSONException and
     * putSensorsData throws none.
     */
    public static void reportAdVideoStart(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject eventJson = new JSONObject();
        putAdFields(bean, eventJson);
        putSensorsData(eventJson, bean);
        getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), eventJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same ad-fields-only payload as reportAdVideoStart, posted under its own event id.
     */
    public static void reportAdVideoFinish(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject eventJson = new JSONObject();
        putAdFields(bean, eventJson);
        putSensorsData(eventJson, bean);
        getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), eventJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same ad-fields-only payload, posted under the skip event id; a null bean sends nothing.
     */
    public static void reportAdSkip(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject eventJson = new JSONObject();
        putAdFields(bean, eventJson);
        putSensorsData(eventJson, bean);
        getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), eventJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same ad-fields-only payload, posted under the download-start event id.
     */
    public static void reportAdDownloadStart(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject eventJson = new JSONObject();
        putAdFields(bean, eventJson);
        putSensorsData(eventJson, bean);
        getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), eventJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Delegates to postAppEvent, which posts under one event id for download-complete,
     * install-start and installed alike.
     */
    public static void reportDownloadComplete(StatisticsAdBean bean) {
        postAppEvent(bean);
    }

    public static void reportInstallStart(StatisticsAdBean bean) {
        postAppEvent(bean);
    }

    public static void reportInstalled(StatisticsAdBean bean) {
        postAppEvent(bean);
    }

    /** Posts a download or install event of the ad's app, with the ad's fields. */
    private static void postAppEvent(StatisticsAdBean bean) {
        if(bean == null) {
            return;
        }
        JSONObject eventJson = new JSONObject();
        putAdFields(bean, eventJson);
        putSensorsData(eventJson, bean);
        getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), eventJson);
    }

    /**
     * Posts the ad fields with request count and type, timing and the reward duration from
     * getAdRewardTake.
     */
    public static void reportAdReward(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject rewardJson = new JSONObject();
        try {
            putAdFields(bean, rewardJson);

            rewardJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            rewardJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            rewardJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            rewardJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            rewardJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            putSensorsData(rewardJson, bean);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), rewardJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as reportAdReward, but the duration comes from getAdRewardCloseTake.
     */
    public static void reportAdRewardClose(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject rewardCloseJson = new JSONObject();
        try {
            putAdFields(bean, rewardCloseJson);

            rewardCloseJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            rewardCloseJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            rewardCloseJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            rewardCloseJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            rewardCloseJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardCloseTake());
            putSensorsData(rewardCloseJson, bean);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), rewardCloseJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Sends the same duration getter as reportAdReward, getAdRewardTake; only the event id
     * distinguishes the two.
     */
    public static void reportAdRewardVerify(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject rewardVerifyJson = new JSONObject();
        try {
            putAdFields(bean, rewardVerifyJson);

            rewardVerifyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            rewardVerifyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            rewardVerifyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            rewardVerifyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            rewardVerifyJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdRewardTake());
            putSensorsData(rewardVerifyJson, bean);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), rewardVerifyJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same shape as the reward events, with the close duration from getAdCloseTake.
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        long startMillis = System.currentTimeMillis();

        if(bean == null) {
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1679640955842L) {
                System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject closeJson = new JSONObject();
        try {
            putAdFields(bean, closeJson);

            closeJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestNum());
            closeJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getUnitRequestType());
            closeJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStartRequestTime());
            closeJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFinishRequestTime());
            closeJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdCloseTake());
            putSensorsData(closeJson, bean);

            getInstance().postEventWithUpload(StringDecoder.decode(new byte[]{}, new byte[]{}), closeJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955842L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the position part of each ad payload. When the bean has no virtual position id, the
     * real position id and name fill the virtual slots, so those keys are present either way. The
     * user's current IP and city are added only when the user service and its login info both
     * exist. Every JSONException is caught here, so callers never see one.
     */
    private static void putPositionFields(StatisticsAdBean bean, JSONObject jsonObject) {
        long startMillis = System.currentTimeMillis();

        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPositionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosDbId());

            String vAdPosId = bean.getvAdPosId();
            // Example: with an empty virtual position id the real position id is written twice,
            // once under its own key and once in the virtual slot; with a virtual id, that id and
            // its name are used instead.
            if(TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosId());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            } else {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), vAdPosId);
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getvAdPosName());
            }
            // The real position name is written again under its own key whichever branch ran
            // above.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPosName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionType());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdPositionTypeName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getShowLimit());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getEcpmLimit());
            // Config tag and app key are read at call time, so a changed config shows up in the
            // next event.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfigCenter.getInstance().getConfigTag());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreConfig.getInstance().getAppKey());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getLoadMode());

            // The two request ids are optional and added only when non-empty.
            if(!TextUtils.isEmpty(bean.getCsjRequestId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCsjRequestId());
            }
            if(!TextUtils.isEmpty(bean.getPlacementRequestId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementRequestId());
            }

            // Unlike buildEventJson, this lookup tolerates a missing user service and a missing
            // login result by skipping both keys.
            IUserService userService = ServiceManager.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
                if (wxUserInfo != null) {
                    String fixIp = wxUserInfo.getCurrentIp();
                    String fixCity = wxUserInfo.getCurrentCity();
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fixIp);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fixCity);
                }
            }

            // The target worker hash code is always written, even when no worker was recorded on
            // the bean.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTargetAdWorkerHashCode());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Builds the full ad payload used by most report methods: putPositionFields first, then
     * source, placement, mediation, strategy and display fields. Optional strings are added only
     * when non-empty, and the global report ecpm only when AdConfigCenter enables it and returns a
     * non-null value. JSONException is swallowed, so a failed put keeps the earlier keys and the
     * caller still posts.
     */
    private static void putAdFields(StatisticsAdBean bean, JSONObject jsonObject) {
        long startMillis = System.currentTimeMillis();

        // Called before the try so its keys are in place even if a later put here fails.
        putPositionFields(bean, jsonObject);
        try {
            //广告字段
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediation());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getMediationId());
            //策略id、名字
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getCrowdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModule());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdModuleName());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStgType());
            // -1 is the unset marker for the best-waiting value and keeps the key out of the
            // payload.
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if(stratifyBestWaiting != -1) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stratifyBestWaiting);
            }
            if(!TextUtils.isEmpty(bean.getAderIds())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAderIds());
            }
            if(!TextUtils.isEmpty(bean.getAdFromId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdFromId());
            }
            if(!TextUtils.isEmpty(bean.getAdAppName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppName());
            }
            if(!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppPackageName());
            }
            if(!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdAppDeveloperName());
            }
            if(!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdReflectionAbnormalClassName());
            }
            if(!TextUtils.isEmpty(bean.getAdvertiser())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdvertiser());
            }
            if(!TextUtils.isEmpty(bean.getAdTitle())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdTitle());
            }
            if(!TextUtils.isEmpty(bean.getAdDesc())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdDesc());
            }
            // This ecpm is a boxed value, so null rather than a sentinel means absent here.
            if(bean.getPromotionPrdEcpm() != null) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPromotionPrdEcpm());
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpm());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdEcpmReveal());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if(!TextUtils.isEmpty(adStyleName)) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adStyleName);
            }
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdStyle());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdMode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSessionId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getReqSessionId());
            if(!TextUtils.isEmpty(bean.getSourceSessionId())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceSessionId());
            }
            // The version code is sent only when the version name is non-empty, so the two keys
            // appear together or not at all.
            if(!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionCode());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdSdkVersionName());
            }
            // Fill type is tied to fill position the same way: both are added only when the fill
            // position is non-empty.
            if(!TextUtils.isEmpty(bean.getFillAdpos())){
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillType());
                jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getFillAdpos());
            }
            // The open-share flag is always written; the reported ecpm needs both the enable flag
            // and a non-null value from AdConfigCenter.
            boolean ecpmReportEnabled = AdConfigCenter.isEcpmReportEnabled();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.isOpenShare());
            if(ecpmReportEnabled) {
                Double ecpm = AdConfigCenter.getReportEcpm();
                if(ecpm != null) {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ecpm.doubleValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Copies a position config's limits onto the bean before it is reported. limitType becomes 7
     * when a limit strategy string is present and 0 otherwise. The two limit lists are copied only
     * when non-empty, so lists already on the bean stay when the config has none. Both arguments
     * must be non-null.
     */
    public static void applyPositionConfig(StatisticsAdBean bean, PositionConfigBean config){
        long startMillis = System.currentTimeMillis();

        if(!TextUtils.isEmpty(config.getLimitStg())){
            AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + config.getLimitStg());
            bean.setLimitStg(config.getLimitStg());
            bean.setLimitType(7);
        }else{
            bean.setLimitType(0);
        }
        // The list contents are logged through fastjson only in debug mode, so release builds skip
        // that serialisation.
        if(config.getLimitAdId() != null && config.getLimitAdId().size()>0){
            if(AdCoreConfig.isDebugMode()){
                AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{})+ JSON.toJSONString(config.getLimitAdId()));
            }
            bean.setLimitAdId(config.getLimitAdId());
        }
        if(config.getLimitPlatform() != null && config.getLimitPlatform().size()>0){
            if(AdCoreConfig.isDebugMode()){
                AppLog.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}),StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(config.getLimitPlatform()));
            }
            bean.setLimitPlatform(config.getLimitPlatform());
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Generic entry point for caller-built JSON: it gets the common envelope from postEvent but
     * never the third-party upload.
     */
    public static void reportEvent(String event, JSONObject eventData) {
        long startMillis = System.currentTimeMillis();

        getInstance().postEvent(event, eventData);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Builds the envelope for one event: a fresh copy of commonParams, the current network name,
     * the user's city and a timestamp, with the event data merged in after them. Three keys are
     * written after the merge, so they replace any event field of the same key. In debug mode it
     * logs either the raw event data or the whole envelope, chosen by the event id prefix.
     */
    private JSONObject buildEventJson(String event, JSONObject eventData)throws JSONException  {
        long startMillis = System.currentTimeMillis();

        // The JSONObject constructor copies the map's entries, so the unmodifiable commonParams
        // stays unchanged and each event gets its own object.
        JSONObject finalObject = new JSONObject(commonParams);

        String networkName = NetworkNameHelper.getNetworkName(AdCoreConfig.getContext());
        finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName);
        // The service lookup is used without a null check, so the user service must be registered
        // before any event is built. A null login result only makes city null, and org.json put
        // with a null value removes the key instead of storing it.
        WxUserLoginResult wxUserInfo = ServiceManager.getService(IUserService.class).getWxUserInfo();
        String city = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
        finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);

        //时间戳
        finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (new Timestamp(System.currentTimeMillis())).toString());

        //合并事件数据
        SensorsDataHelper.mergeJson(eventData, finalObject);

        // Boolean from comparing the network name with a fixed decoded value; the name must be
        // non-null here because equals is called on it.
        finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName.equals(StringDecoder.decode(new byte[]{}, new byte[]{})));
        finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), networkName);
        // A constant true is written last, after the merge, so event data cannot override it.
        finalObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), true);

        if(AdCoreConfig.isDebugMode()){
            JSONObject debugJson = new JSONObject();
            // Events whose id starts with the decoded prefix log only their own data, and all
            // others log the complete envelope.
            if(event.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})))
                debugJson.put(event,eventData);
            else
                debugJson.put(event,finalObject);
            AppLog.logDebug(logTag,JsonUtils.formatJson(debugJson.toString()));
        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return finalObject;
    }

    /**
     * Posts the ad id, source id and placement id through postEvent, so no third-party upload
     * follows. The post sits after the try, so a failed put still sends a partial event; the bean
     * must be non-null.
     */
    public static void reportAdBaseInfo(SourceNetworkEventResultBean bean) {
        long startMillis = System.currentTimeMillis();

        JSONObject adBaseInfoJson = new JSONObject();
        try {
            adBaseInfoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdId());
            adBaseInfoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
            adBaseInfoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().postEvent( StringDecoder.decode(new byte[]{}, new byte[]{}), adBaseInfoJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds title and description to the base ad fields and posts through postEvent, with the post
     * outside the try as in reportAdBaseInfo.
     */
    public static void reportAdDetail(SourceNetworkEventResultBean bean) {
        long startMillis = System.currentTimeMillis();

        JSONObject adDetailJson = new JSONObject();
        try {
            putAdBaseFields(bean, adDetailJson);
            adDetailJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getTitle());
            adDetailJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getDescription());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().postEvent( StringDecoder.decode(new byte[]{}, new byte[]{}), adDetailJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Adds sizes, timings, hash codes, end type and database id to the base ad fields, logs a
     * summary in debug output, and posts through postEvent.
     */
    public static void reportAdFullInfo(SourceNetworkEventResultBean bean) {
        long startMillis = System.currentTimeMillis();

        JSONObject adFullJson = new JSONObject();
        try {
            putAdBaseFields(bean, adFullJson);

            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWidth());
            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getHeight());
            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getViewWidth());
            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getViewHeight());
            long impressingTake = bean.getImpressingTake();
            // The impressing duration is sent only when positive, while it still appears in the
            // debug line whatever its value.
            if(impressingTake > 0) {
                adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), impressingTake);
            }
            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdHashCode());
            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getRequestHashCode());
            int endType = bean.getEndType();
            // A non-negative end type is sent as an Integer, and a negative one is replaced by a
            // fixed decoded string, so this key can carry either type. Example: endType 2 sends 2,
            // and endType -1 sends the string.
            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), endType >=0 ? Integer.valueOf(endType) : StringDecoder.decode(new byte[]{}, new byte[]{}));
            int dbId = bean.getDbId();
            // A database id of 0 or below is normalised to -1. Example: 0 becomes -1, while 15
            // stays 15.
            adFullJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), dbId > 0 ? dbId : -1);
            AppLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) , StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The summary line joins the same values sent above, with fixed separators between
            // them.
            AppLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) , StringDecoder.decode(new byte[]{}, new byte[]{}) + impressingTake +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getAdHashCode() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getRequestHashCode() +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + endType +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    StringDecoder.decode(new byte[]{}, new byte[]{}) + dbId + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppLog.logDebug(StringDecoder.decode(new byte[]{}, new byte[]{}) , StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().postEvent( StringDecoder.decode(new byte[]{}, new byte[]{}), adFullJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Wraps an event id and description in a small object and posts it through postEvent under a
     * fixed event id; the eventId argument travels as data, not as the event name.
     */
    public static void reportSimpleEvent(String eventId, String desc) {
        long startMillis = System.currentTimeMillis();

        JSONObject eventJson = new JSONObject();
        try {
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventId);
            eventJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().postEvent( StringDecoder.decode(new byte[]{}, new byte[]{}), eventJson);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the shared fields of every source-network event and lets JSONException reach the
     * caller. When the virtual ad id is empty, the real ad id and name fill the virtual slots,
     * matching the rule in putPositionFields.
     */
    private static void putAdBaseFields(SourceNetworkEventResultBean bean, JSONObject jsonObject) throws JSONException {
        long startMillis = System.currentTimeMillis();

        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getSourceId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPlacementId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdName());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getRequestId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getEcpm());
        //虚拟广告位为空时使用原广告位字段
        if(TextUtils.isEmpty(bean.getVirtualAdId())) {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdName());
        } else {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getVirtualAdId());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getVirtualAdName());
        }
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getPriority());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getWeight());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStrategyId());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getStrategyName());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdType());
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), bean.getAdStyle());

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 上报广告事件
     *
     * @param eventId    事件id
     * @param eventInfos 广告事件信息
     */
    public void postEvent(String eventId, JSONObject eventInfos) {
        long startMillis = System.currentTimeMillis();

        // A JSONException from buildEventJson is swallowed without a log, so the event is dropped
        // silently.
        try {
            JSONObject eventJson = buildEventJson(eventId, eventInfos);
            StatisticsController.getInstance(AdCoreConfig.getContext()).report(eventId, eventJson);
        } catch (JSONException e) {

        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does the same local report as postEvent, then forwards the identical envelope to
     * ThirdPartyStatistics when the event id is one of two fixed ids. A JSONException is
     * swallowed, so neither report happens.
     */
    public void postEventWithUpload(String eventId, JSONObject eventInfos) {
        long startMillis = System.currentTimeMillis();

        try {
            JSONObject eventJson = buildEventJson(eventId, eventInfos);
            StatisticsController.getInstance(AdCoreConfig.getContext()).report(eventId, eventJson);

            //指定事件同时交给第三方统计上报
            if(eventId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || eventId.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                // Runs only after the local report call returns, and receives the same envelope
                // object that was passed to it.
                ThirdPartyStatistics.getInstance().execUpload(AdCoreConfig.getContext(), eventId, eventJson);
            }
        } catch (JSONException e) {

        }

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Collects device and app data once per instance: OS release, manufacturer, brand, model, app
     * version, screen size, Android id, channel and fixed values, several of them written under
     * two keys. A failed package lookup is swallowed and leaves the version keys out, and a failed
     * screen lookup falls back to DisplayMetrics sizes. The result is wrapped unmodifiable because
     * every event copies it.
     */
    private Map<String, Object> buildCommonParams() {
        long startMillis = System.currentTimeMillis();

        Map<String, Object> result = new HashMap<>();
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null release string is replaced by a fixed decoded value, so these keys are never
        // removed by a null put.
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : android.os.Build.VERSION.RELEASE);
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), android.os.Build.VERSION.RELEASE == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : android.os.Build.VERSION.RELEASE);
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getManufacturer());
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), SensorsDataHelper.getManufacturer());
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.BRAND);
        String model = Build.MODEL;
        // An empty or null model is replaced by a fixed value; otherwise the model is trimmed of
        // surrounding spaces before storing.
        if (TextUtils.isEmpty(model)) {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL.trim());
        }

        try {
            // Flags 0 asks for basic package info only; any exception here, including a missing
            // package, just leaves the three version keys out.
            PackageInfo info = AdCoreConfig.getContext().getPackageManager().getPackageInfo(AdCoreConfig.getContext().getPackageName(), 0);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.versionName);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.versionCode);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.versionName);
        } catch (Exception e) {

        }

        // These DisplayMetrics values are the starting point. The context is used outside any try
        // here, so a null context fails at this line.
        DisplayMetrics dm = AdCoreConfig.getContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        try {
            WindowManager wm = AdCoreConfig.getContext().getSystemService(WindowManager.class);
            Display display = wm.getDefaultDisplay();
            // Rotation is passed with width and height to the SensorsDataHelper helpers, which
            // turn them into the stored screen sizes.
            int rotation = display.getRotation();
            // On API 17 and above, getRealSize replaces the DisplayMetrics values with the full
            // display size, which can include system bars that DisplayMetrics leaves out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }

            result.put(StringDecoder.decode(new byte[]{-128,-65,-57,-66,-63,-87,-54,-109,-45,-91,-64,-72,-52},new byte[]{}), SensorsDataHelper.getScreenWidth(rotation, width, height));
            result.put(StringDecoder.decode(new byte[]{15,-127,72,-128,78,-105,69,-83,67,-105,66,-107,67,-122},new byte[]{}), SensorsDataHelper.getScreenHeight(rotation, width, height));

            result.put(StringDecoder.decode(new byte[]{-51,8,-22,22,-42,23,-48,0,-37,58,-62,12,-47,17,-35},new byte[]{}), SensorsDataHelper.getScreenWidth(rotation, width, height));
            result.put(StringDecoder.decode(new byte[]{119,11,80,21,108,20,106,3,97,57,103,3,102,1,103,18},new byte[]{}), SensorsDataHelper.getScreenHeight(rotation, width, height));
        } catch (Exception ex) {
            // If the window service or display calls throw, the DisplayMetrics sizes are stored as
            // they are, without the rotation-based helpers.
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
        }

        String androidId = DeviceInfo.getAndroidId(AdCoreConfig.getContext());
        // The Android id is stored under two keys only when non-empty, so a missing id leaves both
        // keys out.
        if(!TextUtils.isEmpty(androidId)) {
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
            result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), androidId);
        }

        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdCoreConfig.getChannel());
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 23017);
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        result.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Wrapping prevents later changes through this reference, so every event sees the same
        // device data that was read when the singleton was created.
        Map<String, Object> map = Collections.unmodifiableMap(result);

        long costMillis = System.currentTimeMillis() - startMillis;
        if (costMillis > 1679640955843L) {
            System.out.println(costMillis + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return map;
    }


}

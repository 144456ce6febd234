/*
 * Holds one bid request as a tree of plain public-field objects that fastjson serializes. Each
 * @JSONField name sets the key written on the wire, so renaming a Java field leaves the output
 * unchanged, but editing a name changes the JSON. The root links a list of impressions, the app,
 * the device with its geo and ext, and a request-level ext. Wrapper types such as Integer and
 * Boolean stay null until set and are then left out under fastjson's default settings, whereas int
 * fields are always written, as 0 when unset.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 服务端竞价广告请求对象.
 */
public class BidRequest {

    /**
     * 广告请求ID
     */
    @JSONField(name = "id")
    public String requestId;
    /**
     * 广告位类型，支持的广告位列表
     */
    @JSONField(name = "imp")
    public List<Impression> impressions;
    /**
     * 广告应用信息
     */
    @JSONField(name = "app")
    public AppInfo app;
    /**
     * 设备信息
     */
    @JSONField(name = "device")
    public DeviceInfo device;
    /**
     * 接受的货币信息
     */
    @JSONField(name = "cur")
    public List<String> currencies;
    /**
     * 扩展字段
     */
    @JSONField(name = "ext")
    public RequestExt ext;

    /**
     * One ad slot. requestAds fills tagid, bidfloorcur and video, while id stays null and is
     * omitted. minduration and maxduration are Integer, so they are written only when assigned.
     */
    public static class Impression {

        /**
         * 编号ID
         */
        @JSONField(name = "id")
        public String impId;
        /**
         * 服务端广告位标识
         */
        @JSONField(name = "tagid")
        public String tagId;
        /**
         * 货币类型
         */
        @JSONField(name = "bidfloorcur")
        public String bidFloorCurrency;
        /**
         * 视频的广告请求信息
         */
        @JSONField(name = "video")
        public VideoInfo video;

        //视频的广告请求信息
        public static class VideoInfo {
            /**
             * 竞价时的广告视频宽度
             */
            @JSONField(name = "w")
            public int width;
            /**
             * 竞价时的广告视频高度
             */
            @JSONField(name = "h")
            public int height;
            /**
             * 接受的最小视频时长
             */
            @JSONField(name = "minduration")
            public Integer minDuration;
            /**
             * 接受的最大视频时长
             */
            @JSONField(name = "maxduration")
            public Integer maxDuration;
        }
    }

    /**
     * app信息
     */
    public static class AppInfo {

        /**
         * 应用平台应用编号
         */
        @JSONField(name = "id")
        public String appId;
        /**
         * 应用包名
         */
        @JSONField(name = "bundle")
        public String bundle;
        /**
         * 应用名称
         */
        @JSONField(name = "name")
        public String appName;
    }

    /**
     * 设备信息
     */
    public static class DeviceInfo {
        /**
         * 设备的 User-Agent 值
         */
        @JSONField(name = "ua")
        public String userAgent;
        /**
         * IPv4 地址
         */
        @JSONField(name = "ip")
        public String ip;
        /**
         * IPv6 地址
         */
        @JSONField(name = "ipv6")
        public String ipv6;
        /**
         * 设备屏幕宽度
         */
        @JSONField(name = "w")
        public int width;
        /**
         * 设备屏幕高度
         */
        @JSONField(name = "h")
        public int height;

        /**
         * 设备使用的互联网连接类型 0 未知 1 以太网连接 2 WI-FI 4 2G 5 3G 6 4G
         */
        @JSONField(name = "connectiontype")
        public int connectionType;
        /**
         * 广告 ID
         */
        @JSONField(name = "ifa")
        public String advertisingId;
        /**
         * 地理位置
         */
        @JSONField(name = "geo")
        public Geo geo;
        /**
         * 设备制造商
         */
        @JSONField(name = "make")
        public String make;
        /**
         * 设备型号
         */
        @JSONField(name = "model")
        public String model;
        /**
         * 操作系统版本
         */
        @JSONField(name = "osv")
        public String osVersion;
        /**
         * 设备类型
         */
        @JSONField(name = "devicetype")
        public String deviceType;
        /**
         * requestAds sets this from a constant, and it is written under the key language.
         */
        @JSONField(name = "language")
        public String language;
        /**
         * requestAds always creates this extension, so ext appears as an object even when its
         * inner fields are null. The os field below has its own initial value, which requestAds
         * overwrites.
         */
        @JSONField(name = "ext")
        public DeviceExt ext;

        /**
         * 操作系统名称
         */
        @JSONField(name = "os")
        public String os = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});

        //地理位置
        public static class Geo {
            /**
             * 纬度
             */
            @JSONField(name = "lat")
            public String latitude;
            /**
             * 经度
             */
            @JSONField(name = "long")
            public String longitude;
            /**
             * 国家
             */
            @JSONField(name = "country")
            public String country;
        }

        /**
         * Identifier extras written under device.ext. requestAds sets oaid and android_id but
         * never timeZone, so time_zone is absent from the requests it builds.
         */
        public static class DeviceExt {
            /**
             * OAID
             */
            @JSONField(name = "oaid")
            public String oaid;
            /**
             * androidId
             */
            @JSONField(name = "android_id")
            public String androidId;
            /**
             * 时区
             */
            @JSONField(name = "time_zone")
            public String timeZone;
        }
    }

    /**
     * 扩展字段
     */
    public static class RequestExt {
        /**
         * 微信相关信息
         */
        @JSONField(name = "wx_installed")
        public Boolean wxInstalled;
        /**
         * Of the request extension fields, requestAds sets only buyer_id. wx_installed,
         * opensdk_ver, support_h265 and support_splash_zoomout stay null and are left out of the
         * JSON, because each is a Boolean or String rather than a primitive.
         */
        @JSONField(name = "opensdk_ver")
        public String openSdkVersion;
        /**
         * 买方ID
         */
        @JSONField(name = "buyer_id")
        public String buyerId;
        /**
         * 是否支持 H265
         */
        @JSONField(name = "support_h265")
        public Boolean supportH265;

        /**
         * 是否支持开屏下滑
         */
        @JSONField(name = "support_splash_zoomout")
        public Boolean supportSplashZoomout;
    }

}

// Stand-in for the ad server's position config and the ad SDK's network registry (com.telmeno ad core).
// The ad server is not rebuilt, so a run or a test says which ad sources each position has:
//   AdSdkConfig.setPosition("1001", "GDT:8:placement1, GDT:6:placement2:bid")   (network:adType:adId[:bid])
// or, for a whole run, the system property adsdk.positions = "1001=GDT:8:p1,GDT:6:p2;1002=KUAISHOU:5:p3".
// Each network plugs its loader factory in once, by name (see the static block; H2/H3 add their line there):
//   register("NAME", appId -> new XxxSource(...), XxxFactory::createLoader)
// The networks' code knows its source type only as a hidden string (StringDecoder), so each AdSource carries that form.
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.adsources.hudong_ad.data.HudongAdItem;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HdAdManager;
import unnamed.HudongNativeAd;
import unnamed.NoOpAdListener;

public final class AdSdkConfig {

    /** Makes a network's loader for one source of a position (the networks' factories in the tree have this form). */
    public interface LoaderFactory {
        AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId);
    }

    /** Makes a network's AdSource. */
    public interface SourceFactory {
        AdSource create(String appId);
    }

    private static final class Network {
        final SourceFactory sources;
        final LoaderFactory loaders;

        Network(SourceFactory sources, LoaderFactory loaders) {
            this.sources = sources;
            this.loaders = loaders;
        }
    }

    private static final Map<String, Network> NETWORKS = new HashMap<>();
    private static final Map<String, PositionConfigBean> POSITIONS = new HashMap<>();
    private static final Map<PositionConfigBean.PositionConfigItem, String> NETWORK_OF = new HashMap<>();
    private static String appId = "";
    private static boolean propertyRead;

    static {
        register("GDT", id -> new com.telmeno.core.gdtcore.GDTSource(hiddenSourceType(), id), unnamed.AdWorkerFactory::createWorker);
        // Kuaishou's SDK is initialised (with the run's app id) before its first loader is made
        register("KUAISHOU", id -> new AdSource(hiddenSourceType()), (context, source, item, listener, params, sceneAdId) -> {
            com.kwad.sdk.api.KsAdSDK.init(context, appId);
            return unnamed.AdLoaderFactory4.createLoader(context, source, item, listener, params, sceneAdId);
        });
        register("BAIDU", id -> new AdSource(hiddenSourceType()), unnamed.BaiduAdLoaderFactory::createLoader);
        register("CSJ", id -> new AdSource(hiddenSourceType()), unnamed.AdLoaderFactory2::createLoader);
        // Hudong, the SDK's own ads: the source's ad id is the click code that HdAdManager asks the Hudong server for
        register("HUDONG", id -> new AdSource(hiddenSourceType()), HudongLoader::new);
    }

    private AdSdkConfig() {
    }

    /** The source type as the networks' code compares it (a hidden string). */
    public static String hiddenSourceType() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static synchronized void register(String network, SourceFactory sources, LoaderFactory loaders) {
        NETWORKS.put(network, new Network(sources, loaders));
    }

    public static synchronized void setAppId(String id) {
        appId = id;
    }

    /** spec: comma separated "network:adType:adId[:bid]", in waterfall order. */
    public static synchronized void setPosition(String positionId, String spec) {
        List<PositionConfigBean.PositionConfigItem> items = new ArrayList<>();
        for (String part : spec.split(",")) {
            String[] f = part.trim().split(":");
            if (f.length < 3) {
                continue;
            }
            Network network = NETWORKS.get(f[0]);
            AdSource source = network != null ? network.sources.create(appId) : new AdSource(f[0]);
            int property = f.length > 3 && "bid".equals(f[3]) ? 5 : 0;
            items.add(new PositionConfigBean.PositionConfigItem(source, Integer.parseInt(f[1]), f[2], property));
            NETWORK_OF.put(items.get(items.size() - 1), f[0]);
        }
        POSITIONS.put(positionId, new PositionConfigBean(positionId, items));
    }

    public static synchronized void clear() {
        POSITIONS.clear();
        NETWORK_OF.clear();
        propertyRead = true;
    }

    public static synchronized PositionConfigBean getPosition(String positionId) {
        if (!propertyRead) {
            propertyRead = true;
            String all = System.getProperty("adsdk.positions");
            if (all != null) {
                for (String position : all.split(";")) {
                    int eq = position.indexOf('=');
                    if (eq > 0) {
                        setPosition(position.substring(0, eq).trim(), position.substring(eq + 1));
                    }
                }
            }
        }
        return POSITIONS.get(positionId);
    }

    /** The network's loader for one source, or null where the network has no factory (the source then fails over). */
    public static synchronized AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item,
                                                     IAdListener listener, AdWorkerParams params, String sceneAdId) {
        Network network = NETWORKS.get(NETWORK_OF.get(item));
        if (network == null) {
            return null;
        }
        return network.loaders.create(context, item.getAdSource(), item, listener, params, sceneAdId);
    }

    /** Loads a Hudong ad through HdAdManager and shows it as HudongNativeAd: in the banner container, else over the
     *  activity. Its clicks come through the ad's own listener; an answer with no ad fails the source. */
    private static final class HudongLoader extends AdLoader {
        HudongLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                     AdWorkerParams params, String sceneAdId) {
            super(context, source, item, listener, params, sceneAdId);
        }

        @Override
        protected void loadAfterInit() {
            HdAdManager.getInstance(context).loadHdAd(positionId, new NoOpAdListener() {
                @Override
                public void onAdLoaded(HudongAdItem ad) {
                    nativeAdData = new HudongNativeAd(ad, adListener);
                    adListener.onAdLoaded();
                }

                @Override
                public void onAdError(String error) {
                    loadFailStat(error);
                    loadNext();
                }

                @Override
                public void onAdClicked() {
                    adListener.onAdClicked();
                }
            });
        }

        @Override
        protected void doShow(Activity activity) {
            if (params != null && params.getBannerContainer() != null) {
                renderNativeView();
            } else {
                renderNativeInteraction(activity);
            }
        }
    }
}

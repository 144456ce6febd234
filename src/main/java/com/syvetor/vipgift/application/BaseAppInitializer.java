/*
 * Performs the first stage of SDK setup for the application. It forces the debug flag off and
 * pre-initialises Umeng with the app key from manifest metadata and the channel. It then switches
 * page collection to automatic mode and installs a Logger whose handler is built from a fixed
 * SdkConfig. ExtendedAppInitializer reaches this stage through super.initSdk before its own setup.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.vipgift.StringDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.ChannelReader;
import unnamed.DebugFlags;
import unnamed.LogHandler;
import unnamed.Logger;
import unnamed.SdkConfig;

public class BaseAppInitializer extends AppInitializer {

    private final boolean analyticsEnabled = false;

    public BaseAppInitializer(Application application) {
        super(application);
    }

    @Override
    public void initSdk() {
        DebugFlags.setDebugMode(false);

        // This reads the flag just set above, so Umeng logging follows the forced false value.
        UMConfigure.setLogEnabled(DebugFlags.isDebugMode());
        // 预初始化，不收集设备标识信息前调用
        String appKey = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String channel = String.valueOf(ChannelReader.getChannel(application));
        UMConfigure.preInit(application,appKey,channel);
        //统一页面采集方法
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        SdkConfig config = SdkConfig.newBuilder()
                .setEnabled(false)
                .setLogLevel(0)
                .setMaxFileCount(7)
                .setTag(StringDecoder.decode(new byte[] {}, new byte[] {}))
                .build();
        // The handler's filter returns false for every level and tag.
        Logger.init(new LogHandler(config) {
            @Override
            public boolean filter(int level, String tag) {
                return false;
            }
        });
    }


}

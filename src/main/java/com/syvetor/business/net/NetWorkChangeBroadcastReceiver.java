/*
 * Watches connectivity changes and turns each broadcast into an EventBus NetworkChangeEvent: 0
 * when an active network is available, 1 otherwise.
 */
package com.syvetor.business.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.NetworkChangeEvent;

public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {

    /**
     * 注册网络变化监听（7.0 起清单里注册的收不到此广播）
     */
    public static NetWorkChangeBroadcastReceiver register(Context context) {
        NetWorkChangeBroadcastReceiver receiver = new NetWorkChangeBroadcastReceiver();
        // Registered at runtime with the given context. Callers must keep the returned receiver to
        // unregister it, since nothing here does.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        // Null when there is no active network, which falls into the disconnected branch.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        //网络是否连接
        if(activeNetInfo != null && activeNetInfo.isAvailable()){

            EventBus.getDefault().post(new NetworkChangeEvent(0));//已连接
        }else{

            EventBus.getDefault().post(new NetworkChangeEvent(1));//已断开
        }
    }
}

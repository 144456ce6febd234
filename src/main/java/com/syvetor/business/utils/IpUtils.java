/*
 * Reports the device's IPv4 address on the active network. getIpAddress2 branches on network type:
 * a mobile connection scans network interfaces through getLocalIpv4Address, while Wi-Fi reads
 * WifiManager's integer address and renders it through formatIpv4Address. Both system managers
 * come from AppDialogHelper's application, and null means no connected network, another transport,
 * or no address found.
 */
package com.syvetor.business.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syvetor.vipgift.StringDecoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取IP地址的相关工具类
 */
public class IpUtils {

    /**
     * 获取设备ip地址(wifi和流量)
     */
    public static String getIpAddress2() {
        String ip = null;
        ConnectivityManager cm =
                AppDialogHelper.getApplication().
                        getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                ip = getLocalIpv4Address();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = AppDialogHelper.getApplication().
                        getSystemService(WifiManager.class);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // WifiInfo packs the address into an int with the first octet in the low byte,
                // which formatIpv4Address unpacks.
                int ipAddress = wifiInfo.getIpAddress();
                ip = formatIpv4Address(ipAddress);
            }
        }
        return ip;
    }

    /**
     * 获取 IP 地址
     *
     * @return 当手机处于移动网络时返回IP
     */
    public static String getLocalIpv4Address() {
        ConnectivityManager cm =
                AppDialogHelper.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // The connectivity check is repeated so direct callers also get null when not on
            // mobile.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // Returns the first non-loopback IPv4 address in interface enumeration order,
                    // whichever interface that is; IPv6 addresses are skipped.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                         en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                             enumIpAddr
                                     .hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    // A SocketException while listing interfaces is printed and the method falls
                    // through to return null.
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

    /**
     * The low byte becomes the first octet: 0x0101A8C0 gives 192, 168, 1, 1 in that order, joined
     * by the decoded separators. Masking with 0xFF after each arithmetic shift drops sign-extended
     * bits, so a top octet of 0xC0 still prints as 192.
     */
    public static String formatIpv4Address(int ipv4Address) {
        return (ipv4Address & 0xFF)
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + ((ipv4Address >> 8) & 0xFF)
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + ((ipv4Address >> 16) & 0xFF)
                + StringDecoder.decode(new byte[]{}, new byte[]{})
                + ((ipv4Address >> 24) & 0xFF);
    }

}

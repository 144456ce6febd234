/*
 * Turns the current network type reported by the utilcode NetworkUtils into a label string. Each
 * recognised type has its own embedded label, and a fallback label covers any other value. The
 * single static method reads the network state fresh on every call and keeps nothing between
 * calls.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.StringDecoder;

import java.io.PrintStream;

public class NetworkNameHelper {
    /**
     * Each call queries the type once, at call time, and picks the label with a single switch; no
     * result is cached.
     */
    public static String getNetworkName(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        String networkName;
        // The switch is over the NetworkUtils.NetworkType enum, so each case label names one of
        // its constants.
        switch (NetworkUtils.getNetworkType()) {
            // No connection returns its label straight from inside the switch, as do the Wi-Fi,
            // cellular and unknown cases.
            case NETWORK_NO: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
                return name;
            }
            case NETWORK_WIFI: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
                return name;
            }
            // 4G, 3G and 2G each have their own case and their own embedded label, rather than
            // sharing one branch.
            case NETWORK_4G: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
                return name;
            }
            case NETWORK_3G: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
                return name;
            }
            case NETWORK_2G: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
                return name;
            }
            // Ethernet assigns networkName and breaks instead of returning, so its label reaches
            // the caller through the return after the switch.
            case NETWORK_ETHERNET: {
                networkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                    break;
                }
                break;
            }
            // NETWORK_UNKNOWN has an explicit case with its own label, kept apart from the default
            // branch.
            case NETWORK_UNKNOWN: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                }
                return name;
            }
            // Any type without a case of its own lands here and also leaves through the shared
            // return below.
            default: {
                networkName = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1679640956027L) {
                    PrintStream printStream = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(elapsed);
                    sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    printStream.println(sb.toString());
                    break;
                }
                break;
            }
        }
        // Reached only from the ethernet and default branches, and both assign networkName, so it
        // is always set by this point.
        return networkName;
    }
}

/*
 * Answers two connectivity questions. The first is whether ConnectivityManager reports an active
 * network that is available. The second is whether the device has a network interface with one of
 * two decoded names. Both return false instead of throwing when their input or the system service
 * is missing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;

import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtils2 {

  /**
   * Returns false at each missing step: a null context, no ConnectivityManager, or no active
   * network. Otherwise the result is the active network's isAvailable flag.
   */
  public static boolean isNetworkAvailable(final Context context) {
    long currentMillis = System.currentTimeMillis();

    if (context == null) {

      long time = System.currentTimeMillis() - currentMillis;
      if (time > 1679640956340L) {
          System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return false;
    }
    ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
    if (manager == null) {

      long time = System.currentTimeMillis() - currentMillis;
      if (time > 1679640956340L) {
          System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return false;
    }
    NetworkInfo info = manager.getActiveNetworkInfo();
    if (info == null) {

      long time = System.currentTimeMillis() - currentMillis;
      if (time > 1679640956340L) {
          System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return false;
    }

      long time = System.currentTimeMillis() - currentMillis;
      if (time > 1679640956340L) {
          System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }


    return info.isAvailable();
  }

  /**
   * Stops at the first interface whose name matches either decoded name. getNetworkInterfaces can
   * throw SocketException or return null, and Collections.list throws on null, so both cases are
   * caught and give false.
   */
  public static boolean hasNetworkInterface() {

    long currentMillis = System.currentTimeMillis();
    try {

        for (NetworkInterface element: Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (element.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || element.getName().equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                long time = System.currentTimeMillis() - currentMillis;
                if (time > 1679640956340L) {
                    System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }

      long time = System.currentTimeMillis() - currentMillis;
      if (time > 1679640956340L) {
          System.out.println(time + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }

    return false;
  }

}

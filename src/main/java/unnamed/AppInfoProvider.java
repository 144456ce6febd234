package unnamed;

import android.content.Context;

/**
 * The app's channel as the request header carries it.
 */
public final class AppInfoProvider {
    private AppInfoProvider() {
    }

    public static String get(Context context) {
        return ChannelReader.getChannel(context);
    }
}

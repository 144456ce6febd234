/*
 * Posts Android notifications and, on API 26 (O) and later, creates the notification channels they
 * need. postNotificationWithTag and postNotificationWithId take a caller-built
 * Notification.Builder, run ensureChannel, notify, and then report the post to
 * PushAutoTrackHelper. showNotification builds the notification itself: it picks a sound URI from
 * a key, fills placeholders in the title and summary, and hands styles MODE_1 and MODE_2 to
 * showCustomNotification, which renders a RemoteViews layout and can fetch an image with Glide
 * first. One lazily created instance keeps the NotificationManager taken from the first Context it
 * was given.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.business.R;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppPrefs;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile NotificationHelper instance;
    /**
     * Set once from the first Context. cancelAll and ensureChannel skip their work when it is
     * null. showNotification does not use it and asks its own Context for a manager instead.
     */
    private final NotificationManager notificationManager;

    /**
     * Style values accepted by showNotification: MODE_1 and MODE_2 choose the custom layout with
     * the image on the right or left, and MODE_3 drops the large icon on the standard path.
     */
    private final int MODE_1 = 1;
    private final int MODE_2 = 2;
    private final int MODE_3 = 3;


    /**
     * The two sound keys are compared with the soundKey argument in resolveSoundUri. Any other key
     * leaves the notification without a custom sound URI.
     */
    private final String soundKeyIphone = StringDecoder.decode(new byte[]{}, new byte[]{});

    private final String soundKeyGold = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * showNotification replaces every occurrence of this token in the title and summary with the
     * nickname.
     */
    private final String placeholderToken = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * showNotification replaces every occurrence of this token with the phone value.
     */
    private final String secondaryPlaceholder = StringDecoder.decode(new byte[]{}, new byte[]{});

    private NotificationHelper(Context context) {
        notificationManager = context.getSystemService(NotificationManager.class);
    }

    /**
     * Only the Context from the first call is used. Later calls return the existing instance and
     * ignore their argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (NotificationHelper.class) {
                if (null == instance) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 创建或重建通知渠道
     *
     * @param notificationConfig 通知渠道配置
     */
    public void postNotification(NotificationConfig notificationConfig) {
        ensureChannel(notificationConfig, true, false);
    }

    public void postNotificationWithId(int id, NotificationConfig config,
                                       Notification.Builder builder,
                                       boolean updateChannelIfExist, boolean ignoreSound) {
        // The null tag makes the notification addressable by id alone.
        this.postNotificationWithTag(null, id, config, builder, updateChannelIfExist,
                ignoreSound);
    }

    /**
     * 发送一条通知
     *
     * @param tag                  通知标记
     * @param id                   通知id
     * @param config               通知渠道配置
     * @param builder              通知builder
     * @param updateChannelIfExist true:重新创建通知渠道
     */
    public void postNotificationWithTag(String tag, int id,
                                        NotificationConfig config,
                                        Notification.Builder builder,
                                        boolean updateChannelIfExist,
                                        boolean ignoreSound) {
        // Below API 26 the builder is posted without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(config, updateChannelIfExist, ignoreSound);
            builder.setChannelId(config.channelId);
        }
        NotificationManager manager = notificationManager;
        android.app.Notification notification = builder.build();
        manager.notify(tag, id, notification);
        // Reports the post with the same tag and id used for notify.
        PushAutoTrackHelper.onNotify(manager, tag, id, notification);
    }

    public void cancelAll() {
        if (notificationManager != null)
            notificationManager.cancelAll();
    }

    /**
     * 创建通知渠道
     *
     * @param config               通知渠道
     * @param updateChannelIfExist 是否重新设置已有的通知渠道
     */
    public void ensureChannel(NotificationConfig config,
                              boolean updateChannelIfExist,
                              boolean ignoreSound) {
        // A missing channel is created at IMPORTANCE_DEFAULT. An existing channel is left alone
        // unless updateChannelIfExist is true, in which case it is deleted and rebuilt under the
        // same id with the current sound settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) return;
            String channelId = config.channelId;
            CharSequence channelName = config.channelName;
            if (notificationManager.getNotificationChannel(channelId) == null) {
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                applyChannelSound(ignoreSound, channel);
                notificationManager.createNotificationChannel(channel);
            } else if (updateChannelIfExist) {
                notificationManager.deleteNotificationChannel(channelId);
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                applyChannelSound(ignoreSound, channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void applyChannelSound(boolean ignoreSound, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With ignoreSound, the channel has no sound and lights and vibration are switched
            // off. Otherwise it gets the default notification sound and attributes, with lights
            // and vibration switched on but an empty vibration pattern.
            if (ignoreSound) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!ignoreSound);
            channel.enableVibration(!ignoreSound);
        }
    }

    /**
     * soundKey must not be null, because resolveSoundUri calls equals on it. When either title or
     * summary is empty, oldTitle and oldSummary are shown unchanged on the standard path, even for
     * MODE_1 or MODE_2.
     */
    public void showNotification(final Context context, final NotificationConfig config,
                                 final int nId, final PendingIntent pi, String oldTitle, String oldSummary,
                                 String title, String summary, int style, String imageUrl, String soundKey) {
        Uri uri = resolveSoundUri(context, soundKey);
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(summary)) {
            String nickname = StringDecoder.decode(new byte[]{}, new byte[]{});
            // A stored value from AppPrefs, when non-empty, takes the place of the decoded default
            // nickname.
            String cachedNickname = AppPrefs.getInstance().getStoredStringValue();
            if (!TextUtils.isEmpty(cachedNickname)) {
                nickname = cachedNickname;
            }
            String phone = StringDecoder.decode(new byte[]{}, new byte[]{});
            IAccountService accountService = ServiceRouter.getInstance().getAccountService();
            String replaceTitle = title;
            // String.replace substitutes every occurrence. A title holding the token twice gets
            // the nickname twice, and the second token is then replaced in the result.
            if (title.contains(placeholderToken)) {
                replaceTitle = title.replace(placeholderToken, nickname);
            }
            if (replaceTitle.contains(secondaryPlaceholder)) {
                replaceTitle = replaceTitle.replace(secondaryPlaceholder, phone);
            }
            String replaceSummary = summary;
            if (summary.contains(placeholderToken)) {
                replaceSummary = summary.replace(placeholderToken, nickname);
            }
            if (replaceSummary.contains(secondaryPlaceholder)) {
                replaceSummary = replaceSummary.replace(secondaryPlaceholder, phone);
            }
            // The custom layout returns here. The other styles carry the substituted text on to
            // the standard builder below.
            if (style == MODE_1 || style == MODE_2) {
                showCustomNotification(context, config, nId, pi, replaceTitle, replaceSummary, style,
                        imageUrl, uri);
                return;
            }
            title = replaceTitle;
            summary = replaceSummary;
        } else {
            title = oldTitle;
            summary = oldSummary;
        }
        Notification.Builder nBuilder = buildNotification(context, pi, uri);
        // Html.fromHtml lets title and summary carry HTML markup.
        nBuilder.setContentTitle(Html.fromHtml(title));
        nBuilder.setContentText(Html.fromHtml(summary));
        if (style != MODE_3) {
            nBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }
        NotificationManager nManager = context.getSystemService(NotificationManager.class);
        // Recreates the channel at IMPORTANCE_HIGH with this notification's sound before build, so
        // the builder carries the channel id.
        ensureChannelForBuilder(config, uri, nBuilder, nManager);
        Notification notification = nBuilder.build();
        // When DeviceUtils.getDeviceType() returns 5, FLAG_ONGOING_EVENT is added. Either
        // assignment replaces every flag the builder set.
        if (DeviceUtils.getDeviceType() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        nManager.notify(nId, notification);
        PushAutoTrackHelper.onNotify(nManager, nId, notification);
    }

    private void showCustomNotification(final Context context, final NotificationConfig config, final int nId, final PendingIntent pi, String title, String summary, final int style, String imageUrl, Uri uri) {
        final int imageViewId;
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(title));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(summary));
        // imageViewId records which slot receives the downloaded bitmap. 0 means no slot, which
        // skips the image download further down.
        switch (style) {
            case MODE_1: // 图片显示在右侧
                imageViewId = R.id.iv_right;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                break;
            case MODE_2: // 图片显示在左侧
                imageViewId = R.id.iv_left;
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            default:
                imageViewId = 0;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
        }

        try {
            // The color overrides apply only when the detected default text color lies far from
            // black. Any exception here is printed and swallowed, so the notification still posts
            // with the layout's own colors.
            if (isLightBackground(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources()
                        .getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources()
                        .getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder nBuilder = buildNotification(context, pi, uri);
        nBuilder.setContent(remoteViews);
        final NotificationManager nManager = context.getSystemService(NotificationManager.class);
        ensureChannelForBuilder(config, uri, nBuilder, nManager);
        final Notification notification = nBuilder.build();
        // Custom notifications always get both flags, whatever the device type.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        // With no image slot or no URL, the notification is posted at once.
        if (imageViewId == 0 || TextUtils.isEmpty(imageUrl)) {
            if (nManager != null) {
                nManager.notify(nId, notification);
                PushAutoTrackHelper.onNotify(nManager, nId, notification);
            }
        } else {
            // The Glide load is started from a Runnable given to MainThread.post. Both listener
            // callbacks post the same notification, so a failed image still yields a notification
            // without the picture.
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(context.getApplicationContext()).asBitmap().load(imageUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model,
                                                            Target<Bitmap> target, boolean isFirstResource) {
                                    if (nManager != null) {
                                        nManager.notify(nId, notification);
                                        PushAutoTrackHelper.onNotify(nManager, nId, notification);
                                    }
                                    // Returning false lets Glide's normal failure handling
                                    // continue after the notification is posted.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model,
                                                               Target<Bitmap> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    // The bitmap is set on remoteViews before notify. Returning
                                    // true tells Glide the resource has been handled here.
                                    remoteViews.setImageViewBitmap(imageViewId, resource);
                                    if (nManager != null) {
                                        nManager.notify(nId, notification);
                                        PushAutoTrackHelper.onNotify(nManager, nId, notification);
                                    }
                                    return true;
                                }
                            });
                }
            });
        }
    }

    /**
     * 构建notification
     */
    private Notification.Builder buildNotification(Context context, PendingIntent pendingIntent, Uri uri) {
        Notification.Builder builder;
        // DeviceUtils.isSpecialDevice() chooses between the two small-icon drawables.
        int iconId = DeviceUtils.isSpecialDevice() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        builder = new Notification.Builder(context)
                .setSmallIcon(iconId)
                .setSound(uri)
                .setPriority(Notification.PRIORITY_MAX)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // VISIBILITY_PRIVATE is only set from API 21 (LOLLIPOP), the level that introduced it.
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * 设置 Notification 的 Channel
     */
    private void ensureChannelForBuilder(NotificationConfig config, Uri uri,
                                         Notification.Builder nBuilder,
                                         NotificationManager manager) {
        // Creates the channel on every call without checking whether it exists. On API 26 and
        // later, manager must not be null because it is dereferenced here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = config.channelId;
            CharSequence name = config.channelName;
            NotificationChannel nc = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_HIGH);
            setChannelSound(uri, nc);
            manager.createNotificationChannel(nc);
            nBuilder.setChannelId(config.channelId);
        }
    }

    /**
     * 设置通知声音
     */
    private void setChannelSound(Uri uri, NotificationChannel channel) {
        // A null uri leaves the channel's default sound in place.
        if (uri == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(uri, audioAttributes);
        }
    }

    /**
     * 根据声音类型获取通知声音的Uri
     */
    private Uri resolveSoundUri(Context context, String modeStr) {
        // Returns null for any key other than the two sound keys. Each URI joins a decoded prefix,
        // the package name, a decoded separator and the raw resource id.
        Uri uri = null;
        if (modeStr.equals(soundKeyIphone)) {
            //苹果铃声
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        } else if (modeStr.equals(soundKeyGold)) {
            //金币
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return uri;
    }

    private boolean isLightBackground(Context context) {
        // Returns true when the default notification text color is not similar to black.
        return !isSimilarColor(Color.BLACK, detectTextColor(context));
    }

    /**
     * Builds an empty notification and inflates its standard content layout, using
     * createContentView from API 24 (N) and contentView before that. It reads the color of
     * android.R.id.title, or scans the tree when that view is absent.
     */
    private int detectTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        int layoutId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            layoutId = builder.createContentView().getLayoutId();
        else {
            layoutId = notification.contentView.getLayoutId();
        }

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        if (viewGroup.findViewById(android.R.id.title) != null) {
            return ((TextView) viewGroup.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findFirstTextColor(viewGroup);
        }
    }

    /**
     * Alpha is forced to opaque and the Euclidean RGB distance is compared with 180. Black against
     * white gives about 441.7, so they are not similar. Black against 0x606060 gives sqrt(3·96²),
     * about 166.3, so they are similar.
     */
    private boolean isSimilarColor(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        return value < 180.0;
    }

    /**
     * Walks the tree breadth-first: it reads the head, appends child groups to the tail, then
     * removes the head. It returns the color of the last non-white TextView visited, or
     * TRANSPARENT when there is none. TRANSPARENT becomes opaque black in isSimilarColor, so no
     * color overrides are applied.
     */
    private int findFirstTextColor(ViewGroup viewGroup) {
        LinkedList<ViewGroup> stack = new LinkedList<>();
        stack.add(viewGroup);
        int color = Color.TRANSPARENT;

        while (stack.size() > 0) {
            ViewGroup parent = stack.getFirst();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof ViewGroup) {
                    stack.add((ViewGroup) parent.getChildAt(i));
                } else if (parent.getChildAt(i) instanceof TextView) {
                    if (((TextView) parent.getChildAt(i)).getCurrentTextColor() != Color.WHITE) {
                        color = ((TextView) parent.getChildAt(i)).getCurrentTextColor();
                    }
                }
            }
            stack.remove(parent);
        }
        return color;
    }
}

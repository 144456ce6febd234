/*
 * Configures the process-wide Universal Image Loader. It holds one shared display-options object
 * that caches in memory and on disk. initImageLoader sets up an unlimited disk cache in the image
 * cache directory, with its own file naming and a network downloader that turns I/O errors into a
 * null stream. The cache directory is prepared only after the configuration is handed to the
 * loader singleton. hasRequiredPermissions checks two runtime permissions against the context held
 * by ContextHolder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.ContextHolder;
import com.telmeno.core.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderHelper {
    /**
     * Built once in the static initializer; getDisplayOptions hands out this same instance, so
     * every caller shares the same caching settings.
     */
    private static final DisplayImageOptions displayOptions;

    static {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static DisplayImageOptions getDisplayOptions() {
        long currentTimeMillis = System.currentTimeMillis();
        DisplayImageOptions ret = displayOptions;
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956321L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    public static void initImageLoader(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(com.telmeno.core.base.common.Constants.Path.IMAGE_CACHE_DIR), null, new Md5FileNameGenerator() {
                    @Override
                    public String generate(String imageUri) {
                        long currentTimeMillis = System.currentTimeMillis();
                        // A null or empty URI maps to one fixed name, so all such URIs share a
                        // single cache file.
                        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
                            String ret = com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                            long varTime = System.currentTimeMillis() - currentTimeMillis;
                            if (varTime > 1679640956321L) {
                                System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return ret;
                        }
                        // A URI with no path, such as a bare host, gives a null segment and goes
                        // straight to the suffix branch.
                        String lastPathSegment = Uri.parse(imageUri).getLastPathSegment();
                        if (lastPathSegment != null) {
                            String fileName = FileUtils.toFileName(lastPathSegment);
                            // A null result from toFileName, or one equal to the segment, skips
                            // this branch.
                            if (fileName != null && !fileName.equals(lastPathSegment)) {
                                String ret = super.generate(imageUri) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}) + lastPathSegment;
                                long varTime = System.currentTimeMillis() - currentTimeMillis;
                                if (varTime > 1679640956321L) {
                                    System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                                return ret;
                            }

                        }
                        String ret = super.generate(imageUri) + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{});
                        long varTime = System.currentTimeMillis() - currentTimeMillis;
                        if (varTime > 1679640956321L) {
                            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        return ret;
                    }
                }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        long currentTimeMillis = System.currentTimeMillis();
                        try {
                            InputStream ret = super.getStreamFromNetwork(imageUri, extra);
                            long varTime = System.currentTimeMillis() - currentTimeMillis;
                            if (varTime > 1679640956321L) {
                                System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return ret;
                        } catch (IOException e) {
                            long varTime = System.currentTimeMillis() - currentTimeMillis;
                            if (varTime > 1679640956321L) {
                                System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            return null;
                        }
                    }
                }).build();
        // Initializes the loader singleton with this configuration; FileUtils.prepareDirectory for
        // the cache path runs only afterwards.
        ImageLoader.getInstance().init(config);
        FileUtils.prepareDirectory(com.telmeno.core.base.common.Constants.Path.IMAGE_CACHE_DIR);
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956321L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Both permissions must be granted. The && short-circuits, so the second check is skipped when
     * the first is denied.
     */
    private static boolean hasRequiredPermissions() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean ret = ContextCompat.checkSelfPermission(ContextHolder.getContext(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ContextHolder.getContext(), com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{})) == PackageManager.PERMISSION_GRANTED;
        long varTime = System.currentTimeMillis() - currentTimeMillis;
        if (varTime > 1679640956321L) {
            System.out.println(varTime + com.syvetor.vipgift.StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}

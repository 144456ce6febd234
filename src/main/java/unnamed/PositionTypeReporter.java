/*
 * Reports the converted eCPM of each loaded ad whose position type is 5, tagged with source id 6,
 * and keeps no state between calls.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class PositionTypeReporter implements AdListener {

    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void reportEcpm(AdLoader loader, ReportCallback callback) {
        long start = System.currentTimeMillis();
        try {
            if (loader == null) {
                return;
            }
            // Other position types send nothing. For type 5 the eCPM is converted by
            // EcpmStatsRecorder, and the result reaches reportDecimal through a callback.
            if (loader.getPositionType() == 5) {
                String positionId = loader.getPositionId();
                EcpmStatsRecorder.getInstance().toDecimal(loader.getEcpm(), decimal -> reportDecimal(positionId, callback, decimal));
            }
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955932L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Logs the id and the value, then reports the BigDecimal's string form unchanged. The callback
     * is used without a null check, which holds for the callbacks TrackerHub builds.
     */
    private static void reportDecimal(String positionId, ReportCallback callback, BigDecimal ecpmOfCny) {
        long start = System.currentTimeMillis();
        try {
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            AppLog.logDebug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + ecpmOfCny.toString());
            callback.report(ecpmOfCny.toString());
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955932L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void reportWithoutLoader(ReportCallback callback) {
        long start = System.currentTimeMillis();
        try {
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955932L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getSourceId() {
        long start = System.currentTimeMillis();
        try {
            // TrackerHub sends this id together with every value this listener reports.
            return 6;
        } finally {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1679640955932L) {
                System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}

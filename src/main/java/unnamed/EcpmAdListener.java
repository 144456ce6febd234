/*
 * Reports the eCPM of qualifying ads. For a loader whose position type is 4 or 6, it passes the
 * loader's raw eCPM to EcpmStatsRecorder to be turned into a BigDecimal. In the callback it
 * supplies, it logs the position id and the value and reports the value as a string. Other
 * loaders, and calls without a loader, report nothing, and getSourceId returns 7.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

/**
 * 描述: ecpm数据处理类
 */
public class EcpmAdListener implements AdListener {

    private static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});


    @Override
    public void reportEcpm(AdLoader loader, ReportCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null loader returns at once without calling the callback.
        if(loader == null){
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955932L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // Only position types 4 and 6 go on to the conversion step that follows. The report
        // happens inside that step's callback, so when it runs, and on which thread, is up to
        // EcpmStatsRecorder.
        int positionType = loader.getPositionType();
        if(positionType != 6 && positionType != 4){
            long l = System.currentTimeMillis() - currentTimeMillis;
            if (l > 1679640955932L) {
                System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        //获取到ecpm数据
        EcpmStatsRecorder.getInstance().toDecimal(loader.getEcpm(),decimal-> reportEcpm(loader, callback, decimal));
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955932L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The callback receives the same text that is logged. BigDecimal.toString can use exponent
     * notation, for example unscaled value 5 with scale -3 prints as 5E+3.
     */
    private static void reportEcpm(AdLoader loader, ReportCallback callback, BigDecimal decimal) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = loader.getPositionId();
        AppLog.logInfo(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
        AppLog.logInfo(logTag,StringDecoder.decode(new byte[]{}, new byte[]{}) + decimal.toString());
        callback.report(decimal.toString());
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955932L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Without a loader there is no eCPM to convert, so the callback is never called.
     */
    @Override
    public void reportWithoutLoader(ReportCallback callback) {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955932L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Tells this listener apart from the counting listener, which returns 5.
     */
    @Override
    public int getSourceId() {
        long currentTimeMillis = System.currentTimeMillis();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1679640955932L) {
            System.out.println(l + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 7;
    }
}

/*
 * Builds the app's progress dialog, marks it non-cancelable and returns it as an AlertDialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.telmeno.core.widget.ProgressDialog;

import static com.syvetor.vipgift.StringDecoder.decode;

public class ProgressDialogFactory {


    public static AlertDialog createProgressDialog(Context context) {
		long beginTime = System.currentTimeMillis();
        ProgressDialog dialog = new ProgressDialog(context);

        // Back presses cannot dismiss it, so the caller has to dismiss it.
        dialog.setCancelable(false);
		long costTime = System.currentTimeMillis() - beginTime;
		if (costTime > 1679640955636l) {
			System.out.println(costTime + decode(new byte[]{}, new byte[]{}));
		}
		return dialog;
    }

}

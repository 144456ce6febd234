package com.syvetor.business.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives AdDialogView as it shows a popup bound from AdDialogBean JSON. Button clicks reach the
 * bound callback with the button's text, the banner follows the adPosition field, and the close
 * button appears only after its countdown. JUnit creates a new instance per test, so each test
 * gets a fresh activity and view, and pressed collects the callback values in click order.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDialogViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdDialogView view = new AdDialogView(activity);
    private final List<String> pressed = new ArrayList<>();

    /**
     * Attaches, binds, then idles the main looper so that posted layout work runs before the
     * assertions; calling it again on the same view rebinds it.
     */
    private void show(String json) {
        view.attachTo(activity);
        view.bind(JSON.parseObject(json, AdDialogBean.class), pressed::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void popupReturnsThePressedButton() {
        show("{\"title\":\"Reward\",\"addGold\":30,\"btnTopText\":\"Double it\",\"btnBottomText\":\"No thanks\"}");
        assertEquals(View.VISIBLE, view.getVisibility());
        view.findViewById(R.id.tv_subbtn).performClick();
        view.findViewById(R.id.tv_btn).performClick();
        // The list follows the click order: the bottom button's text first, then the top button's.
        assertEquals(List.of("No thanks", "Double it"), pressed);
    }

    @Test
    public void aLaterBindWithAnAdPositionShowsTheBannerAgain() {
        show("{\"title\":\"Reward\"}");
        View banner = view.findViewById(R.id.fl_banner_container);
        // The first bind has no adPosition, so the banner is hidden; the rebind with "b1" must
        // make it visible again.
        assertEquals(View.GONE, banner.getVisibility());
        show("{\"title\":\"Reward\",\"adPosition\":\"b1\"}");
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void closeShowsOnlyAfterTheCountdown() {
        show("{\"title\":\"Reward\",\"canClose\":1,\"delayCloseSecond\":3}");
        View close = view.findViewById(R.id.view_close);
        assertEquals(View.GONE, close.getVisibility());
        // Advancing looper time by the delayCloseSecond value, 3 s, is enough to reveal the close
        // button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(View.GONE, view.getVisibility());
        // Closing hides the whole dialog and still reports exactly one value to the callback.
        assertEquals(1, pressed.size());
    }
}

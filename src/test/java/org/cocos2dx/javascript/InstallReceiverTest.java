/*
 * Checks how the app handles install-referrer broadcasts. The deliver helper sends one broadcast
 * and idles the main looper so the receivers run before the assertions. The single test sends
 * three referrers in order, and the later assertions depend on static state left by the earlier
 * deliveries.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.branch.referral.PrefHelper;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {
    private static void deliver(String referrer) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesTheUtmValuesThatTheReferrerHoldsAndAlwaysHandsItOn() {
        // The referrer arrives URL-encoded; decoded it is
        // utm_source=play&utm_medium=cpc&utm_campaign=spring, and each value is expected in local
        // storage.
        deliver("utm_source%3Dplay%26utm_medium%3Dcpc%26utm_campaign%3Dspring");
        assertEquals("play", Cocos2dxLocalStorage.getItem("utm_source"));
        assertEquals("cpc", Cocos2dxLocalStorage.getItem("utm_medium"));
        assertEquals("spring", Cocos2dxLocalStorage.getItem("utm_campaign"));

        deliver("utm_source%3Dads%26link_click_id%3D42");
        assertEquals("ads", Cocos2dxLocalStorage.getItem("utm_source"));
        // The second referrer has no utm_medium, so the cpc stored by the first delivery is
        // expected to remain.
        assertEquals("cpc", Cocos2dxLocalStorage.getItem("utm_medium"));
        // link_click_id is expected to reach Branch's preferences as the link click identifier.
        assertEquals("42", PrefHelper.getInstance(RuntimeEnvironment.getApplication()).getLinkClickIdentifier());

        deliver(null);
        for (String receiver : new String[] {"GoogleAnalytics", "Kochava"}) {
            // Each receiver logs one line per delivery, so index 2 is the line from this third
            // delivery; a null referrer must still reach both receivers.
            assertEquals("referrer null", ShadowLog.getLogsForTag(receiver).get(2).msg);
        }
    }
}

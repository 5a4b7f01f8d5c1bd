/*
 * Robolectric run that prints rather than asserts what the app's helpers report. It sets an
 * Android ID and a carrier name through shadows, sends an install-referrer broadcast carrying the
 * referrer system property, and prints the UTM items found in local storage. It then prints the
 * JSBUtils values and starts a reCAPTCHA check with the cbAction system property.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxLocalStorage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Example Mobile");

        // If the referrer property is not set, System.getProperty gives null and the extra is
        // null.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", System.getProperty("referrer")));
        // The broadcast is only delivered once the main looper is idled, so the receivers run
        // here, before local storage is read.
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : new String[] {"utm_source", "utm_medium", "utm_campaign"}) {
            System.out.println(key + " = " + Cocos2dxLocalStorage.getItem(key));
        }

        System.out.println("carrierName = " + JSBUtils.carrierName());
        System.out.println("isRooted = " + JSBUtils.isRooted());
        System.out.println("packageName = " + JSBUtils.packageName());
        System.out.println("uuidForDevice = " + JSBUtils.uuidForDevice());
        JSBUtils.verifyWithReCaptcha(System.getProperty("cbAction"));
        // Idle again so that callbacks the check posts to the main looper run before the test
        // ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Robolectric tests for the static JSBUtils helpers: each test sets Android state through shadows
 * and checks the returned value. The reCAPTCHA check runs through the verify helper. It sets the
 * failure the SafetyNet client returns, runs the check and idles the main looper so the callbacks
 * run. It then returns the first script the JavaScript bridge logged.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.safetynet.SafetyNetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JSBUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void carrierNameIsTheNetworkOperator() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Example Mobile");
        assertEquals("Example Mobile", JSBUtils.carrierName());
    }

    @Test
    public void isRootedIsFalseWithoutSu() {
        assertFalse(JSBUtils.isRooted());
    }

    @Test
    public void packageNameIsTheApps() {
        // Robolectric's application here has the package name org.cocos2dx.javascript, so that is
        // what packageName should report.
        assertEquals("org.cocos2dx.javascript", JSBUtils.packageName());
    }

    @Test
    public void uuidForDeviceIsAndroidIdUnlessAnEmulatorPackageIsInstalled() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", JSBUtils.uuidForDevice());
        // Once a package named com.bluestacks is installed, the same call is expected to return an
        // empty string instead of the Android ID.
        shadowOf(app.getPackageManager()).addPackage("com.bluestacks");
        assertEquals("", JSBUtils.uuidForDevice());
    }

    private static String verify(Exception failure) {
        // The log is cleared first so that index 0 is the bridge message from this call and not
        // from an earlier one.
        ShadowLog.reset();
        SafetyNetClient.failure = failure;
        JSBUtils.verifyWithReCaptcha("login");
        shadowOf(Looper.getMainLooper()).idle();
        // failure is static, so it is reset to keep later calls and tests from failing too.
        SafetyNetClient.failure = null;
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").get(0).msg;
    }

    @Test
    public void verifyWithReCaptchaHandsTheTokenOrTheErrorToTheGame() {
        // The token is random on each call, so only its shape is matched; the cbAction passed in,
        // login, must come back in the payload.
        assertTrue(verify(null).matches(
                "onAndroidCaptchaVerified\\('\\{\"token\": \"[^\"]+\", \"cbAction\":\"login\"\\} '\\)"));
        // A failure that is an ApiException is expected to report the name of its status code.
        assertEquals("onAndroidCaptchaVerified('{\"errorCode\": \"NETWORK_ERROR\"} ')",
                verify(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR))));
        // An exception of any other type is expected to map to UNKNOWN_ERROR.
        assertEquals("onAndroidCaptchaVerified('{\"errorCode\": \"UNKNOWN_ERROR\"} ')",
                verify(new IllegalStateException()));
    }
}

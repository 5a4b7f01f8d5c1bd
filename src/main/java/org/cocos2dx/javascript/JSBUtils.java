/*
 * Static helpers that report device facts to the game: carrier name, package name, whether an su
 * binary exists, and an Android ID that depends on an emulator check. They also start a reCAPTCHA
 * check whose result is passed back to JavaScript. Every device lookup goes through
 * GameApplication's shared application context. uuidForDevice blocks its caller while it waits for
 * the emulator detector. verifyWithReCaptcha returns at once and later evaluates
 * onAndroidCaptchaVerified on the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.device.emulator.detector.EmulatorDetector;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class JSBUtils {
    static String carrierName() {
        return ((TelephonyManager) GameApplication.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    static boolean isRooted() {
        // check for various existence of su
        String[] paths = { "/sbin/", "/system/bin/", "/system/xbin/",
                "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
                "/system/bin/failsafe/", "/data/local/" };
        // Returns true at the first of the eight listed directories that holds a file named su; if
        // none of them does, the result is false.
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }

        return false;
    }

    static String packageName() {
        return GameApplication.getAppContext().getPackageName();
    }

    static String uuidForDevice() {
        // A concurrent map is used because the detector's callback writes the result while this
        // thread reads it in the polling loop below.
        final Map emulatorInfo = new ConcurrentHashMap();
        EmulatorDetector.with(GameApplication.getAppContext())
                .setCheckTelephony(false)
                .addPackageName("com.bluestacks")
                .addPackageName("com.google.android.launcher.layouts.genymotion")
                .addPackageName("com.bignox.app")
                .addPackageName("com.vphone.launcher")
                .setDebug(true)
                .detect(new EmulatorDetector.OnEmulatorDetectorListener() {
                    @Override
                    public void onResult(boolean emulator) {
                        emulatorInfo.put("emulator", emulator);
                    }
                });

        // wait up to 10 seconds for the asynchronous emulator check
        long ms = System.currentTimeMillis();
        // Polls every 100 ms for at most 10 seconds. If the callback has not fired by then, the
        // map stays empty. An interrupt is only printed, and the loop keeps waiting.
        while (System.currentTimeMillis() - ms < 10 * 1000 && !emulatorInfo.containsKey("emulator")) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        String androidId = Settings.Secure.getString(
                GameApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID );

        // The Android ID is returned only when the detector answered and reported no emulator. A
        // timeout or an emulator result gives an empty string.
        if (emulatorInfo.containsKey("emulator") && !(Boolean)emulatorInfo.get("emulator")) {
            return androidId;
        }
        else {
            return "";
        }
    }

    /**
     * Returns before verification finishes; the success or failure listener reports later.
     * cbAction is echoed back unchanged only in the success JSON.
     */
    public static void verifyWithReCaptcha(String cbAction) {
        SafetyNet.getClient(GameApplication.getAppContext())
                .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
                .addOnSuccessListener(new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResponse((SafetyNetApi.RecaptchaTokenResponse) o);
                    }

                    public void handleResponse(SafetyNetApi.RecaptchaTokenResponse response) {
                        // An empty token becomes an empty string field. The JSON is then placed in
                        // single quotes in the call, e.g. onAndroidCaptchaVerified('{"token":
                        // "abc", "cbAction":"login"} ').
                        String json = String.format("{\"token\": \"%s\", \"cbAction\":\"%s\"} ", !response.getTokenResult().isEmpty() ? response.getTokenResult() : "", cbAction);
                        final String onAndroidCaptchaVerifiedString = String.format("onAndroidCaptchaVerified('%s')", json);

                        // Script evaluation is handed to the GL thread instead of running in this
                        // listener's thread.
                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(onAndroidCaptchaVerifiedString);
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        String errorCode = "UNKNOWN_ERROR";
                        if (e instanceof ApiException) {
                            // An error occurred when communicating with the
                            // reCAPTCHA service. Refer to the status code to
                            // handle the error appropriately.
                            String statusCode = CommonStatusCodes
                                    .getStatusCodeString(((ApiException) e).getStatusCode());
                            // Only three status names get their own code, and
                            // UNSUPPORTED_SDK_VERSION is shortened to UNSUPPORTED. Any other
                            // ApiException status keeps UNKNOWN_ERROR.
                            if ("NETWORK_ERROR".equals(statusCode)) {
                                errorCode = "NETWORK_ERROR";
                            } else if ("TIMEOUT".equals(statusCode)) {
                                errorCode = "TIMEOUT";
                            } else if ("UNSUPPORTED_SDK_VERSION".equals(statusCode)) {
                                errorCode = "UNSUPPORTED";
                            }
                        } else {
                            // A different, unknown type of error occurred.
                            errorCode = "UNKNOWN_ERROR";
                        }

                        // Failures reach the same JS function as successes, but the JSON holds
                        // only an errorCode field, e.g. {"errorCode": "TIMEOUT"}, with no token or
                        // cbAction.
                        final String json = String.format("{\"errorCode\": \"%s\"} ", errorCode);
                        final String onAndroidCaptchaVerifiedString = String.format("onAndroidCaptchaVerified('%s')", json);

                        Cocos2dxHelper.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString(onAndroidCaptchaVerifiedString);
                            }
                        });
                    }
                });
    }
}

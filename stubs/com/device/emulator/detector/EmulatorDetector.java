// Stand-in for the emulator-detector library: checks the Build values that emulators show and
// whether a package added with addPackageName is installed.
package com.device.emulator.detector;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EmulatorDetector {
    public interface OnEmulatorDetectorListener {
        void onResult(boolean emulator);
    }

    private final Context context;
    private final List<String> packageNames = new ArrayList<>();
    private boolean debug;

    private EmulatorDetector(Context context) {
        this.context = context;
    }

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector(context);
    }

    // Telephony checks are not written: the only caller turns them off.
    public EmulatorDetector setCheckTelephony(boolean checkTelephony) {
        return this;
    }

    public EmulatorDetector addPackageName(String packageName) {
        packageNames.add(packageName);
        return this;
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public void detect(final OnEmulatorDetectorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                        || Build.HARDWARE.matches("goldfish|ranchu") || Build.PRODUCT.contains("sdk");
                for (String packageName : packageNames) {
                    try {
                        context.getPackageManager().getPackageInfo(packageName, 0);
                        emulator = true;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                if (debug) {
                    Log.d("EmulatorDetector", "emulator: " + emulator);
                }
                listener.onResult(emulator);
            }
        }).start();
    }
}

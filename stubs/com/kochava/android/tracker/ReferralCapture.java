// Stand-in for Kochava's referrer receiver (ad attribution): logs the referrer.
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralCapture extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Kochava", "referrer " + intent.getStringExtra("referrer"));
    }
}

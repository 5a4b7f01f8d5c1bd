// Stand-in for Branch's referrer receiver (ad attribution): logs the referrer.
package io.branch.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class q extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Branch", "referrer " + intent.getStringExtra("referrer"));
    }
}

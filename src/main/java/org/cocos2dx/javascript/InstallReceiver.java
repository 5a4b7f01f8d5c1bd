/*
 * Reads the "referrer" extra of an incoming broadcast and copies any utm_source, utm_medium and
 * utm_campaign values into the engine's local storage. It then hands the same intent to three
 * other referral receivers in turn.
 */
package org.cocos2dx.javascript;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class InstallReceiver extends BroadcastReceiver {

    public InstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if(referrer!=null){
            Log.i("referrer", referrer);
            try {
                // The referrer is URL-decoded and appended as the query of a fixed URL so Uri can
                // split it into parameters, e.g. "utm_source%3Dads%26utm_medium%3Dcpc" decodes to
                // utm_source=ads&utm_medium=cpc.
                Uri myUri = Uri.parse("http://google.com?"+ URLDecoder.decode(referrer, "UTF-8"));
                // A key is written only when its parameter is present, so values stored earlier
                // for the other keys are left as they were.
                if(myUri.getQueryParameter("utm_source")!=null){
                    Cocos2dxLocalStorage.setItem("utm_source", myUri.getQueryParameter("utm_source"));
                }
                if(myUri.getQueryParameter("utm_medium")!=null){
                    Cocos2dxLocalStorage.setItem("utm_medium", myUri.getQueryParameter("utm_medium"));
                }
                if(myUri.getQueryParameter("utm_campaign")!=null){
                    Cocos2dxLocalStorage.setItem("utm_campaign", myUri.getQueryParameter("utm_campaign"));
                }
            }catch(Exception ex){

            }
        }

        // Forwarding runs even when the referrer is absent or could not be parsed, because any
        // exception above is caught and dropped.
        new io.branch.referral.InstallListener().onReceive(context, intent);
        new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);
        new com.kochava.android.tracker.ReferralCapture().onReceive(context, intent);
    }

}

/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. For a message carrying
 * "idKurirWO" or "idMutasi", onMessageReceived rebroadcasts the id locally on LocalConf.eventName
 * with code "workorder" or "mutasi", and puts the same id on an intent for Splashscreen. It then
 * posts a notification showing the payload's "body" that opens that intent. onNewToken only stores
 * the new token in LocalConf.tokenfirebase.
 */
package com.jalvario.global;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalvario.base.Class_model;
import com.jalvario.base.Class_utils;
import com.jalvario.base.LocalConf;
import com.jalvario.richabsensi.Splashscreen;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    String TAG = "FirebaseMessaging";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        // Messages with an empty data map are only logged. Any non-empty map produces a
        // notification, and without either id key the Splashscreen intent carries no extra.
        if (remoteMessage.getData().size() > 0) {
            // When message received from Firebase Cloud Messaging

            // Intent opened from the notification
            Intent intent = new Intent(getBaseContext(), Splashscreen.class);
            Class_model m = new Class_model(this);
            // idKurirWO takes precedence, so when both keys are present only the work-order
            // broadcast is sent.
            if (remoteMessage.getData().containsKey("idKurirWO")) {
                Intent i = new Intent(LocalConf.eventName);
                i.putExtra("value", remoteMessage.getData().get("idKurirWO"));
                i.putExtra("code", "workorder");
                sendMessageToActivity(i);
                intent.putExtra("idKurirWO", remoteMessage.getData().get("idKurirWO"));
            } else if (remoteMessage.getData().containsKey("idMutasi")) {
                Intent i = new Intent(LocalConf.eventName);
                i.putExtra("value", remoteMessage.getData().get("idMutasi"));
                i.putExtra("code", "mutasi");
                sendMessageToActivity(i);
                intent.putExtra("idMutasi", remoteMessage.getData().get("idMutasi"));
            }
            m.close();
            // Send notification
            Class_utils.Companion.sendNotification(getBaseContext(), intent, remoteMessage.getData().get("body"), null, 0);
        }
    }

    @Override
    public void onNewToken(String tokenfirebase) {
        Log.d(TAG, "Refreshed token: " + tokenfirebase);
        LocalConf.tokenfirebase = tokenfirebase;
    }

    private void sendMessageToActivity(Intent intent) {
        // LocalBroadcastManager delivers the intent only to receivers registered in this app for
        // its action, LocalConf.eventName.
        LocalBroadcastManager.getInstance(getBaseContext()).sendBroadcast(intent);
    }
}

// Stand-in for Firebase Cloud Messaging's service base, written from how the app uses it: a plain
// Service whose onMessageReceived does nothing until a subclass overrides it. No networking: a test
// builds a RemoteMessage and hands it to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Turns each incoming Firebase push that has a notification part into a local notification that
 * opens the notification activity when tapped. onMessageReceived drops pushes with no notification
 * part. It then builds the same notification on one of two paths, chosen by whether the data map
 * is empty, and the paths differ only in what they log. Each path plays the default notification
 * ringtone right away and posts under id 0, so a newer push replaces the one on screen. The title
 * shown is fixed text and the push body becomes the content text.
 */
package in.elviria.schoolmanager;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Called by Firebase for each incoming message; the annotation limits callers to API 26
     * (Android O) and later.
     */
    @SuppressLint("WrongConstant")
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages without a notification part carry no body to show
        if (remoteMessage.getNotification()==null){
            return;
        }

        String message,title;
        message=remoteMessage.getNotification().getBody();
        title=remoteMessage.getNotification().getTitle();
        Log.d(VolleyLog.TAG,"From: "+remoteMessage.getFrom());

        // With a data payload, the notification is built and posted here and not again below.
        if (remoteMessage.getData().size()>0){
            Log.d(VolleyLog.TAG,"Message data payload: "+remoteMessage.getData());

            Intent intent = new Intent(this, notification.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this tap intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setContentTitle("Notification");
            builder.setContentText(remoteMessage.getNotification().getBody());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_managericon);
            builder.setContentIntent(pendingIntent);
            builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            // Plays the sound immediately, apart from the sound set on the notification itself.
            ringtone.play();
            // Pattern in milliseconds, starting with a pause: wait 1000, vibrate 400, pause 200,
            // vibrate 400.
            builder.setVibrate(new long[]{1000,400,200,400});
            // Replaces the URI set by the earlier setSound call.
            builder.setSound(notification);

            NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

            // Fixed id 0: posting again replaces this app's previous notification with that id.
            manager.notify(0,builder.build());
            return;
        }
        // Always true here, since a null notification returned at the top; this only logs the
        // body.
        if (remoteMessage.getNotification()!=null){
            Log.d(VolleyLog.TAG,"Message Notification Body: "+remoteMessage.getNotification().getBody());
        }

        // Reached only when the data map is empty; builds and posts the same notification as the
        // branch above.
        Intent intent = new Intent(this, notification.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("Notification");
        builder.setContentText(remoteMessage.getNotification().getBody());
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_managericon);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        ringtone.play();
        builder.setVibrate(new long[]{1000,400,200,400});
        builder.setSound(notification);

        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

        manager.notify(0,builder.build());

    }
}

/*
 * Tests notifications in three places. The notification screen lists a user's entries, newest
 * first, and a tap opens one in a dialog. MainActivity holds an inbox fragment and an archive
 * fragment, and a right swipe removes an inbox row. MyFirebaseMessagingService posts a system
 * notification only when the message has a notification part. swipeRight builds the touch events
 * for the swipe. The service test reads what was posted from Robolectric's shadow notification
 * manager.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(AppTestRunner.class)
public class NotificationsTest {

    @Test
    public void notificationListsTheUsersNotificationsAndATapShowsOneInADialog() {
        AppDriver app = AppDriver.loginAs("demo", "Parent/Student", "1001", "pass1001").open(notification.class);
        assertTrue(app.current() instanceof notification);
        // The list arrives asynchronously, so the test waits for a known row before reading the
        // screen.
        app.waitFor("the notifications", () -> app.screen().contains("Fee for Oct-Dec 2026 is due by 20 Dec."));
        String screen = app.screen();
        assertTrue(screen.contains("Homework\nNew English and Mathematics homework for 17 Dec.\n2026-12-17 08:15:00"));
        // The newer entry is drawn above the older one, so its text appears earlier in the screen
        // dump.
        assertTrue(screen.indexOf("2026-12-17 08:15:00") < screen.indexOf("2026-12-10 10:00:00"));
        assertFalse(screen.contains("Annual Sports Day"));

        app.click("Fee for Oct-Dec 2026 is due by 20 Dec.");
        // The screen dump marks dialog content after a "-- dialog" line, so this checks the type,
        // time and text inside the opened dialog.
        assertTrue(app.screen().contains("-- dialog\nFee\n2026-12-10 10:00:00\nFee for Oct-Dec 2026 is due by 20 Dec."));
        app.click("button_close");
        assertFalse(app.screen().contains("-- dialog"));
        app.whileServerFails(app::refresh);
        // A failed reload clears the rows instead of leaving the earlier ones.
        assertFalse(app.screen().contains("Fee for Oct-Dec 2026 is due by 20 Dec."));
    }

    @Test
    public void dashboardShowsTheInboxWhereASwipeRightRemovesARowAndTheArchive() {
        AppDriver app = AppDriver.loginAs("demo", "Parent/Student", "1001", "pass1001");
        MainActivity main = (MainActivity) app.current();
        // Both fragments are looked up by their layout ids on the support fragment manager of the
        // main screen.
        Fragment archive = main.getSupportFragmentManager().findFragmentById(R.id.fragment_notification_archive);
        assertTrue(archive instanceof FragmentNotificationArchive);
        assertTrue(archive.isVisible());

        Fragment inbox = main.getSupportFragmentManager().findFragmentById(R.id.fragment_notification_inbox);
        RecyclerView list = (RecyclerView) inbox.getView().findViewById(R.id.rv_notification);
        // The test waits until the adapter holds both rows. Before that, getChildAt(0) below could
        // be missing or show the wrong row.
        app.waitFor("the inbox", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        app.waitFor("the first row", () -> app.screen().contains("Homework\nNew English and Mathematics homework for 17 Dec.\n2026-12-17 08:15:00"));

        // Child 0 is the top row, which holds the newest entry.
        swipeRight(list, list.getChildAt(0));
        app.waitFor("the row to go", () -> list.getAdapter().getItemCount() == 1);
        // The remaining row moves into the top place once the swiped row is gone.
        app.waitFor("the next row in its place", () -> app.screen().contains("Fee\nFee for Oct-Dec 2026 is due by 20 Dec.\n2026-12-10 10:00:00"));
        assertFalse(app.screen().contains("New English and Mathematics homework"));
    }

    /** Drags the row from the left edge across the list's width, as a finger does. */
    static void swipeRight(RecyclerView list, View row) {
        // All events share the down time t, and each move is 10 ms later than the one before, so
        // the gesture has a speed as well as a distance.
        long t = SystemClock.uptimeMillis();
        // Every event is aimed at the middle of the row's height, so the gesture stays on that one
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves each advance one tenth of the width. For a 1000 px list the x values run 110,
        // 210 and so on up to 1010.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + i * list.getWidth() / 10f, y, 0));
        }
        // The lift-off comes 110 ms after the press, a full list width to the right of the start.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + list.getWidth(), y, 0));
    }

    @Test
    public void aPushWithANotificationPartPostsOneThatOpensTheNotificationScreenAndOneWithoutPostsNothing() {
        // A device has a notification sound; Robolectric's media player plays only sources it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Building and creating the service through Robolectric gives it a context, so
        // onMessageReceived can reach the notification manager.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        ShadowNotificationManager notifications = shadowOf((NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));

        // This message carries only data, with no notification part, so nothing is posted.
        service.onMessageReceived(new RemoteMessage("school", Collections.singletonMap("module", "Circular"), null));
        assertEquals(0, notifications.size());

        service.onMessageReceived(new RemoteMessage("school", Collections.singletonMap("module", "Circular"),
                new RemoteMessage.Notification("Circular", "School closed on Monday.")));
        // Adding a notification part posts exactly one notification, carrying its body text.
        assertEquals(1, notifications.size());
        Notification posted = notifications.getNotification(0);
        assertNotNull(posted);
        assertEquals("School closed on Monday.", shadowOf(posted).getContentText());
        assertEquals(R.drawable.ic_managericon, posted.getSmallIcon().getResId());
        // The saved intent behind the content PendingIntent names the activity a tap opens, here
        // the notification screen.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(notification.class.getName(), tap.getComponent().getClassName());
    }
}

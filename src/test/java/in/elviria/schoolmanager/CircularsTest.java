/*
 * Tests the circular form as a principal. The form's validation toast names each missing title,
 * message, recipient and method. Ticking SMS reveals a mobile-number field that can replace the
 * user-group choice. A circular sent as a notification to students shows up on a student's
 * notification screen. circularForm is the shared starting point: it logs in, opens the circular
 * list and taps add.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CircularsTest {

    /**
     * Returns a driver that is already on the empty form, and checks both screens along the way so
     * a failure points at the right step.
     */
    static AppDriver circularForm() {
        AppDriver app = AppDriver.loginAs("demo", "Principal", "4001", "pass4001").open(sendCircular.class);
        assertTrue(app.current() instanceof sendCircular);
        app.click("addSendCircularButton");
        assertTrue(app.current() instanceof send_circular_form);
        return app;
    }


    @Test
    public void circularFormNamesEachMissingFieldTargetAndMethod() {
        AppDriver app = circularForm();
        app.click("button_send");
        // Each missing item adds its own line, starting with a newline. So the toast itself starts
        // with a newline, and the four lines follow in form order.
        assertEquals("\nEnter your message title\nEnter your message\nSelect user to send circular\nPlease select circular method", app.lastToast());

        app.type("sendCircularTitle", "Holiday").type("sendCircularMsg", "School closed on Monday.").click("sms_send");
        // Ticking SMS makes the number field visible; the recipient message then asks for a user
        // or a mobile number.
        assertEquals(View.VISIBLE, app.view("sendMobileNo").getVisibility());
        app.click("button_send");
        assertEquals("\nSelect user/Mobile No. to send circular", app.lastToast());

        // With SMS ticked a typed number stands in for the user groups.
        app.type("sendCircularTitle", "").type("sendMobileNo", "9876500000").click("button_send");
        // With SMS ticked and a number typed, only the cleared title is reported. The recipient
        // and method lines drop out together.
        assertEquals("\nEnter your message title", app.lastToast());

        app.click("sms_send");
        // A second tap unticks SMS and hides the number field again. So once the title is back,
        // the recipient and method lines return.
        assertEquals(View.GONE, app.view("sendMobileNo").getVisibility());
        app.type("sendCircularTitle", "Holiday").click("button_send");
        assertEquals("\nSelect user to send circular\nPlease select circular method", app.lastToast());
    }

    @Test
    public void aCircularSentAsNotificationToStudentsReachesTheirNotifications() {
        // nanoTime makes the title unique, so the student's check cannot match a circular from an
        // earlier test or run.
        String title = "Holiday " + System.nanoTime();
        AppDriver app = circularForm();
        app.type("sendCircularTitle", title).type("sendCircularMsg", "School closed on Monday.")
                .click("sendToStudent").click("notification_send").click("button_send");
        app.waitFor("the reply", () -> String.valueOf(app.lastToast()).startsWith("Circular has been send"));
        assertEquals("Circular has been send sucessfully.\nNotification sent to 2 user(s).", app.lastToast());
        assertTrue(app.screen().contains("[Title]\n[Message]"));

        // Clearing the data lets a different user log in fresh, as on another phone.
        AppDriver.clearAppData();
        AppDriver student = AppDriver.loginAs("demo", "Parent/Student", "1002", "pass1002").open(notification.class);
        student.waitFor("the circular", () -> student.screen().contains("Circular\n" + title + ": School closed on Monday.\n"));
    }
}

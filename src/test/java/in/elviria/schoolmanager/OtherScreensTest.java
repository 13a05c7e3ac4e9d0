/*
 * Tests three smaller screens. The about-school screen shows the school's details, and each of its
 * two phone fields starts a dial intent. On the show/hide screen, each month button toggles only
 * its own section. The SMS-circular and update-version screens open for a School Management user.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class OtherScreensTest {

    @Test
    public void aboutSchoolShowsTheSchoolAndDialsItsPhones() {
        AppDriver app = AppDriver.loginAs("demo", "Principal", "4001", "pass4001").open(aboutschool.class);
        String screen = app.screen();
        for (String shown : new String[]{"Demo Public School", "9876500001", "9876500002", "office@demo-school.example", "12 Park Road, Demo City"}) {
            assertTrue(shown + " in\n" + screen, screen.contains(shown));
        }

        app.click("school_phone").click("school_phone_other");
        // otherIntents collects the intents aimed at other apps in the order they were started, so
        // index 0 comes from the first phone field.
        Intent dial = app.otherIntents.get(0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500001", dial.getDataString());
        assertEquals("tel:9876500002", app.otherIntents.get(1).getDataString());
    }

    @Test
    public void showHideButtonsEachToggleTheirOwnSection() {
        AppDriver app = AppDriver.loginAs("demo", "Admin", "3001", "pass3001").open(showHide.class);
        String[][] pairs = {{"Apr_button", "apr_details"}, {"may_button", "may_details"}, {"jun_button", "jun_details"}};
        for (String[] pair : pairs) {
            // Every section's visibility is recorded before each click, so the effect of one
            // button can be checked against all three sections.
            int[] before = new int[pairs.length];
            for (int i = 0; i < pairs.length; i++) {
                before[i] = app.view(pairs[i][1]).getVisibility();
            }
            app.click(pair[0]);
            for (int i = 0; i < pairs.length; i++) {
                // Only the clicked pair's section flips, between VISIBLE and GONE; the others keep
                // their recorded value. The rows are compared by reference, since pair is one of
                // the arrays in pairs.
                int expected = pairs[i] != pair ? before[i] : before[i] == View.VISIBLE ? View.GONE : View.VISIBLE;
                assertEquals(pair[0] + " -> " + pairs[i][1], expected, app.view(pairs[i][1]).getVisibility());
            }
        }
    }

    @Test
    public void smsCircularAndUpdateVersionOpen() {
        AppDriver app = AppDriver.loginAs("demo", "School Management", "5001", "pass5001").open(send_sms_circular.class);
        assertTrue(app.current() instanceof send_sms_circular);
        // back leaves the SMS screen before the next screen is opened from the same driver.
        app.back().open(updateVersion.class);
        assertTrue(app.current() instanceof updateVersion);
    }
}

/*
 * Robolectric tests that drive the change-password screen through AppDriver against SchoolServer.
 * An empty field is refused with a toast. A change the server fails shows an error. A successful
 * change returns to MainActivity. After the app data is cleared, the old password is refused and
 * the new one logs in. The @After reset runs once each test ends.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(AppTestRunner.class)
public class ChangePasswordTest {

    @After
    public void restoreTheSeedPasswords() {
        // JUnit calls @After methods whether the test passed or failed, so the reset runs even
        // when an assertion above stops the test early.
        SchoolServer.reset();
    }

    @Test
    public void afterAChangeOnlyTheNewPasswordLogsIn() {
        AppDriver app = AppDriver.loginAs("demo", "Principal", "4001", "pass4001").open(change_password.class);
        assertTrue(app.current() instanceof change_password);
        app.click("changepasswordButton");
        // Tapping the button with the field empty only shows a prompt; the user stays on the form,
        // as the next assertion checks.
        assertEquals("Please Enter New Password.", app.lastToast());
        assertTrue(app.current() instanceof change_password);

        // A change the portal fails says so.
        app.whileServerFails(() -> app.type("newpassword", "lost4001").click("changepasswordButton")
                .waitFor("the error", () -> ShadowToast.showedToast("Error")));
        app.open(change_password.class);

        app.type("newpassword", "fresh4001").click("changepasswordButton");
        assertTrue(app.current() instanceof MainActivity);
        // The dashboard's inbox toasts its rows too, so look among all the toasts shown.
        app.waitFor("the reply", () -> ShadowToast.showedToast("Password has been changed"));

        // Wiping the stored data makes the next launch start at the front screen, so the login
        // below goes through every step instead of resuming the session.
        AppDriver.clearAppData();
        AppDriver again = AppDriver.launch().click("Login").type("school_id", "demo").click("schoolbutton_id").click("Principal")
                .type("login_user_id", "4001").type("login_password", "pass4001").click("login_button");
        // The password the test started with is now refused, and the user stays on LoginActivity.
        assertEquals("Invalid User ID or Password.", again.lastToast());
        assertTrue(again.current() instanceof LoginActivity);

        again.type("login_password", "fresh4001").click("login_button");
        assertTrue(again.current() instanceof MainActivity);
    }
}

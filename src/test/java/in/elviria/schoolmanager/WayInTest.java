/*
 * Exercises the way into the app through AppDriver: the school ID form, the role cards the school
 * enables, the login form, and a later launch that goes through splash. Each test starts from
 * AppDriver.launch, taps by view id or shown text, and checks toasts, the current activity, and
 * what a lookup or login leaves in shared preferences and global.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WayInTest {

    /**
     * Submits a school ID from the first screen; for a known ID the driver ends on ChooseRole,
     * where the role cards are.
     */
    static AppDriver lookUp(String schoolId) {
        return AppDriver.launch().click("Login").type("school_id", schoolId).click("schoolbutton_id");
    }

    @Test
    public void schoolLookupRejectsEmptyAndUnknownIdsAndStoresAKnownOne() {
        // Submitting before any ID is typed must give the empty-ID toast, distinct from the
        // unknown-ID one below.
        AppDriver app = AppDriver.launch().click("Login").click("schoolbutton_id");
        assertEquals("Please Enter School ID.", app.lastToast());

        app.type("school_id", "nosuchschool").click("schoolbutton_id");
        assertEquals("Please Enter Correct School ID.", app.lastToast());
        assertTrue(app.current() instanceof school_login);

        app.type("school_id", "greenwood").click("schoolbutton_id");
        assertTrue(app.current() instanceof ChooseRole);
        // A found school stores a numeric ID under schoolId (2 for greenwood) and the typed text
        // under schoolIdHolder.
        assertEquals("2", utils.readStringSharedSetting(app.current(), "schoolId", ""));
        assertEquals("greenwood", utils.readStringSharedSetting(app.current(), "schoolIdHolder", ""));
    }

    @Test
    public void roleCardsAreTheOnesTheSchoolEnables() {
        AppDriver app = lookUp("greenwood");
        assertEquals(View.VISIBLE, app.view("card_parent_select").getVisibility());
        assertEquals(View.VISIBLE, app.view("card_teacher_select").getVisibility());
        assertEquals(View.VISIBLE, app.view("card_school_management_select").getVisibility());
        // For greenwood only parent, teacher and management cards are shown; admin and principal
        // are GONE, not merely hidden.
        assertEquals(View.GONE, app.view("card_admin_select").getVisibility());
        assertEquals(View.GONE, app.view("card_principal_select").getVisibility());

        app.back();
        // Back on ChooseRole opens an exit dialog rather than leaving; screen() includes the open
        // dialog's texts.
        assertTrue(app.screen().contains("Are you sure you want to exit?"));
    }

    @Test
    public void loginRejectsEmptyFieldsAndWrongPasswordThenOpensTheDashboard() {
        AppDriver app = lookUp("greenwood").click("card_teacher_select");
        assertTrue(app.current() instanceof LoginActivity);
        app.click("login_button");
        assertEquals("Please Enter User ID and Password.", app.lastToast());

        // The wrong-password case must leave the user on LoginActivity with its own toast.
        app.type("login_user_id", "7001").type("login_password", "wrong").click("login_button");
        assertEquals("Invalid User ID or Password.", app.lastToast());
        assertTrue(app.current() instanceof LoginActivity);

        // The user ID field still holds 7001, so only the password is retyped.
        app.type("login_password", "pass7001").click("login_button");
        assertTrue(app.current() instanceof MainActivity);
        // A successful login records the user ID in global.studentID and in the Loginsession
        // preference, and the school's phone number under schoolno.
        assertEquals("7001", global.studentID);
        assertEquals("7001", PreferenceManager.getDefaultSharedPreferences(app.current()).getString("Loginsession", ""));
        assertEquals("9876511111", PreferenceManager.getDefaultSharedPreferences(app.current()).getString("schoolno", ""));
        Toolbar toolbar = (Toolbar) app.view("toolbar_main");
        assertEquals("Greenwood High School", toolbar.getTitle());
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) toolbar.getBackground()).getColor());
        // screen() lists ListView rows as "* item", so this finds Attendance among the dashboard's
        // modules.
        assertTrue(app.screen().contains("* Attendance"));
    }

    @Test
    public void aLaunchAfterLoginSkipsTheFormsThroughSplash() {
        // This login leaves its session in preferences, and nothing clears them before the second
        // launch.
        lookUp("greenwood").click("card_parent_select").type("login_user_id", "6001").type("login_password", "pass6001").click("login_button");

        // With a saved session, Login leads to splash, which moves on later by itself, so waitFor
        // polls rather than asserting straight away.
        AppDriver again = AppDriver.launch().click("Login");
        assertTrue(again.current() instanceof splash);
        again.waitFor("the dashboard", () -> again.current() instanceof MainActivity);
    }
}

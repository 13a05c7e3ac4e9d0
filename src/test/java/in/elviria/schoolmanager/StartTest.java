/*
 * Launching the app shows Frant_Activity with Login and Trial. Choosing Trial opens ChooseRole and
 * saves the demo school's code and id in the default shared preferences.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void launcherOffersLoginAndTrialAndTrialOpensChooseRoleWithTheDemoSchool() {
        AppDriver app = AppDriver.launch();
        assertTrue(app.current() instanceof Frant_Activity);
        assertTrue(app.screen(), app.screen().contains("Login") && app.screen().contains("Trial"));

        app.click("Trial");

        assertTrue(app.current() instanceof ChooseRole);
        // The school code goes under schoolIdHolder, and a separate id value goes under schoolId.
        assertEquals("demo", PreferenceManager.getDefaultSharedPreferences(app.current()).getString("schoolIdHolder", ""));
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app.current()).getString("schoolId", ""));
    }
}

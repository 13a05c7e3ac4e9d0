/*
 * Tests the teacher's leave screens. The teacher's own list and the new-leave form are checked,
 * with the form's rules and its types. The leave module lists only that teacher's leaves, and a
 * tap opens one in a dialog. The tabbed screen shows three tabs; its form sends after one failed
 * attempt, the Remaining tab can be selected, and the screen is closed while loading. Management
 * sees teacher leaves but not student leaves. pickType picks a spinner entry by its shown label
 * for two of the tests.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class TeacherLeaveTest {


    /** Picks the leave type shown with that name in the spinner. */
    static void pickType(AppDriver app, String name) {
        Spinner spinner = (Spinner) app.view("select_leave_type");
        for (int i = 0; i < spinner.getCount(); i++) {
            // The label is compared with equals on the given name, so an item that is not a string
            // never matches.
            if (name.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // settle lets the selection be handled before the caller continues.
                app.settle();
                return;
            }
        }
        // A name not found in the spinner fails the test and names the missing type.
        throw new AssertionError("no leave type " + name + " in the spinner");
    }


    @Test
    public void ownLeavesListAndTheNewLeaveFormWithItsRulesAndTypes() {
        AppDriver app = AppDriver.loginAs("demo", "Teacher", "2001", "pass2001").open(Show_teacher_leave_application.class);
        String list = app.screen();
        // Each row shows the teacher, type, from-date, " to ", to-date, reason, and the day it was
        // applied.
        assertTrue(list, list.contains("Meena Iyer\nCasual Leave\n2026-12-03\n to \n2026-12-04\nPersonal work.\n2026-12-01\n"));

        app.click("btnNewLeaveApply");
        assertTrue(app.current() instanceof teacher_apply_leave_new);
        Spinner types = (Spinner) app.view("select_leave_type");
        // The form offers three leave types, with Medical Leave in second place.
        assertEquals(3, types.getCount());
        assertEquals("Medical Leave", types.getItemAtPosition(1));

        app.click("Imgbtn_SendApplyLeave");
        // As on the student form, each tap reports only the first empty field: from-date, then
        // to-date, then reason.
        assertEquals("Please Select From Date!", app.lastToast());
        app.pickDate("et_StartDate", 2027, 1, 5);
        app.click("Imgbtn_SendApplyLeave");
        assertEquals("Please Select To Date!", app.lastToast());
        app.pickDate("et_LastDate", 2027, 1, 6);
        app.click("Imgbtn_SendApplyLeave");
        assertEquals("Please Enter Leave Reason!", app.lastToast());

        // The sent row later shows Medical Leave, so the type has to be picked before the send.
        pickType(app, "Medical Leave");
        app.type("et_LeaveMessage", "Eye surgery follow-up T1").click("Imgbtn_SendApplyLeave");
        app.waitFor("the send reply", () -> "Apply Leave has been send".equals(app.lastToast()));
        // After a successful send the reason box is cleared.
        assertEquals("", ((TextView) app.view("et_LeaveMessage")).getText().toString());

        app.up("toolbar_teacher_leave_new");
        assertTrue(app.current() instanceof Show_teacher_leave_application);
        String after = app.screen();
        assertTrue(after, after.contains("Meena Iyer\nMedical Leave\n2027-1-5\n to \n2027-1-6\nEye surgery follow-up T1\n"));
        // A reload that fails leaves no stale rows to tap.
        app.whileServerFails(app::refresh);
        // The sent leave is gone from the screen after the failed reload.
        assertFalse(app.screen().contains("Eye surgery follow-up T1"));

        // Picking a leave type kept the teacher logged in: the next launch goes through splash.
        assertTrue(AppDriver.launch().click("Login").current() instanceof splash);
    }

    @Test
    public void leaveModuleListsOnlyTheTeachersOwnLeavesAndATapShowsOne() {
        AppDriver app = AppDriver.loginAs("greenwood", "Teacher", "7001", "pass7001").open(teacher_leave_module.class);
        String list = app.screen();
        assertTrue(list, list.contains("John Mathew\nSick Leave\n2026-12-21\n to \n2026-12-23\nMedical check-up.\n2026-12-15\n"));
        // Leaves of the other school's teachers must not appear in this teacher's module.
        assertFalse(list, list.contains("Dental appointment.") || list.contains("Personal work."));

        app.click("Medical check-up.");
        // The dialog shows the tapped leave's type and reason in their own views.
        assertEquals("Sick Leave", ((TextView) app.view("DLeaveType")).getText().toString());
        assertEquals("Medical check-up.", ((TextView) app.view("d_teacher_leave_Reason")).getText().toString());
        app.click("Close");
        // Tapping Close dismisses the dialog, so dialog() returns null.
        assertTrue(AppDriver.dialog() == null);
    }

    @Test
    public void tabbedLeaveScreenShowsItsThreeTabsAndALeaveSentFromItsFormListsWithItsType() {
        AppDriver app = AppDriver.loginAs("greenwood", "Teacher", "7001", "pass7001").open(teacher_leave_apply.class);
        String tabs = app.screen();
        // The tab labels appear in this order, above the list of the teacher's applications.
        assertTrue(tabs, tabs.contains("Apply\nApplications\nRemaining\n"));
        assertTrue(tabs, tabs.contains("Sick Leave\n2026-12-21\n to \n2026-12-23\nMedical check-up.\n"));

        app.click("btn_SendApplyLeave");
        assertEquals("Please Select From Date!", app.lastToast());
        app.pickDate("et_StartDate", 2027, 2, 8);
        app.click("btn_SendApplyLeave");
        assertEquals("Please Select To Date!", app.lastToast());
        app.pickDate("et_LastDate", 2027, 2, 9);
        app.click("btn_SendApplyLeave");
        assertEquals("Please Enter Leave Reason!", app.lastToast());

        pickType(app, "Sick Leave");
        app.type("et_LeaveMessage", "Flu recovery T3");
        // The first send is made while the server fails and shows "Error". The retry sends the
        // same picked dates, type and reason without retyping them.
        app.whileServerFails(() -> app.click("btn_SendApplyLeave").waitFor("the error", () -> "Error".equals(app.lastToast())));
        app.click("btn_SendApplyLeave");
        app.waitFor("the send reply", () -> "Apply Leave has been send".equals(app.lastToast()));

        ((View) AppDriver.withText(app.view("tabs"), "Remaining").getParent()).performClick();
        app.settle();
        teacher_leave_apply screen = (teacher_leave_apply) app.current();
        boolean remainingShown = false;
        // The Remaining tab counts as shown when a remaining-leave fragment is attached and
        // visible.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            remainingShown |= f instanceof Fragment_teacher_remaining_leave && f.isVisible();
        }
        assertTrue(remainingShown);

        // Reopening the screen loads the list again, which now includes the leave just sent.
        app.back().open(teacher_leave_apply.class);
        String again = app.screen();
        assertTrue(again, again.contains("John Mathew\nSick Leave\n2027-2-8\n to \n2027-2-9\nFlu recovery T3\n"));

        // The user leaves the screen while its leave types are still loading.
        app.whileRepliesWait(() -> Robolectric.buildActivity(teacher_leave_apply.class).setup().pause().stop().destroy());
    }

    @Test
    public void managementSeesTheSchoolsTeacherLeavesButNoStudentLeaves() {
        AppDriver app = AppDriver.loginAs("demo", "School Management", "5001", "pass5001").open(Show_leave_application_management.class);
        String list = app.screen();
        assertTrue(list, list.contains("Meena Iyer\nCasual Leave\n2026-12-03\n to \n2026-12-04\nPersonal work.\n"));
        // Student leaves are absent, and so is the other school's teacher leave seen in the
        // leave-module test.
        assertFalse(list, list.contains("Fever, doctor advised rest.") || list.contains("Medical check-up."));
        app.whileServerFails(app::refresh);
        // A failed reload leaves none of the earlier rows on the screen.
        assertFalse(app.screen().contains("Personal work."));
    }
}

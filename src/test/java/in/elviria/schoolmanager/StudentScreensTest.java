/*
 * Tests the student screens. The school calendar lists events for a picked date and ignores a
 * reply that comes in after the user has moved on. Attendance marks each day with a colour and
 * totals each month and the year, also under a non-English default locale. The leave screen lists
 * leaves, checks the form's fields in order, sends, and shows a leave in a dialog. The static
 * helpers read visible text, the attendance calendar's title and day colours, and the totals
 * panels; HomeworkTest also uses texts.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class StudentScreensTest {

    /** The visible texts under v, one a line. */
    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        // trim removes the last newline. A subtree with no visible text gives "", which the tests
        // compare against.
        return out.toString().trim();
    }

    private static void collect(View v, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so children of a
        // GONE group are never read.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing, so no blank lines appear between rows.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append("\n");
        }
        if (v instanceof ViewGroup) {
            // The walk is depth-first in child order, so the lines follow the layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }




    @Test
    public void schoolCalendarShowsTheEventsOfThePickedDate() {
        AppDriver app = AppDriver.loginAs("demo", "Parent/Student", "1001", "pass1001").open(calender_event.class);

        app.click("Thu\n17 Dec");
        String rows = texts(app.view("calender_event_rows"));
        assertTrue(rows, rows.contains("Annual Sports Day\nTrack events from 9 am on the main ground. Parents are welcome.\n2026-12-17"));
        assertTrue(rows, rows.contains("Science Quiz\nInter-house quiz for classes 5 to 8 in the hall at 2 pm.\n2026-12-17"));
        // Events of other dates must not appear among the picked date's rows.
        assertFalse(rows, rows.contains("Science Exhibition"));

        app.click("Science Quiz");
        assertEquals("Science Quiz\n2026-12-17\nInter-house quiz for classes 5 to 8 in the hall at 2 pm.\nClose", texts(app.view("dTitle").getRootView()));
        app.click("button_close");
        assertNull(AppDriver.dialog());

        app.click("Fri\n25 Dec");
        rows = texts(app.view("calender_event_rows"));
        assertTrue(rows, rows.contains("Christmas Holiday\nSchool remains closed.\n2026-12-25"));
        assertFalse(rows, rows.contains("Science Quiz"));

        app.click("Sun\n20 Dec");
        // A date with no events shows a toast and also empties the previous rows, as the next line
        // checks.
        assertEquals("No event found.", app.lastToast());
        assertEquals("", texts(app.view("calender_event_rows")));

        // The user cancels the loading dialog and taps another date before the first date's
        // events arrive.
        AppDriver.withText(app.view("calendarView"), "Thu\n17 Dec").performClick();
        // Cancels the most recently shown dialog: the one the first tap opened while its events
        // load.
        ShadowDialog.getLatestDialog().cancel();
        AppDriver.withText(app.view("calendarView"), "Fri\n25 Dec").performClick();
        // After settling, only the second date's events may be shown. The first tap's late reply
        // must not replace them.
        rows = texts(app.settle().view("calender_event_rows"));
        assertTrue(rows, rows.contains("Christmas Holiday"));
        assertFalse(rows, rows.contains("Annual Sports Day"));
    }

    /** The MCalendarView stand-in: child 0 the header ["<", title, ">"], child 1 the grid of day cells. */
    static String title(AppDriver app) {
        // The header is child 0 of the calendar view, and its middle child holds the month and
        // year title.
        return ((TextView) ((ViewGroup) ((ViewGroup) app.view("att")).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** The colour a day's cell is marked with, or null when unmarked. */
    static Integer mark(AppDriver app, int day) {
        GridLayout grid = (GridLayout) ((ViewGroup) app.view("att")).getChildAt(1);
        // Grid children 0 to 6 are skipped, so only cells from index 7 on are compared with the
        // day number.
        for (int i = 7; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            // The match is on the exact text, so day 1 never matches the cell for 11.
            if (cell.getText().toString().equals(String.valueOf(day))) {
                // A background that is not a ColorDrawable counts as unmarked and gives null.
                return cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : null;
            }
        }
        // A day missing from the shown month fails the test and names the month.
        throw new AssertionError("no day " + day + " in " + title(app));
    }

    static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** present, absent, leave, holiday, working days, percent of the month panel. */
    static String month(AppDriver app) {
        // The six values are joined with spaces, so one assertEquals checks the whole panel.
        return text(app, "tv_show_month_present") + " " + text(app, "tv_show_month_absent") + " " + text(app, "tv_show_month_leave") + " "
                + text(app, "tv_show_month_holiday") + " " + text(app, "tv_show_month_working_days") + " " + text(app, "tv_show_month_percentage");
    }

    static String year(AppDriver app) {
        return text(app, "tv_show_annual_present") + " " + text(app, "tv_show_annual_absent") + " " + text(app, "tv_show_annual_leave") + " "
                + text(app, "tv_show_annual_holiday") + " " + text(app, "tv_show_annual_working_days") + " " + text(app, "tv_show_annual_percentage");
    }

    @Test
    public void attendanceMarksTheDaysAndTotalsMonthAndYear() {
        AppDriver app = AppDriver.loginAs("demo", "Parent/Student", "1001", "pass1001").open(attendance.class);
        // Seed for 1001 (P present, A absent, L leave, H holiday):
        //   Oct/2026 PHPHPPPPPPHPPPPPPHPAPPPPHPPPPPP: 25 P, 1 A, 0 L, 5 H
        //   Nov/2026 HPPPPPPHLLPPPAHPPPPPPHPPPPPPHP-: 22 P, 1 A, 2 L, 5 H
        //   Dec/2026 PPPPPHPPPLLPHPPP---------------: 12 P, 0 A, 2 L, 2 H
        // Working days leave out holidays; percent = 100 * P / working days, at most two decimals.
        while (!title(app).equals("December 2026")) {
            // A title in the later year lies past the target month, so the test steps back; any
            // other title steps forward until it matches.
            app.click(title(app).endsWith("2027") ? "<" : ">");
        }
        // Marks are drawn once the reply arrives, so the test waits until day 1 has a colour.
        app.waitFor("the marked days", () -> mark(app, 1) != null);
        // By the seed string, day 1 is P, day 6 H, day 10 L and day 17 has no record. So the test
        // expects present, holiday and leave colours, and null for the unrecorded day.
        assertEquals(Color.rgb(0, 128, 0), (int) mark(app, 1));
        assertEquals(Color.rgb(0, 0, 225), (int) mark(app, 6));
        assertEquals(Color.rgb(128, 0, 128), (int) mark(app, 10));
        assertNull(mark(app, 17));

        // The screen refreshes its totals every second for three seconds after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Year: 59 P, 2 A, 4 L, 12 H; 65 working days; 100 * 59 / 65 = 90.769...
        assertEquals("59 2 4 12 65 90.77", year(app));

        app.click("<");
        assertEquals("November 2026", title(app));
        assertEquals(Color.RED, (int) mark(app, 14));
        // Previous month: 22 P + 1 A + 2 L = 25 working days; 100 * 22 / 25 = 88, shown without
        // decimals.
        assertEquals("22 1 2 5 25 88", month(app));

        app.click("<");
        // The month before: 25 + 1 + 0 = 26 working days; 100 * 25 / 26 = 96.153…, shown as 96.15.
        assertEquals("25 1 0 5 26 96.15", month(app));

        app.click(">").click(">");
        assertEquals("December 2026", title(app));
        // The last month: 12 + 0 + 2 = 14 working days; 100 * 12 / 14 = 85.714…, shown as 85.71.
        // The year panel is unchanged by moving between months.
        assertEquals("12 0 2 2 14 85.71", month(app));
        assertEquals("59 2 4 12 65 90.77", year(app));

        // On a phone set to another language the server's English month names still mark the days.
        Locale english = Locale.getDefault();
        // The default locale changes for the whole JVM, so it is set back after the check below.
        Locale.setDefault(Locale.GERMANY);
        // Reopening the screen makes it read the server's month names again, this time under the
        // German default.
        app.back().open(attendance.class);
        while (!title(app).equals("December 2026")) {
            app.click(title(app).endsWith("2027") ? "<" : ">");
        }
        app.waitFor("the marked days", () -> mark(app, 1) != null);
        Locale.setDefault(english);
    }

    @Test
    public void studentSendsALeaveThatShowsInTheirListAndTheFormRejectsEmptyFields() {
        AppDriver app = AppDriver.loginAs("demo", "Parent/Student", "1001", "pass1001").open(Show_student_send_leave_applicaion.class);
        String rows = texts(app.view("rv_show_student_leave_application"));
        assertTrue(rows, rows.contains("2026-12-10\n to \n2026-12-11\nFamily wedding out of town.\n2026-12-07"));
        app.whileServerFails(app::refresh);
        // A failed reload leaves the list empty.
        assertEquals("", texts(app.view("rv_show_student_leave_application")));

        app.click("btnNewLeaveApply_Student");
        assertTrue(app.current() instanceof applyleavenew);
        app.click("Imgbtn_SendApplyLeave_Student");
        // The fields are checked in order: from-date, then to-date, then reason. Each tap reports
        // only the first empty one.
        assertEquals("Please Select From Date!", app.lastToast());
        app.pickDate("et_StartDate_Student", 2027, 1, 5);
        // The picked date is shown as year-month-day without zero padding.
        assertEquals("2027-1-5", text(app, "et_StartDate_Student"));
        app.click("Imgbtn_SendApplyLeave_Student");
        assertEquals("Please Select To Date!", app.lastToast());
        app.pickDate("et_LastDate_Student", 2027, 1, 6);
        app.click("Imgbtn_SendApplyLeave_Student");
        assertEquals("Please Enter Leave Reason!", app.lastToast());

        app.type("et_LeaveMessage_Student", "Going to my cousin's naming ceremony.").click("Imgbtn_SendApplyLeave_Student");
        app.waitFor("the reply", () -> "Apply Leave has been send".equals(app.lastToast()));
        // After a successful send the form clears its fields.
        assertEquals("", text(app, "et_StartDate_Student"));
        assertEquals("", text(app, "et_LeaveMessage_Student"));

        // up taps the toolbar's up arrow, going back to the list, which then shows the new leave.
        app.up("toolbar_teacher_leave_new_Student");
        assertTrue(app.current() instanceof Show_student_send_leave_applicaion);
        // The last value in the row is the day the leave was applied, which is today.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        rows = texts(app.view("rv_show_student_leave_application"));
        assertTrue(rows, rows.contains("2027-1-5\n to \n2027-1-6\nGoing to my cousin's naming ceremony.\n" + today));

        app.click("Going to my cousin's naming ceremony.");
        // The dialog's root view holds the dates, the applied date and the reason.
        String dialog = texts(app.view("dReason_student").getRootView());
        assertTrue(dialog, dialog.contains("2027-1-5\n to \n2027-1-6\n" + today));
        assertTrue(dialog, dialog.contains("Going to my cousin's naming ceremony."));
    }
}

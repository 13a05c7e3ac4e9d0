/*
 * Covers homework from the student side and the teacher side. A student's screen shows a
 * horizontal strip with one cell per session day. Tapping a cell lists that day's rows, tapping a
 * row opens a detail dialog, and a day without homework shows a toast and empties the list. A
 * teacher sees their list, which a failed reload clears. The send form offers the teacher's
 * subjects and refuses empty text. A sent item appears both in the teacher's list and on a class
 * student's strip under today. texts, borrowed from StudentScreensTest, flattens the visible text
 * into lines for matching.
 */
package in.elviria.schoolmanager;

import static in.elviria.schoolmanager.StudentScreensTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class HomeworkTest {

    @Test
    public void studentPicksADateOnTheSessionStripAndSeesThatDaysHomework() {
        AppDriver app = AppDriver.loginAs("demo", "Parent/Student", "1001", "pass1001").open(view_student_homework.class);

        // The strip runs over the session from current_session.php: 1 Apr 2026 to 31 Mar 2027.
        LinearLayout strip = (LinearLayout) ((ViewGroup) app.view("homeworkCalendarView")).getChildAt(0);
        // The strip has one cell per session day, so a 365-day session gives children 0 to 364.
        // The first and last cells are checked next.
        assertEquals(365, strip.getChildCount());
        assertEquals("Wed\n1 Apr", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Wed\n31 Mar", ((TextView) strip.getChildAt(364)).getText().toString());

        // Cells are found by their shown text: the weekday, a newline, then the day and short
        // month.
        app.click("Wed\n16 Dec");
        String rows = texts(app.view("homework_Calender_event_rows"));
        assertTrue(rows, rows.contains("Science\nDraw and label the parts of a flower.\n2026-12-16"));
        // Rows are filtered to the picked day, so homework due on the next day must not appear.
        assertFalse(rows, rows.contains("Exercise 7.2"));

        app.click("Thu\n17 Dec");
        rows = texts(app.view("homework_Calender_event_rows"));
        assertTrue(rows, rows.contains("English\nWrite a paragraph on your favourite sport.\n2026-12-17"));
        assertTrue(rows, rows.contains("Mathematics\nExercise 7.2, questions 1 to 10.\n2026-12-17"));
        assertFalse(rows, rows.contains("flower"));

        app.click("Exercise 7.2, questions 1 to 10.");
        // getRootView reaches the dialog's whole window, so texts reads the subject, date, body
        // and the Close button in layout order.
        assertEquals("Mathematics\n2026-12-17\nExercise 7.2, questions 1 to 10.\nClose", texts(app.view("dTitle").getRootView()));
        app.click("button_close");
        // dialog() gives null once the close button has dismissed the dialog.
        assertNull(AppDriver.dialog());

        app.click("Sun\n20 Dec");
        assertEquals("No event found.", app.lastToast());
        // A day with no homework empties the rows left from the previous day, as well as showing
        // the toast.
        assertEquals("", texts(app.view("homework_Calender_event_rows")));
    }

    @Test
    public void teacherSendsHomeworkThatShowsInTheListAndOnTheClassStudentsStripForToday() {
        AppDriver app = AppDriver.loginAs("demo", "Teacher", "2001", "pass2001").open(Show_homework_teacher.class);
        String rows = texts(app.view("rv_show_homework"));
        assertTrue(rows, rows.contains("English\n5\n - \nA\nWrite a paragraph on your favourite sport.\nMeena Iyer\n2026-12-17"));
        // A reload the server fails leaves the list empty, not showing the previous rows.
        app.whileServerFails(app::refresh);
        assertEquals("", texts(app.view("rv_show_homework")));

        app.click("btnNewHomework");
        assertTrue(app.current() instanceof Send_homework);
        Spinner subjects = (Spinner) app.view("select_subject");
        // The spinner holds exactly this teacher's three subjects, in the order checked below.
        assertEquals(3, subjects.getCount());
        assertEquals("English", subjects.getItemAtPosition(0));
        assertEquals("Mathematics", subjects.getItemAtPosition(1));
        assertEquals("Science", subjects.getItemAtPosition(2));

        app.click("Imgbtn_SendHomework");
        assertEquals("Please Write a Homework", app.lastToast());

        // Index 2 picks Science. settle lets the selection be handled before the text is typed and
        // sent.
        subjects.setSelection(2);
        app.settle().type("et_homework", "Find three magnets at home and test what they attract.").click("Imgbtn_SendHomework");
        app.waitFor("the reply", () -> "Homework Send Successfully!".equals(app.lastToast()));
        // After a successful send the text box is cleared.
        assertEquals("", ((EditText) app.view("et_homework")).getText().toString());
        // Picking a subject kept the teacher logged in for the next launch.
        assertTrue(utils.readBooleanSharedSetting(app.current(), "loginid", false));

        // The new homework is listed under the day it was sent, in the same year-month-day form as
        // the list rows.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        // The first back leaves the send form and the second leaves the list. Reopening the list
        // loads the rows again, including the new one.
        app.back().back().open(Show_homework_teacher.class);
        rows = texts(app.view("rv_show_homework"));
        assertTrue(rows, rows.contains("Science\n5\n - \nA\nFind three magnets at home and test what they attract.\nMeena Iyer\n" + today));

        // A student of class 5-A, on his own phone, picks today on the homework strip.
        AppDriver.clearAppData();
        AppDriver student = AppDriver.loginAs("demo", "Parent/Student", "1002", "pass1002").open(view_student_homework.class);
        // This pattern builds the same text the strip's cells show, so today's cell can be clicked
        // by its text.
        student.click(new SimpleDateFormat("EEE\nd MMM", Locale.ENGLISH).format(new Date()));
        rows = texts(student.view("homework_Calender_event_rows"));
        assertTrue(rows, rows.contains("Science\nFind three magnets at home and test what they attract.\n" + today));
    }
}

package in.elviria.schoolmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class StudentLeaveReviewTest {

    /** Clears the app's stored settings, as clearing the app's data on the phone does (the app has no log out). */
    static void clearAppData() {
        Context c = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(c).edit().clear().commit();
        c.getSharedPreferences(utils.FileName, Context.MODE_PRIVATE).edit().clear().commit();
        c.getSharedPreferences("NAME", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void aStudentsSentLeaveShowsToTheClassTeacherWithNameClassFatherAndAdmissionNumber() {
        AppDriver student = AppDriver.loginAs("greenwood", "Parent/Student", "6001", "pass6001")
                .open(Show_student_send_leave_applicaion.class).click("btnNewLeaveApply_Student");
        TeacherLeaveTest.pickDate(student, "et_StartDate_Student", 2027, 1, 18);
        TeacherLeaveTest.pickDate(student, "et_LastDate_Student", 2027, 1, 19);
        student.type("et_LeaveMessage_Student", "Grandparents visiting S1").click("Imgbtn_SendApplyLeave_Student");
        student.waitFor("the send reply", () -> "Apply Leave has been send".equals(student.lastToast()));

        clearAppData();
        AppDriver teacher = AppDriver.loginAs("greenwood", "Teacher", "7001", "pass7001").open(view_student_leave.class);
        String viewed = teacher.screen();
        assertTrue(viewed, viewed.contains("Kabir Singh\nKabir Singh\n (3 - B)\n2027-1-18\n to \n2027-1-19\nGrandparents visiting S1\n"));
        assertTrue(viewed, viewed.contains("Isha Nair\nIsha Nair\n (3 - B)\n2026-12-14\n to \n2026-12-14\nDental appointment.\n"));
        assertFalse(viewed, viewed.contains("Fever, doctor advised rest."));

        teacher.back().open(leave_application.class);
        String listed = teacher.screen();
        assertTrue(listed, listed.contains("Kabir Singh\nHarpreet Singh\nGW-6001\n2027-1-18\n to \n2027-1-19\nGrandparents visiting S1\n"));
    }
}

/*
 * A student of one school sends a leave. After the app data is cleared, a teacher of that school
 * sees it on two screens. The class-teacher view shows the student's name, class and section,
 * dates and reason. The leave-application list shows the student's name, father's name and
 * admission number. A reload the server fails empties each screen.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class StudentLeaveReviewTest {


    @Test
    public void aStudentsSentLeaveShowsToTheClassTeacherWithNameClassFatherAndAdmissionNumber() {
        AppDriver student = AppDriver.loginAs("greenwood", "Parent/Student", "6001", "pass6001")
                .open(Show_student_send_leave_applicaion.class).click("btnNewLeaveApply_Student");
        // pickDate takes a 1-based month. The rows below show the chosen date without zero
        // padding.
        student.pickDate("et_StartDate_Student", 2027, 1, 18);
        student.pickDate("et_LastDate_Student", 2027, 1, 19);
        student.type("et_LeaveMessage_Student", "Grandparents visiting S1").click("Imgbtn_SendApplyLeave_Student");
        student.waitFor("the send reply", () -> "Apply Leave has been send".equals(student.lastToast()));

        AppDriver.clearAppData();
        AppDriver teacher = AppDriver.loginAs("greenwood", "Teacher", "7001", "pass7001").open(view_student_leave.class);
        String viewed = teacher.screen();
        assertTrue(viewed, viewed.contains("Kabir Singh\nKabir Singh\n (3 - B)\n2027-1-18\n to \n2027-1-19\nGrandparents visiting S1\n"));
        assertTrue(viewed, viewed.contains("Isha Nair\nIsha Nair\n (3 - B)\n2026-12-14\n to \n2026-12-14\nDental appointment.\n"));
        assertFalse(viewed, viewed.contains("Fever, doctor advised rest."));
        teacher.whileServerFails(teacher::refresh);
        assertFalse(teacher.screen().contains("Dental appointment."));

        // back leaves the class view, so the list screen opens from the same logged-in session.
        teacher.back().open(leave_application.class);
        String listed = teacher.screen();
        assertTrue(listed, listed.contains("Kabir Singh\nHarpreet Singh\nGW-6001\n2027-1-18\n to \n2027-1-19\nGrandparents visiting S1\n"));
        teacher.whileServerFails(teacher::refresh);
        assertFalse(teacher.screen().contains("Grandparents visiting S1"));
    }
}

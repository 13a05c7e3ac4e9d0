/*
 * Holds one student leave application as four strings: start date, last date, date of application
 * and message. Each value is stored exactly as given, with no parsing or checks, and
 * StudentleaveApplicationAdapter reads the values back to fill one row.
 */
package in.elviria.schoolmanager;

public class StudentLeaveParser {

    private String start_date;
    private String last_date;
    private String apply_date;
    private String student_leave_message;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getStudent_leave_message() {
        return student_leave_message;
    }

    public void setStudent_leave_message(String student_leave_message) {
        this.student_leave_message = student_leave_message;
    }

    /**
     * Argument order is start, last, apply date, message. All four are strings, so swapping two
     * still compiles and silently puts values in the wrong fields.
     */
    public StudentLeaveParser(String start_date, String last_date, String apply_date, String student_leave_message) {
        this.start_date = start_date;
        this.last_date = last_date;
        this.apply_date = apply_date;
        this.student_leave_message = student_leave_message;
    }
}

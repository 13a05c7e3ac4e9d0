/*
 * Holds one leave application as seven strings: teacher name, message, start date, last date,
 * application date, leave type and class-section name. The constructor sets all of them at once,
 * and each has a plain getter and setter. Nothing parses, checks or converts the values, so dates
 * stay in whatever text form they were given.
 */
package in.elviria.schoolmanager;

public class teacherLeaveParser
{
    private String Leave_message;
    private String Leave_start_date;
    private String Leave_last_date;
    private String Leave_application_date;
    private String Leave_Teacher_name;
    private String Leave_type;
    private String ClassSectionName;

    public String getClassSectionName() {
        return ClassSectionName;
    }

    public void setClassSectionName(String classSectionName) {
        ClassSectionName = classSectionName;
    }
    public String getLeave_Teacher_name() {
        return Leave_Teacher_name;
    }
    public void setLeave_Teacher_name(String leave_Teacher_name) {
        Leave_Teacher_name = leave_Teacher_name;
    }

    public String getLeave_message() {
        return Leave_message;
    }
    public void setLeave_message(String leave_message) {
        Leave_message = leave_message;
    }

    public String getLeave_start_date() {
        return Leave_start_date;
    }
    public void setLeave_start_date(String leave_start_date) {
        Leave_start_date = leave_start_date;
    }

    public String getLeave_last_date() {
        return Leave_last_date;
    }
    public void setLeave_last_date(String leave_last_date) {
        Leave_last_date = leave_last_date;
    }

    public String getLeave_application_date() {
        return Leave_application_date;
    }
    public void setLeave_application_date(String leave_application_date) {
        Leave_application_date = leave_application_date;
    }

    public String getLeave_type() {
        return Leave_type;
    }
    public void setLeave_type(String leave_type) {
        Leave_type = leave_type;
    }

    /**
     * Parameter order differs from field order: the teacher name comes first and the class-section
     * name last. Callers must pass the message second and the application date fifth, not follow
     * declaration order.
     */
    public teacherLeaveParser(String leave_Teacher_name, String leave_message, String leave_start_date, String leave_last_date, String leave_application_date, String leave_type, String classSectionName) {
        Leave_Teacher_name = leave_Teacher_name;
        Leave_message = leave_message;
        Leave_start_date = leave_start_date;
        Leave_last_date = leave_last_date;
        Leave_application_date = leave_application_date;
        Leave_type = leave_type;
        ClassSectionName = classSectionName;
    }
}

/*
 * Holds one homework entry as six strings (subject, text, date, teacher name, class and section),
 * with a getter and setter for each; nothing is parsed or checked here.
 */
package in.elviria.schoolmanager;

public class ShowHomeworkParser {
    /**
     * Each field holds whatever string the caller passes, including null; values are stored as
     * given.
     */
    private String homework_subject;
    private String homework_message;
    private String homework_date;
    private String homework_teacher_name;
    private String homewor_class;
    private String homework_section;

    public String getHomework_subject() {
        return homework_subject;
    }

    public void setHomework_subject(String homework_subject) {
        this.homework_subject = homework_subject;
    }

    public String getHomework_message() {
        return homework_message;
    }

    public void setHomework_message(String homework_message) {
        this.homework_message = homework_message;
    }

    public String getHomework_date() {
        return homework_date;
    }

    public void setHomework_date(String homework_date) {
        this.homework_date = homework_date;
    }

    public String getHomework_teacher_name() {
        return homework_teacher_name;
    }

    public void setHomework_teacher_name(String homework_teacher_name) {
        this.homework_teacher_name = homework_teacher_name;
    }

    public String getHomewor_class() {
        return homewor_class;
    }

    public void setHomewor_class(String homewor_class) {
        this.homewor_class = homewor_class;
    }

    public String getHomework_section() {
        return homework_section;
    }

    public void setHomework_section(String homework_section) {
        this.homework_section = homework_section;
    }

    /**
     * Argument order is the field order; Show_homework_teacher passes the JSON keys subject_name,
     * homework, date, name, class and section in that order, so swapping two arguments there would
     * shift values without any error.
     */
    public ShowHomeworkParser(String homework_subject, String homework_message, String homework_date, String homework_teacher_name, String homewor_class, String homework_section) {
        this.homework_subject = homework_subject;
        this.homework_message = homework_message;
        this.homework_date = homework_date;
        this.homework_teacher_name = homework_teacher_name;
        this.homewor_class = homewor_class;
        this.homework_section = homework_section;
    }
}

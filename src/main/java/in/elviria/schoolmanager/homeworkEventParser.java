/*
 * Holds one homework entry as four strings (an id, a date, a subject and the details), set through
 * the constructor and changeable later through the setters.
 */
package in.elviria.schoolmanager;

public class homeworkEventParser {
    private String homework_id;
    private String homework_date;
    private String subject;
    private String homework_details;

    /**
     * Arguments are taken in id, date, subject, details order, and all four are stored as given,
     * with no check for null or empty.
     */
    public homeworkEventParser(String homework_id, String homework_date, String subject, String homework_details) {
        this.homework_id = homework_id;
        this.homework_date = homework_date;
        this.subject = subject;
        this.homework_details = homework_details;
    }

    public String getHomework_id() {
        return homework_id;
    }

    public void setHomework_id(String homework_id) {
        this.homework_id = homework_id;
    }

    public String getHomework_date() {
        return homework_date;
    }

    public void setHomework_date(String homework_date) {
        this.homework_date = homework_date;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHomework_details() {
        return homework_details;
    }

    public void setHomework_details(String homework_details) {
        this.homework_details = homework_details;
    }
}

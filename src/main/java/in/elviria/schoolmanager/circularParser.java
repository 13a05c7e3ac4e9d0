/*
 * Keeps a circular's title, date and message text as read-only strings, given once to the
 * constructor and read back through three getters.
 */
package in.elviria.schoolmanager;

public class circularParser {
    private String title, date, cricular_message;

    public circularParser(String title, String date, String cricular_message) {
        this.title = title;
        this.date = date;
        this.cricular_message = cricular_message;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getCricular_message() {
        return cricular_message;
    }
}

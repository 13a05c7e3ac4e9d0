/*
 * Holds one notification's module, message and date as read-only strings, set once in the
 * constructor and returned unchanged by the getters.
 */
package in.elviria.schoolmanager;

public class NotificationParser {
    private String module, message, date;

    public NotificationParser(String module, String message, String date) {
        this.module = module;
        this.message = message;
        this.date = date;
    }

    public String getModule() {
        return module;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}

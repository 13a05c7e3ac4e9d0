/*
 * Holds the notification table's name and column names as string constants, so database code can
 * refer to them through NewNotificationInfo instead of repeating literals.
 */
package in.elviria.schoolmanager;

public class Sqlite_notification {
    /**
     * Has no state; the constants are used through the nested class without creating an instance.
     */
    public Sqlite_notification() {

    }

    /* Inner class that defines the table contents */
    public static abstract class NewNotificationInfo {
        public static final String TABLE_NAME = "notification_info";
        public static final String ID = "notification_id";
        public static final String NOTIFICATION_TYPE = "notification_type";
        public static final String MESSAGE = "message";
        public static final String CREATE_ON = "created_on";
    }
}

/*
 * Declares an empty public class with no fields or methods, so it holds no state and runs no code.
 */
package in.elviria.schoolmanager;

public class attendance_calender {
}

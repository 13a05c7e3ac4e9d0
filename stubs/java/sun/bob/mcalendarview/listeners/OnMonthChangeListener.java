// Stand-in for the MCalendarView library's month listener, written from how the app calls it:
// told the month an MCalendarView pages to.
package sun.bob.mcalendarview.listeners;

public interface OnMonthChangeListener {

    /** Called after the view pages to another month; {@code month} is 1 to 12. */
    void onMonthChange(int year, int month);
}

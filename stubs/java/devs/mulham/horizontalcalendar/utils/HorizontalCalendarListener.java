// Stand-in for the HorizontalCalendar library's listener, written from how the app calls it:
// told which date of the strip was tapped.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

public interface HorizontalCalendarListener {

    /**
     * Called when a date of the strip is tapped. {@code date} is a new Calendar for that day
     * (time 00:00:00.000), {@code position} its index in the range (0 = range start).
     */
    void onDateSelected(Calendar date, int position);
}

// Stand-in for the MCalendarView library's date value, written from how the app uses it: one
// marked day (month 1 to 12), printed as yyyy-MM-dd.
package sun.bob.mcalendarview.vo;

import java.util.Locale;

public class DateData {

    private final int year;
    private final int month;
    private final int day;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
    }
}

// Stand-in for the HorizontalCalendar library, written from how the app calls it: a Builder puts
// the dates of a range, start and end days included, into the HorizontalCalendarView with the
// given id, and a tap on a date is passed to the HorizontalCalendarListener.
package devs.mulham.horizontalcalendar;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {

    private final List<Calendar> dates;
    private HorizontalCalendarListener calendarListener;

    private HorizontalCalendar(List<Calendar> dates) {
        this.dates = dates;
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    /**
     * A tap here only calls the listener; the library's tap also makes that date the selected one
     * and centres it on the strip, which this stub never does.
     */
    void dateTapped(int position) {
        if (calendarListener != null) {
            calendarListener.onDateSelected((Calendar) dates.get(position).clone(), position);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar startDate;
        private Calendar endDate;
        private int datesNumberOnScreen = 5;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int count) {
            this.datesNumberOnScreen = count;
            return this;
        }

        public HorizontalCalendar build() {
            List<Calendar> dates = new ArrayList<>();
            Calendar day = startOfDay(startDate);
            Calendar last = startOfDay(endDate);
            while (!day.after(last)) {
                dates.add((Calendar) day.clone());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            HorizontalCalendar calendar = new HorizontalCalendar(dates);
            HorizontalCalendarView view = activity.findViewById(viewId);
            view.showDates(dates, datesNumberOnScreen, calendar);
            return calendar;
        }

        private static Calendar startOfDay(Calendar date) {
            Calendar day = (Calendar) date.clone();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            return day;
        }
    }
}

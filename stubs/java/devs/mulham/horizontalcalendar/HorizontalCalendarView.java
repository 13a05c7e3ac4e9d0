// Stand-in for the HorizontalCalendar library's view, written from how the app uses it: the strip
// that layouts hold (tag devs.mulham.horizontalcalendar.HorizontalCalendarView). A
// HorizontalScrollView around one horizontal LinearLayout with a TextView per date, filled by
// HorizontalCalendar.Builder.build().
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HorizontalCalendarView extends HorizontalScrollView {

    private final LinearLayout strip;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip);
    }

    /** Shows one cell per date, {@code perScreen} cells across the screen width. */
    void showDates(List<Calendar> dates, int perScreen, final HorizontalCalendar calendar) {
        strip.removeAllViews();
        int cellWidth = getResources().getDisplayMetrics().widthPixels / perScreen;
        SimpleDateFormat format = new SimpleDateFormat("EEE\nd MMM", Locale.ENGLISH);
        for (int i = 0; i < dates.size(); i++) {
            final int position = i;
            TextView cell = new TextView(getContext());
            cell.setText(format.format(dates.get(i).getTime()));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendar.dateTapped(position);
                }
            });
            strip.addView(cell, new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}

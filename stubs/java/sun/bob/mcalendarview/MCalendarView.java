// Stand-in for the MCalendarView library, written from how the app calls it: one month at a time
// as a grid of day cells under a header "<"  "Month yyyy"  ">". The arrows page the month and tell
// the OnMonthChangeListener (month 1 to 12). markDate colours a day's cell with the colour of the
// last setMarkedStyle (the style number is not used). Starts on the current month.
package sun.bob.mcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

public class MCalendarView extends LinearLayout {

    private static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /** First day of the month shown. */
    private final Calendar shown;
    private final TextView title;
    private final GridLayout grid;
    private final ArrayList<DateData> markedDates = new ArrayList<>();
    /** Colour of each marked day, keyed by its DateData text. */
    private final HashMap<String, Integer> markedColors = new HashMap<>();
    private int markedColor;
    private OnMonthChangeListener onMonthChangeListener;

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        shown = Calendar.getInstance();
        shown.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });
        header.addView(previous);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        showMonth();
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener;
    }

    public ArrayList<DateData> getMarkedDates() {
        return markedDates;
    }

    public void setMarkedStyle(int style, int color) {
        markedColor = color;
    }

    /** Marks a day (month 1 to 12) with the colour of the last setMarkedStyle. */
    public void markDate(int year, int month, int day) {
        DateData date = new DateData(year, month, day);
        if (!markedColors.containsKey(date.toString())) {
            markedDates.add(date);
        }
        markedColors.put(date.toString(), markedColor);
        if (year == shown.get(Calendar.YEAR) && month == shown.get(Calendar.MONTH) + 1) {
            showMonth();
        }
    }

    private void changeMonth(int step) {
        shown.add(Calendar.MONTH, step);
        showMonth();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1);
        }
    }

    /** Rebuilds the grid: a row of week day names, blank cells up to the 1st, then one cell a day. */
    private void showMonth() {
        title.setText(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(shown.getTime()));
        grid.removeAllViews();
        for (String weekDay : WEEK_DAYS) {
            grid.addView(cell(weekDay));
        }
        int blanks = shown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blanks; i++) {
            grid.addView(cell(""));
        }
        int year = shown.get(Calendar.YEAR);
        int month = shown.get(Calendar.MONTH) + 1;
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            TextView cell = cell(String.valueOf(day));
            Integer color = markedColors.get(new DateData(year, month, day).toString());
            if (color != null) {
                cell.setBackgroundColor(color);
            }
            grid.addView(cell);
        }
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        cell.setLayoutParams(params);
        return cell;
    }
}

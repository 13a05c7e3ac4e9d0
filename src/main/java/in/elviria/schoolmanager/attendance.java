/*
 * Shows one student's attendance as coloured marks on a month calendar, with monthly and yearly
 * totals below it. onCreate posts the student's identifiers to a web endpoint through Match_month.
 * Each row of the JSON reply covers one month and holds a status for each day. Every non-empty
 * status goes to setcolor, which marks the date and raises that month's counters. The counters are
 * the state every method shares: Annual_attendance sums them into the annual panel, and
 * Get_monthly_attendance hands the counters of shownMonth to calculateAttendance. The reply comes
 * back asynchronously, so a three-second timer and the calendar's month-change listener repeat
 * those two display calls to pick up the filled counters.
 */
package in.elviria.schoolmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sun.bob.mcalendarview.MCalendarView;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * All attendance counters are instance fields, so they live only as long as this activity
 * instance. A new instance starts from zero and is filled again by the request made in onCreate.
 */
public class attendance extends AppCompatActivity {

    /**
     * Calendar widget that setcolor marks dates on and whose month changes drive the monthly
     * panel.
     */
    private MCalendarView mCalendarView;
    /**
     * Twelve labels: a monthly and an annual one each for present, absent, leave, holiday, working
     * days and percentage. calculateAttendance fills the monthly ones and Annual_attendance fills
     * the annual ones.
     */
    private TextView tv_month_present, tv_annual_present,tv_month_absent,tv_annual_absent,tv_month_leave,tv_annual_leave, tv_month_holiday,tv_annual_holiday, tv_month_percent,tv_annual_percent, tv_month_working_days, tv_annual_working_days;
    private ProgressDialog progressDialog;
    int month1, year1;
    String matchMonth;
    /**
     * Per-month counters raised by setcolor: the _p, _a, _h and _l fields count the statuses "P",
     * "A", "H" and "L", and each field feeds the matching label. They are keyed only by month, so
     * reply rows for the same month in two different years add into the same fields. year_p,
     * year_a, year_h and year_l are raised alongside them, but the annual panel is computed by
     * summing the monthly fields instead.
     */
    int jan_p = 0, jan_a = 0, jan_h = 0, jan_l = 0, year_p = 0, year_a = 0, year_h = 0, year_l = 0;
    int feb_p = 0, feb_a = 0, feb_h = 0, feb_l = 0;
    int mar_p = 0, mar_a = 0, mar_h = 0, mar_l = 0;
    int apr_p = 0, apr_a = 0, apr_h = 0, apr_l = 0;
    int may_p = 0, may_a = 0, may_h = 0, may_l = 0;
    int jun_p = 0, jun_a = 0, jun_h = 0, jun_l = 0;
    int jul_p = 0, jul_a = 0, jul_h = 0, jul_l = 0;
    int aug_p = 0, aug_a = 0, aug_h = 0, aug_l = 0;
    int sep_p = 0, sep_a = 0, sep_h = 0, sep_l = 0;
    int oct_p = 0, oct_a = 0, oct_h = 0, oct_l = 0;
    int nov_p = 0, nov_a = 0, nov_h = 0, nov_l = 0;
    int dec_p = 0, dec_a = 0, dec_h = 0, dec_l = 0;
    int maternity_leave = 0;
    int study_leave = 0;
    int casual_leave = 0;
    int personal_leave = 0;
    int earned_leave = 0;
    int medical_leave = 0;
    int holiday = 0;
    int absent = 0;
    int leave_without_pay = 0;
    int vacation = 0;
    int half_day_leave = 0;
    int maintaince_leave = 0;
    int compensate_leave = 0;
    int other_leave = 0;
    private int defaultYear = 2019;
    private int defaultMonth = 3;
    private int defaultDay = 25; 
    /**
     * Two-digit month of the reply row being processed. Match_month overwrites it for each row
     * before that row's days are handled.
     */
    String monthNumber;
    private String date;
    HashMap<String, String> hashMap = new HashMap<>();

    HttpParse httpParse = new HttpParse();
    /**
     * Endpoint for the POST in Match_month. It must answer with a JSON array of month rows as
     * parsed in onResponse, or nothing is counted.
     */
    String getMonthUrl = "https://www.attendance-host.example/get_student_attendance.php";
    String finalResult;
    ArrayList<DateData> dates = new ArrayList<>();
    /**
     * Month whose counters Get_monthly_attendance shows. It stays 0, which shows nothing, until
     * the timer or the month listener sets it.
     */
    int shownMonth = 0;
    HashMap<String, String> student_att = new HashMap<>();
    ArrayList<String> student_attendance;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);

        // All these views must be looked up before Match_month and the timer start, because the
        // response handler and both display methods write into them.
        mCalendarView = findViewById(R.id.att);
        tv_month_present =  findViewById(R.id.tv_show_month_present);
        tv_annual_present = findViewById(R.id.tv_show_annual_present);
        tv_month_absent = findViewById(R.id.tv_show_month_absent);
        tv_annual_absent =findViewById(R.id.tv_show_annual_absent);
         tv_month_holiday = findViewById(R.id.tv_show_month_holiday);
        tv_annual_holiday = findViewById(R.id.tv_show_annual_holiday);
         tv_month_leave = findViewById(R.id.tv_show_month_leave);
        tv_annual_leave = findViewById(R.id.tv_show_annual_leave);
         tv_month_working_days = findViewById(R.id.tv_show_month_working_days);
        tv_annual_working_days = findViewById(R.id.tv_show_annual_working_days);
         tv_month_percent = findViewById(R.id.tv_show_month_percentage);
        tv_annual_percent = findViewById(R.id.tv_show_annual_percentage);
        // Only queues the request and returns. The counters stay zero until the response handler
        // runs later, so both panels are still blank when onCreate continues.
        Match_month();

        // Paging the calendar refreshes both panels from the counters. The year argument is not
        // used, so a given month shows the same counters whichever year is on screen.
        mCalendarView.setOnMonthChangeListener(new OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // The annual figures do not depend on the displayed month, so they are recomputed
                // before shownMonth is changed.
                Annual_attendance();
                // shownMonth must be set before Get_monthly_attendance, which reads it to choose the
                // counters.
                shownMonth = month;
                Get_monthly_attendance();

            }
        });


        // Debug log of the calendar's marked dates at this point in onCreate, right after the
        // attendance request has been queued.
        Log.d("marked dates:-", "" + mCalendarView.getMarkedDates());

        toolbar = (Toolbar) findViewById(R.id.toolbar_new_attendance_Student);

        // setSupportActionBar must come before the getSupportActionBar calls below, because those
        // calls act on the action bar that this toolbar becomes.
        toolbar.setTitle("Attendance");
        String colorCode = utils.readStringSharedSetting(this, "colorCode", "");
        // colorCode must be a string Color.parseColor accepts, such as "#RRGGBB", or this throws
        // and onCreate fails.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // Together with the next line, this shows the Up arrow. Clicks on it are handled by the
        // navigation listener set on the toolbar just after.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity with a plain intent and does not call finish, so this
                // activity is not closed by this click.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        new CountDownTimer(3000, 1000) { // refresh the totals every second for three seconds

            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick recomputes both panels from whatever the counters hold at that moment.
                // A reply that lands within roughly three seconds therefore appears without user
                // action; a later one shows only after the next month change.
                Annual_attendance();
                Calendar curCalendar = Calendar.getInstance();
                int year_current = curCalendar.get(Calendar.YEAR);

                // Calendar months start at 0, the monthly counters at 1
                int month_current = curCalendar.get(Calendar.MONTH) + 1;
                // Overwrites shownMonth with today's month on every tick, even if the user paged
                // the calendar to another month during these first seconds.
                shownMonth = month_current;
                Get_monthly_attendance();
            }

            // Does nothing, so the automatic refreshing stops after the last tick.
            @Override
            public void onFinish() {
            }
        }.start();






    }
    /**
     * Writes one month's figures into the monthly panel and derives working days as present +
     * absent + leave, leaving holidays out. For example, 18 present, 1 absent, 1 leave and 2
     * holidays give 20 working days and 100 * 18 / 20 = 90, shown as "90". The arguments must be
     * decimal integer strings, because Integer.parseInt throws NumberFormatException otherwise;
     * Get_monthly_attendance builds them with Integer.toString.
     */
    public void calculateAttendance(String present_str, String absent_str, String leave_str,String holiday_str) {
        int work_days = Integer.parseInt(present_str) + Integer.parseInt(absent_str) + Integer.parseInt(leave_str);
        tv_month_present.setText(present_str);
        tv_month_absent.setText(absent_str);
        tv_month_leave.setText(leave_str);
        tv_month_holiday.setText(holiday_str);
        tv_month_working_days.setText(String.valueOf(work_days));
        float present_days = Float.parseFloat(present_str);
        // present_days is a float, so this is floating-point division even though work_days is an int.
        float month_percent = work_days == 0 ? 0 : 100 * (present_days / work_days);
        // The pattern keeps at most two decimals and drops trailing zeros, using the default
        // locale's separator. For example, 17 present of 19 working days gives 89.4736..., shown
        // as "89.47", and 100 stays "100" because integer digits are never cut.
        DecimalFormat df = new DecimalFormat("##.##");
        String total_print = df.format(month_percent);
        tv_month_percent.setText(total_print);
    }
    /**
     * Shows the counters of shownMonth in the monthly panel. shownMonth is read as 1 to 12; any other
     * value, including the initial 0, matches no case and leaves the panel unchanged.
     */
    public void Get_monthly_attendance() {
        switch (shownMonth) {
            case 1:
                 // Each case turns one month's counters into strings in the order
                 // calculateAttendance expects: present, absent, leave, holiday.
                 String present_str = Integer.toString(jan_p);
                 String absent_str = Integer.toString(jan_a);
                 String leave_str = Integer.toString(jan_l);
                 String holiday_str = Integer.toString(jan_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;
            case 2:
                // The locals declared in case 1 are in scope for the whole switch block, so the
                // later cases assign them without declaring them. Moving or deleting case 1's
                // declarations would stop the other cases from compiling.
                present_str = Integer.toString(feb_p);
                absent_str = Integer.toString(feb_a);
                leave_str = Integer.toString(feb_l);
                holiday_str = Integer.toString(feb_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;
            case 3:
                present_str = Integer.toString(mar_p);
                absent_str = Integer.toString(mar_a);
                leave_str = Integer.toString(mar_l);
                holiday_str = Integer.toString(mar_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 4:
                present_str = Integer.toString(apr_p);
                absent_str = Integer.toString(apr_a);
                leave_str = Integer.toString(apr_l);
                holiday_str = Integer.toString(apr_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 5:
                present_str = Integer.toString(may_p);
                absent_str = Integer.toString(may_a);
                leave_str = Integer.toString(may_l);
                 holiday_str = Integer.toString(may_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 6:
                present_str = Integer.toString(jun_p);
                absent_str = Integer.toString(jun_a);
                leave_str = Integer.toString(jun_l);
                holiday_str = Integer.toString(jun_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 7:
                present_str = Integer.toString(jul_p);
                absent_str = Integer.toString(jul_a);
                leave_str = Integer.toString(jul_l);
                holiday_str = Integer.toString(jul_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 8:
                present_str = Integer.toString(aug_p);
                absent_str = Integer.toString(aug_a);
                leave_str = Integer.toString(aug_l);
                holiday_str = Integer.toString(aug_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 9:
                present_str = Integer.toString(sep_p);
                absent_str = Integer.toString(sep_a);
                leave_str = Integer.toString(sep_l);
                holiday_str = Integer.toString(sep_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 10:
                present_str = Integer.toString(oct_p);
                absent_str = Integer.toString(oct_a);
                leave_str = Integer.toString(oct_l);
                holiday_str = Integer.toString(oct_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 11:
                present_str = Integer.toString(nov_p);
                absent_str = Integer.toString(nov_a);
                leave_str = Integer.toString(nov_l);
                holiday_str = Integer.toString(nov_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;

            case 12:
                present_str = Integer.toString(dec_p);
                absent_str = Integer.toString(dec_a);
                leave_str = Integer.toString(dec_l);
                holiday_str = Integer.toString(dec_h);
                calculateAttendance(present_str, absent_str, leave_str,holiday_str);
                break;
        }

    }
    /**
     * Handles one day's status from the reply. For the exact strings "P", "A", "H" and "L" it sets
     * the calendar's mark colour, marks year/month/date, and increments that month's counter and
     * the matching year_ counter. Any other status, or a month outside 1 to 12, marks and counts
     * nothing. Counters only ever grow here, so passing the same day twice counts it twice. The
     * date is passed to the calendar unchecked.
     */
    public void setcolor(int year,int month,int date,String status){
        switch (month) {
            case 1:
                // compareTo returns 0 only for identical strings, so the test is case- and
                // space-sensitive: "p" or " P" fall through every branch.
                if(status.compareTo("P")==0) {
                    // The marked style is set immediately before each markDate call, so the colour
                    // chosen for this status is in place when the date is marked.
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    // jan_p feeds case 1 of Get_monthly_attendance and the January term of
                    // Annual_attendance's sums. year_p is kept in step but is read by neither
                    // display method.
                    jan_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    // Absences use Color.RED and the other three statuses use Color.rgb values,
                    // giving each status its own colour: green for "P", red for "A", blue for "H"
                    // and purple for "L".
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    jan_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    jan_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    jan_l++;
                    year_l++;//l
                }
                break;
            // Cases 2 to 12 repeat the January block with their own month's counters. A change to
            // the colours or status letters has to be made in all twelve cases to stay consistent.
            case 2:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    feb_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    feb_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    feb_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    feb_l++;
                    year_l++;//l
                }
                break;
            case 3:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);

                    mar_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    mar_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    mar_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    mar_l++;
                    year_l++;//l
                }
                break;
            case 4:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    apr_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    apr_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    apr_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    apr_l++;
                    year_l++;//l
                }
                break;
            case 5:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    may_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    may_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    may_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    may_l++;
                    year_l++;//l
                }
                break;
            case 6:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    jun_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    jun_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    jun_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    jun_l++;
                    year_l++;//l
                }
                break;
            case 7:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    jul_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    jul_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    jul_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    jul_l++;
                    year_l++;//l
                }
                break;
            case 8:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    aug_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    aug_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    aug_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    aug_l++;
                    year_l++;//l
                }
                break;
            case 9:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    sep_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    sep_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    sep_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    sep_l++;
                    year_l++;//l
                }
                break;
            case 10:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    oct_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    oct_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    oct_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    oct_l++;
                    year_l++;//l
                }
                break;
            case 11:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    nov_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    nov_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    nov_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    nov_l++;
                    year_l++;//l
                }
                break;
            // December's block feeds dec_p, dec_a, dec_h and dec_l, which case 12 of
            // Get_monthly_attendance reads.
            case 12:
                if(status.compareTo("P")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 128, 0));
                    mCalendarView.markDate(year, month, date);
                    dec_p++;
                    year_p++;//p
                }else if(status.compareTo("A")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.RED);
                    mCalendarView.markDate(year, month, date);
                    dec_a++;
                    year_a++;//a
                } else if(status.compareTo("H")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(0, 0, 225));
                    mCalendarView.markDate(year, month, date);
                    dec_h++;
                    year_h++;//h
                } else if(status.compareTo("L")==0) {
                    mCalendarView.setMarkedStyle(1 ,Color.rgb(128, 0, 128));
                    mCalendarView.markDate(year, month, date);
                    dec_l++;
                    year_l++;//l
                }
                break;


        }

    }
    /**
     * Sums the twelve monthly counters per status into the annual panel, again counting working
     * days as present + absent + leave. For example, 150 present, 10 absent, 5 leave and 20
     * holidays give 165 working days and 100 * 150 / 165 = 90.909..., shown as "90.91". It only
     * reads the counters, so repeated calls from the timer and the listener change nothing.
     */
    public void Annual_attendance() {

        int total_present=jan_p+feb_p+mar_p+apr_p+may_p+jun_p+jul_p+aug_p+sep_p+oct_p+nov_p+dec_p;
        int total_absent=jan_a+feb_a+mar_a+apr_a+may_a+jun_a+jul_a+aug_a+sep_a+oct_a+nov_a+dec_a;
        int total_leave=jan_l+feb_l+mar_l+apr_l+may_l+jun_l+jul_l+aug_l+sep_l+oct_l+nov_l+dec_l;
        int total_holiday=jan_h+feb_h+mar_h+apr_h+may_h+jun_h+jul_h+aug_h+sep_h+oct_h+nov_h+dec_h;
        // Holiday counters are left out, so annual working days match the sum of the monthly
        // working days that calculateAttendance shows.
        int yearly_count=jan_p+jan_a+jan_l+
                feb_p+feb_a+feb_l+
                mar_p+mar_a+mar_l+
                apr_p+apr_a+apr_l+
                may_p+may_a+may_l+
                jun_p+jun_a+jun_l+
                jul_p+jul_a+jul_l+
                aug_p+aug_a+aug_l+
                sep_p+sep_a+sep_l+
                oct_p+oct_a+oct_l+
                nov_p+nov_a+nov_l+
                dec_p+dec_a+dec_l;

        String working_days_str = Integer.toString(yearly_count);
        String present_str= Integer.toString(total_present);
        String absent_str= Integer.toString(total_absent);
        String leave_str= Integer.toString(total_leave);
        String holiday_str= Integer.toString(total_holiday);


tv_annual_present.setText(present_str);

tv_annual_absent.setText(absent_str);

tv_annual_leave.setText(leave_str);

tv_annual_holiday.setText(holiday_str);

        tv_annual_working_days.setText(working_days_str);


        // The totals are parsed back from their strings into floats. The zero check then yields 0
        // instead of NaN before any reply has filled the counters.
        float working_annual= Float.parseFloat(working_days_str);
        float present_annual=Float.parseFloat(present_str);
        float annual_percent = working_annual == 0 ? 0 : 100 * (present_annual / working_annual);
        DecimalFormat df = new DecimalFormat("##.##");
        String total_print = df.format(annual_percent);
        tv_annual_percent.setText(total_print);

    }
    /**
     * Posts the student's identifiers and, on success, walks the JSON array row by row. Each row
     * is one month, with keys "01" to "31" holding that day's status, and every non-empty status
     * goes to setcolor. The method returns as soon as the request is queued; the counters change
     * only later, inside onResponse. Counts are added to the counters rather than replacing them,
     * so repeated calls accumulate.
     */
    public void Match_month(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                getMonthUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        // A JSONException anywhere, for example a row lacking a day key, stops the
                        // loop at that point. Earlier rows stay counted and marked, and later rows
                        // are skipped.
                        try {

                            // Throws JSONException, caught below, if the body is anything other
                            // than a JSON array. In that case nothing is marked and all counters
                            // stay at zero.
                            JSONArray jsonArray = new JSONArray(s);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString throws when the key is absent, so a row without "01"
                                // ends processing of the whole reply here.
                                String d1 = jsonObject.getString("01");
                                // month_year is required in every row; a missing key ends
                                // processing just as a missing day key does.
                                String month_year=jsonObject.getString("month_year");
                                // A row whose month_year does not parse is skipped; the following
                                // format calls depend on monthDate being set.
                                Date monthDate = null;

                                // month_year is expected as "MMM/yyyy", for example "Mar/2019".
                                // The month name is English whatever the device's language.
                                SimpleDateFormat output = new SimpleDateFormat("MMM/yyyy", Locale.ENGLISH);
                                try {
                                     monthDate = output.parse(month_year);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    continue;
                                }
                                // Reformats the parsed month as two digits, so "Mar/2019" gives
                                // monthNumber "03" and year "2019". Integer.parseInt then turns these
                                // into 3 and 2019 for setcolor.
                                output = new SimpleDateFormat("MM");
                                monthNumber = output.format(monthDate);


                                // The year and monthNumber are both formatted from the same parsed
                                // Date, so they always describe the same month_year.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                                String year = sdf.format(monthDate);

                                // Each day block runs only for a non-empty value, so days left
                                // blank in the reply stay unmarked and uncounted. The key must
                                // still exist, because getString throws on a missing key before
                                // the emptiness test is reached.
                                if(!TextUtils.isEmpty(jsonObject.getString("01"))){
                                    int date=1;
                                    String status=jsonObject.getString("01");
                                    // year and monthNumber are parsed again for each day. For a
                                    // row with month_year "Mar/2019" this call is setcolor(2019,
                                    // 3, 1, status).
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("02"))){
                                    int date=2;
                                    String status=jsonObject.getString("02");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("03"))){
                                    int date=3;
                                    String status=jsonObject.getString("03");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("04"))){
                                    int date=4;
                                    String status=jsonObject.getString("04");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("05"))){
                                    int date=5;
                                    String status=jsonObject.getString("05");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("06"))){
                                    int date=6;
                                    String status=jsonObject.getString("06");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("07"))){
                                    int date=7;
                                    String status=jsonObject.getString("07");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("08"))){
                                    int date=8;
                                    String status=jsonObject.getString("08");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("09"))){
                                    int date=9;
                                    String status=jsonObject.getString("09");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("10"))){
                                    int date=10;
                                    String status=jsonObject.getString("10");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                // Days 2 to 31 follow the same pattern, differing only in the key
                                // and the date passed on.
                                if(!TextUtils.isEmpty(jsonObject.getString("11"))){
                                    int date=11;
                                    String status=jsonObject.getString("11");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("12"))){
                                    int date=12;
                                    String status=jsonObject.getString("12");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("13"))){
                                    int date=13;
                                    String status=jsonObject.getString("13");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("14"))){
                                    int date=14;
                                    String status=jsonObject.getString("14");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("15"))){
                                    int date=15;
                                    String status=jsonObject.getString("15");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("16"))){
                                    int date=16;
                                    String status=jsonObject.getString("16");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("17"))){
                                    int date=17;
                                    String status=jsonObject.getString("17");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("18"))){
                                    int date=18;
                                    String status=jsonObject.getString("18");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("19"))){
                                    int date=19;
                                    String status=jsonObject.getString("19");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("20"))){
                                    int date=20;
                                    String status=jsonObject.getString("20");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("21"))){
                                    int date=21;
                                    String status=jsonObject.getString("21");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("22"))){
                                    int date=22;
                                    String status=jsonObject.getString("22");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("23"))){
                                    int date=23;
                                    String status=jsonObject.getString("23");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("24"))){
                                    int date=24;
                                    String status=jsonObject.getString("24");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("25"))){
                                    int date=25;
                                    String status=jsonObject.getString("25");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("26"))){
                                    int date=26;
                                    String status=jsonObject.getString("26");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("27"))){
                                    int date=27;
                                    String status=jsonObject.getString("27");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                // Nothing here checks the day against the month's length. A
                                // non-empty status under "30" in a February row reaches setcolor
                                // like any other day.
                                if(!TextUtils.isEmpty(jsonObject.getString("28"))){
                                    int date=28;
                                    String status =jsonObject.getString("28");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("29"))){
                                    int date=29;
                                    String status =jsonObject.getString("29");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                if(!TextUtils.isEmpty(jsonObject.getString("30"))){
                                    int date=30;
                                    String status =jsonObject.getString("30");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                                // Last day key. Every row must carry all 31 keys, even for shorter
                                // months, or getString throws and the remaining rows are dropped.
                                if(!TextUtils.isEmpty(jsonObject.getString("31"))){
                                    int date=31;
                                    String status =jsonObject.getString("31");
                                    setcolor(Integer.parseInt(year),Integer.parseInt(monthNumber),date,status);
                                }
                            }
                        } catch (JSONException e) {
                            // The stack trace is the only report of a malformed reply; the user
                            // sees no message, unlike the network error path below.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures arrive here instead of onResponse. The toast
                        // shows the error's string form, and the counters and calendar stay
                        // unchanged.
                        Toast.makeText(attendance.this,"Error "+error,Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams when it builds the POST body and sends these entries as
                // form fields, so the global values are read at send time. This local map shadows
                // the field of the same name, which is left untouched.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("email", global.studentID);
                hashMap.put("userType", global.usertype);
                hashMap.put("schoolID", global.schoolId);
                hashMap.put("connectDb", global.connctdb);

                return hashMap;
            }
        };
        // Adding the request to the queue held by MySingleton is what sends it; without this step
        // neither callback ever runs and the panels stay at zero.
        MySingleton mySingleton = MySingleton.getmInstance(this);
        mySingleton.addToRequestQueue(stringRequest);
    }
}

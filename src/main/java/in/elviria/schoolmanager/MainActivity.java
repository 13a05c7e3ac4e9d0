/*
 * Restores the logged-in user's session values from stored settings into global's static fields,
 * then builds the dashboard. The dashboard has a toolbar in the stored school colour, titled with
 * global.school_names, and a list whose rows map one-to-one onto module activities. The index of a
 * tapped row picks both the stored module number and the activity to start. isConnectingToInternet
 * is a static helper that needs only a Context.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Dashboard: one entry per module screen. A tap stores the entry's number as "intent_module_id"
 * and opens that screen. The notification fragments sit below the list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Parallel to MODULE_NAMES: the row at index i opens MODULES[i], so both arrays must keep the
     * same length and order when a screen is added or moved.
     */
    static final Class<?>[] MODULES = {notification.class, view_student_homework.class, calender_event.class,
            attendance.class, Show_student_send_leave_applicaion.class, Show_homework_teacher.class,
            Show_teacher_leave_application.class, teacher_leave_apply.class, teacher_leave_module.class,
            view_student_leave.class, leave_application.class, Show_leave_application_management.class,
            sendCircular.class, change_password.class, TimeTable.class, webview_fee.class,
            webview_attender.class, webview_calender.class, aboutschool.class, photoschool.class,
            vdogallery.class, toppers.class, school_at_a_glance.class, showHide.class,
            send_sms_circular.class, updateVersion.class};

    static final String[] MODULE_NAMES = {"Notification", "Student Homework", "School Calender",
            "Attendance", "Leave Application", "Homework", "Teacher Leave  Application", "Teacher Leave",
            "Teacher Leave  Application", "View Student Leaves", "Leave Application",
            "Teacher Leave Application", "Circulars", "Change Password", "Time Table", "Fees",
            "Attender", "Calender", "About School", "Media Gallery", "Video Gallery", "Toppers",
            "School at a glance", "Show Hide", "SMS Circular", "Update Version"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before the layout, whose notification fragment reads them when it is made.
        final SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The key "schoolIdHolder" fills global.schoolId, while the key "schoolId" fills
        // global.connctdb; both fall back to "" when unset.
        global.schoolId = myPrefs.getString("schoolIdHolder", "");
        global.connctdb = myPrefs.getString("schoolId", "");
        global.studentID = myPrefs.getString("Loginsession", "");
        global.usertype = utils.readStringSharedSetting(this, "usertype", "");
        global.get_session(global.studentID, global.schoolId, global.connctdb, global.usertype);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_main);
        // colorCode comes from the login reply; Color.parseColor needs a string such as "#3F51B5"
        // and throws IllegalArgumentException on anything it cannot parse.
        toolbar.setBackgroundColor(Color.parseColor(utils.readStringSharedSetting(this, "colorCode", "")));
        toolbar.setTitle(global.school_names);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        ListView moduleList = (ListView) findViewById(R.id.module_list);
        moduleList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MODULE_NAMES));
        moduleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored 1-based: tapping row 0, "Notification", stores 1 and opens notification;
                // commit writes the value before the next screen is started.
                myPrefs.edit().putInt("intent_module_id", position + 1).commit();
                startActivity(new Intent(MainActivity.this, MODULES[position]));
            }
        });
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service is
     * missing, its network list is missing, or no network is connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }
}

/*
 * Shows a student's leave applications, fetched from a server, in a pull-to-refresh list with a
 * detail dialog for each row. Both onCreate (through getData) and onRefresh call
 * get_student_leave. Its background task posts the student, school, database and user-type values
 * from global to the url endpoint. onPostExecute then parses the returned JSON array into
 * teacherLeaveParser entries and attaches a new adapter over them. The activity and every adapter
 * it creates share one ArrayList, which each response clears before refilling it. The toolbar's
 * navigation button saves the login session to preferences and opens MainActivity.
 */
package in.elviria.schoolmanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class view_student_leave extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    ProgressDialog progressDialog1;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private teacherLeaveAdapters mAdapter;
    String name;
    private ArrayList<teacherLeaveParser> TeacherleaveApplicationLists;
    private RequestQueue rq;
    ProgressBar progressBar;
    public int moduleid;
    public String module_id;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Holds the raw body of the most recent POST. It is written on the background thread and also
     * returned as the task result.
     */
    String finalResult ;
    /**
     * One parameter map is reused by every request: doInBackground overwrites the same four keys
     * each time instead of building a new map.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    /**
     * Endpoint that receives the form POST in doInBackground. Its response is parsed as a JSON
     * array in onPostExecute.
     */
    String url = "https://www.schoolportal.example/get_student_leave_application.php";
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_teacher_leave);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_teacher_leave);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.LitePurple);
        // getData runs before the RecyclerView and the list below are assigned. This works because
        // AsyncTask delivers onPostExecute on the main thread, which can only happen after
        // onCreate has returned.
        getData();
        recyclerView = findViewById(R.id.rv_show_teacher_leave_application);
        toolbar = findViewById(R.id.toolbar_leave_application_teacherss);
        toolbar.setTitle("View Student Leaves");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saves true under loginid and the current global.studentID under Loginsession
                // through utils before leaving this screen.
                utils.saveBooleanSharedSetting(view_student_leave.this, "loginid", true);
                utils.saveStringsrnoSharedSetting(view_student_leave.this, "Loginsession", global.studentID);

                // Writes Loginsession a second time, directly to the default SharedPreferences.
                // commit() writes synchronously, so the value is stored before MainActivity
                // starts.
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(view_student_leave.this);
                SharedPreferences.Editor editor = myPrefs.edit();
                editor.putString("Loginsession", global.studentID);
                editor.commit();

                // Starts a new MainActivity without finishing this one, so this screen stays on
                // the back stack.
                startActivity(new Intent(view_student_leave.this, MainActivity.class));
            }
        });

        // Created once and never reassigned. Every adapter built in onPostExecute wraps this same
        // instance, so clearing it affects whichever adapter is attached.
        TeacherleaveApplicationLists = new ArrayList<teacherLeaveParser>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rq = Volley.newRequestQueue(this);

    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is CONNECTED. It returns
     * false when the connectivity service or the network array is null, or when no entry is
     * connected; an array with a single DISCONNECTED entry gives false.
     */
    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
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
    /**
     * Makes the first load only when a network is connected, turning the swipe spinner on first.
     * Offline, it shows a toast and makes no request, so the list stays empty until a
     * pull-to-refresh.
     */
    public void getData() {
        if (isConnectingToInternet(this)) {
            try {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.clearFocus();
                get_student_leave(global.studentID, global.schoolId, global.connctdb, global.usertype);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Internet is not connected!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // Unlike getData, this path sends the request without a connectivity check. The spinner
        // shown by the gesture is turned off in onPostExecute on both the success path and the
        // JSONException path.
        get_student_leave(global.studentID, global.schoolId, global.connctdb, global.usertype);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Parameter order matters: execute passes the values as params[0] to params[3], and
     * doInBackground maps them to the POST keys in that same order.
     */
    public void get_student_leave(final String studentSrNo, final String schoolID, final String connectDb, final String userType) {
        class UserLoginClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(String httpResponceMsg) {
                super.onPostExecute(httpResponceMsg);
                try {
                    // Cleared before parsing so that a refresh replaces entries instead of
                    // appending to them. If parsing fails partway, the list keeps only the entries
                    // added before the failure.
                    TeacherleaveApplicationLists.clear();
                    // The body must be a top-level JSON array. Anything else throws JSONException
                    // and lands in the catch below.
                    JSONArray jsonArray = new JSONArray(httpResponceMsg);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // getString throws JSONException when a key is missing, so one incomplete
                        // object stops the loop and discards the objects after it.
                        String leave_messages = obj.getString("message");
                        String startDate = obj.getString("start_date");
                        String endDate = obj.getString("end_date");
                        String created_on = obj.getString("created_on");
                        String studentNames = obj.getString("name");
                        String studentClassName = obj.getString("class");
                        String studentSectionName = obj.getString("section");
                        String classSectionName = "";
                        // The suffix is built only when both class and section are non-empty. For
                        // example, class 5 and section A give " (5 - A)"; otherwise the suffix
                        // stays empty.
                        if (!studentSectionName.isEmpty() && !studentClassName.isEmpty())
                            classSectionName = " ("+studentClassName + " - " + studentSectionName+")";

                        // Each parsed object becomes one entry, in response order. An empty string
                        // is passed in the sixth position for every entry.
                        TeacherleaveApplicationLists.add(new teacherLeaveParser(
                                studentNames,
                                leave_messages,
                                startDate,
                                endDate,
                                created_on,
                                "",
                                classSectionName));
                    }
                    // A fresh adapter is attached on each successful parse. It still wraps the
                    // shared list, so the RecyclerView rebuilds all rows from it.
                    mAdapter = new teacherLeaveAdapters(view_student_leave.this, TeacherleaveApplicationLists);
                    recyclerView.setAdapter(mAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                } catch (JSONException e) {
                    swipeRefreshLayout.setRefreshing(false);
                    // mAdapter is null until a response has parsed successfully. Otherwise the old
                    // adapter is notified, because it shares the list that was just cleared or
                    // partly refilled.
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            protected String doInBackground(String... params) {

                hashMap.put("studentSrNo",params[0]);
                hashMap.put("schoolID",params[1]);
                hashMap.put("connectDb",params[2]);
                hashMap.put("userType",params[3]);
                // Runs off the main thread. The value postRequest returns becomes the argument of
                // onPostExecute.
                finalResult = httpParse.postRequest(hashMap, url);
                return finalResult;
            }
        }
        // A new task instance is made on every call, because an AsyncTask instance can be executed
        // only once.
        UserLoginClass userLoginClass = new UserLoginClass();
        userLoginClass.execute(studentSrNo,schoolID,connectDb,userType);
    }




    /**
     * Binds each entry of the activity's shared list to a row and opens a detail dialog when a row
     * is tapped.
     */
    public class teacherLeaveAdapters extends RecyclerView.Adapter<in.elviria.schoolmanager.teacherLeaveAdapters.AdapterViewHolder> {
        private ArrayList<teacherLeaveParser> TeacherleaveApplicationLists;
        private view_student_leave context;
        /**
         * Every row's tap handler uses this single dialog field. It is replaced each time a view
         * holder is created, so a tap fills and shows the most recently created dialog.
         */
        Dialog myDialoge;

        public teacherLeaveAdapters(view_student_leave context, ArrayList<teacherLeaveParser> TeacherleaveApplicationLists) {
            this.context = context;
            this.TeacherleaveApplicationLists = TeacherleaveApplicationLists;
        }

        @Override
        public in.elviria.schoolmanager.teacherLeaveAdapters.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_teacher_leave_application, parent, false);
            in.elviria.schoolmanager.teacherLeaveAdapters.AdapterViewHolder viewHolder = new in.elviria.schoolmanager.teacherLeaveAdapters.AdapterViewHolder(v);
            // Each holder creation builds a new dialog and overwrites the field. Dialogs made for
            // earlier holders are no longer referenced by the adapter.
            myDialoge = new Dialog(view_student_leave.this);
            myDialoge.setContentView(R.layout.teacher_leave_application_dialoge);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(in.elviria.schoolmanager.teacherLeaveAdapters.AdapterViewHolder holder, int position) {

            teacherLeaveParser leaveApplication = TeacherleaveApplicationLists.get(position);
            String startDate = leaveApplication.getLeave_start_date();
            String endDate = leaveApplication.getLeave_last_date();
            String Reason = leaveApplication.getLeave_message();
            String leaveApplyDate = leaveApplication.getLeave_application_date();
            String studentName = leaveApplication.getLeave_Teacher_name();
            String LeaveType = leaveApplication.getLeave_type();
            String classSectionName = leaveApplication.getClassSectionName();

            holder.txtstartdate_teacher.setText(startDate);
            holder.txtenddate_teacher.setText(endDate);
            holder.txtApply_Date.setText(leaveApplyDate);
            holder.txtname_teacher.setText(studentName);
            holder.txtApply_leave_type.setText(LeaveType);
            holder.txtReason_leave_teacher.setText(Reason);
            // The student name is written to both the name view and the student-name view of the
            // row.
            holder.txtstudent_name.setText(studentName);
            holder.txtstudentClassSection_name.setText(classSectionName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The close listener is attached again on each tap. It only dismisses the
                    // shared dialog.
                    myDialoge.findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            myDialoge.dismiss();
                        }
                    });

                    TextView dTeacher_Name = (TextView) myDialoge.findViewById(R.id.dTeacher_Name);
                    TextView d_teacher_leave_Reason = (TextView) myDialoge.findViewById(R.id.d_teacher_leave_Reason);
                    TextView D_TL_StartDate = (TextView) myDialoge.findViewById(R.id.D_TL_StartDate);

                    TextView D_TL_LastDate = (TextView) myDialoge.findViewById(R.id.D_TL_LastDate);
                    TextView DLeaveType = (TextView) myDialoge.findViewById(R.id.DLeaveType);
                    TextView DLeaveApplicationDate_teacher = (TextView) myDialoge.findViewById(R.id.DLeaveApplicationDate_teacher);

                    // getAdapterPosition is read at tap time instead of using the bound position.
                    // The dialog therefore shows the entry the row holds now, even if items moved
                    // after binding.
                    dTeacher_Name.setText(
                            TeacherleaveApplicationLists.get(holder.getAdapterPosition()).getLeave_Teacher_name());
                    d_teacher_leave_Reason.setText(
                            TeacherleaveApplicationLists.get(holder.getAdapterPosition()).getLeave_message());
                    D_TL_StartDate.setText(
                            TeacherleaveApplicationLists.get(holder.getAdapterPosition()).getLeave_start_date());
                    D_TL_LastDate.setText(
                            TeacherleaveApplicationLists.get(holder.getAdapterPosition()).getLeave_last_date());
                    DLeaveType.setText(
                            TeacherleaveApplicationLists.get(holder.getAdapterPosition()).getLeave_type());
                    DLeaveApplicationDate_teacher.setText(
                            TeacherleaveApplicationLists.get(holder.getAdapterPosition()).getLeave_application_date());

                    myDialoge.show();
                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so clears made by the activity show up once
            // notifyDataSetChanged runs or a new adapter is attached.
            return TeacherleaveApplicationLists.size();
        }

        class AdapterViewHolder extends RecyclerView.ViewHolder {
            TextView leave_Apply_by,txtApply_Date,txtstartdate_teacher,txtenddate_teacher,txtReason_leave_teacher,txtApply_leave_type,txtname_teacher;
            private LinearLayout item_notification;

            public AdapterViewHolder(View itemView) {
                super(itemView);
                item_notification = itemView.findViewById(R.id.teacher_layout_n_row);
                txtApply_Date = (TextView) itemView.findViewById(R.id.row_teacher_leave_apply_date);
                txtstartdate_teacher = (TextView) itemView.findViewById(R.id.txtStartDate_teacher);
                txtenddate_teacher = (TextView) itemView.findViewById(R.id.txtLastDate_teacher);
                txtReason_leave_teacher = (TextView) itemView.findViewById(R.id.row_teacher_leave_apply_messgae);
                leave_Apply_by = (TextView) itemView.findViewById(R.id.txtstudent_name);
                txtname_teacher = (TextView) itemView.findViewById(R.id.row_Teacher_name);
                txtApply_leave_type = (TextView) itemView.findViewById(R.id.txtApplyLeave_type);
                leave_Apply_by = (TextView) itemView.findViewById(R.id.txtstudent_name);
            }

        }
    }


}

/*
 * Shows a teacher's leave applications in a list; tapping a row opens a detail dialog. onCreate
 * sets up the toolbar and RecyclerView, then get_teacher_leave posts identifiers from global on a
 * background task. The task turns the JSON reply into teacherLeaveParser entries in
 * TeacherleaveApplicationList, and the inner teacherLeaveAdapter binds those entries to rows. The
 * adapter keeps one Dialog field, replaced with each new view holder, and fills it from the list
 * entry at the tapped position. isConnectingToInternet is a static helper that reports whether any
 * network is connected.
 */
package in.elviria.schoolmanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teacher_leave_module extends AppCompatActivity {
    private Toolbar toolbar;
    ProgressBar progressBar;
    private RecyclerView recyclerView;
    private teacherLeaveAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private RequestQueue rq;
    /**
     * Filled by get_teacher_leave and handed to the adapter by reference, so both see the same
     * list.
     */
    private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
    String url = "https://www.portal.example/get_teacher_leave_application.php";
    ProgressDialog progressDialog1;
    String finalResult;
    HttpParse httpParse;
    HashMap<String, String> hashMap;
    String name;
    public String module_id;
    public int moduleid;
    private Button btnApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_leave_module);
        // httpParse and hashMap must exist before the background task in get_teacher_leave uses
        // them.
        httpParse = new HttpParse();
        hashMap = new HashMap<>();

        recyclerView = (RecyclerView) findViewById(R.id.rv_teacher_leave_module);
        toolbar = (Toolbar) findViewById(R.id.toolbar_teacher_leave_module);
        toolbar.setTitle("Teacher Leave  Application");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow starts MainActivity as a new activity rather than finishing this
                // screen.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        TeacherleaveApplicationList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rq = Volley.newRequestQueue(this);

        // Runs once per onCreate with the values held in global. The list stays empty until the
        // reply is parsed.
        get_teacher_leave(global.studentID, global.schoolId, global.connctdb, global.usertype);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the action bar's up action as a back press; returning true marks the event as
        // handled.
        onBackPressed();
        return true;
    }

    /**
     * Returns true at the first network reported as CONNECTED. It returns false when the
     * connectivity service is missing, when the array is null or empty, or when no entry is
     * connected.
     */
    public static boolean isConnectingToInternet(Context context) {
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            connected = false;
        } else {
            final NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    } else {
                        connected = false;
                    }
                }
            }
        }
        return connected;
    }

    /**
     * Posts four values; the fourth is sent as userType.
     */
    public void get_teacher_leave(final String studentSrNo, final String schoolId, final String connctdb, final String userType) {

        class UserLoginClass extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpsResponse) {
                super.onPostExecute(httpsResponse);

                JSONArray result = null;
                try {
                    // If the reply is not a JSON array, or an entry lacks any of the six keys,
                    // parsing throws before the adapter is set, so nothing shows. Rows added
                    // before the failure stay in the list.
                    result = new JSONArray(httpsResponse);

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject json_data = result.getJSONObject(i);

                        //retrieve JSON Parse to String variables
                        String message = json_data.getString("message");
                        String start_Date = json_data.getString("start_date");
                        String end_Date = json_data.getString("end_date");
                        String Created_On = json_data.getString("created_on");
                        String t_name = json_data.getString("name");
                        String leave_type = json_data.getString("leave_type");

                        // Arguments go in the order name, message, start date, end date, created
                        // on and leave type, then an empty string.
                        TeacherleaveApplicationList.add(new teacherLeaveParser(t_name, message, start_Date, end_Date, Created_On, leave_type, ""));

                    }
                    // A new adapter is built on each reply around the activity's list. Rows from
                    // any earlier call to get_teacher_leave would therefore show too.
                    mAdapter = new teacherLeaveAdapter(teacher_leave_module.this, TeacherleaveApplicationList);
                    recyclerView.setAdapter(mAdapter);

                } catch (JSONException e1) {
                    e1.printStackTrace();

                }
            }

            @Override
            protected String doInBackground(String... params) {

                // The first argument is sent under the key studentSrNo; onCreate passes
                // global.studentID there.
                hashMap.put("studentSrNo", params[0]);
                hashMap.put("schoolID", params[1]);
                hashMap.put("connectDb", params[2]);
                hashMap.put("userType", params[3]);

                // postRequest blocks this background thread. Its return value goes to
                // onPostExecute unchecked, so any non-JSON text ends in the catch there.
                finalResult = httpParse.postRequest(hashMap, url);

                return finalResult;
            }
        }

        UserLoginClass userLoginClass = new UserLoginClass();

        userLoginClass.execute(studentSrNo, schoolId, connctdb, userType);

    }


    /**
     * Binds teacherLeaveParser entries to row views and shows a detail dialog when a row is
     * tapped. It keeps its own reference to the list it was given, which is the same list the
     * activity fills.
     */
    public class teacherLeaveAdapter extends RecyclerView.Adapter<teacherLeaveAdapter.AdapterViewHolder> {
        Dialog myDialoge;
        private teacher_leave_module context;
        private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;

        public teacherLeaveAdapter(teacher_leave_module context, ArrayList<teacherLeaveParser> teacherleaveApplicationList) {

            this.context = context;
            this.TeacherleaveApplicationList = teacherleaveApplicationList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_leave_application, parent, false);
            AdapterViewHolder viewHolder = new AdapterViewHolder(view);
            // myDialoge is replaced each time a view holder is created. Click handlers read the
            // field only when tapped, so every row shows the most recently created dialog.
            myDialoge = new Dialog(teacher_leave_module.this);
            myDialoge.setContentView(R.layout.teacher_leave_application_dialoge);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final AdapterViewHolder holder, int position) {
            final teacherLeaveParser teacherLeaveApplication = TeacherleaveApplicationList.get(position);

            String Start_Date = teacherLeaveApplication.getLeave_start_date();
            String End_Date = teacherLeaveApplication.getLeave_last_date();
            String Message = teacherLeaveApplication.getLeave_message();
            String Apply_date = teacherLeaveApplication.getLeave_application_date();
            String Teacher_Name = teacherLeaveApplication.getLeave_Teacher_name();
            String Apply_Leave_type = teacherLeaveApplication.getLeave_type();

            holder.txtstartdate_teacher.setText(Start_Date);
            holder.txtenddate_teacher.setText(End_Date);
            holder.txtApply_Date.setText(Apply_date);
            holder.txtname_teacher.setText(Teacher_Name);
            holder.txtApply_leave_type.setText(Apply_Leave_type);
            holder.txtReason_leave_teacher.setText(Message);


            // The listener captures the holder, not the bound position, and reads
            // holder.getAdapterPosition() at tap time. The dialog therefore shows the entry at the
            // row's current place in the list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The close listener is attached again on every tap; all it does is dismiss
                    // the dialog.
                    Button DialoCancelButton = (Button) myDialoge.findViewById(R.id.button_close);
                    DialoCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });
                    TextView Teacher_Name = (TextView) myDialoge.findViewById(R.id.dTeacher_Name);
                    TextView Teacher_Reason = (TextView) myDialoge.findViewById(R.id.d_teacher_leave_Reason);
                    TextView Teacher_Start_Date = (TextView) myDialoge.findViewById(R.id.D_TL_StartDate);
                    TextView Teacher_End_Date = (TextView) myDialoge.findViewById(R.id.D_TL_LastDate);
                    TextView Teacher_Leave_Type = (TextView) myDialoge.findViewById(R.id.DLeaveType);
                    TextView Teacher_Leave_Date = (TextView) myDialoge.findViewById(R.id.DLeaveApplicationDate_teacher);

                    Teacher_Name.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_Teacher_name());
                    Teacher_Reason.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_message());
                    Teacher_Start_Date.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_start_date());
                    Teacher_End_Date.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_last_date());
                    Teacher_Leave_Type.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_type());
                    Teacher_Leave_Date.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_application_date());

                    myDialoge.show();
                }

            });
        }


        @Override
        public int getItemCount() {
            // The count follows the shared list, so entries appended to it appear only once the
            // adapter is notified or replaced.
            return TeacherleaveApplicationList.size();
        }

        /**
         * Looks up each row's text views once, when the holder is made, so binding does not search
         * the layout again.
         */
        class AdapterViewHolder extends RecyclerView.ViewHolder {
            public TextView txtstartdate_teacher, txtenddate_teacher;
            private LinearLayout item_notification;
            TextView txtname_teacher, txtReason_leave_teacher, txtApply_Date, txtApply_leave_type;

            public AdapterViewHolder(View itemView) {
                super(itemView);

                item_notification = (LinearLayout) itemView.findViewById(R.id.teacher_layout_n_row);
                txtApply_Date = (TextView) itemView.findViewById(R.id.row_teacher_leave_apply_date);
                txtstartdate_teacher = (TextView) itemView.findViewById(R.id.txtStartDate_teacher);
                txtenddate_teacher = (TextView) itemView.findViewById(R.id.txtLastDate_teacher);
                txtReason_leave_teacher = (TextView) itemView.findViewById(R.id.row_teacher_leave_apply_messgae);
                txtname_teacher = (TextView) itemView.findViewById(R.id.row_Teacher_name);
                txtApply_leave_type = (TextView) itemView.findViewById(R.id.txtApplyLeave_type);
            }

        }
    }
}

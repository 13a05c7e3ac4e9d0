/*
 * Shows the signed-in user's teacher leave applications in a pull-to-refresh list and opens a
 * detail dialog when a row is tapped. Either getData or a swipe calls get_teacher_leave. Its
 * background task posts the ids held in global to the server. onPostExecute then parses the
 * returned JSON array into teacherLeaveParser rows, refills the shared list and installs a fresh
 * teacherLeaveAdapter. The refresh spinner is switched on by getData or by the swipe itself, and
 * it is switched off only in onPostExecute. The floating button opens teacher_apply_leave_new, and
 * the toolbar arrow goes to MainActivity.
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
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public class Show_teacher_leave_application extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private Toolbar toolbar;
    /**
     * Endpoint that doInBackground posts the four request fields to; its reply is parsed as a JSON
     * array.
     */
    String url = "https://www.school-portal.example/get_teacher_leave_application.php";
    String id = "";
    public String module_id;
    public int moduleid;
    String name;
    private RecyclerView recyclerView;
    private teacherLeaveAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Row data shared with the adapter: teacherLeaveAdapter keeps this same reference, so clearing
     * or adding here changes what the current adapter shows.
     */
    private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
    private RequestQueue rq;
    /**
     * Request parameters. One map is reused across fetches, and every fetch overwrites the same
     * four keys, so no stale keys build up.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Raw server reply of the latest fetch, written on the background thread.
     */
    String finalResult;
    ProgressDialog progressDialog1;
    ProgressBar progressBar;
    HttpParse httpParse = new HttpParse();

    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton btnNewLeaveApply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_teacher_leave_application);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_teacher_leave);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.LitePurple);
        // The refresh layout must be found before this call, because getData switches its spinner
        // on. The fetch starts before recyclerView and the list are assigned below. That works
        // because onPostExecute is posted to the main thread and cannot run until onCreate has
        // returned.
        getData();
        btnNewLeaveApply = (FloatingActionButton) findViewById(R.id.btnNewLeaveApply);
        recyclerView = (RecyclerView) findViewById(R.id.rv_show_teacher_leave_application);
        toolbar = (Toolbar) findViewById(R.id.toolbar_show_teacher_leave_application);
        toolbar.setTitle("Teacher Leave  Application");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before returning to MainActivity, marks the login flag and stores the current
                // global.studentID as Loginsession. It does this once through utils and again
                // directly in the default preferences with a synchronous commit.
                utils.saveBooleanSharedSetting(Show_teacher_leave_application.this, "loginid", true);
                utils.saveStringsrnoSharedSetting(Show_teacher_leave_application.this, "Loginsession", global.studentID);
                SharedPreferences preferences_=PreferenceManager.getDefaultSharedPreferences(Show_teacher_leave_application.this);
                SharedPreferences.Editor editor=preferences_.edit();
                editor.putString("Loginsession",global.studentID);
                editor.commit();
                startActivity(new Intent(Show_teacher_leave_application.this, MainActivity.class));
            }
        });

        btnNewLeaveApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Show_teacher_leave_application.this, teacher_apply_leave_new.class);
                startActivity(intent);
            }
        });
        // Created once per activity; later fetches clear and refill this same object rather than
        // replacing it.
        TeacherleaveApplicationList = new ArrayList<teacherLeaveParser>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rq = Volley.newRequestQueue(Show_teacher_leave_application.this);
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is in the CONNECTED state. With
     * no connectivity service or no network list it returns false. A network that is only
     * CONNECTING counts as offline.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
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

    // loads the leave applications when the device is online
    public void getData() {
        // When offline, only the toast is shown: the spinner is not started and the current list
        // is left as it is.
        if (isConnectingToInternet(this)) {
            try {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.clearFocus();
                // The request uses the ids held in global, so whatever they hold at this moment is
                // what the server receives.
                get_teacher_leave(global.studentID, global.schoolId, global.connctdb, global.usertype);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Internet is not connected!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        // A pull has already shown the spinner, so this starts the fetch directly; unlike getData
        // it skips the connectivity check and the toast.
        get_teacher_leave(global.studentID, global.schoolId, global.connctdb, global.usertype);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Runs one fetch on a new local AsyncTask. The four arguments go to execute and come back as
     * params[0] to params[3] in doInBackground, so their order must match the put calls there.
     */
    public void get_teacher_leave(final String studentSrNo, final String schoolID, final String connctdb, final String userType) {
        class UserLoginClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);

                try {
                    // The list is emptied before parsing, so a failure part way through keeps only
                    // the rows parsed up to that point.
                    TeacherleaveApplicationList.clear();
                    // Extract JSON array from the response
                    JSONArray arr = new JSONArray(httpResponseMsg);

                    // Every object must carry all six keys; getString throws JSONException on a
                    // missing key, which jumps to the catch below. Example: if the third of five
                    // objects lacks leave_type, rows one and two stay in the list and the
                    // remaining three are never added.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);

                        String leave_message = obj.getString("message");
                        String leave_start_date = obj.getString("start_date");
                        String leave_last_date = obj.getString("end_date");
                        String apply_date = obj.getString("created_on");
                        String teacher_name = obj.getString("name");
                        String leave_type = obj.getString("leave_type");

                        // The seventh constructor argument is always an empty string here.
                        TeacherleaveApplicationList.add(new teacherLeaveParser(
                                teacher_name, leave_message, leave_start_date, leave_last_date, apply_date, leave_type, ""));
                    }

                    // A new adapter is built on every successful fetch, wrapping the same list
                    // object.
                    mAdapter = new teacherLeaveAdapter(Show_teacher_leave_application.this, TeacherleaveApplicationList);
                    recyclerView.setAdapter(mAdapter);

                    swipeRefreshLayout.setRefreshing(false);

                } catch (JSONException e) {
                    // On a parse error the spinner stops, and the adapter from an earlier
                    // successful fetch, if any, redraws the partly refilled shared list. On the
                    // very first fetch mAdapter is still null, so no adapter is set and the list
                    // stays blank.
                    swipeRefreshLayout.setRefreshing(false);
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }

            }

            @Override
            protected String doInBackground(String... params) {
                // Runs on a worker thread, so httpParse.postRequest performs the POST off the main
                // thread; these four keys are what the server reads.
                hashMap.put("studentSrNo", params[0]);
                hashMap.put("schoolID", params[1]);
                hashMap.put("connectDb", params[2]);
                hashMap.put("userType", params[3]);

                finalResult = httpParse.postRequest(hashMap, url);

                return finalResult;
            }
        }
        UserLoginClass userLoginClass = new UserLoginClass();

        userLoginClass.execute(studentSrNo, schoolID, connctdb, userType);
    }

    /**
     * Inner, non-static adapter, so it can build its dialog from the enclosing activity. It only
     * reads the list it was given and never changes it.
     */
    public class teacherLeaveAdapter
            extends RecyclerView.Adapter<teacherLeaveAdapter.AdapterViewHolder> {

        /**
         * Same object as the activity's list field, whose name it shadows inside this class.
         */
        private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
        private Show_teacher_leave_application context;
        /**
         * Detail dialog that row taps fill and show.
         */
        Dialog myDialoge;

        public teacherLeaveAdapter(Show_teacher_leave_application c, ArrayList<teacherLeaveParser> list) {
            this.context = c;
            TeacherleaveApplicationList = list;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(android.view.ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_leave_application, parent, false);
            AdapterViewHolder viewHolder = new AdapterViewHolder(view);
            // A fresh dialog is built and stored in the field for each new row view. Every row's
            // click handler reads the field at tap time, so all rows use the dialog from the
            // latest onCreateViewHolder call.
            myDialoge = new Dialog(Show_teacher_leave_application.this);
            myDialoge.setContentView(R.layout.teacher_leave_application_dialoge);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i) {
            teacherLeaveParser teacherLeave = TeacherleaveApplicationList.get(i);
            String leave_start_date = teacherLeave.getLeave_start_date();
            String leave_last_date = teacherLeave.getLeave_last_date();
            String leave_reason = teacherLeave.getLeave_message();
            String leave_apply_date = teacherLeave.getLeave_application_date();
            String leave_teacher_name = teacherLeave.getLeave_Teacher_name();
            String leave_type = teacherLeave.getLeave_type();


            holder.txtstartdate_teacher.setText(leave_start_date);
            holder.txtenddate_teacher.setText(leave_last_date);
            holder.txtApply_Date.setText(leave_apply_date);
            holder.txtname_teacher.setText(leave_teacher_name);
            holder.txtApply_leave_type.setText(leave_type);
            holder.txtReason_leave_teacher.setText(leave_reason);

            // The handler is replaced each time the holder is rebound, so a recycled row never
            // keeps the click action of its previous item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Button button_close = (Button) myDialoge.findViewById(R.id.button_close);
                    // Set again on every tap, replacing the previous close handler on the same
                    // button.
                    button_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });
                    TextView dTeacherName = (TextView) myDialoge.findViewById(R.id.dTeacher_Name);
                    TextView tvReason = (TextView) myDialoge.findViewById(R.id.d_teacher_leave_Reason);
                    TextView tvStartDate = (TextView) myDialoge.findViewById(R.id.D_TL_StartDate);
                    TextView tvEndDate = (TextView) myDialoge.findViewById(R.id.D_TL_LastDate);
                    TextView tvLeaveType = (TextView) myDialoge.findViewById(R.id.DLeaveType);
                    TextView tvApplyDate = (TextView) myDialoge.findViewById(R.id.DLeaveApplicationDate_teacher);

                    // getAdapterPosition is read at tap time rather than using i, so the dialog
                    // shows the item the row holds now, even if positions shifted after binding.
                    dTeacherName.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_Teacher_name());
                    tvReason.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_message());
                    tvStartDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_start_date());
                    tvEndDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_last_date());
                    tvLeaveType.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_type());
                    tvApplyDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_application_date());

                    myDialoge.show();

                }
            });

        }

        @Override
        public int getItemCount() {
            // Size of the shared list, which onPostExecute may have cleared or refilled.
            return TeacherleaveApplicationList.size();
        }

        class AdapterViewHolder extends RecyclerView.ViewHolder {

            TextView txtApply_Date, txtstartdate_teacher, txtenddate_teacher, txtReason_leave_teacher, txtname_teacher, txtApply_leave_type;
            private LinearLayout item_notification;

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

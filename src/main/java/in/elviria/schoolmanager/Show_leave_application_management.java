/*
 * Shows a list of teacher leave applications fetched from a server, and opens a detail dialog when
 * a row is tapped. get_leave_management runs an AsyncTask that posts four values taken from global
 * as form fields. On the main thread it then parses the JSON array reply into teacherLeaveParser
 * items, installs a new teacherLeaveAdapter over the activity's list and stops the swipe spinner.
 * The activity and every adapter share that one list object, so clearing and refilling it changes
 * what the adapter shows. onCreate starts a fetch, and the swipe gesture starts more through
 * onRefresh.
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
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener lets the SwipeRefreshLayout call onRefresh when the user pulls
 * the list down.
 */
public class Show_leave_application_management extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Holds the raw reply of the latest fetch; it is written on the background thread in
     * doInBackground.
     */
    String finalResult;
    ProgressBar progressBar;
    String url = "https://www.schoolapp.example/get_teacher_leave_application_to_teacher.php";
    /**
     * Form fields for the POST, shared by every fetch. Each fetch overwrites the same four keys,
     * so the map holds the values of whichever call wrote last.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog1;
    public String module_id;
    public int moduleid;
    String name;
    private RequestQueue rq;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list created once in onCreate. Each successful reply clears and refills it, and
     * every new adapter wraps this same object.
     */
    private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_leave_application_management);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_teacher_leave_management);
        // Registers this activity so a pull-down gesture calls onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.LitePurple);
        // Runs before recyclerView and the list are assigned below. That works because
        // onPostExecute, which uses them, is posted to the main thread and so only runs after
        // onCreate returns.
        getData();
        recyclerView = (RecyclerView) findViewById(R.id.rv_show_teacher_leave_application_management);
        toolbar =  (Toolbar)findViewById(R.id.toolbar_show_teacher_leave_application_management);
        toolbar.setTitle("Teacher Leave Application");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A tap on the toolbar's navigation icon starts MainActivity with a new Intent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        TeacherleaveApplicationList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rq = Volley.newRequestQueue(this);
        // Starts a second fetch with the same global values. Each call builds its own task, and
        // both replies clear and refill the same list.
        get_leave_management(global.studentID,global.schoolId,global.connctdb,global.usertype);
    }
    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service is
     * null, the array is null or empty, or no network is connected.
     */
    public static boolean isConnectingToInternet(Context context){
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
    /**
     * Shows the spinner and then fetches, but only when a network is connected. When offline it
     * shows a toast and leaves the spinner off. Any exception thrown while starting the fetch is
     * only logged.
     */
    public void getData(){
        if(isConnectingToInternet(this)){
            try {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.clearFocus();
                get_leave_management(global.studentID,global.schoolId,global.connctdb,global.usertype);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Toast.makeText(this, "Internet is not connected!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRefresh() {
        get_leave_management(global.studentID,global.schoolId,global.connctdb,global.usertype);
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    /**
     * The four arguments go to execute in this order. doInBackground reads them as params[0] to
     * params[3] and stores them under the form keys studentSrNo, schoolID, connectDb and userType.
     */
    public void get_leave_management(final String studentSrNo, final String schoolID, final String connectDb, final String userType){
        class UserLoginClass extends AsyncTask<String,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                try
                {
                    // Clearing first makes each reply replace the list rather than add to it. If
                    // parsing then fails, the list keeps only the elements read before the
                    // failure, which can be none.
                    TeacherleaveApplicationList.clear();
                    // A reply that is not a JSON array, or an element missing any of the six keys,
                    // throws JSONException. The catch then stops the spinner and has the current
                    // adapter show what the list now holds.
                    JSONArray jsonArray = new JSONArray(httpResponseMsg);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String leave_message = jsonObject.getString("message");
                        String leave_startDate = jsonObject.getString("start_date");
                        String leave_last_date = jsonObject.getString("end_date");
                        String leave_application_date = jsonObject.getString("created_on");
                        String leave_Teacher_name = jsonObject.getString("name");
                        String leave_type = jsonObject.getString("leave_type");
                        // Every item gets an empty status, because the reply's status is not read.
                        String status_leave = "";
                        // Argument order is name, message, start date, end date, creation date,
                        // leave type, status. The adapter reads them back through the matching
                        // getters.
                        teacherLeaveParser teacherLeave = new teacherLeaveParser(leave_Teacher_name,leave_message,leave_startDate,leave_last_date,leave_application_date,leave_type,status_leave);
                        TeacherleaveApplicationList.add(teacherLeave);
                    }
                    // A new adapter is built on each successful reply, wrapping the same list
                    // object that was just refilled.
                    mAdapter = new teacherLeaveAdapter(Show_leave_application_management.this, TeacherleaveApplicationList);
                    recyclerView.setAdapter(mAdapter);
                    swipeRefreshLayout.setRefreshing(false);
                }catch (JSONException e) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
            @Override
            protected String doInBackground(String... params) {
                // Runs on a worker thread and writes into the activity-wide hashMap and
                // finalResult. The value returned here is what onPostExecute receives.
                hashMap.put("studentSrNo", params[0]);
                hashMap.put("schoolID", params[1]);
                hashMap.put("connectDb", params[2]);
                hashMap.put("userType", params[3]);
                finalResult = httpParse.postRequest(hashMap, url);
                return finalResult;
            }
        }
        UserLoginClass userLoginClass = new UserLoginClass();
        userLoginClass.execute(studentSrNo,schoolID,connectDb,userType);
    }
    /**
     * Binds each teacherLeaveParser to a row, and fills a shared dialog with the tapped item's
     * fields.
     */
    public class teacherLeaveAdapter extends RecyclerView.Adapter<teacherLeaveAdapter.AdapterViewHolder>
    {
        private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
        private Show_leave_application_management context;
        /**
         * One dialog for the whole adapter; every row's click handler uses whichever Dialog this
         * field holds when the tap happens.
         */
        Dialog myDialoge;
        public teacherLeaveAdapter(Show_leave_application_management context, ArrayList<teacherLeaveParser> send_leave_list)
        {
            this.context = context;
            TeacherleaveApplicationList = send_leave_list;
        }
        class AdapterViewHolder extends RecyclerView.ViewHolder
        {
            TextView txtstartdate_teacher,txtenddate_teacher,txtReason_leave_teacher,txtApply_Date,txtname_teacher,txtApply_leave_type;
            private LinearLayout item_notification;
            public AdapterViewHolder(View itemView)
            {
                super(itemView);
                item_notification = (LinearLayout) itemView.findViewById(R.id.teacher_layout_n_row);
                txtApply_Date = (TextView)itemView.findViewById(R.id.row_teacher_leave_apply_date);
                txtstartdate_teacher = (TextView)itemView.findViewById(R.id.txtStartDate_teacher);
                txtenddate_teacher = (TextView)itemView.findViewById(R.id.txtLastDate_teacher);
                txtReason_leave_teacher = (TextView)itemView.findViewById(R.id.row_teacher_leave_apply_messgae);
                txtname_teacher = (TextView)itemView.findViewById(R.id.row_Teacher_name);
                txtApply_leave_type = (TextView) itemView.findViewById(R.id.txtApplyLeave_type);
            }
        }
        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_leave_application,parent,false);
            AdapterViewHolder viewHolder = new AdapterViewHolder(v);
            // Every new view holder replaces myDialoge with a fresh Dialog. Taps on any row
            // therefore fill and show the dialog created most recently.
            myDialoge = new Dialog(Show_leave_application_management.this);
            myDialoge.setContentView(R.layout.teacher_leave_application_dialoge);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(final AdapterViewHolder holder, int position)
        {
            // Row text comes from the item at the bound position, and the click handler below
            // looks the item up again at tap time.
            final teacherLeaveParser teacherLeave = TeacherleaveApplicationList.get(position);
            final String leave_start_date = teacherLeave.getLeave_start_date();
            final String leave_last_date = teacherLeave.getLeave_last_date();
            final String leave_message = teacherLeave.getLeave_message();
            final String leave_application_date = teacherLeave.getLeave_application_date();
            final String leave_Teacher_name = teacherLeave.getLeave_Teacher_name();
            final String leave_type = teacherLeave.getLeave_type();
            holder.txtstartdate_teacher.setText(leave_start_date);
            holder.txtenddate_teacher.setText(leave_last_date);
            holder.txtApply_Date.setText(leave_application_date);
            holder.txtname_teacher.setText(leave_Teacher_name);
            holder.txtApply_leave_type.setText(leave_type);
            holder.txtReason_leave_teacher.setText(leave_message);
            // The handler reads holder.getAdapterPosition() when the tap happens, so it shows the
            // row's current item rather than the one captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The close listener is set again on every tap; all it does is dismiss the
                    // dialog.
                    final Button Close = (Button) myDialoge.findViewById(R.id.button_close);
                    Close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });

                    TextView txtNameTeacher = (TextView)myDialoge.findViewById(R.id.dTeacher_Name);
                    TextView txtReasonTeacher = (TextView)myDialoge.findViewById(R.id.d_teacher_leave_Reason);
                    TextView DTLStartDate = (TextView)myDialoge.findViewById(R.id.D_TL_StartDate);
                    TextView DTLLastDate = (TextView)myDialoge.findViewById(R.id.D_TL_LastDate);
                    TextView DTLLeaveType = (TextView)myDialoge.findViewById(R.id.DLeaveType);
                    TextView DTLeaveApplicationDate = (TextView)myDialoge.findViewById(R.id.DLeaveApplicationDate_teacher);
                    // Copies all six fields of the tapped item into the dialog's views before
                    // showing it.
                    txtNameTeacher.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_Teacher_name());
                    txtReasonTeacher.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_message());
                    DTLStartDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_start_date());
                    DTLLastDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_last_date());
                    DTLLeaveType.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_type());
                    DTLeaveApplicationDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_application_date());
                    myDialoge.show();
                }
            });
        }
        @Override
        public int getItemCount() {
            // Follows the shared list's size, so after a clear and refill the count matches the
            // newest reply.
            return TeacherleaveApplicationList.size();
        }
    }
}

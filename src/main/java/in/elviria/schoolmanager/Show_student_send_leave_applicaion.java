/*
 * Shows the leave applications the student has sent, and opens a detail dialog when a row is
 * tapped. get_student_leave posts four values from global on a background thread. onPostExecute
 * turns the JSON array reply into StudentLeaveParser items in a list shared with
 * StudentleaveApplicationAdapter, then installs a new adapter and stops the swipe spinner. The
 * toolbar is tinted from a colour saved in shared settings, and a floating button opens
 * applyleavenew to write a new application. Fetches start from onCreate and from the
 * pull-to-refresh gesture.
 */
package in.elviria.schoolmanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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
 * Implementing OnRefreshListener lets the SwipeRefreshLayout call onRefresh on a pull-down
 * gesture.
 */
public class Show_student_send_leave_applicaion extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    String finalResult;
    ProgressBar progressBar;
    String url = "https://www.schoolapp.example/get_student_send_leave_application.php";
    /**
     * Form fields shared by every fetch. Each doInBackground overwrites the same four keys before
     * posting.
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
     * Created once in onCreate. Each successful reply clears and refills it, and each adapter
     * shares this same object.
     */
    private ArrayList<StudentLeaveParser> StudentleaveApplicationList;
    /**
     * Floating button that starts applyleavenew.
     */
    private FloatingActionButton btnNewLeaveApply;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_student_send_leave_applicaion);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_student_leave);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.LitePurple);
        // Called before recyclerView and the list are assigned. This is fine because
        // onPostExecute, the only code that uses them, is posted to the main thread and runs after
        // onCreate returns.
        getData();
        btnNewLeaveApply = (FloatingActionButton)findViewById(R.id.btnNewLeaveApply_Student);
        recyclerView = (RecyclerView) findViewById(R.id.rv_show_student_leave_application);
        // Tells the RecyclerView that its own size does not change when the adapter's content
        // changes.
        recyclerView.setHasFixedSize(true);
        toolbar =  (Toolbar)findViewById(R.id.toolbar_show_student_leave_application);
        toolbar.setTitle("Leave Application");
        // The saved colorCode must be a string Color.parseColor accepts, such as "#RRGGBB". Any
        // other value throws and onCreate fails.
        String colorCode = utils.readStringSharedSetting( this,"colorCode","");
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });
        StudentleaveApplicationList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rq = Volley.newRequestQueue(this);
        // A second fetch with the same global values. Each call builds its own task, and each
        // reply clears and refills the shared list.
        get_student_leave(global.studentID,global.schoolId,global.connctdb,global.usertype);
        // Opens applyleavenew on top of this screen; this list is not reloaded automatically when
        // the user comes back.
        btnNewLeaveApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newLeaveApply = new Intent(Show_student_send_leave_applicaion.this,applyleavenew.class);
                startActivity(newLeaveApply);
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }
    /**
     * True as soon as any network reports CONNECTED. False when the service is null, the array is
     * null or empty, or nothing is connected.
     */
    public static boolean isConnectingToInternet(Context context)
    {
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
     * Starts the spinner and fetches only while a network is connected; otherwise it shows a toast
     * instead. Exceptions thrown while starting the fetch are logged and ignored.
     */
    public void getData()
    {
        if(isConnectingToInternet(this)){
            try {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.clearFocus();
                get_student_leave(global.studentID,global.schoolId,global.connctdb,global.usertype);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Toast.makeText(this, "Internet is not connected!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onRefresh() {
        get_student_leave(global.studentID,global.schoolId,global.connctdb,global.usertype);
    }
    /**
     * The arguments go to execute in this order. doInBackground maps params[0] to params[3] onto
     * the form keys studentSrNo, schoolID, connectDb and userType.
     */
    public void get_student_leave(final String studentSrNo, final String schoolID, final String connectDb, final String userType)
    {
        class UserLoginClass extends AsyncTask<String,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(String httpResponseMsg)
            {
                super.onPostExecute(httpResponseMsg);
                try
                {
                    // Clearing first makes each reply replace the list. A failure partway through
                    // leaves only the elements read before it.
                    StudentleaveApplicationList.clear();
                    // A non-array reply, or an element missing any of the four keys, throws
                    // JSONException. The catch stops the spinner and has the current adapter show
                    // what the list now holds.
                    JSONArray jsonArray = new JSONArray(httpResponseMsg);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String message = jsonObject.getString("message");
                        String start_date = jsonObject.getString("start_date");
                        String end_date = jsonObject.getString("end_date");
                        String leave_application_date = jsonObject.getString("created_on");
                        // Argument order is start date, end date, creation date, message. The
                        // adapter reads these back as getStart_date, getLast_date, getApply_date
                        // and getStudent_leave_message.
                        StudentLeaveParser studentLeave = new StudentLeaveParser(start_date,end_date,leave_application_date,message);
                        StudentleaveApplicationList.add(studentLeave);
                    }
                    // A fresh adapter wraps the same refilled list after each successful parse.
                    mAdapter = new StudentleaveApplicationAdapter(Show_student_send_leave_applicaion.this, StudentleaveApplicationList);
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
                // Runs on a worker thread; writes the shared map and finalResult, and its return
                // value becomes onPostExecute's argument.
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
     * Binds each StudentLeaveParser to a row and shows the tapped item in a shared dialog.
     */
    public class StudentleaveApplicationAdapter extends RecyclerView.Adapter<StudentleaveApplicationAdapter.AdapterViewHolder>
    {
        private Context context;
        private ArrayList<StudentLeaveParser> StudentleaveApplicationList;
        /**
         * One dialog per adapter, reused by every row's click handler.
         */
        Dialog myDialoge;
        public StudentleaveApplicationAdapter(Context context, ArrayList<StudentLeaveParser> applyLeaveLists)
        {
            this.context = context;
            StudentleaveApplicationList = applyLeaveLists;
        }
        class AdapterViewHolder extends RecyclerView.ViewHolder
        {
            TextView txtstartdate,txtlastdate,txtReason,txtApply_date;
            private LinearLayout item_notification;
            public AdapterViewHolder(View itemView)
            {
                super(itemView);
                item_notification = (LinearLayout) itemView.findViewById(R.id.l_layout_student_leave_row);
                txtstartdate = (TextView)itemView.findViewById(R.id.txtStartDate_rv_student);
                txtlastdate = (TextView)itemView.findViewById(R.id.txtLastDate_rv_student);
                txtReason = (TextView)itemView.findViewById(R.id.student_leave_message);
                txtApply_date = (TextView)itemView.findViewById(R.id.row_student_leave_apply_date);
            }
        }
        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            View v= LayoutInflater.from(context).inflate(R.layout.row_student_leave_application,parent,false);
            AdapterViewHolder viewHolder = new AdapterViewHolder(v);
            // Each new view holder replaces myDialoge, built with the adapter's context. Taps on
            // any row use the dialog created last.
            myDialoge = new Dialog(context);
            myDialoge.setContentView(R.layout.student_leave_application_dialoge);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(final AdapterViewHolder holder, int position)
        {
            // Row text comes from the item at the bound position; the click handler looks the item
            // up again at tap time.
            final StudentLeaveParser studentLeave = StudentleaveApplicationList.get(position);
            final String start_date = studentLeave.getStart_date();
            final String last_date = studentLeave.getLast_date();
            final String student_leave_message = studentLeave.getStudent_leave_message();
            final String apply_date = studentLeave.getApply_date();
            holder.txtstartdate.setText(start_date);
            holder.txtlastdate.setText(last_date);
            holder.txtApply_date.setText(apply_date);
            holder.txtReason.setText(student_leave_message);
            // The tap handler uses holder.getAdapterPosition(), so it reads the row's current item
            // rather than the one captured at bind.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The close listener is reassigned on each tap and only dismisses the dialog.
                    final Button Close = (Button) myDialoge.findViewById(R.id.button_close);
                    Close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });
                    TextView txtReason = (TextView)myDialoge.findViewById(R.id.dReason_student);
                    TextView txtStartDate = (TextView)myDialoge.findViewById(R.id.DStartDate_student);
                    TextView txtLastDate = (TextView)myDialoge.findViewById(R.id.DLastDate_student);
                    TextView txtApply_Date = (TextView)myDialoge.findViewById(R.id.DApply_Date);
                    final TextView tvReasonStudent = (TextView)myDialoge.findViewById(R.id.tv_reason_student);
                    // tvReasonStudent takes txtReason's paint flags plus underline, so it inherits
                    // whatever flags the reason view has.
                    tvReasonStudent.setPaintFlags(txtReason.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Fills the four detail views from the tapped item and then shows the dialog.
                    txtStartDate.setText(StudentleaveApplicationList.get(holder.getAdapterPosition()).getStart_date());
                    txtLastDate.setText(StudentleaveApplicationList.get(holder.getAdapterPosition()).getLast_date());
                    txtReason.setText(StudentleaveApplicationList.get(holder.getAdapterPosition()).getStudent_leave_message());
                    txtApply_Date.setText(StudentleaveApplicationList.get(holder.getAdapterPosition()).getApply_date());
                    myDialoge.show();
                }
            });
        }
        @Override
        public int getItemCount() {
            // Tracks the shared list's size, so the count follows each clear and refill.
            return StudentleaveApplicationList.size();
        }
    }
}

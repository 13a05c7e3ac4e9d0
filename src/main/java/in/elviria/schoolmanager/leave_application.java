/*
 * Shows the current user's leave applications in a list that can be pulled to refresh. Each load
 * posts the student number, school id, database and user type stored in global to the leave
 * endpoint on a background thread. Then, on the main thread, it empties the shared list, parses
 * the JSON array reply into leaveApplicationParser items and attaches a fresh adapter over that
 * list. Inside this activity the name leaveApplicationAdapter refers to the nested static class at
 * the bottom, not the package-level class of the same name, so mAdapter and each adapter built
 * here are the nested kind. That nested adapter binds all seven fields to the package-level view
 * holder and opens a detail dialog when a row is tapped.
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

public class leave_application extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private leaveApplicationAdapter mAdapter;
    String name;
    String url = "https://www.schoolapp.example/get_leave_application.php";
    String finalResult;
    HttpParse httpParse = new HttpParse();
    /**
     * Parameter map reused by every request; each load overwrites the same four keys.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Created in onCreate after the first load has been started; onPostExecute clears and refills
     * this one object on every load.
     */
    private ArrayList<leaveApplicationParser> leaveApplicationList;
    private RequestQueue rq;
    private Toolbar toolbar;
    ProgressBar progressBar;
    ProgressDialog progressDialog1;
    public String module_id;
    public int moduleid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_application);

        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_teacher_leave);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.LitePurple);
        // The list and recyclerView are only touched in onPostExecute, which runs on the main
        // thread after onCreate returns, so starting the load before they are set up still finds
        // both assigned.
        getData();

        recyclerView = (RecyclerView) findViewById(R.id.rv_show_teacher_leave_application);
        recyclerView.setHasFixedSize(true);
        toolbar = (Toolbar) findViewById(R.id.toolbar_show_teacher_leave_application);
        toolbar.setTitle("Leave Application");
        // Color.parseColor throws for an empty or malformed string. The
        // colorCode setting must therefore already hold a value such as "#6A1B9A".
        String colorCode = utils.readStringSharedSetting(this,"colorCode","");
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registered after setSupportActionBar, so tapping the navigation icon starts MainActivity
        // through this listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        });
        leaveApplicationList = new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        rq = Volley.newRequestQueue(this);
        // Starts a load regardless of connectivity; together with getData above, a connected
        // device fetches twice on create, and the clear in onPostExecute keeps the rows from
        // doubling.
        get_student_leave(global.studentID, global.schoolId, global.connctdb, global.usertype);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;

    }

    /**
     * Returns true as soon as any network reports CONNECTED; returns false if the service or the
     * network array is null or no network is connected.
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

   /**
    * Shows the refresh spinner before the load so the first fetch is visible, and onPostExecute
    * hides it on success or JSON failure; without a connection it only shows a toast and starts
    * nothing.
    */
   public void getData() {
        if (isConnectingToInternet(this)){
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

    /**
     * A pull skips the connectivity check in getData; the layout shows its own spinner, which
     * onPostExecute turns off.
     */
    @Override
    public void onRefresh() {
        get_student_leave(global.studentID, global.schoolId, global.connctdb, global.usertype);

    }


    /**
     * Returns at once; the four arguments reach doInBackground as params in the same order, and
     * the reply is handled in onPostExecute on the main thread.
     */
    public void get_student_leave(final String studentSrNo, final String schoolId, final String connectDb, final String userType) {

        class UserLoginClass extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                try {

                    // Cleared first so that repeated loads, such as the two on create or a later
                    // refresh, replace the rows instead of adding to them.
                    leaveApplicationList.clear();
                    // Shows the raw reply text on every load.
                    Toast.makeText(leave_application.this, "httpResponseMsg " + httpResponseMsg, Toast.LENGTH_SHORT).show();
                    // Converting the string to jsonarray
                    JSONArray array = new JSONArray(httpResponseMsg);

                    //traversing through the json array
                    for (int i = 0; i < array.length(); i++) {

                        //getting json object from the index
                        JSONObject jsonObject = array.getJSONObject(i);

                        //getting the leave application details from the object
                        String father_nameOfStudent=jsonObject.getString("father_name");
                        String studentNAma=jsonObject.getString("student_name");
                        String reason = jsonObject.getString("message");
                        String startdate = jsonObject.getString("start_date");
                        String enddate = jsonObject.getString("end_date");
                        String admission_number = jsonObject.getString("admission_number");
                        String date = jsonObject.getString("created_on_date");

                        // Values go to the parser in the order name, father name, reason, start
                        // date, end date, admission number, created date.
                        leaveApplicationList.add(new leaveApplicationParser(studentNAma,father_nameOfStudent,reason,startdate,enddate,admission_number,date));


                    }
                    // A new adapter over the same list is attached after each fully parsed reply;
                    // setAdapter replaces the previous one, so mAdapter refers to the adapter on
                    // screen.
                    mAdapter = new leaveApplicationAdapter(leave_application.this, leaveApplicationList);
                    recyclerView.setAdapter(mAdapter);

                    swipeRefreshLayout.setRefreshing(false);
                } catch (JSONException e) {
                    // Reached when the response is not a JSON array or an entry lacks one of the
                    // seven keys. Entries before the bad one stay in the list, and the current
                    // adapter is told so that it shows them.
                    swipeRefreshLayout.setRefreshing(false);
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    e.printStackTrace();

                }

            }

            @Override
            protected String doInBackground(String... params) {

                // The map is shared between loads; tasks started with execute run one after
                // another on AsyncTask's default serial executor, each putting the same four keys
                // afresh.
                hashMap.put("studentSrNo", params[0]);
                hashMap.put("schoolID", params[1]);
                hashMap.put("connectDb", params[2]);
                hashMap.put("userType", params[3]);

                // Runs on the background thread; whatever postRequest returns becomes the
                // onPostExecute argument.
                finalResult = httpParse.postRequest(hashMap, url);



                return finalResult;
            }
        }

        UserLoginClass userLoginClass = new UserLoginClass();

        userLoginClass.execute(studentSrNo, schoolId, connectDb, userType);


    }


    // Binds rows with the package-level adapter's view holder
    public static class leaveApplicationAdapter extends RecyclerView.Adapter<in.elviria.schoolmanager.leaveApplicationAdapter.AdapterViewHolder> {

        /**
         * Stores its context and list. The list is the activity's own object, not a copy.
         */
        private Context context;
        private ArrayList<leaveApplicationParser> leaveApplicationList;
        /**
         * One dialog serves every row; onCreateViewHolder replaces it each time a holder is made,
         * and click handlers read this field when tapped, so all rows open the most recently
         * created dialog.
         */
        Dialog myDialoge;

        public leaveApplicationAdapter(Context context, ArrayList<leaveApplicationParser> leaveApplicationList) {
            this.context = context;
            this.leaveApplicationList = leaveApplicationList;

        }

        @Override
        public in.elviria.schoolmanager.leaveApplicationAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_leave_application, parent, false);
            in.elviria.schoolmanager.leaveApplicationAdapter.AdapterViewHolder rcv = new in.elviria.schoolmanager.leaveApplicationAdapter.AdapterViewHolder(v);

            // Built per holder creation rather than per bind; its views are filled only when a row
            // is clicked.
            myDialoge = new Dialog(context);
            myDialoge.setContentView(R.layout.leave_application_dialog);

            return rcv;
        }

        /**
         * Unlike the package-level adapter, this fills all seven views, including the serial
         * number and apply date.
         */
        @Override
        public void onBindViewHolder(final in.elviria.schoolmanager.leaveApplicationAdapter.AdapterViewHolder holder, int position) {

            leaveApplicationParser leaveApplication = leaveApplicationList.get(position);
            String leaveApplication_name = leaveApplication.getName();
            String leaveApplication_fathername = leaveApplication.getFathername();
            String leaveApplication_startdate = leaveApplication.getStart_date();
            String leaveApplication_enddate = leaveApplication.getLast_date();
            String leaveApplication_reason = leaveApplication.getLeaveApplication_reason();
            String leaveApplication_SR_NO = leaveApplication.getSr_no();
            String leaveApplication_Apply_date = leaveApplication.getLeavedate();

            holder.txtName.setText(leaveApplication_name);
            holder.txtfathername.setText(leaveApplication_fathername);
            holder.txtstartdate.setText(leaveApplication_startdate);
            holder.txtenddate.setText(leaveApplication_enddate);
            holder.txtSR_no.setText(leaveApplication_SR_NO);
            holder.txtApply_date.setText(leaveApplication_Apply_date);
            holder.txtreason.setText(leaveApplication_reason);


            // The listener is set again on each bind and replaces the previous one; it looks up
            // the item by getAdapterPosition() when tapped rather than capturing the position at
            // bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Button btn_close;

                    btn_close = (Button) myDialoge.findViewById(R.id.button_close);

                    // Set on each tap; setOnClickListener replaces the earlier listener, so the
                    // button keeps a single handler.
                    btn_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();

                        }
                    });

                    TextView dialogName, dialogReason, dialogStartDate, dialogLastDate, dialogFather_Name, dialogApplication_Date, dialogSR_No, DReason, DLeaveDate;
                    dialogName=(TextView)myDialoge.findViewById(R.id.dName);
                    dialogReason=(TextView)myDialoge.findViewById(R.id.dReason);
                    dialogStartDate=(TextView)myDialoge.findViewById(R.id.DStartDate);
                    dialogLastDate=(TextView)myDialoge.findViewById(R.id.DLastDate);
                    dialogFather_Name=(TextView)myDialoge.findViewById(R.id.dFather_Name);
                    dialogApplication_Date=(TextView)myDialoge.findViewById(R.id.DApplicationDate);
                    dialogSR_No= (TextView) myDialoge.findViewById(R.id.dSR_No);
                    DReason= (TextView) myDialoge.findViewById(R.id.tv_reason);
                    DLeaveDate= (TextView) myDialoge.findViewById(R.id.tv_LeaveDate);

                    // OR-ing the underline flag into the existing flags keeps the others, and
                    // repeating it on later taps has no further effect.
                    DReason.setPaintFlags(DReason.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    DLeaveDate.setPaintFlags(DLeaveDate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                    dialogName.setText(leaveApplicationList.get(holder.getAdapterPosition()).getName());
                    dialogReason.setText(leaveApplicationList.get(holder.getAdapterPosition()).getLeaveApplication_reason());
                    dialogStartDate.setText(leaveApplicationList.get(holder.getAdapterPosition()).getStart_date());
                    dialogLastDate.setText(leaveApplicationList.get(holder.getAdapterPosition()).getLast_date());
                    dialogFather_Name.setText(leaveApplicationList.get(holder.getAdapterPosition()).getFathername());
                    dialogApplication_Date.setText(leaveApplicationList.get(holder.getAdapterPosition()).getLeavedate());
                    dialogSR_No.setText(leaveApplicationList.get(holder.getAdapterPosition()).getSr_no());

                    myDialoge.show();



                }
            });

        }

        @Override
        public int getItemCount() {
            // Read on each call, so the count follows the clear and refill done in onPostExecute.
            return leaveApplicationList.size();
        }

        class AdapterViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item_notification;
            TextView txtName;
            TextView txtfather;
            TextView txtstartdate;
            TextView txtlastdate;
            TextView txtReason;
            TextView txtSR_no;
            TextView txtApply_date;

            public AdapterViewHolder(View itemView) {

                super(itemView);

                item_notification = (LinearLayout) itemView.findViewById(R.id.l_layout_n_row);
                txtName = (TextView) itemView.findViewById(R.id.student_name);
                txtfather = (TextView) itemView.findViewById(R.id.father_name);
                txtstartdate = (TextView) itemView.findViewById(R.id.txtStartDate_rv);
                txtlastdate = (TextView) itemView.findViewById(R.id.txtLastDate_rv);
                txtReason = (TextView) itemView.findViewById(R.id.txtReason_rv);
                txtSR_no = (TextView) itemView.findViewById(R.id.txtSR_No_rv);
                txtApply_date = (TextView) itemView.findViewById(R.id.txtApplyDate_rv);

            }
        }


    }
}

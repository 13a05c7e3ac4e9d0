/*
 * Shows the homework list fetched from the server in a RecyclerView with pull-to-refresh, and
 * opens Send_homework from a floating button. get_homework runs a background task that posts the
 * student ID, school ID, database name and user type held in global. The task then clears
 * ShowHomeworkList, refills it from the JSON array and installs a fresh adapter over it. getData
 * adds a connectivity check and shows the refresh spinner before fetching; onCreate and onRefresh
 * also call get_homework directly. Tapping a row copies that row's fields into a dialog shared by
 * the adapter.
 */
package in.elviria.schoolmanager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Show_homework_teacher extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView.LayoutManager layoutManager;
    private show_homeworkAdapter mAdapter;
    /**
     * Shared by reference with each adapter, so clearing it empties what the current adapter
     * shows.
     */
    private ArrayList<ShowHomeworkParser> ShowHomeworkList;
    private SwipeRefreshLayout swipe_homework;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RequestQueue rq;
    /**
     * Request body reused by every fetch; execute runs tasks one at a time on AsyncTask's serial
     * executor, so they do not write it concurrently.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    String finalResult;
    HttpParse httpParse = new HttpParse();
    String url="https://www.manager.org.in/get_homework.php";
    private FloatingActionButton btnNewHomework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_homework_teacher);
        swipe_homework= (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_homework);
        swipe_homework.setOnRefreshListener(this);
        swipe_homework.setColorSchemeResources(R.color.LitePurple);
        // Runs before recyclerView and ShowHomeworkList are assigned below; the task reads them
        // only in onPostExecute, which runs on the main thread after onCreate returns.
        getData();
        btnNewHomework= (FloatingActionButton) findViewById(R.id.btnNewHomework);
        recyclerView= (RecyclerView) findViewById(R.id.rv_show_homework);
        toolbar= (Toolbar) findViewById(R.id.toolbar_show_homework);
        toolbar.setTitle("Homework");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });
        // Must exist before any onPostExecute clears and fills it.
        ShowHomeworkList= new ArrayList<ShowHomeworkParser>();
        layoutManager= new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rq= Volley.newRequestQueue(this);

        // Starts another fetch regardless of connectivity; the serial executor runs it after
        // getData's task, if one was started.
        get_homework(global.studentID,global.schoolId,global.connctdb,global.usertype);
        btnNewHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent(Show_homework_teacher.this,Send_homework.class);
                startActivity(intent);
            }
        });
    }

    //    check Internet connectivity

    public static boolean isConnectingToInternet(Context context) {
        // True as soon as any network reports CONNECTED; false with no manager, a null array or no
        // connected network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        }
        return false;
    }
    /**
     * Shows the refresh spinner, then fetches; onPostExecute hides it. Offline, only a toast
     * appears and no fetch starts.
     */
    public void getData(){
        if (isConnectingToInternet(this)){
            try {
                swipe_homework.setRefreshing(true);
                swipe_homework.clearFocus();
                get_homework(global.studentID,global.schoolId,global.connctdb,global.usertype);

            }catch (Exception e){
                // Only failures while starting the task land here; problems with the request
                // itself surface later in the task.
                e.printStackTrace();
            }
        }else {
            Toast.makeText(this, "Internet is not connected!", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onRefresh() {

        // SwipeRefreshLayout shows its spinner itself on a pull, so only the fetch is needed;
        // there is no connectivity check on this path.
        get_homework(global.studentID,global.schoolId,global.connctdb,global.usertype);

    }

    /**
     * Argument order must match doInBackground's reads: student number, school ID, database name,
     * user type.
     */
    public void get_homework(final String studentSrNo, final String schoolID, final String connectDb, final String userType) {

        class GetHomeworkClass extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String htmlResponse) {
                super.onPostExecute(htmlResponse);
                try {

                    // The list is cleared first so a reload replaces rows instead of adding to
                    // them. If parsing then fails, the current adapter still holds this same list,
                    // which keeps only the rows read before the error; the catch shows them.
                    ShowHomeworkList.clear();


                    // Any body that is not a JSON array throws here and reaches the catch with the
                    // list already empty.
                    JSONArray jsonArray = new JSONArray(htmlResponse);

                    for (int i=0 ; i<jsonArray.length(); i++){
                        JSONObject jObj2 = jsonArray.getJSONObject(i);
                        // getString throws on a missing key, so one bad object ends the loop and
                        // drops itself and every later row.
                        String Homework_Subject = jObj2.getString("subject_name");
                        String Homework_message = jObj2.getString("homework");
                        String Homework_date = jObj2.getString("date");
                        String Name = jObj2.getString("name");
                        String Homework_Class = jObj2.getString("class");
                        String Section = jObj2.getString("section");

                        ShowHomeworkList.add(new ShowHomeworkParser(Homework_Subject,Homework_message,Homework_date,Name,Homework_Class,Section));



                    }
                    // A new adapter is built on each success instead of notifying the old one; it
                    // wraps the same list.
                    mAdapter = new show_homeworkAdapter(Show_homework_teacher.this, ShowHomeworkList);
                    recyclerView.setAdapter(mAdapter);
                    swipe_homework.setRefreshing(false);

                } catch (JSONException e) {
                    // Hides the spinner on failure too.
                    swipe_homework.setRefreshing(false);
                    // mAdapter is null until a first successful load, so nothing is redrawn before
                    // then.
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

                finalResult = httpParse.postRequest(hashMap, url);

                return finalResult;
            }


        }
        GetHomeworkClass getHomeworkClass = new GetHomeworkClass();
        getHomeworkClass.execute(studentSrNo,schoolID,connectDb,userType);
    }



    /**
     * Binds list entries to row views and owns the detail dialog; as an inner class it uses the
     * activity as the dialog's context.
     */
    public class show_homeworkAdapter extends RecyclerView.Adapter<show_homeworkAdapter.AdapterViewHolder> {
        private Show_homework_teacher context;
        private ArrayList<ShowHomeworkParser> ShowHomeworkList;

        public show_homeworkAdapter(Show_homework_teacher context, ArrayList<ShowHomeworkParser> showHomeworkList) {
            this.context = context;
            this.ShowHomeworkList = showHomeworkList;
        }

        /**
         * One dialog field for all rows; each onCreateViewHolder replaces it, so taps use the
         * newest dialog.
         */
        Dialog myDialoge;

        @NonNull
        @Override
        public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_show_homework,parent,false);
            AdapterViewHolder holder = new AdapterViewHolder(view);

            // Created once per row view rather than per tap, so dialog contents persist between
            // taps until overwritten.
            myDialoge = new Dialog(Show_homework_teacher.this);
            myDialoge.setContentView(R.layout.show_homework_dialoge);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final AdapterViewHolder holder, int position) {
            ShowHomeworkParser homeworkParser = ShowHomeworkList.get(position);
            String subjct = homeworkParser.getHomework_subject();
            String homework_message = homeworkParser.getHomework_message();
            String homework_date = homeworkParser.getHomework_date();
            String teacher_name = homeworkParser.getHomework_teacher_name();
            String homewor_class = homeworkParser.getHomewor_class();
            String section = homeworkParser.getHomework_section();

            holder.txtHomework_subject.setText(subjct);
            holder.txtHomework_message.setText(homework_message);
            holder.txthomework_date.setText(homework_date);
            holder.txtTeacher_name.setText(teacher_name);
            holder.txtHomework_class.setText(homewor_class);
            holder.txtSection.setText(section);

            // Reads the position at tap time through getAdapterPosition, not the bound position,
            // so the dialog follows the row's current entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Button dBTN = (Button) myDialoge.findViewById(R.id.button_close);

                    // Reassigned on every tap; only the latest listener is kept on the button.
                    dBTN.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });

                    TextView dClass=(TextView) myDialoge.findViewById(R.id.dClass);
                    TextView dHomework_date=(TextView) myDialoge.findViewById(R.id.DHomework_date);
                    TextView dSubject=(TextView) myDialoge.findViewById(R.id.DSubject);
                    TextView d_homework_message=(TextView) myDialoge.findViewById(R.id.d_homework_message);
                    TextView dSection=(TextView) myDialoge.findViewById(R.id.DSection);

                    // The dialog shows class, date, subject, text and section; the teacher name
                    // appears only in the row.
                    dClass.setText(ShowHomeworkList.get(holder.getAdapterPosition()).getHomewor_class());
                    dHomework_date.setText(ShowHomeworkList.get(holder.getAdapterPosition()).getHomework_date());
                    dSubject.setText(ShowHomeworkList.get(holder.getAdapterPosition()).getHomework_subject());
                    d_homework_message.setText(ShowHomeworkList.get(holder.getAdapterPosition()).getHomework_message());
                    dSection.setText(ShowHomeworkList.get(holder.getAdapterPosition()).getHomework_section());

                    myDialoge.show();
                }
            });


        }

        @Override
        public int getItemCount() {

            // Follows the shared list's size, so it drops to zero when the activity clears the
            // list.
            return ShowHomeworkList.size();

        }
        /**
         * Caches the six TextViews once per row view so binding only sets text.
         */
        class AdapterViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item_notification;
            TextView txtHomework_subject,txtHomework_message,txthomework_date,txtTeacher_name,txtHomework_class,txtSection;

            public AdapterViewHolder(View view) {
                super(view);
                item_notification = (LinearLayout) view.findViewById(R.id.n_layout_hw_row);
                txtHomework_subject = (TextView) view.findViewById(R.id.txtSubject);
                txtHomework_message = (TextView) view.findViewById(R.id.txtHomeworkmessage);
                txthomework_date = (TextView) view.findViewById(R.id.txtHomeworkdate);
                txtTeacher_name = (TextView) view.findViewById(R.id.txtTeacherName);
                txtHomework_class = (TextView) view.findViewById(R.id.txtClass);
                txtSection = (TextView) view.findViewById(R.id.txtSection);
            }
        }
    }

}

/*
 * Lists a student's homework for one day, fetched from the server for a date picked on a
 * horizontal date strip. onCreate sets up the toolbar, the list and a calendar covering the
 * session from April to March, then fetches today's homework; picking a date clears the list and
 * fetches that date. get_homework runs an AsyncTask that posts five fields through HttpParse off
 * the main thread, then parses the JSON reply into homeworkList and attaches a new
 * homeworkEventAdapter, which shows each item and opens a detail dialog on tap. homeworkList,
 * hashMap, finalResult and progressDialog are fields reused by every request.
 */
package in.elviria.schoolmanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class view_student_homework extends AppCompatActivity {

    private RequestQueue rq;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<homeworkEventParser> homeworkList;
    private homeworkEventAdapter mAdapter;
    Toolbar toolbar;

    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog;
    /**
     * One map is reused by every request; each call overwrites the same five keys, so nothing from
     * an earlier date is left over.
     */
    HashMap<String,String> hashMap = new HashMap<>();
    String finalResult ;
    String url = "https://www.schoolportal.example/get_homework_calendar.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_student_homework);

        this.recyclerView = (RecyclerView) findViewById(R.id.homework_Calender_event_rows);
        this.recyclerView.setHasFixedSize(true);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar_homework_event);
        this.toolbar.setTitle("Student Homework");
        String colorCode = utils.readStringSharedSetting(this, "colorCode", "");

        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        this.toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(view_student_homework.this.getApplicationContext(), MainActivity.class));
            }
        });

        this.homeworkList = new ArrayList<>();
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.rq = Volley.newRequestQueue(this);

        final Calendar startDate = Calendar.getInstance();
        final Calendar endCal = Calendar.getInstance();

        // Session runs from 1 April of the start year to 31 March of the end year
        startDate.set(Integer.parseInt(global.getSessionFrom().substring(4)),Calendar.APRIL,1);
        // substring(4) keeps the characters from index 4 on, which must parse as a year or
        // parseInt throws NumberFormatException; if they are "2024", endCal becomes 31 March 2024
        // at the current time of day.
        endCal.set(Integer.parseInt(global.getSessionTo().substring(4)),Calendar.MARCH,31);

        Date c = Calendar.getInstance().getTime();
        // Dates picked on the calendar use the same yyyy-MM-dd pattern, so the server always gets
        // one date format.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String todayDate = df.format(c);

        // Empties the list and detaches the adapter before the first request, so nothing shows
        // until a reply arrives.
        homeworkList.clear();
        recyclerView.setAdapter(null);

        get_homework(global.studentID,global.schoolId,global.connctdb,global.usertype,todayDate);

        // Limits the strip to the session range and shows five dates on screen at a time.
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.homeworkCalendarView)
                .range(startDate,endCal)
                .datesNumberOnScreen(5)
                .build();

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {
                String selectedDateStr = DateFormat.format("yyyy-MM-dd", date).toString();
                homeworkList.clear();
                recyclerView.setAdapter(null);
                get_homework(global.studentID,global.schoolId,global.connctdb,global.usertype,selectedDateStr);
            }
        });
    }
    /**
     * Starts a fresh task on each call; the order of the arguments passed to execute must match
     * the string[0] to string[4] indices that doInBackground maps to POST field names.
     */
    public void get_homework(final String studentId ,final String schoolId,final String connectDb,final String userType,final String selectdate){

        class UserLoginClass extends AsyncTask<String,Void,String>{

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and can be cancelled; it is kept in a field, so each
                // reply dismisses whichever dialog was shown last.
                progressDialog = ProgressDialog.show(view_student_homework.this,"Loading Data",null,true,true);

            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {

                super.onPostExecute(httpResponseMsg);

                progressDialog.dismiss();
                try {
                    // Each reply replaces the list, so an earlier date's reply is not mixed in.
                    homeworkList.clear();
                    // The reply must be a JSON array; anything else, such as a plain-text message,
                    // throws JSONException and lands in the catch below. An empty array "[]"
                    // parses, leaves the list empty and shows no toast.
                    JSONArray jsonArray = new JSONArray(httpResponseMsg);

                    for (int i = 0; i<jsonArray.length(); i++){

                        // Each object needs id, subject_name, homework and date; getString throws
                        // when any of them is missing, so one incomplete item sends the whole
                        // reply to the catch and the items already added are cleared there.
                        JSONObject object = jsonArray.getJSONObject(i);
                        String id = object.getString("id");
                        String subject = object.getString("subject_name");
                        String homework_details = object.getString("homework");
                        String Event_date = object.getString("date");
                        homeworkList.add(new homeworkEventParser(id,Event_date,subject, homework_details));
                    }
                    // The adapter keeps this same list object rather than a copy, so a later clear
                    // on homeworkList also empties the adapter; that is why the adapter is
                    // detached before each clear.
                    mAdapter = new homeworkEventAdapter(view_student_homework.this, homeworkList);

                    recyclerView.setAdapter(null);
                    recyclerView.setAdapter(mAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();

                    homeworkList.clear();
                    // A reply that is not valid homework JSON ends as an empty list with a "No
                    // event found." toast.
                    recyclerView.setAdapter(null);
                    Toast.makeText(view_student_homework.this, "No event found.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected String doInBackground(String... string) {

                // The keys are the POST field names sent to url; string[0] to string[4] come from
                // execute in the order studentId, schoolId, connectDb, userType, selectdate.
                hashMap.put("studentSrNo",string[0]);
                hashMap.put("schoolID",string[1]);
                hashMap.put("connectDb",string[2]);
                hashMap.put("userType",string[3]);
                hashMap.put("selectdate",string[4]);

                // Runs off the main thread; the reply text is handed to onPostExecute.
                finalResult = httpParse.postRequest(hashMap, url);

                return finalResult;
            }
        }

        UserLoginClass userLoginClass = new UserLoginClass();
        userLoginClass.execute(studentId,schoolId,connectDb,userType,selectdate);

    }
    /**
     * Because the class is static, it holds the Context it is given instead of the activity
     * instance, and it shows the list it was built with.
     */
    public static class homeworkEventAdapter extends RecyclerView.Adapter<homeworkEventAdapter.AdapterViewHolder> {

        private Context context;
        private ArrayList<homeworkEventParser> homeworkeventList;
        Dialog myDialoge;

        public homeworkEventAdapter(Context context, ArrayList<homeworkEventParser> list) {
            this.context = context;
            this.homeworkeventList = list;
        }

        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(this.context).inflate(R.layout.circular_homework_row, parent, false);

            AdapterViewHolder holder = new AdapterViewHolder(v);
            // There is one Dialog per adapter, replaced each time a row view is created; clicks
            // read the field at click time, so every row opens the most recently created dialog.
            myDialoge = new Dialog(context);
            myDialoge.setContentView(R.layout.circular_dialog);
            return holder;
        }

        public void onBindViewHolder(final AdapterViewHolder holder, int position) {
            homeworkEventParser item = this.homeworkeventList.get(position);


            String homeworkDetails = item.getHomework_details();
            String homeworkDate = item.getHomework_date();
            String title = item.getSubject();
            String cid = item.getHomework_id();


            holder.txtTitle.setText(title);
            holder.txtcircular_message.setText(homeworkDetails);
            holder.txtCdate.setText(homeworkDate);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog's views are looked up and the close listener is set again on each
                    // tap, because the same dialog is reused.
                    Button b = (Button) myDialoge.findViewById(R.id.button_close);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });

                    TextView dTitle = (TextView) myDialoge.findViewById(R.id.dTitle);
                    TextView dDesc = (TextView) myDialoge.findViewById(R.id.dDesc);
                    TextView ddate = myDialoge.findViewById(R.id.dDate);

                    // getAdapterPosition reads the row's position at tap time rather than at bind
                    // time, so the dialog matches the row even if items have moved since binding.
                    dTitle.setText(homeworkeventList.get(holder.getAdapterPosition()).getSubject());
                    dDesc.setText(homeworkeventList.get(holder.getAdapterPosition()).getHomework_details());
                    ddate.setText(homeworkeventList.get(holder.getAdapterPosition()).getHomework_date());

                    myDialoge.show();
                }
            });
        }

        public int getItemCount() {
            return this.homeworkeventList.size();
        }

        /**
         * Looks up the row's text views once, so binding only has to set their text.
         */
        class AdapterViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item_notification;
            TextView txtTitle;
            TextView txtcircular_message;
            TextView txtCdate;

            public AdapterViewHolder(View itemView) {
                super(itemView);
                this.item_notification = (LinearLayout) itemView.findViewById(R.id.homework_circular_layout_row);
                this.txtTitle = (TextView) itemView.findViewById(R.id.homeworkTitle);
                this.txtcircular_message = (TextView) itemView.findViewById(R.id.homeworkDetails);
                this.txtCdate = (TextView) itemView.findViewById(R.id.homeworkdate);
            }
        }
    }
}

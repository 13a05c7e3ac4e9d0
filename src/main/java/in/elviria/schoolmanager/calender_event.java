/*
 * Shows a horizontal calendar spanning one school session and, below it, the events a server
 * script returns for the chosen date. onCreate loads today's events, and each later date tap
 * clears the list and calls get_event for that date. get_event posts the session values and the
 * date from an AsyncTask. It parses the reply as a JSON array into eventcalenderList and attaches
 * a fresh nested adapter, whose rows open a dialog with the event's full text. The list, the
 * parameter map and finalResult are fields reused by every request.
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
import android.text.format.DateFormat;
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

public class calender_event extends AppCompatActivity {
    private Toolbar toolbar;
    String finalResult;

    ProgressDialog progressDialog1;
    private RequestQueue rq;
    private ArrayList<calenderEventParser> eventcalenderList;
    private RecyclerView recyclerView;
    private calenderEventAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    //Server script returning the events of a date
    String url = "https://www.school-portal.example/get_calender_event.php";
    HttpParse httpParse = new HttpParse();
    /**
     * Reused for every request; each call overwrites the same five keys, so no value from an
     * earlier date stays in the map.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    ProgressDialog progressDialog;

    private SwipeRefreshLayout swipeRefreshLayout;
    String name;

    String sessionFrom,sessionTo;
    public String module_id;
    public int moduleid;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_event_calender);

        //RecyclerView value are receive by Adapter
        recyclerView = (RecyclerView) findViewById(R.id.calender_event_rows);
        recyclerView.setHasFixedSize(true);

        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_calender_event);
        toolbar.setTitle("School Calender");
        String colorCode = utils.readStringSharedSetting(calender_event.this,"colorCode","");
        toolbar.setBackgroundColor(Color.parseColor(colorCode));

        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });


        eventcalenderList = new ArrayList<calenderEventParser>();


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        rq = Volley.newRequestQueue(this);


        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat format_month = new SimpleDateFormat("MM");
        int monthnumber = Integer.parseInt(format_month.format(currentTime));

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();



        //Session runs from 1 April to 31 March
        startDate.set(Integer.parseInt(global.getSessionFrom().substring(4)), Calendar.APRIL, 1);
        // substring(4) drops the first four characters of each session string, and the rest must
        // parse as a whole number or parseInt throws NumberFormatException. startDate takes its
        // year from getSessionFrom and endDate from getSessionTo.
        endDate.set(Integer.parseInt(global.getSessionTo().substring(4)), Calendar.MARCH, 31);

        java.util.Date date = Calendar.getInstance().getTime();
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        // Today as zero-padded yyyy-MM-dd, e.g. 2024-03-05, the same form the calendar listener
        // sends for a tapped date.
        String date_select = formater.format(date);
        // The request below runs asynchronously, so the detached adapter is only replaced when the
        // reply arrives.
        eventcalenderList.clear();
        get_event(global.studentID, global.schoolId, global.connctdb, global.usertype, date_select);
        recyclerView.setAdapter(null);


        // Spans startDate to endDate with five dates visible at once; tapping a date fires
        // onDateSelected below.
        HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(calender_event.this, R.id.calendarView)
                .range(startDate, endDate)
                .datesNumberOnScreen(5)
                .build();




        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar date, int position) {

                // Android's DateFormat gives e.g. 2024-04-01 for 1 April 2024.
                String selectedDate = DateFormat.format("yyyy-MM-dd", date).toString();

                 // Clears the old date's rows at once, so they are not shown while the new request
                 // is in flight.
                 eventcalenderList.clear();
                recyclerView.setAdapter(null);

                get_event(global.studentID, global.schoolId, global.connctdb, global.usertype, selectedDate);

}});

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state; a missing service or an empty network list gives false.
     */
    public static boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * The arguments go to execute in this order and doInBackground reads them back by index, so
     * studentID is sent under the key studentSrNo. Both callers pass selectdate as yyyy-MM-dd.
     */
    public void get_event(final String studentID, final String schoolID, final String connectDb, final String userType, final String selectdate) {

        class UserLoginClass extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and cancelable: pressing back closes it, but the
                // task keeps running and still fills the list.
                progressDialog = ProgressDialog.show(calender_event.this, "Loading Data", null, true, true);
            }
            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                progressDialog.dismiss();

                try {
                    // Each reply replaces the list, so an earlier date's reply is not mixed in.
                    eventcalenderList.clear();
                    // Throws JSONException unless the whole reply is a JSON array. An object or
                    // plain-text reply lands in the catch and shows "No event found", while []
                    // gives an empty list with no message.
                    JSONArray json = new JSONArray(httpResponseMsg);

                    //Each array item becomes one event
                    for (int i = 0; i < json.length(); i++) {
                        // Every item must hold id, title, description and date. getString throws
                        // on a missing key, and the catch then drops all rows, including items
                        // already parsed.
                        JSONObject jsonObject = json.getJSONObject(i);

                        //Values come from the JSON response
                        String eventid = jsonObject.getString("id");
                        String title = jsonObject.getString("title");
                        String eventdetails = jsonObject.getString("description");
                        String date = jsonObject.getString("date");

                        // title goes into the event field, matching the constructor's id, date,
                        // title, details order.
                        eventcalenderList.add(new calenderEventParser(eventid, date, title, eventdetails));

                    }

                    // Every reply builds a new adapter over the same list; the name here resolves
                    // to the nested class, not the top-level one.
                    mAdapter = new calenderEventAdapter(calender_event.this, eventcalenderList);

                    recyclerView.setAdapter(null);
                    recyclerView.setAdapter(mAdapter);



                } catch (JSONException e) {
                    e.printStackTrace();

                    // On a bad reply the list is emptied and the adapter detached, so no rows from
                    // an earlier date remain.
                    eventcalenderList.clear();
                    recyclerView.setAdapter(null);


                    Toast.makeText(calender_event.this,"No event found." , Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            protected String doInBackground(String... params) {

                // Runs off the main thread; params follow the order given to execute, and each
                // value is filed under the key the server reads.
                hashMap.put("studentSrNo", params[0]);
                hashMap.put("schoolID", params[1]);
                hashMap.put("connectDb", params[2]);
                hashMap.put("userType", params[3]);
                hashMap.put("selectdate", params[4]);


                // The string returned by HttpParse.postRequest is passed unchanged to
                // onPostExecute on the main thread.
                finalResult = httpParse.postRequest(hashMap, url);


                return finalResult;
            }
        }

        UserLoginClass userLoginClass = new UserLoginClass();
        // Each call creates a new task, since an AsyncTask instance can be executed only once.
        userLoginClass.execute(studentID, schoolID, connectDb, userType, selectdate);
        
    }

    //Rows use the view holder of the top-level calenderEventAdapter
    public static class calenderEventAdapter extends RecyclerView.Adapter<in.elviria.schoolmanager.calenderEventAdapter.AdapterViewHolder> {

        /**
         * Binds events into circular_row layouts through the top-level calenderEventAdapter's
         * holder, so the row views used are txtTitle, txtcircular_message and txtCdate.
         */
        private Context context;
        /**
         * A new dialog replaces this one each time a row view is created. Every row's click
         * handler reaches it through this field, so the last dialog made is the one shown.
         */
        Dialog myDialoge;

        private ArrayList<calenderEventParser> eventList;

        public calenderEventAdapter(Context context, ArrayList<calenderEventParser> eventList) {
            this.context = context;
            this.eventList = eventList;
        }

        @Override
        public in.elviria.schoolmanager.calenderEventAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.circular_row, parent, false);
            in.elviria.schoolmanager.calenderEventAdapter.AdapterViewHolder viewHolder = new in.elviria.schoolmanager.calenderEventAdapter.AdapterViewHolder(view);
            // Uses the circular_dialog layout; its dTitle, dDesc, dDate and button_close views are
            // looked up on each click.
            myDialoge = new Dialog (context);
            myDialoge.setContentView(R.layout.circular_dialog);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final in.elviria.schoolmanager.calenderEventAdapter.AdapterViewHolder holder, int i) {

            calenderEventParser p = eventList.get(i);
            String eventid = p.getEventid();
            String eventdetails = p.getEventdetails();
            String date = p.getEventdate();
            String title = p.getEvent();


            //Set values to the row views
            holder.txtTitle.setText(title);
            holder.txtcircular_message.setText(eventdetails);
            holder.txtCdate.setText(date);
            // Set on every bind, so a recycled row's old listener is replaced.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close handler is reattached on every click and only dismisses the shared
                    // dialog.
                    Button btnClose = (Button)myDialoge.findViewById(R.id.button_close);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            myDialoge.dismiss();
                        }
                    });


                    TextView tvdtitle=(TextView) myDialoge.findViewById(R.id.dTitle);
                    TextView tvdDesc=(TextView) myDialoge.findViewById(R.id.dDesc);
                    TextView tvdDate=(TextView) myDialoge.findViewById(R.id.dDate);

                    // Reads the item at the holder's adapter position at click time, not the index
                    // it was bound with, so the dialog follows the row after the list shifts.
                    tvdtitle.setText(eventList.get(holder.getAdapterPosition()).getEvent());
                    tvdDesc.setText(eventList.get(holder.getAdapterPosition()).getEventdetails());
                    tvdDate.setText(eventList.get(holder.getAdapterPosition()).getEventdate());

                    myDialoge.show();

                }
            });

        }

        @Override
        public int getItemCount() {
            return eventList.size();
        }


        class AdapterViewHolder extends RecyclerView.ViewHolder {

            TextView txtTitle;
            TextView txtcircular_message, txtCdate;
            private LinearLayout item_notification;

            public AdapterViewHolder(View itemView) {
                super(itemView);
                item_notification = (LinearLayout) itemView.findViewById(R.id.calenderEventLayoutRows);

                txtTitle = (TextView) itemView.findViewById(R.id.EventNameTxtView);
                txtcircular_message = (TextView) itemView.findViewById(R.id.calenderEventDetailsTxtView);
                txtCdate = (TextView) itemView.findViewById(R.id.calenderEventDate);

            }
        }

    }

}

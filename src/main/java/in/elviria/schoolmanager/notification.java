/*
 * Lists school notifications fetched from a server in a pull-to-refresh RecyclerView. onCreate,
 * getData and onRefresh all lead into get_notification. Its AsyncTask sends the student, school,
 * database and user-type values from global through httpParse on a worker thread. Back on the main
 * thread, it rebuilds notificationList from the JSON array and installs a fresh nested
 * notificationAdapter. The activity fields hashMap, finalResult and notificationList are shared by
 * every request, and the swipe spinner is switched off once each response is handled. A nested
 * SQLiteOpenHelper subclass describes a local notification_info table.
 */
package in.elviria.schoolmanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class notification extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public String module_id;
    public int moduleid;
    ProgressBar progressBar;
    String name;

    String finalResult;
    String url = "https://school-portal.example/get_notification_rv.php";

    HttpParse httpParse = new HttpParse();
    /**
     * Reused by every request; each call overwrites the same four keys, so the map only ever holds
     * the latest request's values.
     */
    HashMap<String, String> hashMap = new HashMap<>();

    ProgressDialog progressDialog1;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Filled in onPostExecute and handed to the adapter by reference; it is cleared at the start
     * of each response, so one list object serves every refresh.
     */
    private ArrayList<NotificationParser> notificationList;
    private notificationAdapter mAdapter;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RequestQueue rq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

       swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_notification);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.LitePurple);
        // getData starts a request before recyclerView and notificationList are assigned below.
        // This works because onPostExecute is delivered on the main thread only after onCreate has
        // returned, by which time both fields are set.
        getData();


        recyclerView = (RecyclerView) findViewById(R.id.rv_notification);

        recyclerView.setHasFixedSize(true);

        toolbar = (Toolbar)findViewById(R.id.toolbar_noti) ;

        String colorCode = utils.readStringSharedSetting(notification.this, "colorCode", "");

        // colorCode must be a string Color.parseColor accepts, such as #RRGGBB; otherwise
        // parseColor throws and onCreate fails.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitle("Notification");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts MainActivity as a new activity instead of finishing this one, so this
                // screen stays on the back stack beneath it.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        });

        notificationList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        rq = Volley.newRequestQueue(this);
        // Starts a request of its own, separate from the one getData started, and without
        // getData's connectivity check or spinner.
        get_notification(global.studentID, global.schoolId,global.connctdb,global.usertype);



    }
    /**
     * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED; a null
     * ConnectivityManager, a null array or no connected entry gives false. For example, Wi-Fi
     * DISCONNECTED with mobile CONNECTED returns true.
     */
    public static boolean isConnectingToInternet(Context c) {

        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();

            if (info != null)
            {
                // The loop has no braces; the if below is its whole body.
                for (int x = 0; x < info.length; x++)

                    if (info[x].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
            }
        }
        return false;
    }

    public void getData() {
        // Without a connection only a toast appears; no request is made and the list keeps
        // whatever it showed before.
        if (isConnectingToInternet(this)) {
            try {
                swipeRefreshLayout.setRefreshing(true);
                swipeRefreshLayout.clearFocus();
                get_notification(global.studentID, global.schoolId,global.connctdb,global.usertype);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Internet is not connected!", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRefresh() {
        get_notification(global.studentID, global.schoolId,global.connctdb,global.usertype);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * The argument order must match the params indices read in doInBackground: student, school,
     * database, user type.
     */
    public void get_notification(final String studentId,final String schoolId,final String connectDb,final String userType){

        // Declared locally and instantiated on every call, since an AsyncTask instance can be
        // executed only once.
        class UserLoginClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();


            }
            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);

                try{
                    // Clearing before parsing means a response that fails on its first element
                    // leaves the list empty.
                    notificationList.clear();

                    // Expects a top-level JSON array of objects; an array of three objects yields
                    // three rows, while a body that is not an array throws JSONException to the
                    // catch below.
                    JSONArray jsonArray = new JSONArray(httpResponseMsg);
                    for(int i= 0 ;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // getString throws when a key is missing, which ends the loop. Rows parsed
                        // before that stay in the list, and the catch has the current adapter
                        // show them.
                        String message = jsonObject.getString("message");
                        String notificationType = jsonObject.getString("notification_type");
                        String createdOn = jsonObject.getString("created_on");

                        NotificationParser listData = new NotificationParser(notificationType,message,createdOn);
                        notificationList.add(listData);

                    }
                    // A new adapter is built on every successful response; the name resolves to
                    // the nested notificationAdapter class below, which shadows the top-level
                    // class of the same name.
                    mAdapter = new notificationAdapter(notification.this,notificationList);
                    recyclerView.setAdapter(mAdapter);
                    swipeRefreshLayout.setRefreshing(false);



                } catch (JSONException e) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();

                    e.printStackTrace();
                }



            }

            @Override
            protected String doInBackground(String... params) {

                // Maps the execute arguments to the form field names sent with the request.
                hashMap.put("studentSrNo",params[0]);
                hashMap.put("schoolID",params[1]);
                hashMap.put("connectDb",params[2]);
                hashMap.put("userType",params[3]);

                // The string from httpParse.postRequest is passed unchanged to onPostExecute as
                // httpResponseMsg.
                finalResult = httpParse.postRequest(hashMap, url);

                return finalResult;
            }



        }

        UserLoginClass userLoginClass = new UserLoginClass();

        userLoginClass.execute(studentId,schoolId,connectDb,userType);
    }

    //SQLite Database
    public abstract class notificationSqlite extends SQLiteOpenHelper {
        /**
         * Declared abstract because it does not implement SQLiteOpenHelper's abstract onUpgrade.
         */
        private static final String DATABASE_NAME = "USERINFO.DB";
        private static final int DATABASE_VERSION = 1;

        /**
         * Four TEXT columns and no primary key or unique constraint, so identical rows can be
         * stored more than once.
         */
        private final String CREATE_QUERY =
                "CREATE TABLE notification_info(notification_id TEXT,"
                        +"message TEXT,notification_type TEXT,"
                        + "created_on TEXT);";

        /**
         * addNotification calls getWritableDatabase, which opens USERINFO.DB and, on first open at
         * version 1, runs onCreate so notification_info exists before the insert. Each
         * construction inserts one row whose values are the column names themselves.
         */
        public notificationSqlite(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            Log.e("DATABASE CREATION", "Database created / opened...");
            addNotification("notification_id","message","notification_type","created_on");
        }

        private void addNotification(String notificationId,String message,String notificationType,String createdOn) {
            SQLiteDatabase db=getWritableDatabase();
            ContentValues values = new ContentValues();
            //Add values to the content values sets
            values.put("notification_id",notificationId);
            values.put("notification_type", notificationType);
            values.put("message",message);
            values.put("created_on",createdOn);
            // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert
            // passes silently here.
            db.insert("notification_info",null,values);//Insert into the database
            // The helper's database is closed after every single insert, so each addNotification
            // call reopens it.
            db.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_QUERY);
            Log.e("TABLE CREATE", "Table Created");
        }
    }

    /**
     * The adapter the activity actually uses. It reuses the top-level
     * notificationAdapter.AdapterViewHolder and adds a detail dialog opened by tapping a row.
     */
    public class notificationAdapter  extends RecyclerView.Adapter<in.elviria.schoolmanager.notificationAdapter.AdapterViewHolder>{

        private Context context;
        private ArrayList<NotificationParser> notificationList;
        Dialog myDialoge ;

        public notificationAdapter(Context context, ArrayList<NotificationParser> notificationList) {
            this.context = context;
            this.notificationList=notificationList;
        }

        @Override
        public in.elviria.schoolmanager.notificationAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =LayoutInflater.from(context).inflate(R.layout.notification_row,parent,false);
            in.elviria.schoolmanager.notificationAdapter.AdapterViewHolder viewHolder = new in.elviria.schoolmanager.notificationAdapter.AdapterViewHolder(v);
            // Every new holder replaces the shared myDialoge with a fresh Dialog, so taps on any
            // row use whichever dialog was created most recently.
            myDialoge = new Dialog(context);
            myDialoge.setContentView(R.layout.notification_dialoge);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(in.elviria.schoolmanager.notificationAdapter.AdapterViewHolder holder, int position) {

            NotificationParser notificationItem=notificationList.get(position);

            // Set the data to the text views.

            String messages = notificationItem.getMessage();
            String date = notificationItem.getDate();
            String modules = notificationItem.getModule();


            holder.txtmodule.setText(modules);

            holder.txtmessage.setText(messages);
            holder.txtdate.setText(date);

            // Show the full notification in a dialog when the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close listener is attached again on every tap; each assignment replaces
                    // the previous one.
                    Button close = (Button) myDialoge.findViewById(R.id.button_close);
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });
                    TextView dTitle = (TextView) myDialoge.findViewById(R.id.dTitle);
                    TextView dDesc=(TextView)myDialoge.findViewById(R.id.dDesc);
                    TextView dDate=(TextView)myDialoge.findViewById(R.id.dDate);
                    // getAdapterPosition reads the row's position at tap time rather than the
                    // position captured when the row was bound.
                    dTitle.setText(notificationList.get(holder.getAdapterPosition()).getModule());
                    dDesc.setText(notificationList.get(holder.getAdapterPosition()).getMessage());
                    dDate.setText(notificationList.get(holder.getAdapterPosition()).getDate());
                    myDialoge.show();




                }
            });


        }

        @Override
        public int getItemCount() {
            return notificationList.size();
        }

        class AdapterViewHolder extends RecyclerView.ViewHolder{
            private CardView item_notification;
            TextView txtmodule,txtmessage,txtdate;


            public AdapterViewHolder(View itemView) {

                super(itemView);

                // Looks up the row's card and its three text views by id in the notification_row
                // layout.
                item_notification = (CardView) itemView.findViewById(R.id.n_layout_n_row);
                txtmodule = (TextView) itemView.findViewById(R.id.txtmodule);
                txtmessage = (TextView) itemView.findViewById(R.id.txtmessage);
                txtdate = (TextView) itemView.findViewById(R.id.txtdate);

            }


        }
    }

}

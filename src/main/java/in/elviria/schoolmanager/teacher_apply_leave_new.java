/*
 * Lets a teacher fill in a leave request and post it to the server. onCreate wires the toolbar,
 * two read-only date fields that open date pickers, a message field and a leave type spinner, then
 * calls getLeaveType, whose background post fills the spinner and a name-to-id map. Choosing a
 * spinner entry looks its name up in that map and stores the id in selectedid. The send button
 * reads the three text fields, checks that none is empty, and posts them with selectedid and
 * values from global through a Volley request queue. The button is disabled while a send is
 * pending and is re-enabled on every path out of the click handler and the request listeners.
 */
package in.elviria.schoolmanager;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class teacher_apply_leave_new extends AppCompatActivity {
    private Toolbar toolbar;
    private ImageButton btnSend;
    private EditText Leave_Start_Date, Leave_Last_Date, Leave_message;
    private Spinner LeaveTypeSpinner;
    private Spinner getLeaveTypeSpinner;
    private ImageButton imgbtn_start_date, imgbtn_last_date;
    private String leavSpinner;
    /**
     * Day, Month and Year are shared by both date fields; each tap resets them to today's date
     * before they seed the picker.
     */
    private int Day;
    private int Month;
    private int Year;
    private teacher_leave_apply.SectionsPagerAdapter mSectionsPagerAdapter;
    private ArrayList<String> ArrayUserType;
    private String ulr_send_apply_leave = "https://portal.example/send_teacher_apply_leave.php";
    private String getData_Spinner = "";
    private String start_date, last_date, message;
    private String leavetype_id = "";
    /**
     * Holds the spinner's leave type names in reply order; the adapter set in getLeaveType wraps
     * this list.
     */
    ArrayList<String> LeaveType;
    HashMap<String, String> hashMap2;
    HttpParse httpParse2;
    ProgressDialog progressDialog2;
    String finalResult2;
    String URL = "https://www.portal.example/get_leave_type_teacher.php";
    /**
     * Maps each leave type name shown in the spinner to its id. If two entries share a name, the
     * later id wins, while LeaveType keeps both names.
     */
    HashMap<String, String> leaveTypeIds;
    String key;
    /**
     * This is what the send posts as leave_type_id. It stays empty until the spinner reports a
     * selection.
     */
    String selectedid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_apply_leave_new);
        // hashMap2 and httpParse2 must exist before getLeaveType runs, since its background step
        // fills the map and posts through the parser.
        hashMap2 = new HashMap<>();
        httpParse2 = new HttpParse();

        leaveTypeIds = new HashMap<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar_teacher_leave_new);
        String colorCode = utils.readStringSharedSetting(teacher_apply_leave_new.this, "colorCode", "");
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitle("Teacher Apply Leave");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow starts Show_teacher_leave_application rather than finishing this
                // screen, so this activity stays beneath it on the back stack.
                Intent intent = new Intent(teacher_apply_leave_new.this, Show_teacher_leave_application.class);
                startActivity(intent);
            }
        });

        Leave_Start_Date = (EditText) findViewById(R.id.et_StartDate);
        Leave_Last_Date = (EditText) findViewById(R.id.et_LastDate);
        Leave_message = (EditText) findViewById(R.id.et_LeaveMessage);

        // With no focus and no long press, the date fields never open a keyboard or text menu. A
        // tap goes to the click listener, so text only enters through the date picker.
        Leave_Start_Date.setFocusable(false);
        Leave_Start_Date.setClickable(true);
        Leave_Last_Date.setFocusable(false);
        Leave_Last_Date.setClickable(true);
        Leave_Start_Date.setLongClickable(false);
        Leave_Last_Date.setLongClickable(false);

        getLeaveTypeSpinner = (Spinner) findViewById(R.id.select_leave_type);
        LeaveType = new ArrayList<String>();
        btnSend = (ImageButton) findViewById(R.id.Imgbtn_SendApplyLeave);

        getLeaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner shows leave type names. The id to send is found by looking the name
                // up in leaveTypeIds.
                String name = (getLeaveTypeSpinner.getItemAtPosition(getLeaveTypeSpinner.getSelectedItemPosition()).toString());

                utils.saveStringsrnoSharedSetting(teacher_apply_leave_new.this, "Loginsession", global.studentID);
                utils.saveBooleanSharedSetting(teacher_apply_leave_new.this, "loginid", true);
                // Map lookup by display name; a name with no entry in leaveTypeIds gives null
                // here.
                key = leaveTypeIds.get(name);

                selectedid = key;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs once per onCreate. Its reply appends to LeaveType and leaveTypeIds and then sets
        // the spinner adapter.
        getLeaveType(global.schoolId, global.connctdb);

        Leave_Start_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = null;
                if (v == Leave_Start_Date) {
                    // Today's date is read again on each tap, so the picker always opens on the
                    // current day, not on the date last chosen.
                    c = Calendar.getInstance();
                    Year = c.get(Calendar.YEAR);
                    Month = c.get(Calendar.MONTH);
                    Day = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // DatePicker months run from 0 to 11, hence month + 1. Nothing is
                            // zero-padded, so day 5 of month index 2 in year Y becomes "Y-3-5".
                            Leave_Start_Date.setText((year) + "-"
                                    + (month + 1) + "-" + (dayOfMonth));
                        }
                    };
                    DatePickerDialog datePickerDialog = new DatePickerDialog(teacher_apply_leave_new.this, dateSetListener, Year, Month, Day);
                    datePickerDialog.show();
                }
            }
        });

        Leave_Last_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = null;
                if (v == Leave_Last_Date) {
                    // Same reset to today as the start field, using the same shared Year, Month
                    // and Day fields.
                    c = Calendar.getInstance();
                    Year = c.get(Calendar.YEAR);
                    Month = c.get(Calendar.MONTH);
                    Day = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // Same unpadded year-month-day format as the start date, with month +
                            // 1 for the zero-based picker month.
                            Leave_Last_Date.setText((year) + "-"
                                    + (month + 1) + "-" + (dayOfMonth));
                        }
                    };
                    DatePickerDialog datePickerDialog = new DatePickerDialog(teacher_apply_leave_new.this, dateSetListener, Year, Month, Day);
                    datePickerDialog.show();
                }
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first stops a second tap from queuing a second post. Each branch
                // below, and both response listeners, must turn the button back on.
                btnSend.setEnabled(false);
                start_date = Leave_Start_Date.getText().toString();
                last_date = Leave_Last_Date.getText().toString();
                message = Leave_message.getText().toString();

                // Checks run in field order and stop at the first empty field, so one tap shows at
                // most one toast. A message made only of spaces is not empty and passes.
                if (TextUtils.isEmpty(start_date)) {
                    Toast.makeText(teacher_apply_leave_new.this, "Please Select From Date!", Toast.LENGTH_SHORT).show();
                    btnSend.setEnabled(true);
                } else if (TextUtils.isEmpty(last_date)) {

                    Toast.makeText(teacher_apply_leave_new.this, "Please Select To Date!", Toast.LENGTH_SHORT).show();
                    btnSend.setEnabled(true);
                } else if (TextUtils.isEmpty(message)) {
                    Toast.makeText(teacher_apply_leave_new.this, "Please Enter Leave Reason!", Toast.LENGTH_SHORT).show();
                    btnSend.setEnabled(true);
                } else {
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, ulr_send_apply_leave, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any reply body counts as success, and the body is not read. Clearing
                            // the text fields leaves the spinner choice and selectedid as they
                            // were.
                            Toast.makeText(teacher_apply_leave_new.this, "Apply Leave has been send", Toast.LENGTH_SHORT).show();
                            Leave_Start_Date.setText("");
                            Leave_Last_Date.setText("");
                            Leave_message.setText("");
                            btnSend.setEnabled(true);

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error path says so and re-enables the button. The form keeps its
                            // input, so the user can send again.
                            Toast.makeText(teacher_apply_leave_new.this, "Error", Toast.LENGTH_SHORT).show();
                            btnSend.setEnabled(true);
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("start_date", start_date);
                            params.put("end_date", last_date);
                            params.put("message", message);
                            // The email key is filled from global.studentID.
                            params.put("email", global.studentID);
                            params.put("userType", global.usertype);
                            params.put("leave_type_id", selectedid);
                            params.put("schoolID", global.schoolId);
                            params.put("connectDb", global.connctdb);

                            return params;
                        }
                    };
                    // The shared queue from MySingleton runs the post off the main thread, and
                    // Volley delivers both listeners back on the main thread.
                    MySingleton.getmInstance(getApplicationContext()).addToRequestQueue(stringRequest);

                }
            }
        });

    }


    /**
     * Posts the school id and connectDb value. The reply fills the spinner with leave type names
     * and leaveTypeIds with a name-to-id map.
     */
    public void getLeaveType(final String schoolId, final String connctdb) {

        class LeaveType extends AsyncTask<String, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // The dialog is cancelable, but cancelling it does not stop the task, and
                // onPostExecute still runs and fills the spinner.
                progressDialog2 = ProgressDialog.show(teacher_apply_leave_new.this, "Loading Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String httpsResponse) {
                super.onPostExecute(httpsResponse);
                progressDialog2.dismiss();
                JSONArray result = null;
                // A reply that is not a JSON array, or an entry missing either key, throws
                // JSONException. Entries read before the failure stay in both collections.
                try {
                    result = new JSONArray(httpsResponse);

                    for (int i = 0; i < result.length(); i++) {
                        JSONObject json_data = result.getJSONObject(i);
                        String leavetype = json_data.getString("leave_type");
                        String leaveid = json_data.getString("leave_type_id");

                        LeaveType.add(leavetype);
                        leaveTypeIds.put(leavetype, leaveid);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits after the try, so the spinner gets an adapter even when parsing fails,
                // holding whatever names were collected.
                ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(teacher_apply_leave_new.this, android.R.layout.simple_spinner_dropdown_item, LeaveType);
                getLeaveTypeSpinner.setAdapter(arrayAdapter2);
            }

            @Override
            protected String doInBackground(String... params) {

                // Runs off the main thread. hashMap2 and finalResult2 are activity fields, so a
                // second call would overwrite the same map and result.
                hashMap2.put("schoolID", params[0]);
                hashMap2.put("connectDb", params[1]);
                finalResult2 = httpParse2.postRequest(hashMap2, URL);
                return finalResult2;
            }
        }

        LeaveType leaveType = new LeaveType();
        leaveType.execute(schoolId, connctdb);
    }

}

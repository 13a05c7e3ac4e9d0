/*
 * Lets a teacher pick a leave type, a start date and an end date, type a reason, and post the
 * application to the server. When the view is built, an AsyncTask fetches the leave types for the
 * school in global.schoolId and global.connctdb. It fills a spinner and keeps a text-to-id map
 * beside it, and the spinner's selection listener turns the chosen text into leavetype_id. Two
 * read-only fields open date pickers that write dates as text. The send button checks the three
 * text inputs, then a Volley POST carries them along with the leave type id and the global user
 * and school fields.
 */
package in.elviria.schoolmanager;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

public class Fragment_teacher_applyleave extends Fragment {
    /**
     * Year, Month and Day are shared by both date pickers; each click overwrites them with today's
     * date before they seed the dialog, so they never hold the date the user picked.
     */
    private int Year;
    private int Month;
    private int Day;
    private Spinner LeaveTypeSpinner;
    private ArrayList<String> ArrayUserType;
    private EditText Leave_Start_Date , Leave_Last_Date ,Leave_message;
    private ImageButton imgbtn_start_date,imgbtn_last_date;
    private teacher_leave_apply.SectionsPagerAdapter mSectionsPagerAdapter;
    private Button btnSend;
    private String last_date;
    private String start_date;
    private String message;
    private String ulr_send_apply_leave = "https://portal.example/send_teacher_apply_leave.php";
    private String getData_Spinner = "";
    private String leavSpinner;
    private Spinner getLeaveTypeSpinner;
    ArrayList<String> LeaveType;
    String finalResult2 ;
    String key;
    ProgressDialog progressDialog2;
    String URL = "https://www.portal.example/get_leave_type_teacher.php";
    HttpParse httpParse2 = new HttpParse();
    /**
     * hashMap2 is reused for every leave-type request; each call overwrites the same two keys.
     */
    HashMap<String, String> hashMap2 = new HashMap<>();
    /**
     * Keyed by the displayed leave-type text, so if two types share the same text, only the id of
     * the later one in the response is kept.
     */
    HashMap<String, String> leaveTypeIds = new HashMap<>();
    String selectedid;
    String leavetype_id = "";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Loads leave types from the server. Each entry's text is appended to LeaveType, and leaveTypeIds
     * maps that text to its leave_type_id. LeaveType must already exist when this runs, because
     * onPostExecute appends to it.
     */
    public void getLeaveType(final String schoolID, final String connectDb) {
        class LeaveType extends AsyncTask<String,Void,String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and cancelable, so the user may close it with back
                // before the reply arrives; onPostExecute still calls dismiss on it.
                progressDialog2 = ProgressDialog.show(getContext(),"Loading Data",null,true,true);
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog2.dismiss();
                try {
                    // A reply that isn't a JSON array, or an entry missing either key, throws
                    // JSONException; rows added before the bad entry stay in both collections.
                    JSONArray array = new JSONArray(s);
                    for(int i = 0; i < array.length();i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        String leaveText = jsonObject.getString("leave_type");
                        String leaveid = jsonObject.getString("leave_type_id");
                        LeaveType.add(leaveText);
                        leaveTypeIds.put(leaveText,leaveid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is built even when no rows were parsed. An empty spinner leaves
                // leavetype_id at "", and "" is what gets sent.
                // The spinner's own context stays set after the user has left this screen.
                getLeaveTypeSpinner.setAdapter(new ArrayAdapter(getLeaveTypeSpinner.getContext(),android.R.layout.simple_spinner_dropdown_item,LeaveType));
            }
            @Override
            protected String doInBackground(String... strings) {
                // Runs off the main thread; strings[0] and strings[1] are the schoolID and
                // connectDb passed to execute below, in that order.
                hashMap2.put("schoolID", strings[0]);
                hashMap2.put("connectDb", strings[1]);
                // The raw reply is returned unchanged to onPostExecute, which parses it on the
                // main thread.
                finalResult2 = httpParse2.postRequest(hashMap2,URL);
                return finalResult2;
            }
        }
        new LeaveType().execute(schoolID,connectDb);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_teacher_apply_leave, container, false);
        //EditText fields
    Leave_Start_Date = (EditText) rootView.findViewById(R.id.et_StartDate);
    Leave_Last_Date = (EditText) rootView.findViewById(R.id.et_LastDate);
    Leave_message = (EditText) rootView.findViewById(R.id.et_LeaveMessage);
        //Date fields are not editable by keyboard, only clickable
    Leave_Start_Date.setFocusable(false);
    Leave_Start_Date.setClickable(true);
    Leave_Last_Date.setFocusable(false);
    Leave_Last_Date.setClickable(true);
    // Long-click is disabled as well, which removes the selection and paste menu as a way to put
    // text into the date fields.
    Leave_Start_Date.setLongClickable(false);
    Leave_Last_Date.setLongClickable(false);
        //Get Leave Type Spinner id and database
        getLeaveTypeSpinner = (Spinner) rootView.findViewById(R.id.select_leave_type);
        LeaveType = new ArrayList<>();
        // The request runs in the background, so the spinner still has no adapter when this call
        // returns; its items appear only in onPostExecute.
        getLeaveType(global.schoolId, global.connctdb);
        // Once onPostExecute sets a non-empty adapter, the spinner selects its first item and
        // reports it here, so leavetype_id takes the first type's id even if the user never opens
        // the list.
        getLeaveTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The text always comes from LeaveType, which is filled together with leaveTypeIds, so
                // the lookup finds the matching id.
                String selectedLeaveType = getLeaveTypeSpinner.getItemAtPosition(getLeaveTypeSpinner.getSelectedItemPosition()).toString();
                leavetype_id = leaveTypeIds.get(selectedLeaveType);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
            public void save() {utils.saveBooleanSharedSetting(getContext(), "loginid", true);
                utils.saveStringsrnoSharedSetting(getContext(), "Loginsession", selectedid);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("Loginsession", selectedid);
                editor.commit();
            }
        });
        //Get Start Date
    Leave_Start_Date.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    if (v == Leave_Start_Date) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        Year = c.get(Calendar.YEAR);
        Month = c.get(Calendar.MONTH);
        Day = c.get(Calendar.DAY_OF_MONTH);
        // Launch Date Picker Dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                 int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1, and no part is zero-padded, so
                // monthOfYear 2 with dayOfMonth 5 gives the year followed by "-3-5", not "-03-05".
                Leave_Start_Date.setText(year + "-"+(monthOfYear + 1)+"-" + dayOfMonth);
                    }
                }, Year, Month, Day);
                    datePickerDialog.show();
                }
            }
        });
    //Get Last Date
    Leave_Last_Date.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
    if (v == Leave_Last_Date) {
    // Get Current Date
    final Calendar c = Calendar.getInstance();
    Year = c.get(Calendar.YEAR);
    Month = c.get(Calendar.MONTH);
    Day = c.get(Calendar.DAY_OF_MONTH);
    // Launch Date Picker Dialog
    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
        new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year,
                                 int monthOfYear, int dayOfMonth) {
        // Same unpadded format as the start date; the two dates are sent exactly as picked.
        Leave_Last_Date.setText(year + "-"+(monthOfYear + 1)+"-" + dayOfMonth);
                    }
                }, Year, Month, Day);
                    datePickerDialog.show();
                }
            }
        });
//Send Data to PHP Page . . .
    btnSend = (Button) rootView.findViewById(R.id.btn_SendApplyLeave);
    btnSend.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // getParams below reads these fields, not the views, when Volley builds the request body,
        // so the values sent are the ones captured here.
        start_date = Leave_Start_Date.getText().toString();
        last_date = Leave_Last_Date.getText().toString();
        message = Leave_message.getText().toString();

        //Validate from Date . . .
        if (TextUtils.isEmpty(start_date)){
            Toast.makeText(getContext(),"Please Select From Date!",Toast.LENGTH_SHORT).show();
        }
        //Validate To date . . .
        else if(TextUtils.isEmpty(last_date)){
            Toast.makeText(getContext(),"Please Select To Date!",Toast.LENGTH_SHORT).show();
        }
        //Validate Reason . . .
        else if(TextUtils.isEmpty(message)){
            Toast.makeText(getContext(),"Please Enter Leave Reason!",Toast.LENGTH_SHORT).show();
        }else{
            // Volley delivers onResponse and onErrorResponse on the main thread, so both callbacks
            // may touch the views directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST,ulr_send_apply_leave,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any successful reply counts as sent, and its body is not read; the
                            // three inputs are cleared while the chosen leave type stays selected.
                            Toast.makeText(view.getContext() , "Apply Leave has been send", Toast.LENGTH_SHORT).show();
                            Leave_Start_Date.setText("");
                            Leave_Last_Date.setText("");
                            Leave_message.setText("");
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(view.getContext(), "Error", Toast.LENGTH_SHORT).show();
                        }
                    }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String , String> params = new HashMap<>();
                    params.put("start_date",start_date);
                    params.put("end_date",last_date);
                    params.put("message",message);
                    params.put("email", global.studentID);
                    params.put("userType",global.usertype);
                    params.put("leave_type_id",leavetype_id);
                    params.put("schoolID",global.schoolId);
                    params.put("connectDb",global.connctdb);
                    return params;
                }
            };
            // The request joins the queue kept by MySingleton, which is obtained with the
            // application context rather than the fragment's.
            MySingleton.getmInstance(getContext().getApplicationContext()).addToRequestQueue(stringRequest);
        }
        }
    });
    return rootView;
    }
}

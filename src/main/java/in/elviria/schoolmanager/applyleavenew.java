/*
 * Lets a student fill in a leave application and post it to a server script. Both date fields are
 * read-only text boxes: tapping one opens a date picker seeded with today, and the chosen date is
 * written back as text. The send button reads the three fields into activity fields and checks
 * them in order. Only when all three are filled does it build a Volley POST whose getParams adds
 * the session values held in global. The request goes through MySingleton's queue; a success
 * clears the form and an error leaves it for another try.
 */
package in.elviria.schoolmanager;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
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

public class applyleavenew extends AppCompatActivity {
    private Spinner getLeaveTypeSpinner;
    private ArrayList<String> ArrayUserType;
    private Toolbar toolbar;
    private ImageButton btnSend;
    private EditText Leave_Start_Date, Leave_Last_Date,Leave_message;

    private ImageButton imgbtn_start_date, imgbtn_last_date;

    /**
     * Shared by both date pickers as their starting date. Each tap overwrites them with today, and
     * Month stays zero-based as Calendar returns it, so 0 is January.
     */
    private int Year;
    private int Month;
    private int Day;
    /**
     * Set from the form on each send tap and read again inside getParams, which builds the body
     * from these fields rather than from copies taken at tap time.
     */
    private String leavSpinner,start_date,end_date,message;

    /**
     * POST endpoint for the application; the form values and the session values all travel as form
     * parameters.
     */
    private String ulr_send_apply_leave_student = "https://school-portal.example/send_student_apply_leave.php";
    String finalResult2;
    HttpParse httpParse2 = new HttpParse();
    ProgressDialog progressDialog2;
    HashMap<String, String> hashMap2 = new HashMap<>();

    private teacher_leave_apply.SectionsPagerAdapter mSectionsPagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyleavenew);
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_teacher_leave_new_Student);
        // The saved colour must be a string Color.parseColor accepts, such as a #RRGGBB value, or
        // parseColor throws IllegalArgumentException here.
        String colorCode = utils.readStringSharedSetting(applyleavenew.this,"colorCode","");
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitle("Apply Leave");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * Method for After Click On ToolBar Navigation Icon
                 */
                Intent intent = new Intent(getApplicationContext(), Show_student_send_leave_applicaion.class);
                startActivity(intent);
            }
        });
        Leave_Start_Date = (EditText) findViewById(R.id.et_StartDate_Student);
        Leave_Last_Date = (EditText) findViewById(R.id.et_LastDate_Student);
        Leave_message = (EditText) findViewById(R.id.et_LeaveMessage_Student);

        // Not focusable, so tapping never brings up the keyboard; the date picker's callback is
        // what writes the text.
        Leave_Start_Date.setFocusable(false);
        Leave_Start_Date.setClickable(true);

        Leave_Last_Date.setFocusable(false);
        Leave_Last_Date.setClickable(true);



        // Long press is off too, so no selection or paste menu can put free text into the date
        // boxes.
        Leave_Start_Date.setLongClickable(false);
        Leave_Last_Date.setLongClickable(false);


        btnSend = (ImageButton) findViewById(R.id.Imgbtn_SendApplyLeave_Student);



        Leave_Start_Date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == Leave_Start_Date) {
                    final Calendar c = Calendar.getInstance();
                    // Seeds the picker with today's date each time it opens, not with the date
                    // already chosen.
                    Year = c.get(Calendar.YEAR);
                    Month = c.get(Calendar.MONTH);
                    Day = c.get(Calendar.DAY_OF_MONTH);


                    DatePickerDialog datePickerDialog = new DatePickerDialog(applyleavenew.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                    // monthOfYear is zero-based, hence the +1. Nothing is
                                    // zero-padded, so 5 March 2024 becomes 2024-3-5.
                                    Leave_Start_Date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                                }
                            }, Year, Month, Day);
                    datePickerDialog.show();
                }
            }
        });

        Leave_Last_Date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == Leave_Last_Date) {
                    final Calendar c = Calendar.getInstance();
                    Year = c.get(Calendar.YEAR);
                    Month = c.get(Calendar.MONTH);
                    Day = c.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(applyleavenew.this,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {


                                    // Same unpadded year-month-day text as the start date; for
                                    // example, 25 December 2024 becomes 2024-12-25.
                                    Leave_Last_Date.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                }
                            }, Year, Month, Day);
                    datePickerDialog.show();
                }
            }
        });



        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /**
                 * Read All Fields Values
                 */

                start_date = Leave_Start_Date.getText().toString();
                end_date = Leave_Last_Date.getText().toString();
                message = Leave_message.getText().toString();

                /**
                 * All fields must be filled in
                 *
                 */

                if (TextUtils.isEmpty(start_date)) {
                    // Checks run in the order start date, end date, reason, and only the first
                    // empty one is reported. A value of only spaces counts as filled, because
                    // TextUtils.isEmpty tests just for null or zero length.
                    Toast.makeText(applyleavenew.this, "Please Select From Date!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(end_date)) {
                    Toast.makeText(applyleavenew.this, "Please Select To Date!", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(message)) {
                    Toast.makeText(applyleavenew.this, "Please Enter Leave Reason!", Toast.LENGTH_SHORT).show();
                } else {
                    /**
                     * Send values to Server ulr_send_apply_leave_student
                     * Call Api  Post Method
                     *
                     */
                    StringRequest stringRequest = new StringRequest( Request.Method.POST, ulr_send_apply_leave_student,
                            new Response.Listener<String>() {
                                // Runs on the main thread for any successful HTTP reply; the body
                                // is not inspected, so the form is cleared whatever the server
                                // wrote back.
                                @Override
                                public void onResponse(String response) {
                                    /**
                                     Leave sent, clear the form
                                     */
                                    Toast.makeText(applyleavenew.this, "Apply Leave has been send", Toast.LENGTH_SHORT).show();
                                    // With all three fields cleared, another tap on send stops at
                                    // the start-date check until the form is filled again.
                                    Leave_Start_Date.setText("");

                                    Leave_Last_Date.setText("");

                                    Leave_message.setText("");

                                }
                            },
                            new Response.ErrorListener() {
                                // On a network or HTTP failure the fields keep their values, so
                                // the user can tap send again.
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    Toast.makeText(applyleavenew.this, "Error", Toast.LENGTH_SHORT).show();
                                }

                            }) {

                        // Volley calls this when it builds the request body, and it encodes each
                        // pair as a form field.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            /**
                             * Put all Details Values
                             */


                            params.put("start_date", start_date);
                            params.put("end_date", end_date);
                            params.put("message", message);
                            // The email key carries global.studentID; the remaining session keys
                            // also come from global.
                            params.put("email", global.studentID);
                            params.put("userType", global.usertype);
                            params.put("schoolID", global.schoolId);
                            params.put("connectDb", global.connctdb);

                            return params;
                        }
                    };

                    /**
                     * Send for Request
                     *
                     */

                    MySingleton.getmInstance(getApplicationContext()).addToRequestQueue(stringRequest);
                }

            }

        });
    }
}

/*
 * Lets the user pick a subject and send a homework text to the server. onCreate styles the
 * toolbar, wires the spinner and send button, then calls getSubject. Its background task posts the
 * school ID and database name, fills Subject_get with names and subjectIdByName with name-to-id
 * pairs, then installs the spinner adapter. Picking a subject stores its id in selectedid.
 * Pressing send posts the text, that id and values held in global as form fields through a Volley
 * StringRequest, and clears the text box once any response arrives.
 */
package in.elviria.schoolmanager;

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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Send_homework extends AppCompatActivity {

    private EditText etHomework;
    private ImageButton btnSendHomework;
    private Spinner spinner_subject;
    private Toolbar toolbar;
    /**
     * Spinner labels in response order; only getSubject's onPostExecute adds to it.
     */
    ArrayList<String> Subject_get;

    String key;
    /**
     * Subject id posted with the homework: "" until a subject is selected, null if the selected
     * name has no entry.
     */
    String selectedid = "";



    /**
     * Request body for the subject fetch; each run overwrites the same two keys.
     */
    HashMap<String, String> hashMap2 = new HashMap<>();
    String finalResult2;
    HttpParse httpParse2 = new HttpParse();
    ProgressDialog progressDialog2;
    String URL = "https://www.manager.org.in/get_subject.php";

    private String subject_i="";

    /**
     * Subject name to id; if two subjects share a name, the later one's id wins and both spinner
     * rows select it.
     */
    HashMap<String, String > subjectIdByName=new HashMap<>();
    String send_homework_url = "https://www.manager.org.in/send_homework.php";

    /**
     * Set on each tap and read again when Volley calls getParams.
     */
    private String homework_message;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_homework);

        etHomework= (EditText) findViewById(R.id.et_homework);
        btnSendHomework= (ImageButton) findViewById(R.id.Imgbtn_SendHomework);
        spinner_subject= (Spinner) findViewById(R.id.select_subject);
        toolbar= (Toolbar) findViewById(R.id.toolbar_send_homework);
        toolbar.setTitleTextColor(Color.WHITE);
        String colorCode= utils.readStringSharedSetting(this,"colorCode","");
        // colorCode must already be saved as a color string that Color.parseColor accepts. With
        // the empty default it throws.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitle("Send Homework");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity anew rather than finishing this screen.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });
        Subject_get = new ArrayList<>();
        spinner_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the current selection by position, which is the same item as index i in
                // this callback.
                String subjectName = spinner_subject.getItemAtPosition(spinner_subject.getSelectedItemPosition()).toString();

                // Keeps the user logged in, as the screens' up arrows do.
                utils.saveStringsrnoSharedSetting(Send_homework.this, "Loginsession", global.studentID);
                utils.saveBooleanSharedSetting(Send_homework.this, "loginid", true);
                // Null if the name is not in subjectIdByName.
                key =  subjectIdByName.get(subjectName);
                selectedid = key;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Subjects arrive asynchronously. Until one is selected, selectedid stays "".
        getSubject(global.schoolId,global.connctdb);

        btnSendHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homework_message=etHomework.getText().toString();
                // isEmpty tests only length, so whitespace-only text is still sent.
                if (TextUtils.isEmpty(homework_message)){
                    Toast.makeText(Send_homework.this, "Please Write a Homework", Toast.LENGTH_SHORT).show();
                }
                else{
                    // This local instance shadows the class name; the fields read through it are
                    // the same static ones onCreate reads through the class.
                    final global  global= new global();

                    StringRequest stringRequest = new StringRequest(Request.Method.POST,
                            send_homework_url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Any response body counts as success. A failed request shows "Error".
                            Toast.makeText(Send_homework.this, "Homework Send Successfully!", Toast.LENGTH_SHORT).show();
                            etHomework.setText("");
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(Send_homework.this, "Error", Toast.LENGTH_SHORT).show();
                        }
                    }) {
                        // Volley calls this when it builds the request body, so the text and
                        // selectedid are read at send time, not when the request is created.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            //creating parameters for the post request
                            Map<String, String> parameters = new HashMap<>();

                            parameters.put("homework",homework_message);
                            parameters.put("subject_id",selectedid);
                            parameters.put("email",global.studentID);
                            parameters.put("userType",global.usertype);
                            parameters.put("schoolID",global.schoolId);
                            parameters.put("connectDb",global.connctdb);

                            return parameters;
                        }
                    };

                    //adding the request to volley
                    MySingleton.getmInstance(getApplicationContext()).addToRequestQueue(stringRequest);

                }
            }
        });
    }

    /**
     * Fetches the school's subjects in an AsyncTask and fills the spinner; both arguments go to
     * execute and are read back by index in doInBackground.
     */
    public void getSubject(final String schoolID, final String connectDb) {

        class SubjectType extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and cancelable (the last two arguments); dismissed when the task
                // finishes, whatever the result.
                progressDialog2 = ProgressDialog.show(Send_homework.this, "Loading Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String htmlResoponse) {
                super.onPostExecute(htmlResoponse);
                progressDialog2.dismiss();
                try {
                    // A body that is not a JSON array throws here; the catch only logs, and the
                    // spinner still gets an adapter over whatever was added.
                    JSONArray jsonArray = new JSONArray(htmlResoponse);
                    for (int i=0 ; i<jsonArray.length(); i++){
                        JSONObject jObj2 = jsonArray.getJSONObject(i);
                        // getString throws on a missing key, ending the loop with the earlier rows
                        // kept.
                        String subjectName = jObj2.getString("subject_name");
                        String subjectId = jObj2.getString("subject_id");
                        Subject_get.add(subjectName);
                        subjectIdByName.put(subjectName,subjectId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Subject_get and subjectIdByName are only added to, never cleared, so a second
                // getSubject call on this screen would list each subject twice.
                spinner_subject.setAdapter(new ArrayAdapter(Send_homework.this, android.R.layout.simple_spinner_dropdown_item, Subject_get));


            }
            @Override
            protected String doInBackground(String... params){
                // Runs off the main thread; params[0] and params[1] are schoolID and connectDb in
                // execute order.
                hashMap2.put("schoolID",params[0]);
                hashMap2.put("connectDb",params[1]);

                // The raw response body becomes onPostExecute's argument.
                finalResult2=httpParse2.postRequest(hashMap2,URL);

                return finalResult2;

            }
        }
        SubjectType subjectType = new SubjectType();
        subjectType.execute(schoolID,connectDb);




    }




}

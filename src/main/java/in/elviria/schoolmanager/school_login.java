/*
 * Resolves a typed school ID to a database name and routes the user onward. onCreate first checks
 * saved flags. When a school is already known, it restores the ID and database name into global
 * and opens ChooseRole, or opens splash if the user is also logged in. The button sends the typed
 * ID with an empty password through UserLoginFunction's AsyncTask. A JSON array reply saves the
 * flags and values, opens ChooseRole and finishes this activity.
 */
package in.elviria.schoolmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class school_login extends AppCompatActivity  {

    /**
     * SchoolIddHolder keeps the typed ID after the click so onPostExecute can save it.
     */
    String SchoolIddHolder,SchoolIddHoldereal;
    EditText schoolId;
    String finalResult;
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog;
    String id;


    int STORAGE_PERMISSION_CODE = 1;

    String HttpURL = "https://school-portal.example/school.php";
    /**
     * The instance onPostExecute hands the database name to through setdb; the click handler
     * creates a separate instance for setSchoolId.
     */
    global globalclass = new global();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_login);

        // This flag becomes true only after a successful lookup in onPostExecute, so a first
        // launch shows the entry form.
        boolean schoolIdSet = utils.readBooleanSharedSetting(school_login.this,"setSchoolId",false);
        Button login_button = (Button) findViewById(R.id.schoolbutton_id);
        
        if(!schoolIdSet){
            

        }else{

            boolean loggedIn = utils.readBooleanSharedSetting(school_login.this,"loginid",false);

            if(!loggedIn){

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                String storedSchoolId = preferences.getString("schoolIdHolder", "");

                String storedDbName = preferences.getString("schoolId", "");
                global.schoolId = storedSchoolId;
                global.connctdb = storedDbName;

                // This activity is not finished here, so pressing back from ChooseRole or splash
                // returns to this screen, whose button is still wired below.
                Intent intent = new Intent(school_login.this,ChooseRole.class);
                startActivity(intent);
            }else{

                Intent intent = new Intent(this,splash.class);
                startActivity(intent);

            }


        }
        
        // The listener is registered on every path, including after the redirects above.
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                //getting school_id
                schoolId = (EditText)findViewById(R.id.school_id);

                //set our school id to string
                SchoolIddHolder = schoolId.getText().toString();
                SchoolIddHoldereal = schoolId.getText().toString();


                if (TextUtils.isEmpty(SchoolIddHolder)){
                    Toast.makeText(school_login.this,"Please Enter School ID.",Toast.LENGTH_LONG).show();

                }else{
                    global globalclass = new global();
                    globalclass.setSchoolId(SchoolIddHolder);

                    // The password sent is always empty from this screen.
                    UserLoginFunction( SchoolIddHolder,"");
                }
            }
        });

    }

    public void UserLoginFunction(final String schoolId, final String password) {

        class UserLoginClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Created as cancelable, so the user can dismiss it with back; the task still runs
                // and onPostExecute still fires.
                progressDialog = ProgressDialog.show(school_login.this, "Loading Data", null, true, true);
            }
            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                progressDialog.dismiss();

                // An empty response means the school ID is unknown.
                if (httpResponseMsg.equalsIgnoreCase("")) {
                    Toast.makeText(school_login.this, "Please Enter Correct School ID.", Toast.LENGTH_LONG).show();

                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(httpResponseMsg);
                        // A zero-length array does nothing: no message and no navigation.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject data = jsonArray.getJSONObject(i);

                                // getString throws JSONException for a missing key, which skips
                                // the saves and navigation and lands in the catch.
                                String schoolKey = data.getString("school_key");
                                String dbName = data.getString("db");


                                globalclass.setdb(dbName);
                                utils.saveBooleanSharedSetting(school_login.this,"setSchoolId",true);
                                utils.saveStringSharedSetting(school_login.this,"schoolIdHolder",SchoolIddHolder);
                                utils.saveStringSharedSetting(school_login.this,"schoolId",dbName);

                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(school_login.this);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Writes the current static global.schoolId and global.connctdb
                                // values under the same keys onCreate reads on the next launch.
                                // commit writes synchronously before ChooseRole starts.
                                editor.putString("schoolIdHolder",global.schoolId);
                                editor.putString("schoolId",global.connctdb);
                                editor.commit();
                                Intent intent = new Intent(getApplicationContext(), ChooseRole.class);

                                startActivity(intent);
                                // Navigation and finish sit inside the loop; with several
                                // elements, each pass overwrites the saved values, so the last
                                // element's values remain.
                                finish();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // params[0] is the school ID and params[1] the password, in the order given to
                // execute.
                hashMap.put("schoolId", params[0]);
                hashMap.put("password", params[1]);
                finalResult = httpParse.postRequest(hashMap, HttpURL);

                return finalResult;
            }
        }
        UserLoginClass userLoginClass = new UserLoginClass();
        userLoginClass.execute(schoolId, password);
    }









}

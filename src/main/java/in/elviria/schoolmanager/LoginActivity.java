/*
 * Skips straight to the dashboard when a stored login flag is set. Otherwise it takes an id and
 * password and posts them through HttpParse on a background AsyncTask, together with the role and
 * school values held in global's static fields. When the reply is a non-empty JSON array, the
 * first object's school profile is copied into a global instance, the utils settings and the
 * default SharedPreferences before MainActivity opens. The progress dialog is shown before the
 * request and dismissed when the reply arrives, both on the main thread.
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

/**
 * User login for the chosen school and role. The user id and password are posted with the user
 * type and the school; a reply with the school's profile stores what the other screens read and
 * opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    EditText userId, password;
    String finalResult;
    /**
     * Request fields are kept across attempts; every attempt overwrites all five keys, so no value
     * from an earlier login stays.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    HttpParse httpParse = new HttpParse();
    ProgressDialog progressDialog;
    global globalclass = new global();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // A user already logged in goes straight on to the dashboard.
        if (utils.readBooleanSharedSetting(this, "loginid", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        userId = (EditText) findViewById(R.id.login_user_id);
        password = (EditText) findViewById(R.id.login_password);
        Button login_button = (Button) findViewById(R.id.login_button);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userIdHolder = userId.getText().toString();
                String passwordHolder = password.getText().toString();
                // Blank fields are stopped here with a toast, so no request is made for them.
                if (TextUtils.isEmpty(userIdHolder) || TextUtils.isEmpty(passwordHolder)) {
                    Toast.makeText(LoginActivity.this, "Please Enter User ID and Password.", Toast.LENGTH_LONG).show();
                } else {
                    UserLoginFunction(userIdHolder, passwordHolder);
                }
            }
        });
    }

    /**
     * The parameters are final so the local task class can read user when it stores the session;
     * the password reaches the request only through execute's arguments.
     */
    public void UserLoginFunction(final String user, final String pass) {

        class UserLoginClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and can be cancelled by the user; onPostExecute
                // dismisses it when the reply comes.
                progressDialog = ProgressDialog.show(LoginActivity.this, "Loading Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                progressDialog.dismiss();
                try {
                    JSONArray jsonArray = new JSONArray(httpResponseMsg);
                    // An empty array "[]" is treated as wrong credentials.
                    if (jsonArray.length() == 0) {
                        Toast.makeText(LoginActivity.this, "Invalid User ID or Password.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Only the first object is used; every getString below throws JSONException if
                    // its key is absent, which lands in the same invalid-login toast.
                    JSONObject data = jsonArray.getJSONObject(0);

                    globalclass.setstudentSrNo(user);
                    globalclass.setschoolname(data.getString("school_name"));
                    globalclass.setschoollogoname(data.getString("logo"));
                    globalclass.setsplashname(data.getString("splash"));
                    globalclass.setphotogallery(data.getString("photo_gallery"));
                    globalclass.settopperslink(data.getString("toppers"));
                    globalclass.setVdo_gallery(data.getString("vdo_gallery"));
                    globalclass.setSchool_at_a_glance(data.getString("school_at_a_glance"));

                    // MainActivity reads colorCode back through utils to colour its toolbar, and
                    // the loginid flag set below is what onCreate checks to skip this screen next
                    // time.
                    utils.saveStringSharedSetting(LoginActivity.this, "colorCode", data.getString("color_code"));
                    utils.saveStringSharedSetting(LoginActivity.this, "school_mobile", data.getString("school_mobile"));
                    utils.saveStringSharedSetting(LoginActivity.this, "school_mobile_other", data.getString("school_mobile_other"));
                    utils.saveStringSharedSetting(LoginActivity.this, "school_address", data.getString("school_address"));
                    utils.saveStringSharedSetting(LoginActivity.this, "email", data.getString("email"));
                    utils.saveStringsplashSharedSetting(LoginActivity.this, "splash", data.getString("splash"));
                    utils.saveStringSharedSetting(LoginActivity.this, "Loginsession", user);
                    utils.saveBooleanSharedSetting(LoginActivity.this, "loginid", true);

                    // Loginsession is written to the default preferences as well as through utils;
                    // MainActivity takes the user id from the default preferences copy.
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("Loginsession", user);
                    editor.putString("logoname", data.getString("logo"));
                    editor.putString("schoolno", data.getString("school_mobile"));
                    editor.putString("schoolnoother", data.getString("school_mobile_other"));
                    // commit writes synchronously, so MainActivity's onCreate finds these keys
                    // when it starts.
                    editor.commit();

                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes this screen, so Back from the dashboard does not return to
                    // the login form.
                    finish();
                } catch (JSONException e) {
                    // An empty or malformed reply means the user id or password is wrong.
                    Toast.makeText(LoginActivity.this, "Invalid User ID or Password.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected String doInBackground(String... params) {
                // params[0] and params[1] are the user and the password, in the order passed to
                // execute.
                hashMap.put(Config.KEY_email, params[0]);
                hashMap.put(Config.KEY_PASSWORD, params[1]);
                hashMap.put("userType", global.usertype);
                hashMap.put("schoolID", global.schoolId);
                hashMap.put("connectDb", global.connctdb);
                // Runs off the main thread; on any failure HttpParse returns "", which the JSON
                // parse in onPostExecute rejects.
                finalResult = httpParse.postRequest(hashMap, Config.LOGIN_URL);
                return finalResult;
            }
        }
        new UserLoginClass().execute(user, pass);
    }
}

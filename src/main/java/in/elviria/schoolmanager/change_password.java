/*
 * Lets the signed-in user set a new password. Save reads the single field, and an empty value only
 * shows a toast. Otherwise a Volley POST carrying the new password and the session values from
 * global is queued through MySingleton, and MainActivity is started at once without waiting for
 * the reply. The reply later shows a success or error toast.
 */
package in.elviria.schoolmanager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class change_password extends AppCompatActivity {

    private Toolbar toolbar;
    private Button btnSave;
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    private HashMap hashMap;
    EditText newpasswordText;
    String passwordis;

    String EmailHolder, PasswordHolder,UserType;

    /**
     * POST endpoint for the change; every value goes as a form field built in getParams.
     */
    String urlchangepassword = "https://school-portal.example/change_password.php";
    HttpParse httpParse = new HttpParse();
    String finalResult;
    ProgressDialog progressDialog1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);


        newpasswordText = (EditText) findViewById(R.id.newpassword);
        btnSave = (Button) findViewById(R.id.changepasswordButton);
        toolbar = (Toolbar) findViewById(R.id.toolbar_change_password);
        String colorCode = utils.readStringSharedSetting(change_password.this, "colorCode", "");
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitle("Change Password");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /**
         * Method for After Click On ToolBar Navigation Icon
         */

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View V ) {


                // Stored in a field so getParams can read it when Volley builds the body.
                passwordis = newpasswordText.getText().toString();



                // Only an empty string is refused; a value of spaces is sent as it is.
                if (TextUtils.isEmpty(passwordis)) {
                    Toast.makeText(change_password.this, "Please Enter New Password.", Toast.LENGTH_LONG).show();
                } else {
                /**
                 * Change Password
                 */
                StringRequest stringRequest = new StringRequest(Request.Method.POST, urlchangepassword,

                        new Response.Listener<String>() {
                            // Any successful HTTP reply counts as done; its body is not read.
                            @Override
                            public void onResponse(String response) {

                                Toast.makeText(change_password.this, "Password has been changed", Toast.LENGTH_SHORT).show();
                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(change_password.this, "Error", Toast.LENGTH_SHORT).show();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> params = new HashMap<>();

                            params.put("newpassword", passwordis);
                        // The email key is filled from global.studentID, as on the leave form.
                        params.put("email", global.studentID);
                        params.put("userType", global.usertype);
                        params.put("schoolID",global.schoolId);
                        params.put("connectDb",global.connctdb);
                        return params;
                    }

                };

                // Queues the request on MySingleton's shared queue and moves straight on. The
                // reply's toast can appear after MainActivity is already showing, and this screen
                // stays on the back stack.
                MySingleton.getmInstance(change_password.this).addToRequestQueue(stringRequest);
                Intent intent = new Intent(change_password.this, MainActivity.class);
                startActivity(intent);
            }

        }
        }
        );



    }
}

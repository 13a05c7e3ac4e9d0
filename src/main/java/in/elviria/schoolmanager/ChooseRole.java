/*
 * Lets the user pick one of five roles (parent, teacher, admin, principal, school management)
 * before going to LoginActivity. onCreate starts a background POST of the school id and database
 * name from global. Its callback shows only the cards whose role codes come back in the JSON
 * array. A tap on a visible card stores that card's code in the global object and in shared
 * settings, then opens LoginActivity. Back asks to confirm, then sends the user to the home
 * screen.
 */
package in.elviria.schoolmanager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseRole extends AppCompatActivity {

    private Toolbar toolbar;
    private CardView CardParent, CardTeacher, CardAdmin, CardSchoolManagement, CardPrincipal;

    /**
     * Endpoint for the role lookup; getAssignedRoles posts the school id and database name here.
     */
    String URL = "https://www.school-portal.example/get_school_assign_module.php";
    String finalResult2;
    HttpParse httpParse2 = new HttpParse();
    ProgressDialog progressDialog2;
    /**
     * One parameter map shared by every lookup; each call overwrites the same two keys rather than
     * adding new ones.
     */
    HashMap<String, String> hashMap2 = new HashMap<>();

    String loginUerType;
    global globalclass = new global();

    ArrayList<String> LeaveType;
    HashMap<String, String> leaveTypeIds = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role);

        // This starts the lookup before the card fields below are assigned. That works because
        // onPostExecute runs on the main thread only after onCreate has returned, so the cards
        // exist by then.
        getAssignedRoles(global.schoolId, global.connctdb);
        LeaveType = new ArrayList<>();

        toolbar = (Toolbar) findViewById(R.id.toolbar_choose_role);
        toolbar.setTitle("Choose Your Role");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        CardParent = (CardView)findViewById(R.id.card_parent_select);
        CardTeacher=(CardView)findViewById(R.id.card_teacher_select);
        CardAdmin=(CardView) findViewById(R.id.card_admin_select);
        CardSchoolManagement=(CardView) findViewById(R.id.card_school_management_select);
        CardPrincipal=(CardView) findViewById(R.id.card_principal_select);

        // If the stored "loginid" flag is true, LoginActivity is opened at once; onCreate still
        // goes on to wire up the listeners below.
        if(utils.readBooleanSharedSetting(this,"loginid",false)){
            Intent in = new Intent(this, LoginActivity.class);
            startActivity(in);
        }
        CardTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code passed here matches the user_login_type_id that makes this card visible
                // in getAssignedRoles ("2" for teacher).
                globalclass.setUSERTYPE("2");
                utils.saveBooleanSharedSetting(ChooseRole.this,"ChooseRole",true);
                utils.saveStringsrnoSharedSetting(ChooseRole.this,"usertype","2");
                Intent in = new Intent(ChooseRole.this, LoginActivity.class);
                startActivity(in);
            }
        });
        CardParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four cards without a comment follow the teacher card's pattern, each with
                // its own code: parent "1", admin "3", principal "4", school management "5". Each
                // card also stores its code under the "usertype" setting and sets the "ChooseRole"
                // flag before opening LoginActivity.
                globalclass.setUSERTYPE("1");
                utils.saveBooleanSharedSetting(ChooseRole.this,"ChooseRole",true);
                utils.saveStringsrnoSharedSetting(ChooseRole.this,"usertype","1");
                Intent in = new Intent(ChooseRole.this, LoginActivity.class);
                startActivity(in);
            }
        });

        CardAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalclass.setUSERTYPE("3");
                utils.saveBooleanSharedSetting(ChooseRole.this,"ChooseRole",true);
                utils.saveStringsrnoSharedSetting(ChooseRole.this,"usertype","3");
                Intent in = new Intent(ChooseRole.this, LoginActivity.class);
                startActivity(in);

            }
        });
        CardPrincipal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalclass.setUSERTYPE("4");
                utils.saveBooleanSharedSetting(ChooseRole.this,"ChooseRole",true);
                utils.saveStringsrnoSharedSetting(ChooseRole.this,"usertype","4");
                Intent in = new Intent(ChooseRole.this, LoginActivity.class);
                startActivity(in);
            }
        });
        CardSchoolManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                globalclass.setUSERTYPE("5");
                utils.saveBooleanSharedSetting(ChooseRole.this,"ChooseRole",true);
                utils.saveStringsrnoSharedSetting(ChooseRole.this,"usertype","5");
                Intent in = new Intent(ChooseRole.this, LoginActivity.class);
                startActivity(in);
            }
        });

    }

    public void onBackPressed(){
        // Not cancelable by touching outside, so the user must answer. "No" has a null listener
        // and only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A HOME intent puts the app in the background without finishing this
                        // activity, so returning to the app shows this screen again.
                        Intent a = new Intent(Intent.ACTION_MAIN);
                        a.addCategory(Intent.CATEGORY_HOME);
                        startActivity(a);
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void getAssignedRoles(String schoolId,String connctdb){

        // Local AsyncTask: the network call runs in doInBackground, and onPostExecute updates the
        // cards on the main thread.
        class LeaveType extends AsyncTask<String,Void,String> {
            protected void onPreExecute(){
                super.onPreExecute();
                // Indeterminate and cancelable (the last two arguments), so the user can dismiss
                // it before the response arrives.
                progressDialog2 = ProgressDialog.show(ChooseRole.this,"Loading Data",null,true,true);
            }
            protected void onPostExecute(String httpResponseMsg) {
                super.onPostExecute(httpResponseMsg);
                progressDialog2.dismiss();
                // The response must be a JSON array of objects that each have user_login_type_id.
                // If parsing fails, the exception is printed, the rest of the array is skipped,
                // and no further cards change.
                try
                {
                    String loginTypeId=null;
                    JSONArray jsonArray = new JSONArray(httpResponseMsg);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject c = jsonArray.getJSONObject(i);
                        loginTypeId=c.getString("user_login_type_id");
                        // Cards are only ever made visible here, never hidden, so a duplicate or
                        // unknown id has no effect. For example, a response with ids "2" and "4"
                        // shows the teacher and principal cards.
                        if(loginTypeId.compareTo("1")==0){
                            CardParent.setVisibility(View.VISIBLE);
                        }
                        else if(loginTypeId.compareTo("2")==0){
                            CardTeacher.setVisibility(View.VISIBLE);
                        }else if(loginTypeId.compareTo("3")==0){
                            CardAdmin.setVisibility(View.VISIBLE);
                        }else if(loginTypeId.compareTo("4")==0){
                            CardPrincipal.setVisibility(View.VISIBLE);
                        }else if(loginTypeId.compareTo("5")==0){
                            CardSchoolManagement.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            protected String doInBackground(String... params) {
                // params[0] is the school id and params[1] the database name, in the order passed
                // to execute below.
                hashMap2.put("schoolID",params[0]);
                hashMap2.put("connectDb",params[1]);
                finalResult2 = httpParse2.postRequest(hashMap2, URL);
                return finalResult2;
            }
        }
        LeaveType l = new LeaveType();
        l.execute(schoolId,connctdb);
    }

}

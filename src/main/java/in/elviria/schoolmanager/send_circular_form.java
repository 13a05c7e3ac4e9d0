/*
 * Collects a circular's title, message, recipients and delivery method, checks them, and posts
 * them to the server with Volley. The send button runs sendcircularValidation, which rebuilds
 * errorMsg; the form is sent only when errorMsg is empty, and otherwise the messages are shown in
 * a toast. sendCircular copies the form into fields and "0"/"1" flags, which getParams reads when
 * Volley builds the POST body, and a successful reply clears the text boxes. Ticking SMS shows the
 * mobile-number box, and that box's visibility decides which recipient rule validation applies.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class send_circular_form extends AppCompatActivity {
    private CheckBox sendTostudent,sendToStaff,sms_send,notification_send;
    private EditText sendTitleTextBox,sendMsgTextBox,sendMobileNoTextBox;
    private String sendTitle,sendMsg,sendMobile;
    ProgressDialog progressDialog2;
    String finalResult;
    /**
     * Empty means the last validation passed. Each failed rule appends a line that starts with a
     * newline, so a non-empty message opens with a line break.
     */
    public String errorMsg = "";

    HashMap<String,String>hashMap = new HashMap<>();

    HttpParse httpParse = new HttpParse();
    String SendURL="https://www.schoolportal.example/sendCircular.php";
    /**
     * Each flag is sent as "1" when its box is ticked and "0" otherwise. sendCircular resets all
     * four to "0" before reading the boxes, so a box unticked since the last send is not carried
     * over.
     */
    private String allow_SendToStudent="0",allow_sendToStaff="0",allow_sms="0",allow_notification="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circular_form);
        Button btn_addCircular=findViewById(R.id.button_send);
        Toolbar toolbar = findViewById(R.id.sendCirculatToolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.parseColor(utils.readStringSharedSetting(this,"colorCode","")));
        toolbar.setTitle("Send Circular");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),sendCircular.class));
            }
        });
        sendTitleTextBox=findViewById(R.id.sendCircularTitle);
        sendMsgTextBox=findViewById(R.id.sendCircularMsg);
        sendTostudent=findViewById(R.id.sendToStudent);
        sendToStaff=findViewById(R.id.sendCicularToStaff);
        notification_send=findViewById(R.id.notification_send);
        sms_send=findViewById(R.id.sms_send);
        sendMobileNoTextBox=findViewById(R.id.sendMobileNo);


        sms_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number field is only shown when SMS is selected
                if(sms_send.isChecked())
                {
                    sendMobileNoTextBox.setVisibility(View.VISIBLE);
                }
                else
                {
                    sendMobileNoTextBox.setVisibility(View.GONE);
                }
            }
        });


        btn_addCircular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first because it rebuilds errorMsg from scratch, so the check
                // below sees only the result of this click.
                sendcircularValidation();
                if (errorMsg.isEmpty()) {
                    sendCircular();
                }
                else
                {
                    Toast.makeText(send_circular_form.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        });



    }

    /**
     * Looks up the same view IDs that onCreate stored in fields. Example: title filled, message
     * empty, SMS ticked with no user or number, notification unticked gives "\nEnter your
     * message\nSelect user/Mobile No. to send circular".
     */
    public void sendcircularValidation()
    {
        EditText sendTitleTextBox=findViewById(R.id.sendCircularTitle);
        EditText sendMsgTextBox=findViewById(R.id.sendCircularMsg);
        CheckBox sendTostudent=findViewById(R.id.sendToStudent);
        CheckBox sendToStaff=findViewById(R.id.sendCicularToStaff);
        CheckBox  notification_send=findViewById(R.id.notification_send);
        CheckBox sms_send=findViewById(R.id.sms_send);
        EditText sendMobileNoTextBox=findViewById(R.id.sendMobileNo);

        errorMsg="";

        if(TextUtils.isEmpty(sendTitleTextBox.getText().toString()))
        {
            errorMsg+="\nEnter your message title";
        }

        if(TextUtils.isEmpty(sendMsgTextBox.getText().toString()))
        {
            errorMsg+="\nEnter your message";
        }
        // The number box is visible only while SMS is ticked. Then a typed mobile number can stand
        // in for ticking students or staff; while the box is hidden, one of the two user boxes is
        // required.
        if(sendMobileNoTextBox.getVisibility()== View.VISIBLE) {
            if (!sendTostudent.isChecked() && !sendToStaff.isChecked() && TextUtils.isEmpty(sendMobileNoTextBox.getText().toString())) {
                errorMsg += "\nSelect user/Mobile No. to send circular";
            }
        }
        else
        {
            if (!sendTostudent.isChecked() && !sendToStaff.isChecked()) {
                errorMsg += "\nSelect user to send circular";
            }
        }
        if(!notification_send.isChecked() && !sms_send.isChecked())
        {
            errorMsg+="\nPlease select circular method";
        }
    }

    public void sendCircular()
    {
        // These values are copied into fields because getParams runs later, when Volley builds the
        // body, and it reads the fields rather than the views. sendMobile is read whether or not
        // its box is visible.
        sendTitle=sendTitleTextBox.getText().toString();
        sendMsg=sendMsgTextBox.getText().toString();
        sendMobile=sendMobileNoTextBox.getText().toString();

        allow_SendToStudent="0";
        allow_sendToStaff="0";
        allow_sms="0";
        allow_notification="0";

        if(sendTostudent.isChecked())
        {
            allow_SendToStudent="1";
        }
        if(sendToStaff.isChecked())
        {
            allow_sendToStaff="1";
        }
        if(notification_send.isChecked())
        {
            allow_notification="1";
        }
        if(sms_send.isChecked())
        {
            allow_sms="1";
        }

        // Volley delivers both listeners on the main thread, so they can touch views directly. The
        // server's reply text is added to the end of the success toast.
        StringRequest stringRequest=new StringRequest(Request.Method.POST, SendURL , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(send_circular_form.this, "Circular has been send sucessfully.\n"+response, Toast.LENGTH_SHORT).show();
                // Only the text boxes are cleared; the check boxes keep their state for the next
                // circular.
                sendTitleTextBox.setText("");
                sendMsgTextBox.setText("");
                sendMobileNoTextBox.setText("");

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(send_circular_form.this, "Error", Toast.LENGTH_SHORT).show();
            }
        })

        {
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            Map<String, String> params = new HashMap<>();
            params.put("allow_sms", allow_sms);
            params.put("allow_notification", allow_notification);
            params.put("allow_SendToStudent", allow_SendToStudent);
            params.put("allow_sendToStaff", allow_sendToStaff);
            params.put("language", "0");
            params.put("sendTitle", sendTitle);
            params.put("sendMsg", sendMsg);
            params.put("sendMobile", sendMobile);
            params.put("studentID", global.studentID);
            params.put("userType", global.usertype);
            params.put("schoolID", global.schoolId);
            params.put("connectDb", global.connctdb);
            return params;
        }


    };
        // The call returns at once; the listeners above run when the reply or an error arrives.
        MySingleton.getmInstance(getApplicationContext()).addToRequestQueue(stringRequest);
}

}

/*
 * Shows the activity_send_sms_circular layout and nothing else; no views are looked up or wired
 * here.
 */
package in.elviria.schoolmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class send_sms_circular extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sms_circular);
    }
}

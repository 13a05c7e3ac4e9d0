/*
 * Front screen with two paths: signing in to a school, or entering a trial with a fixed demo
 * school. The login path blanks the saved school holder and opens school_login on top of this
 * screen. The trial path sets the school values in the static global fields, in globalclass and in
 * preferences, then opens ChooseRole and finishes this activity, so back does not return here.
 */
package in.elviria.schoolmanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class Frant_Activity extends AppCompatActivity {
    private LinearLayout linear_login;
    private LinearLayout linear_trial;
    global globalclass = new global();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frant_);

        linear_login = (LinearLayout) findViewById(R.id.frant_btn_login);
        linear_trial = (LinearLayout) findViewById(R.id.frant_btn_trial);

        linear_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overwrites any saved school holder with an empty string before school_login
                // opens; this activity stays on the back stack.
                utils.saveStringSharedSetting(Frant_Activity.this, "schoolIdHolder", "");
                Intent intent = new Intent(Frant_Activity.this, school_login.class);
                startActivity(intent);
            }
        });
        linear_trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                global.schoolId = "demo";
                global.connctdb = "1";
                globalclass.setdb("1");
                globalclass.setSchoolId("demo");
                utils.saveStringSharedSetting(Frant_Activity.this, "schoolIdHolder", "demo");
                utils.saveStringSharedSetting(Frant_Activity.this, "schoolId", "1");
                // The same two values also go into the default preferences, with connctdb stored
                // under the key schoolId; commit writes them synchronously before ChooseRole
                // starts.
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(Frant_Activity.this);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("schoolIdHolder",global.schoolId);
                editor.putString("schoolId",global.connctdb);
                editor.commit();
                Intent intent = new Intent(Frant_Activity.this, ChooseRole.class);
                startActivity(intent);
                finish();
            }
        });
    }
}

/*
 * Shows the activity_update_version layout and nothing else; any content or behaviour comes from
 * that layout alone.
 */
package in.elviria.schoolmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class updateVersion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
    }
}

/*
 * Shows the circulars screen. A toolbar takes its background from the "colorCode" shared setting
 * and its up arrow opens MainActivity. A floating button opens send_circular_form. The activity
 * keeps no data of its own, and both controls only start other activities.
 */
package in.elviria.schoolmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class sendCircular extends AppCompatActivity {
    private FloatingActionButton AddsendCirculaButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_circular);
        Toolbar toolbar = findViewById(R.id.toolbar_sendcircular);
        toolbar.setTitleTextColor(Color.WHITE);
        // The stored setting goes straight to Color.parseColor, which reads forms such as
        // "#RRGGBB". The same setting colours the toolbar of the form screen.
        toolbar.setBackgroundColor(Color.parseColor(utils.readStringSharedSetting(this,"colorCode","")));
        toolbar.setTitle("Circulars");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts a new MainActivity without finishing this screen, so the circulars
                // screen stays beneath it on the back stack.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });
        AddsendCirculaButton=findViewById(R.id.addSendCircularButton);
        AddsendCirculaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(sendCircular.this,send_circular_form.class);
                startActivity(intent);
            }
        });
    }
}

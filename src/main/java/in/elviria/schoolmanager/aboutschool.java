/*
 * Shows the school's name, logo, two phone numbers, email and address, and lets a tap on either
 * number open the phone dialer. The name comes from global and the visible texts come from
 * settings read through utils. The numbers handed to the dialer and the logo file name come from
 * the default preferences under other keys. Picasso fetches the logo from the portal's school_logo
 * path.
 */
package in.elviria.schoolmanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class aboutschool extends AppCompatActivity {
    private Toolbar toolbar;
    public int REQUEST_PHONE_CALL=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutschool);


        final ImageView schoollogo=(ImageView)findViewById(R.id.aboutschool);
        final TextView schoolname = (TextView) findViewById(R.id.schoolname_id);
        final TextView schoolnumber = (TextView) findViewById(R.id.school_phone);
        final TextView schoolnumberother = (TextView) findViewById(R.id.school_phone_other);
        TextView email = (TextView) findViewById(R.id.school_email);
        TextView address = (TextView) findViewById(R.id.school_address);

        schoolname.setText(global.school_names);

        //set action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar_about_school);
        toolbar.setTitle("About School");
        //set toolbar color
        String colorCode=utils.readStringSharedSetting(this,"colorCode","");
        // Color.parseColor accepts only a valid color string such as #RRGGBB, so a toolbar color
        // must have been saved under colorCode before this screen opens.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity without finishing this screen.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        });

        // These four settings only fill the visible text; the dialer uses mobileno and
        // mobilenoother, read below.
        String mobile = utils.readStringSharedSetting(this, "school_mobile", "");
        String mobile_other = utils.readStringSharedSetting(this, "school_mobile_other", "");
        String school_address = utils.readStringSharedSetting(this, "school_address", "");
        String emali = utils.readStringSharedSetting(this, "email", "");

        schoolnumber.setText(mobile);
        schoolnumberother.setText(mobile_other);
        address.setText(school_address);
        email.setText(emali);


        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        String logoname=sharedPreferences.getString("logoname","");
        // Read under schoolno and schoolnoother, which are separate from the school_mobile keys
        // shown on screen, so the number dialed can differ from the one displayed if the two are
        // saved differently.
        String mobileno=sharedPreferences.getString("schoolno","");
        String mobilenoother=sharedPreferences.getString("schoolnoother","");

        final String url="https://school-portal.example/school/web/school_logo/"+logoname;
        // Picasso loads the image in the background and sets it on the view when it arrives, so
        // the logo can appear after the rest of the screen.
        Picasso.with(this).load(url).into(schoollogo);

        schoolnumber.setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData( Uri.parse("tel:"+mobileno)); // this is the phone number to dial
                        startActivity(callIntent);
                    }
                }
        );


        schoolnumberother.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the first number, but dials mobilenoother.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData( Uri.parse("tel:"+mobilenoother)); // this is the phone number to dial
                        startActivity(callIntent);

                    }
                }

        );
    }




}

/*
 * Shows a splash image, then opens MainActivity after three seconds on a background thread and
 * closes itself. When a connection is available, Picasso loads the image from a URL that ends in
 * the "splash" shared setting.
 */
package in.elviria.schoolmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class splash extends AppCompatActivity {
    public ImageView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        /* Starts MainActivity after three seconds
         * and closes this splash screen.*/
        view = findViewById(R.id.img_id);
        if(MainActivity.isConnectingToInternet(this)){
            getsplash();

        }
        AnimationUtils.loadAnimation(this, R.anim.animation);
        final Intent dashboard = new Intent(splash.this, MainActivity.class);
        // The wait runs on a separate thread so the UI thread is not blocked. finish in the
        // finally block closes the splash even when the sleep is interrupted and MainActivity is
        // not started.
        Thread timer=new Thread(){
            @Override
            public void run(){
                try{
                    sleep(3000);
                    // Not when the user has left the splash with back.
                    if (!isFinishing()) startActivity(dashboard);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
                finally{
                    finish();
                }
            }

        };
        timer.start();
    }
    public void getsplash(){
        String url = "https://schoolportal.example/school/app/androidapp/splashscreen/"+utils.readStringSharedSetting(this,"splash","");
        Picasso.with(this).load(url).into(view);
    }
}

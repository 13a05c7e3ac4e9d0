/*
 * Shows the student's timetable as a web page in a WebView, with pull-to-refresh and in-page back
 * navigation. onCreate copies the saved school and login ids from the default preferences into
 * global, then builds the page address from global.studentID. A swipe reloads that same address.
 * The page client turns off the spinner and hides the progress bar when a page finishes, and the
 * back key walks the WebView history before leaving the screen.
 */
package in.elviria.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class TimeTable extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private WebView myWebView;
    ProgressBar pbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_timetable);

        swipeRefreshLayout.setOnRefreshListener(this);

//set action bar
        toolbar = (Toolbar) findViewById(R.id.toolbar_timetable);
        toolbar.setTitle("Time Table");

        // Color.parseColor accepts only a valid color string such as #RRGGBB, so a toolbar color
        // must have been saved under colorCode before this screen opens.
        String colorCode = utils.readStringSharedSetting(this, "colorCode", "");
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

        myWebView = (WebView) findViewById(R.id.webView_timetable);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // These reads refresh shared values in global that other screens also use, such as the ids
        // the leave screen posts. They must run before the address below, which needs studentID.
        global.integer_module = sharedPref.getInt("intent_module_id", 1);



        //get school id and student user id from the shared preferences
        global.schoolId = sharedPref.getString("schoolIdHolder", "");
        // The key named schoolId fills connctdb, while schoolIdHolder fills global.schoolId.
        global.connctdb = sharedPref.getString("schoolId", "");
        global.studentID = sharedPref.getString("Loginsession", "");

        // The student id is appended as is as the srnumber value.
        myWebView.loadUrl("https://www.school-portal.example/school/web/student/app_timetable.php?srnumber=" + global.studentID);

        pbar = (ProgressBar) findViewById(R.id.progressBar1);

        myWebView.setWebViewClient(new webviewclt());
        // Enable Javascript
        myWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until onPageFinished turns it off.
        swipeRefreshLayout.setRefreshing(true);

        ReloadWebView("https://www.school-portal.example/school/web/student/app_timetable.php?srnumber=" + global.studentID);

    }


    private void ReloadWebView(String url) {
        myWebView.loadUrl(url);
    }

    public class webviewclt extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including links followed inside the view.
            swipeRefreshLayout.setRefreshing(false);
            pbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the link in this same WebView, so followed links stay inside the app and join
            // its back history.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    @Override
    public void onBackPressed() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

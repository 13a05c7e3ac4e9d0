/*
 * Loads a calendar events page for the saved school, student and database in a WebView, with
 * JavaScript on, pull-to-refresh and back navigation inside the page history. Before loading,
 * onCreate refills global.schoolId, global.connctdb and global.studentID from the default
 * SharedPreferences, so the URL uses the saved session rather than whatever those fields held
 * before. The inner webviewclt client keeps link taps inside the WebView and stops the spinner and
 * the progress bar when each page finishes loading.
 */
package in.elviria.schoolmanager;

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

public class webview_calender extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    WebView myWebView;
    private Toolbar toolbar;
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_calender);
        toolbar = (Toolbar) findViewById(R.id.toolbar_calender);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_calendar);
        swipeRefreshLayout.setOnRefreshListener(this);
        String colorCode = utils.readStringSharedSetting(this, "colorCode", "");
        // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so a valid
        // colour code such as "#3F51B5" must already be saved.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));

        toolbar.setTitle("Calender");
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new MainActivity instead of finishing this screen, which stays on the
                // back stack.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });

        myWebView = (WebView) findViewById(R.id.webViewcalender);
        pbar = (ProgressBar) findViewById(R.id.progressBar1);
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        global.integer_module = myPrefs.getInt("intent_module_id", 1);

        myWebView.setWebViewClient(new webviewclt());

        // The key names cross over: the value under schoolIdHolder becomes global.schoolId, while
        // the value under schoolId becomes global.connctdb, which is sent as dbnumber.
        global.schoolId = myPrefs.getString("schoolIdHolder", "");
        global.connctdb = myPrefs.getString("schoolId", "");
        // Loginsession is the same key the leave screen's navigation button writes the student ID
        // under.
        global.studentID = myPrefs.getString("Loginsession", "");

        // Set after the client is attached and before loadUrl, so the first page already runs with
        // JavaScript.
        myWebView.getSettings().setJavaScriptEnabled(true);

        myWebView.loadUrl("https://www.schoolportal.example/school/web/student/app_cal_event.php?schoolid="+global.schoolId+"&srnumber="+global.studentID+"&dbnumber="+global.connctdb);


    }

    @Override
    public void onRefresh() {
        // Reloads the starting URL rather than the current page, so refreshing returns to the
        // events page from wherever the user navigated.
        swipeRefreshLayout.setRefreshing(true);
        ReloadWebView("https://www.schoolportal.example/school/web/student/app_cal_event.php?schoolid="+global.schoolId+"&srnumber="+global.studentID+"&dbnumber="+global.connctdb);
    }

    private void ReloadWebView(String url) {
        myWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and exits the activity only when there is no
        // earlier page.
        if(myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    public class webviewclt extends WebViewClient {
        /**
         * Runs after every finished load, including the first, so both the swipe spinner and the
         * progress bar are cleared here.
         */
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view,url);
            swipeRefreshLayout.setRefreshing(false);
            pbar.setVisibility(View.GONE);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * Keeps tapped links inside this WebView instead of opening another app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return super.shouldOverrideUrlLoading(view, url);
        }
    }



}

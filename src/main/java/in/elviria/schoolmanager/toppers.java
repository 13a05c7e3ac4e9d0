/*
 * Shows the toppers page in a WebView under a toolbar tinted with the stored colorCode, and
 * reloads it on swipe-to-refresh. onCreate wires up the refresh layout, toolbar, progress bar and
 * WebView, then starts loading global.toppers. The nested webviewclt reads the swipeRefreshLayout
 * and pbar fields to stop the spinner and hide the bar when a page finishes. Back steps through
 * the WebView's history before it leaves the activity.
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

public class toppers extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private WebView myWebView;
    ProgressBar pbar;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toppers);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_topperwebview);
        swipeRefreshLayout.setOnRefreshListener(this);

        toolbar = findViewById(R.id.toolbar_toppers);
        // colorCode must already be saved as a colour string that Color.parseColor accepts, such
        // as "#3F51B5"; the empty default makes parseColor throw IllegalArgumentException.
        String colorCode = utils.readStringSharedSetting(this,"colorCode","");

        toolbar.setBackgroundColor(Color.parseColor(colorCode));

        this.toolbar.setTitle("Toppers");
        this.toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up starts MainActivity as a new activity instead of finishing this one.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(toppers.this.getApplicationContext(), MainActivity.class));
            }
        });

        pbar = findViewById(R.id.progressBar1);
        myWebView = findViewById(R.id.topperswebview);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Copies the stored module id from the default preferences into the shared global, or 1
        // when none is stored.
        global.integer_module = prefs.getInt("intent_module_id", 1);
        myWebView.loadUrl(global.toppers);
        myWebView.setWebViewClient(new webviewclt());

        myWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // While the page has history, Back goes to the previous page; only at the first page does
        // it close the activity.
        if (this.myWebView.canGoBack()) {
            this.myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        this.ReloadWebView(global.toppers);
    }

    private void ReloadWebView(String url) {
        myWebView.loadUrl(url);
    }

    public class webviewclt extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each finished page, whether it is the first load, a refresh or a followed
            // link, so the spinner and progress bar stop in each case.
            swipeRefreshLayout.setRefreshing(false);
            pbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads the clicked link in this same WebView, so navigation stays inside the
            // activity.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

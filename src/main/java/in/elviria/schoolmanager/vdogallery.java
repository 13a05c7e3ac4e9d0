/*
 * Shows the video gallery page in a WebView under a toolbar tinted with the stored colorCode, and
 * reloads global.vdo_gallery on swipe-to-refresh. onCreate sets up the refresh layout, toolbar,
 * JavaScript and the WebView. The nested client reads the swipeRefreshLayout and pbar fields to
 * stop the spinner and hide the bar when a page finishes. Back walks the WebView history before it
 * closes the activity.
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

public class vdogallery extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    private WebView myWebView;
    ProgressBar pbar;
    private SwipeRefreshLayout swipeRefreshLayout;

    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vdogallery);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_video_gallery);
        swipeRefreshLayout.setOnRefreshListener(this);

        toolbar = findViewById(R.id.toolbar_videogallery);
        this.toolbar.setTitle("Video Gallery");
        String colorCode = utils.readStringSharedSetting(this,"colorCode","");

        // Color.parseColor throws IllegalArgumentException unless colorCode was saved earlier as a
        // valid colour string; the empty default never parses.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        this.toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(vdogallery.this.getApplicationContext(), MainActivity.class));
            }
        });

        myWebView = findViewById(R.id.vdogallery_webview);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        global.integer_module = prefs.getInt("intent_module_id", 1);

        // JavaScript is switched on before the first loadUrl, so the first page runs its scripts.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.loadUrl(global.vdo_gallery);

        pbar = findViewById(R.id.progressBar1);

        myWebView.setWebViewClient(new webviewclt());
    }

    @Override
    public void onBackPressed() {
        if (this.myWebView.canGoBack()) {
            this.myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onRefresh() {
        // Shows the spinner, then reloads the fixed gallery address rather than the current page,
        // so a followed link is replaced by the start page.
        swipeRefreshLayout.setRefreshing(true);
        this.ReloadWebView(global.vdo_gallery);
    }

    private void ReloadWebView(String url) {
        myWebView.loadUrl(url);
    }

    public class webviewclt extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once a page finishes, this clears the spinner left by a swipe refresh and hides the
            // bar shown during the first load.
            swipeRefreshLayout.setRefreshing(false);
            pbar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens the clicked link in this WebView instead of handing it to another app.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

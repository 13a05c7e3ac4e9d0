/*
 * Shows the media gallery page at global.photo_gallery in a WebView with pull-to-refresh.
 * onRefresh reloads that same URL. The webviewclt client stops the swipe spinner and hides the
 * progress bar when a page finishes. Back presses walk the WebView history before leaving the
 * activity.
 */
package in.elviria.schoolmanager;

import android.content.Intent;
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

public class photoschool extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private WebView myWebView;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar pbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoschool);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_photoschool);
        swipeRefreshLayout.setOnRefreshListener(this);
        toolbar = (Toolbar)findViewById(R.id.toolbar_photo_school) ;
        String colorCode = utils.readStringSharedSetting(photoschool.this, "colorCode", "");
        // colorCode must be a string Color.parseColor accepts, such as #RRGGBB, or onCreate throws
        // here.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitle("Media Gallery");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pushes a new MainActivity on top rather than closing this screen.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));

            }
        });
        pbar = (ProgressBar) findViewById(R.id.progressBar1);
        myWebView = (WebView) findViewById(R.id.photoschool);
        // Copies the saved module id, defaulting to 1, into the shared global.integer_module;
        // nothing in this activity reads it.
        global.integer_module = PreferenceManager.getDefaultSharedPreferences(this).getInt("intent_module_id",1);
        myWebView.loadUrl(global.photo_gallery);
        myWebView.setWebViewClient(new webviewclt());

    }
        @Override
        public void onBackPressed() {
            // Steps back one page within the WebView while it has history; only at the first page
            // does back leave the activity.
            if (myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
        @Override
        public void onRefresh() {

            swipeRefreshLayout.setRefreshing(true);
            // Reloads the start URL, not the current page, so after following links a refresh
            // returns to the gallery's first page.
            ReloadWebView(global.photo_gallery);
        }
    private void ReloadWebView(String web_url) {
        myWebView.loadUrl(web_url);
    }

    public class webviewclt extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            swipeRefreshLayout.setRefreshing(false);
            // The bar is hidden after the first page finishes and never shown again, so later
            // loads show only the swipe spinner.
            pbar.setVisibility(ProgressBar.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each clicked link is loaded in this WebView rather than handed to another app.
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}

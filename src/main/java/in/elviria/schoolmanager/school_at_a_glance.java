/*
 * Shows the page at global.school_at_a_glance in a WebView with JavaScript, DOM storage and
 * automatic image loading enabled. Pull-to-refresh reloads that fixed URL rather than the current
 * page, and webviewclt ends the spinner whenever any page finishes. Back presses step through
 * WebView history before leaving the activity.
 */
package in.elviria.schoolmanager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class school_at_a_glance extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private WebView myWebView;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Silences the lint warning that setJavaScriptEnabled(true) below would otherwise raise.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_at_a_glance);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_school_attglance);
        swipeRefreshLayout.setOnRefreshListener(this);
        toolbar = (Toolbar)findViewById(R.id.toolbar_school_at_glance) ;
        String colorCode = utils.readStringSharedSetting(school_at_a_glance.this, "colorCode", "");
        // colorCode must be a string Color.parseColor accepts, such as #RRGGBB, or onCreate
        // throws.
        toolbar.setBackgroundColor(Color.parseColor(colorCode));
        toolbar.setTitle("School at a glance");
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a new MainActivity instead of finishing, so this screen remains beneath it
                // on the back stack.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));

            }
        });
        myWebView = (WebView) findViewById(R.id.webView_m);
        // Stores the saved module id, default 1, in the shared global.integer_module; this
        // activity does not read it.
        global.integer_module = PreferenceManager.getDefaultSharedPreferences(this).getInt("intent_module_id",1);
        myWebView.loadUrl(global.school_at_a_glance);
        WebSettings webSettings = myWebView.getSettings();
        // DOM storage lets pages use localStorage and sessionStorage, which WebView disables by
        // default.
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // webviewclt keeps link navigation inside this WebView instead of handing it to a browser,
        // and ends the refresh spinner when a page has loaded.
        myWebView.setWebViewClient(new webviewclt());




    }
    @Override
    public void onBackPressed() {
        // Back moves through pages visited inside the WebView first; the activity closes only when
        // there is no history left.
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onRefresh() {

        swipeRefreshLayout.setRefreshing(true);
        // Always reloads the start URL, so after following links a refresh lands back on the first
        // page.
        ReloadWebView(global.school_at_a_glance);
    }
    private void ReloadWebView(String web_url) {
        myWebView.loadUrl(web_url);
    }

    public class webviewclt extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Also fires for link navigations, where setRefreshing(false) has no effect if no
            // spinner is showing.
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

/*
 * Checks the dashboard screens that show web pages. Each is opened from a logged-in dashboard, the
 * URL its WebView loaded is checked for the user's identifiers, and that URL is fetched over HTTP
 * to see the server's page text. Then the refresh path runs: the view is pointed at about:blank, a
 * refresh must reload the same URL, and a finished page must stop the spinner.
 */
package in.elviria.schoolmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class WebScreensTest {

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null when there is
     * none.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole body as UTF-8; a failed connection or HTTP error is thrown out of the test.
     */
    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Opens the screen, checks the page it loads and what the stand-in serves there, then swipes down to reload it. */
    static String openAndReload(AppDriver app, Class<? extends Activity> screen, String urlPart, String pageText) throws Exception {
        // open taps the dashboard row at the screen's index in MainActivity.MODULES.
        app.open(screen);
        assertTrue(screen.isInstance(app.current()));
        WebView web = webView(app.current().getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains(urlPart));
        assertTrue(screen.getSimpleName(), fetch(url).contains(pageText));

        // Loading about:blank first means the equality check below can only pass if refresh really
        // reloads the page's URL.
        web.loadUrl("about:blank");
        app.refresh();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The shadow WebView only records loads, so the client's onPageFinished is called by hand;
        // the screen must clear the refresh indicator there.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        // Assumes the WebView's direct parent is the SwipeRefreshLayout.
        assertFalse(screen.getSimpleName(), ((SwipeRefreshLayout) web.getParent()).isRefreshing());
        // Going back returns to the dashboard so the next call can open another screen.
        app.back();
        return url;
    }

    @Test
    public void pageScreensLoadTheUsersPagesServedFromItsData() throws Exception {
        // Page screens build URLs from the logged-in user: demo user 1001 gives schoolid=demo,
        // srnumber=1001 and dbnumber=1.
        AppDriver app = AppDriver.loginAs("demo", "Parent/Student", "1001", "pass1001");
        openAndReload(app, TimeTable.class, "srnumber=1001", "Aarav Sharma");
        openAndReload(app, webview_fee.class, "schoolid=demo&srnumber=1001&dbnumber=1", "Apr-Jun 2026");
        openAndReload(app, webview_attender.class, "schoolid=demo&srnumber=1001&dbnumber=1", "Nov/2026");
        openAndReload(app, webview_calender.class, "schoolid=demo&srnumber=1001&dbnumber=1", "Annual Sports Day");
    }

    @Test
    public void linkScreensLoadTheLinksStoredAtLogin() throws Exception {
        // Link screens load URLs saved at login instead, here greenwood's pages under /greenwood/,
        // each expected to show the school's name.
        AppDriver app = AppDriver.loginAs("greenwood", "Teacher", "7001", "pass7001");
        openAndReload(app, photoschool.class, "/greenwood/photo_gallery.html", "Greenwood High School");
        openAndReload(app, vdogallery.class, "/greenwood/vdo_gallery.html", "Greenwood High School");
        openAndReload(app, toppers.class, "/greenwood/toppers.html", "Greenwood High School");
        openAndReload(app, school_at_a_glance.class, "/greenwood/school_at_a_glance.html", "Greenwood High School");
    }
}

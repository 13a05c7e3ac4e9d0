package in.elviria.schoolmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/**
 * Runs the app as a person would under Robolectric: starts the launcher activity from the
 * manifest, types and taps by view id or shown text, waits for the app's background work, and
 * follows each activity the app starts. Used by the tests and by the start command (RunApp).
 */
public class AppDriver {
    final ArrayDeque<Activity> stack = new ArrayDeque<>();
    final List<Intent> otherIntents = new ArrayList<>();
    Activity current;

    public static AppDriver launch() {
        SchoolServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppDriver driver = new AppDriver();
        driver.show(launcher);
        driver.settle();
        return driver;
    }

    /** Looks up the school, picks the role card, logs in and returns on the dashboard. */
    public static AppDriver loginAs(String schoolId, String roleCard, String userId, String password) {
        AppDriver app = launch().click("Login").type("school_id", schoolId).click("schoolbutton_id").click(roleCard)
                .type("login_user_id", userId).type("login_password", password).click("login_button");
        if (!(app.current instanceof MainActivity)) {
            throw new AssertionError("login failed:\n" + app.screen());
        }
        return app;
    }

    /** Taps the dashboard's entry for that module screen. */
    public AppDriver open(Class<? extends Activity> screen) {
        ListView list = (ListView) view("module_list");
        int position = Arrays.asList(MainActivity.MODULES).indexOf(screen);
        list.performItemClick(null, position, position);
        return settle();
    }

    void show(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(cls, intent).setup().get();
            stack.push(current);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the app's AsyncTasks are done and nothing is queued, then follows started activities. */
    public AppDriver settle() {
        int quiet = 0;
        for (int i = 0; i < 200 && quiet < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle && !follow() ? quiet + 1 : 0;
            sleep(50);
        }
        return this;
    }

    /** Waits, idling the main looper, until the condition holds (for Volley replies and timers). */
    public AppDriver waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            if (condition.getAsBoolean()) {
                return this;
            }
            sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what + "; screen:\n" + screen());
    }

    /** Shows the activities the app started, and returns to the previous one when the current one finished; true if the screen changed. */
    boolean follow() {
        Activity before = current;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(current.getPackageName())) {
                show(next);
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                otherIntents.add(next);
            }
        }
        while (current.isFinishing() && stack.size() > 1) {
            stack.pop();
            current = stack.peek();
        }
        return current != before;
    }

    public Activity current() {
        return current;
    }

    public View view(String idName) {
        View root = root();
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + current.getClass().getSimpleName() + ":\n" + screen());
        }
        return v;
    }

    public AppDriver type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
        return this;
    }

    /** Taps the view with that id, or else the view, list row or dialog button showing that text. */
    public AppDriver click(String idOrText) {
        View root = root();
        int id = current.getResources().getIdentifier(idOrText, "id", current.getPackageName());
        View v = id == 0 ? null : root.findViewById(id);
        if (v == null) {
            v = withText(root, idOrText);
        }
        if (v == null) {
            throw new AssertionError("nothing to tap for '" + idOrText + "' on " + current.getClass().getSimpleName() + ":\n" + screen());
        }
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                list.performItemClick(p, position, list.getItemIdAtPosition(position));
                return settle();
            }
            if (p.hasOnClickListeners()) {
                p.performClick();
                return settle();
            }
        }
        v.performClick();
        return settle();
    }

    /** Taps the toolbar's up arrow. */
    public AppDriver up(String toolbarId) {
        Toolbar toolbar = (Toolbar) view(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return settle();
            }
        }
        throw new AssertionError("no up arrow on " + toolbarId);
    }

    /** Taps a date field and picks that day (month 1 to 12) in the date picker it opens. */
    public AppDriver pickDate(String fieldId, int year, int month, int day) {
        click(fieldId);
        ((DatePickerDialog) dialog()).updateDate(year, month - 1, day);
        return click("OK");
    }

    /** Clears the app's stored settings, as clearing the app's data on the phone does (the app has no log out). */
    public static void clearAppData() {
        Application c = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(c).edit().clear().commit();
        c.getSharedPreferences(utils.FileName, Context.MODE_PRIVATE).edit().clear().commit();
        c.getSharedPreferences("NAME", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** Swipes the list down to reload it. */
    public AppDriver refresh() {
        ((SwipeRefreshLayout.OnRefreshListener) current).onRefresh();
        return settle();
    }

    /** Takes the steps while the portal answers every request with a server error. */
    public AppDriver whileServerFails(Runnable steps) {
        SchoolServer.failing = true;
        try {
            steps.run();
        } finally {
            SchoolServer.failing = false;
        }
        return this;
    }

    /** Takes the steps while the portal holds back its replies: it answers under this lock. */
    public AppDriver whileRepliesWait(Runnable steps) {
        synchronized (SchoolServer.class) {
            steps.run();
        }
        return settle();
    }

    public AppDriver back() {
        current.onBackPressed();
        return settle();
    }

    View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                return shown.get(i);
            }
        }
        return null;
    }

    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the screen shows: the activity, each visible text (hints in brackets), web pages, list items, the open dialog and the latest toast. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current.getClass().getSimpleName() + "\n");
        dump(current.getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog\n");
            dump(dialog.getWindow().getDecorView(), out);
        }
        if (lastToast() != null) {
            out.append("-- toast: ").append(lastToast()).append("\n");
        }
        return out.toString();
    }

    static void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof EditText && ((TextView) v).getText().length() == 0) {
            out.append("[").append(((TextView) v).getHint()).append("]\n");
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append("\n");
        } else if (v instanceof WebView) {
            out.append("web page: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append("\n");
        }
        if (v instanceof ListView) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getCount(); i++) {
                out.append("* ").append(list.getItemAtPosition(i)).append("\n");
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), out);
            }
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

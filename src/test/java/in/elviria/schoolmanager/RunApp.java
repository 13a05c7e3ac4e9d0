package in.elviria.schoolmanager;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (see README): launches the app from the manifest's launcher activity against
 * the school-server stand-in and prints what each screen shows. The optional steps property
 * drives it, e.g. -Dsteps="click Trial; click Teacher; type login_user_id T100; ..." with the verbs
 * click (a view id or shown text), type (view id, then the text), back and wait (seconds).
 */
@RunWith(AppTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        AppDriver app = AppDriver.launch();
        System.out.println(app.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            switch (words[0]) {
                case "click":
                    app.click(step.trim().substring(6));
                    break;
                case "type":
                    app.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    app.waitFor("the time to pass", timer(Double.parseDouble(words[1])));
                    break;
                default:
                    continue;
            }
            System.out.println("> " + step.trim() + "\n" + app.screen());
        }
    }

    static java.util.function.BooleanSupplier timer(double seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        return () -> System.currentTimeMillis() >= end;
    }
}

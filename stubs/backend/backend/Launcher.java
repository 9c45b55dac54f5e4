/*
 * The start command (mvn -B test -Dtest=Launcher [-Dphone=… -Dpassword=…]): does what the phone's
 * launcher does, under Robolectric (the app's host here). With the backend stand-in running it starts
 * the manifest's launcher activity, lets the splash finish and follows each activity the app starts,
 * printing each screen's name and visible text. On the intro pages it swipes to the last one and taps
 * it, as a user would; given a phone and password it logs in on the login screen.
 */
package backend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Backend.start();
        String phone = System.getProperty("phone");
        String password = System.getProperty("password");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = settle();
            System.out.println("=== " + activity.getClass().getSimpleName());
            System.out.print(text(activity.getWindow().getDecorView()));
            if (next == null && activity.getClass().getSimpleName().equals("IntroduceActivity")) {
                ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                pager.getChildAt(pager.getChildCount() - 1).performClick();
                next = settle();
            } else if (next == null && phone != null && activity.getClass().getSimpleName().equals("LoginActivity")) {
                EditText[] fields = {null, null};
                collectEdits(activity.getWindow().getDecorView(), fields);
                fields[0].setText(phone);
                fields[1].setText(password);
                activity.findViewById(activity.getResources().getIdentifier("btnLogin", "id", app.getPackageName())).performClick();
                next = settle();
            }
        }
    }

    /** Runs the app until it starts another activity, or until it has been quiet for a while. */
    private static Intent settle() throws InterruptedException {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(30);
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return cls.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collectEdits(View view, EditText[] fields) {
        if (view instanceof EditText) {
            fields[fields[0] == null ? 0 : 1] = (EditText) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectEdits(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}

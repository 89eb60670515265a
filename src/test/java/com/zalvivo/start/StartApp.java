package com.zalvivo.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SelectServerActivity;
import com.zalvivo.renewal.account.join.JoinActivity;
import com.zalvivo.renewal.SaybebeMainActivity;
import com.zalvivo.stubserver.Store;
import com.zalvivo.testing.AppHost;
import com.zalvivo.testing.ServerForTests;
import com.zalvivo.testing.ShadowAccountManagerHost;
import com.zalvivo.testing.ShadowJobSchedulerHost;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program (the README's start command; runs only with -Dstart=true): starts the server
 * stand-in, launches the launcher activity in Robolectric and follows the app's own start, printing
 * each screen it reaches and saving a screenshot of it under target/screens/. A member
 * (-Dstart.login=id:password, default "demo:Demo7!tea9") is first joined through the app's own join
 * screen; at the login screen the launcher types that member's id and password as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowAccountManagerHost.class, ShadowJobSchedulerHost.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        // Assume skips the test instead of failing it, so an ordinary test run passes over the
        // start command.
        Assume.assumeTrue("the start command runs with -Dstart=true", Boolean.getBoolean("start"));
        // The limit of 2 keeps any later colon inside the password; for example, "a:b:c" gives the
        // id "a" and the password "b:c".
        String[] login = System.getProperty("start.login", "demo:Demo7!tea9").split(":", 2);
        Store store = ServerForTests.start();
        // Joining only when the store lacks the id lets repeated runs against the same store reuse
        // the member.
        if (store.memberById(login[0]) == null) {
            join(login[0], login[1]);
        }

        AppHost host = new AppHost();
        Activity activity = host.start(new Intent(RuntimeEnvironment.getApplication(), SelectServerActivity.class));
        int n = 0;
        while (activity != null) {
            // The condition is never true, so this always runs the main looper for the full 1.5
            // seconds, letting background work fill the new screen before it is recorded.
            AppHost.waitFor(1500, () -> false);
            show(++n, activity);
            // The main screen ends the walk, and it is recorded before the loop stops.
            if (activity instanceof SaybebeMainActivity) {
                break;
            }
            EditText id = activity.findViewById(R.id.etxt_id);
            EditText password = activity.findViewById(R.id.etxt_pw);
            View button = activity.findViewById(R.id.btn_login);
            // Only a screen that has all three login views is treated as the login screen; any
            // other screen is just followed.
            if (id != null && password != null && button != null) {
                System.out.println("   -> typing the member's id and password, pressing the login button");
                id.setText(login[0]);
                password.setText(login[1]);
                button.performClick();
            }
            // follow returns null after 20 seconds with no new activity, which ends the loop.
            activity = host.follow(20000);
        }
        if (activity == null) {
            System.out.println("no further screen was started");
        }
        // Tears down every activity the host started, including the last screen shown.
        host.close();
    }

    /** Joins the member through the app's own join screen, as a new user would. */
    private static void join(String id, String password) {
        JoinActivity activity = Robolectric.buildActivity(JoinActivity.class).setup().get();
        ListView terms = activity.findViewById(R.id.listview);
        // Runs the looper until the terms list has entries, for up to 20 seconds; the result is
        // not checked, so the join continues after a timeout.
        AppHost.waitFor(20000, () -> terms.getCount() > 0);
        ((EditText) activity.findViewById(R.id.etxt_id)).setText(id);
        ((EditText) activity.findViewById(R.id.etxt_pw)).setText(password);
        ((EditText) activity.findViewById(R.id.etxt_pwconfirm)).setText(password);
        ((EditText) activity.findViewById(R.id.etxt_email)).setText(id + "@example.com");
        ((EditText) activity.findViewById(R.id.etxt_nickname)).setText(id);
        // Ticks the agree-all option before join is pressed.
        activity.findViewById(R.id.linear_term_all_agree_base).performClick();
        System.out.println("[0] " + JoinActivity.class.getName() + ": joining member " + id + " through the join screen");
        activity.findViewById(R.id.btn_join).performClick();
        // The join screen finishing is taken as the sign that its answer was handled.
        AppHost.waitFor(20000, activity::isFinishing);
        // the join screen starts a login screen of its own; the start follows only what the launcher starts
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static void show(int n, Activity activity) {
        // The decor view is the root that collect walks and that draw paints.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("[" + n + "] " + activity.getClass().getName() + "  title: " + activity.getTitle());
        System.out.println("    texts: " + texts);
        File dir = new File("target/screens");
        // With n = 2 and an activity class named X, this gives target/screens/2-X.png.
        File file = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
        try {
            dir.mkdirs();
            // A root that was never laid out reports 0, so the bitmap falls back to 1080 by 1920.
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("    screenshot: " + file.getPath());
        } catch (Throwable t) {
            System.out.println("    no screenshot (" + t + ")");
        }
    }

    private static void collect(View view, List<String> texts) {
        // Returning here skips a hidden or gone view together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped, and newlines become spaces so each text stays on the single
            // printed line; EditText is a TextView, so typed field contents are listed too.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}

package com.obtenix.chexian.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtenix.chexian.AppTestSupport;
import com.obtenix.chexian.R;
import com.obtenix.chexian.dao.dababase.MessagelDataBaseImpl;
import com.obtenix.chexian.view.View_Register_InputBox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What program A's screen tests share: a fresh start, logging in through the login screen, waiting. */
public final class RenewalFlow {

    private RenewalFlow() {
    }

    /**
     * The app keeps its settings, message store and city list in static singletons, which outlive one
     * test's Application: start each test as a fresh install.
     */
    public static void freshInstall() throws Exception {
        RenewalSession.reset();
        MessagelDataBaseImpl.db_impl = null;
        MessagelDataBaseImpl.getSingleLocalDataBaseImpl(RuntimeEnvironment.getApplication()).creatDtaBase();
        AppTestSupport.grantPermissions();
    }

    public static void type(Activity activity, int inputBoxId, String text) {
        ((View_Register_InputBox) activity.findViewById(inputBoxId)).inputEdit.setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Like AppTestSupport.until, but also lets the screens' delayed work (timers, postDelayed) fall due. */
    public static void runUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen and returns the Intent it sends to the main screen. */
    public static Intent login(String name, String pwd) {
        Activity login = Robolectric.buildActivity(Activity_UserLogin.class).setup().get();
        type(login, R.id.account_input_view, name);
        type(login, R.id.password_input_view, pwd);
        click(login, R.id.login_btn);
        final Intent[] next = new Intent[1];
        AppTestSupport.until(() -> (next[0] = AppTestSupport.nextStarted(login)) != null);
        return next[0];
    }

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** The main screen, opened with the Intent the login screen sends; its first tab is the message centre. */
    public static ActivityController<Activity_BiHuMain> mainScreen(Intent fromLogin) {
        ActivityController<Activity_BiHuMain> main = Robolectric.buildActivity(Activity_BiHuMain.class, fromLogin).setup();
        OPEN.add(main);
        return main;
    }

    /** Pauses the main screens a test opened, which stops the message centre's refresh timer. */
    public static void closeScreens() {
        for (ActivityController<?> c : OPEN) {
            c.pause();
        }
        OPEN.clear();
    }

    /** The list row (a child of the list) whose title reads title, or null. */
    public static View row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_message_title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row the way a finger does: the list's item click. */
    public static void tapRow(ListView list, String title) {
        View row = row(list, title);
        assertNotNull("no row " + title, row);
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }
}

package com.obtenix.chexian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** What the screen tests share: the stand-in server behind the chexian.server setting, and waiting. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server and points the app at it: on a free port the first time, then on the
     * same port, since util.UtilURLs reads chexian.server only once per test JVM (its constants are static).
     */
    public static StubServer startServer() {
        String earlier = System.getProperty("chexian.server");
        StubServer server = StubServer.start(earlier == null ? 0 : URI.create(earlier).getPort());
        System.setProperty("chexian.server", server.url());
        return server;
    }

    /** Grants what the manifest asks for: Robolectric grants nothing by itself. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Runs the main looper until done (answers come on other threads and post back), at most 15 s. */
    public static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Intent the activity started last, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        return ((TextView) v).getText().toString();
    }
}

/*
 * Drives and dumps screens for the start commands. next waits for an activity to launch another,
 * builds that target through Robolectric from the launch Intent, and lets pending main-looper work
 * run. print then walks the view tree of the screen's window and prints every visible non-empty
 * text in tree order, with one line per adapter row. A tab screen's decor view holds the current
 * tab's views, so those are printed too.
 */
package com.obtenix.chexian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** For the start commands: follows the screens a program opens and prints what each one shows. */
public final class ScreenPrinter {

    private ScreenPrinter() {
    }

    /** Waits until the activity starts another one, then creates that one from the program's own Intent. */
    public static Activity next(Activity from) {
        // A one-element array lets the lambda below store the Intent it found.
        final Intent[] started = new Intent[1];
        AppTestSupport.until(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Activity to = Robolectric.buildActivity(activityClass(started[0]), started[0]).setup().get();
        // The condition is already true, so this only idles the main looper once to run what setup
        // posted.
        AppTestSupport.until(() -> true);
        return to;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen's texts and list rows (a tab screen's window holds the tab it shows). */
    public static void print(Activity activity) {
        String tab = "";
        if (activity instanceof ActivityGroup && ((ActivityGroup) activity).getCurrentActivity() != null) {
            tab = " / tab " + ((ActivityGroup) activity).getCurrentActivity().getClass().getSimpleName();
        }
        System.out.println("=== " + activity.getClass().getSimpleName() + tab);
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines, "  ");
        for (String line : lines) {
            System.out.println(line);
        }
    }

    private static void collect(View view, List<String> lines, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                List<String> row = new ArrayList<>();
                // Each row view is built fresh with no convertView, so rows off screen are printed
                // too, their texts joined with " | " on one line.
                View item = list.getAdapter().getView(i, null, list);
                collect(item, row, "");
                if (!row.isEmpty()) {
                    lines.add(indent + "row " + i + ": " + String.join(" | ", row));
                }
            }
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // EditText contents are bracketed to tell input from labels, so "abc" typed in a
                // field prints as [abc].
                lines.add(indent + (view instanceof EditText ? "[" + text + "]" : text.toString()));
            }
        }
        // AdapterViews returned above, so only other groups are descended into, with the same
        // indent.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines, indent);
            }
        }
    }
}

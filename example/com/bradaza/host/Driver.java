/*
 * Simulates the device and its user for SDK code running under Robolectric, advancing in 50 ms
 * steps. Each step sleeps briefly, advances the main looper's clock, and opens the Activities the
 * app has started. It also destroys any opened Activity that is finishing. run and awaitUnity
 * repeat steps; press, type and describeDialog search the view trees of the showing dialogs,
 * newest first. The opened list records Activities in the order they were opened, and screenshot
 * draws its newest entry. consumed remembers how far awaitUnity has read the Unity message list
 * between calls.
 */
package com.bradaza.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bradaza.gcframework.GCActivity;
import com.bradaza.xiaomi.adactivity.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device and the person around the SDK under Robolectric: runs the main looper while
 * the device clock moves on, opens the Activities that the SDK starts, answers the system's
 * permission requests, presses what a person presses and saves the screen.
 */
public class Driver {
    /**
     * Time advanced per step; run and awaitUnity count time in these units, so durations round up
     * to a multiple of 50.
     */
    private static final long STEP_MILLIS = 50;
    /**
     * The base Activity passed in; screenshot falls back to it when no opened Activity remains.
     */
    public final Activity activity;
    /** How the person answers the system's permission requests. */
    public boolean grantPermissions = true;
    /** Intents the SDK started that no Activity here answers (web pages, pickers, settings). */
    public final List<Intent> otherIntents = new ArrayList<>();
    /**
     * Controllers of the Activities that open() built, oldest first; step removes and destroys
     * each one once its Activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Index into UnityPlayer.messages where the next awaitUnity scan starts.
     */
    private int consumed;

    public Driver(Activity activity) {
        this.activity = activity;
    }

    /** Lets the app run for the given time of the device clock. */
    public void run(long millis) {
        // For example, run(120) steps at t = 0, 50 and 100, advancing the clock 150 ms; run(0)
        // does nothing.
        for (long t = 0; t < millis; t += STEP_MILLIS) {
            step();
        }
    }

    /**
     * Runs until Unity gets a message for the method that no earlier call returned; returns it, or
     * null after the time.
     */
    public String awaitUnity(String method, long millis) {
        // With millis 100 the messages are checked at t = 0, 50 and 100, with a step after each
        // check.
        for (long t = 0; t <= millis; t += STEP_MILLIS) {
            synchronized (UnityPlayer.messages) {
                for (int i = consumed; i < UnityPlayer.messages.size(); i++) {
                    // Each entry is read as an array whose index 1 is the method name and index 2
                    // the message returned.
                    if (UnityPlayer.messages.get(i)[1].equals(method)) {
                        // Moving past i also passes over earlier unread entries for other methods,
                        // so later calls for those methods no longer see them.
                        consumed = i + 1;
                        return UnityPlayer.messages.get(i)[2];
                    }
                }
            }
            step();
        }
        return null;
    }

    private void step() {
        try {
            Thread.sleep(5); // lets the HTTP threads answer
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag so the caller can still see it; the step goes on
            // regardless.
            Thread.currentThread().interrupt();
        }
        // Runs every main-looper task that falls due within the next 50 ms of the device clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS));
        Intent intent;
        // Drains every Intent queued by startActivity; Activities set up inside open() may queue
        // more, and this same loop picks those up.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(intent);
        }
        // Iterates over a copy because finished controllers are removed from opened inside the
        // loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(opened)) {
            if (controller.get().isFinishing()) {
                opened.remove(controller);
                // Takes the finishing Activity through the rest of its lifecycle to destroyed.
                controller.pause().stop().destroy();
            }
        }
    }

    private void open(Intent intent) {
        // An intent with no component gets "", which matches none of the three known classes.
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        Class<? extends Activity> type = null;
        if (name.equals(GCActivity.GCSplashActivity.class.getName())) {
            type = GCActivity.GCSplashActivity.class;
        } else if (name.equals(GCActivity.PermissionActivity.class.getName())) {
            type = GCActivity.PermissionActivity.class;
        } else if (name.equals(SplashActivity.class.getName())) {
            type = SplashActivity.class;
        }
        if (type == null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                // Asking Activities are answered below from the request recorded on their shadow,
                // so this intent itself needs no handling.
                return; // the system's permission dialog: answered when the Activity that asked opens
            }
            // Kept so later commands, such as answering an image picker, can find the request.
            otherIntents.add(intent);
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            // When EXTRA_INTENT wraps another intent, the log shows the inner one's extras.
            Intent shown = inner == null ? intent : inner;
            System.out.println("intent: " + intent + (inner == null ? "" : " of " + inner)
                    + (shown.getExtras() == null ? "" : " " + shown.getExtras()));
            return;
        }
        // setup() takes the Activity through create, start and resume, so a permission request
        // made during those steps is already recorded below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Activity started = controller.get();
        // Null when the Activity made no permission request.
        String[] asked = shadowOf(started).getLastRequestedPermission() == null ? null
                : shadowOf(started).getLastRequestedPermission().requestedPermissions;
        // Skipped when the Activity finished itself during setup.
        if (asked != null && !started.isFinishing()) {
            // A new int array is all 0, which is PERMISSION_GRANTED; the denial branch fills it
            // with -1, PERMISSION_DENIED.
            int[] results = new int[asked.length];
            if (grantPermissions) {
                // Also grants on the application shadow so later permission checks report granted.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            } else {
                java.util.Arrays.fill(results, -1);
            }
            System.out.println("permissions " + (grantPermissions ? "granted: " : "denied: ") + String.join(",", asked));
            // Answers with request code 1, whatever code the Activity used.
            started.onRequestPermissionsResult(1, asked, results);
        }
    }

    /** The dialogs on screen, the newest last. */
    public List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        // The shown-dialog list also keeps dialogs that were later dismissed, so only those still
        // showing are returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Presses the button, list item or clickable text with this text on the newest dialog that has one. */
    public boolean press(String text) {
        List<Dialog> showing = dialogs();
        for (int d = showing.size() - 1; d >= 0; d--) {
            Dialog dialog = showing.get(d);
            // List items are compared by String.valueOf(item), so a null item matches the text
            // "null".
            if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
                AbsListView list = ((AlertDialog) dialog).getListView();
                ListAdapter adapter = list.getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    if (text.equals(String.valueOf(adapter.getItem(i)))) {
                        shadowOf((AlertDialog) dialog).clickOnItem(i);
                        // One step lets the work posted by the click run before press returns.
                        step();
                        return true;
                    }
                }
            }
            // Otherwise looks for a visible, clickable TextView with exactly this text; Buttons
            // are TextViews.
            View view = find(dialog.getWindow().getDecorView(), text);
            if (view != null) {
                view.performClick();
                step();
                return true;
            }
        }
        return false;
    }

    /** Types the text into the first text field of the newest dialog that has one. */
    public boolean type(String text) {
        List<Dialog> showing = dialogs();
        for (int d = showing.size() - 1; d >= 0; d--) {
            EditText field = findField(showing.get(d).getWindow().getDecorView());
            if (field != null) {
                // Replaces any text already in the field; no step follows, so nothing posted by
                // the change runs yet.
                field.setText(text);
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first in child order, so the first EditText reached wins.
     */
    private static EditText findField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts on the newest dialog, for a person to read. */
    public String describeDialog() {
        List<Dialog> showing = dialogs();
        if (showing.isEmpty()) {
            return "(no dialog)";
        }
        Dialog dialog = showing.get(showing.size() - 1);
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
            ListAdapter adapter = ((AlertDialog) dialog).getListView().getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                sb.append("[").append(adapter.getItem(i)).append("] ");
            }
        }
        // Each text is followed by " | "; trim drops only the last space, so one TextView "OK"
        // yields "OK |".
        return sb.toString().trim();
    }

    private static View find(View view, String text) {
        // isShown requires the view and all its ancestors to be visible.
        if (view instanceof TextView && view.isShown() && view.isClickable() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof WebView) {
            // A WebView contributes the URL it last loaded instead of its text.
            sb.append("page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Saves the screen (the newest Activity and the dialogs over it) as a PNG. */
    public void screenshot(File file) throws Exception {
        View root = (opened.isEmpty() ? activity : opened.get(opened.size() - 1).get()).getWindow().getDecorView();
        // A view that was never laid out has size 0; the canvas then falls back to 320 by 480.
        int width = Math.max(root.getWidth(), 320);
        int height = Math.max(root.getHeight(), 480);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View decor = dialog.getWindow().getDecorView();
            if (decor.getWidth() == 0) {
                // Dialogs that were never laid out are measured at most 90% of the width, e.g. 288
                // of 320.
                decor.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            }
            canvas.save();
            // Centres the dialog; a 288-wide dialog on a 320-wide canvas is shifted right by 16.
            canvas.translate((width - decor.getWidth()) / 2f, (height - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}

package com.bradaza.host;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.bradaza.BradaZaSDKAccessInterface;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.standin.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Unity game's part: a FragmentActivity hosts the SDK, the backend stand-in runs, and each line
 * typed on standard input is one call or one tap:
 * <pre>
 * SDK_Login|default          a method of BradaZaSDKAccessInterface and its arguments after the Activity
 * press 同意                  presses a dialog's button, list item or text
 * type tester                types into the newest dialog's text field
 * dialog                     prints the texts of the newest dialog
 * screen shot.png            saves the screen as a PNG
 * pick photo.jpg             answers the image picker with that file
 * deny / grant               how the system's permission requests are answered from now on
 * wait 3000                  lets the device clock run on (milliseconds)
 * </pre>
 * Every message to Unity is printed as "UnitySendMessage object.method json". With the system
 * property host.mode=base the configured channel is left out, as in a build without it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMultiDex.class, instrumentedPackages = "android.support.multidex")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostExample {

    /**
     * Runs the test through JUnitCore so the session works as a program. It exits with 1 on any
     * failure and prints the traces first.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        BackendServer.start();
        if ("base".equals(System.getProperty("host.mode"))) {
            GCGlobalConfig.getInstance().getChannelConfig().addProperty("channelList", "none");
        }
        // A plain FragmentActivity is the host. Every SDK call whose first parameter is an
        // Activity receives it.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Driver driver = new Driver(activity);
        BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // "wait 3000" gives the word "wait" and the rest "3000"; a single word gives the empty
            // rest.
            String word = line.split(" ", 2)[0];
            String rest = line.length() > word.length() ? line.substring(word.length() + 1) : "";
            if (word.equals("press")) {
                System.out.println(driver.press(rest) ? "pressed " + rest : "nothing to press: " + rest);
            } else if (word.equals("type")) {
                System.out.println(driver.type(rest) ? "typed " + rest : "no text field");
            } else if (word.equals("dialog")) {
                System.out.println("dialog: " + driver.describeDialog());
            } else if (word.equals("screen")) {
                driver.screenshot(new File(rest));
                System.out.println("saved " + rest);
            } else if (word.equals("pick")) {
                pick(activity, driver, rest);
            } else if (word.equals("deny") || word.equals("grant")) {
                driver.grantPermissions = word.equals("grant");
            } else if (word.equals("wait")) {
                // A wait moves the clock only by its own time and skips the usual 3000 ms.
                driver.run(Long.parseLong(rest));
                continue;
            } else {
                // The -1 limit keeps trailing empty fields: "SDK_X|a|" gives two arguments, the
                // last one empty.
                call(sdk, activity, line.split("\\|", -1));
            }
            // Every other command is followed by 3000 ms, which is 60 steps.
            driver.run(3000);
        }
    }

    private static void pick(Activity activity, Driver driver, String file) {
        // The newest picker is answered and then removed, so each picker is answered once.
        for (int i = driver.otherIntents.size() - 1; i >= 0; i--) {
            Intent asked = driver.otherIntents.get(i);
            if (Intent.ACTION_PICK.equals(asked.getAction())) {
                driver.otherIntents.remove(i);
                Intent answer = new Intent().setData(Uri.fromFile(new File(file).getAbsoluteFile()));
                shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
                return;
            }
        }
        System.out.println("no picker is open");
    }

    private static void call(BradaZaSDKAccessInterface sdk, Activity activity, String[] parts) throws Exception {
        for (Method method : BradaZaSDKAccessInterface.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // A leading Activity parameter comes from the host and is not counted among the typed
            // arguments.
            int first = types.length > 0 && types[0] == Activity.class ? 1 : 0;
            // Overloads are told apart only by name and argument count. getMethods has no set
            // order, so among equal ones any may be chosen.
            if (!method.getName().equals(parts[0]) || types.length - first != parts.length - 1) {
                continue;
            }
            Object[] values = new Object[types.length];
            if (first == 1) {
                values[0] = activity;
            }
            try {
                for (int i = first; i < types.length; i++) {
                    values[i] = value(types[i], parts[i - first + 1]);
                }
                method.invoke(sdk, values);
            } catch (NumberFormatException e) {
                System.out.println("not a number: " + e.getMessage());
            } catch (InvocationTargetException e) {
                // An exception from the SDK method is printed, not thrown on.
                System.out.println("call threw: " + e.getCause());
            }
            return;
        }
        System.out.println("no such call: " + parts[0] + " with " + (parts.length - 1) + " arguments");
    }

    /**
     * Text becomes int, long, double or a comma list; empty text gives an empty array. An Intent
     * argument is always a new empty Intent; any other type gets the text unchanged.
     */
    private static Object value(Class<?> type, String text) {
        if (type == int.class) {
            return Integer.parseInt(text);
        } else if (type == long.class) {
            return Long.parseLong(text);
        } else if (type == double.class) {
            return Double.parseDouble(text);
        } else if (type == Intent.class) {
            return new Intent();
        } else if (type == String[].class) {
            return text.isEmpty() ? new String[0] : text.split(",");
        } else if (type == int[].class) {
            String[] items = text.isEmpty() ? new String[0] : text.split(",");
            int[] numbers = new int[items.length];
            for (int i = 0; i < items.length; i++) {
                numbers[i] = Integer.parseInt(items[i]);
            }
            return numbers;
        }
        return text;
    }
}

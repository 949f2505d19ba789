/*
 * Runs the app as an interactive console session. main installs a last uncaught-exception handler,
 * runs the single test through JUnitCore so that Robolectric hosts the app, and exits with 0 or 1
 * by the result. The test launches a Host, prints its screen, then reads standard input line by
 * line. Each line is parsed into an Action lambda that calls the Host. Parsing and pre-checks
 * (view lookups, row, menu and route checks) run first, so a bad command prints "error:" without
 * reaching the app. Only the Action's own exceptions go to the default handler as a crash. After
 * every line except an unknown command or quit, the screen is printed again.
 */
package com.calvirex.app.start;

import android.os.Bundle;
import android.view.View;

import com.sankuai.waimai.router.Router;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The README's start command: the server stand-in, then the app under Robolectric (its Android host here),
 * then one typed command a line on standard input; after each, the current activity and its visible views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's 1080x1920 screen, the size the host lays windows out at
public class Start {
    /**
     * The exit status is 0 only when run succeeds; it ends normally on quit or at end of input,
     * and any exception it throws, such as one from launch, makes the result unsuccessful and the
     * status 1.
     */
    public static void main(String[] args) {
        // The phone's own last handler, in place before the app starts: it reports and logs the crash (the app's
        // CrashHandler, which the app installs on start, hands it on to this one).
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("crash: " + e);
            e.printStackTrace(); // the log
        });
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Launching before the loop means the first screen is printed before any command is read.
        Host host = new Host().launch();
        System.out.print(host.screen());
        // Reading as UTF-8 keeps typed non-ASCII text, such as Chinese labels matched by click
        // "…", independent of the platform's default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // The three-way split keeps the rest of the line, spaces included, in words[2] (e.g.
            // "type et_name a b" gives words[2] = "a b"), while parts splits every token for
            // numeric arguments; an empty line gives words[0] = "" and only reprints the screen.
            String[] words = line.trim().split("\\s+", 3);
            String[] parts = line.trim().split("\\s+");
            // action stays null for commands that only read (shot, screen), for quit, and whenever
            // a pre-check throws, so nothing is run against the app.
            Action action = null;
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "click":
                        View view;
                        // The offset 7 is the length of `click "`, so the text is taken after
                        // exactly one space and before the final character; e.g. `click "OK"`
                        // (length 10) gives substring(7, 9) = "OK".
                        if (words[1].startsWith("\"")) view = host.tapAt(host.findText(line.trim().substring(7, line.trim().length() - 1)));
                        else if (parts.length == 4) {
                            // host.row runs now, outside the action, so an exception from it
                            // prints as "error:" instead of reaching the crash handler; only the
                            // click itself is deferred.
                            host.row(parts[1], Integer.parseInt(parts[2]));
                            action = () -> host.clickIn(parts[1], Integer.parseInt(parts[2]), parts[3]);
                            // Breaking here skips the enabled check below, which applies only to
                            // the single-view forms.
                            break;
                        } else if (parts.length == 3) {
                            host.row(parts[1], Integer.parseInt(parts[2]));
                            action = () -> host.clickItem(parts[1], Integer.parseInt(parts[2]));
                            break;
                        } else if (words[1].contains("#")) view = host.find(words[1].split("#")[0], Integer.parseInt(words[1].split("#")[1]));
                        else view = host.find(words[1]);
                        // A disabled target prints a note and builds no action, so nothing is
                        // clicked and the unchanged screen is printed again.
                        if (!host.target(view).isEnabled()) System.out.println("disabled: " + words[1]);
                        else action = () -> host.click(view);
                        break;
                    case "type":
                        // The lookup runs up front so that an unknown id fails as an input error,
                        // not inside the action.
                        host.find(words[1]);
                        // With no text after the id, the field is typed with the empty string.
                        action = () -> host.type(words[1], words.length == 3 ? words[2] : "");
                        break;
                    case "ime":
                        host.find(words[1]);
                        action = () -> host.imeAction(words[1]);
                        break;
                    case "drag": // drag <id>[#n]|"<text>" <dx> <dy> from the view's centre, or drag <x> <y> <dx> <dy> on the screen
                        // The regex strips "drag" and its first argument (a quoted text with
                        // spaces, or one token), leaving the numbers: `drag "Save all" 0 -200`
                        // leaves [0, -200], and `drag 100 500 0 -300` leaves [500, 0, -300].
                        int[] by = java.util.Arrays.stream(line.trim().replaceAll("^drag\\s+(\".*\"|\\S+)", "").trim().split("\\s+")).mapToInt(Integer::parseInt).toArray();
                        if (by.length == 3) {
                            int x = Integer.parseInt(words[1]);
                            // Three numbers left means the screen form: x from words[1], then y,
                            // dx and dy from by.
                            action = () -> host.drag(x, by[0], by[1], by[2]);
                            break;
                        }
                        if (by.length != 2) throw new IllegalArgumentException("drag <id>|\"text\" <dx> <dy> or drag <x> <y> <dx> <dy>");
                        // The greedy group takes everything between the first and the last quote,
                        // so `drag "A b" 0 5` yields "A b".
                        View dragged = words[1].startsWith("\"") ? host.findText(line.trim().replaceAll("^drag\\s+\"(.*)\".*", "$1")) : host.find(words[1]);
                        action = () -> host.drag(dragged, by[0], by[1]);
                        break;
                    case "swipe":
                        // swipeMenu runs first with the same three arguments as a pre-check, so a
                        // bad list or index reports as an error before swipe is attempted.
                        host.swipeMenu(parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                        action = () -> host.swipe(parts[1], Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                        break;
                    case "back":
                        action = host::back;
                        break;
                    case "background":
                        action = host::background;
                        break;
                    case "push":
                        // Only the two kinds are accepted; "opened" sets the flag, and any
                        // remainder after the kind is passed as the extras text, otherwise "".
                        if (!words[1].matches("arrived|opened")) throw new IllegalArgumentException("push arrived|opened [extras]");
                        action = () -> host.push(words[1].equals("opened"), "", "", words.length == 3 ? words[2] : "");
                        break;
                    case "wait":
                        // The number is parsed before the action is built, so "wait x" prints an
                        // error instead of a crash.
                        long ms = Long.parseLong(words[1]);
                        action = () -> host.waitFor(ms);
                        break;
                    case "open":
                        Bundle extras = new Bundle();
                        // Each token from the third on is key[:type]=value with type defaulting to
                        // string, e.g. "page:int=2" gives putInt("page", 2); with no "=", int and
                        // long fail to parse, and bool gives false.
                        for (int i = 2; i < parts.length; i++) {
                            String[] kv = parts[i].split("=", 2);
                            String value = kv.length > 1 ? kv[1] : "";
                            String[] typed = kv[0].split(":", 2);
                            String type = typed.length > 1 ? typed[1] : "string";
                            if (type.equals("int")) extras.putInt(typed[0], Integer.parseInt(value));
                            else if (type.equals("long")) extras.putLong(typed[0], Long.parseLong(value));
                            else if (type.equals("bool")) extras.putBoolean(typed[0], Boolean.parseBoolean(value));
                            else if (type.equals("string")) extras.putString(typed[0], value);
                            else throw new IllegalArgumentException("no extra type " + type);
                        }
                        try {
                            // A router path is resolved to its activity class, and anything else
                            // is taken as a class name; Class.forName only confirms that the name
                            // loads, so an unknown target fails here rather than inside open.
                            Class.forName(Router.getActivity(words[1]) != null ? Router.getActivity(words[1]).getName() : words[1]);
                        } catch (ClassNotFoundException e) {
                            throw new IllegalArgumentException("no route or class " + words[1]);
                        }
                        action = () -> host.open(words[1], extras);
                        break;
                    case "shot":
                        // shot runs at once rather than as an action, so its failures print as
                        // "error:".
                        host.shot(words[1]);
                        break;
                    case "screen":
                    // Both only fall through to the screen print after the switch.
                    case "":
                        break;
                    default:
                        System.out.println("unknown command: " + words[0]);
                        // continue skips the screen print, so an unknown command prints only its
                        // message.
                        continue;
                }
            } catch (Exception e) {
                // This also catches a missing argument (ArrayIndexOutOfBoundsException) and bad
                // numbers (NumberFormatException) raised while parsing.
                System.out.println("error: " + e);
            }
            // What the app throws on the main thread reaches the thread's handler, as on a phone.
            if (action != null) {
                try {
                    action.run();
                } catch (Exception e) {
                    try {
                        // The exception goes to whatever default handler is installed now; after
                        // launch that is the app's, which hands it on to main's handler.
                        // waitFor(0) then follows, with no time added, before the screen is
                        // printed.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        host.waitFor(0);
                    } catch (RuntimeException again) {
                        System.out.println("crash: " + again);
                    }
                }
            }
            System.out.print(host.screen());
        }
    }

    /**
     * Unlike Runnable, run may throw checked exceptions, so host calls that declare Exception,
     * such as open, fit in the lambdas.
     */
    private interface Action {
        void run() throws Exception;
    }
}

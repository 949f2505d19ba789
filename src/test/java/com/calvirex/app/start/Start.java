package com.calvirex.app.start;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The README's start command: the server stand-in, then the app under Robolectric (its Android host here),
 * then one typed command a line on standard input; after each, the current activity and its visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host host = new Host().launch();
        System.out.print(host.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "quit":
                        return;
                    case "click":
                        if (words[1].startsWith("\"")) host.click(host.findText(line.trim().substring(7, line.trim().length() - 1)));
                        else if (words.length == 3) host.clickItem(words[1], Integer.parseInt(words[2]));
                        else host.click(host.find(words[1]));
                        break;
                    case "type":
                        host.type(words[1], words.length == 3 ? words[2] : "");
                        break;
                    case "drag":
                        String[] by = words[2].split("\\s+");
                        host.drag(host.find(words[1]), Integer.parseInt(by[0]), Integer.parseInt(by[1]));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.waitFor(Long.parseLong(words[1]));
                        break;
                    case "open":
                        Bundle extras = new Bundle();
                        String[] parts = line.trim().split("\\s+");
                        for (int i = 2; i < parts.length; i++) {
                            String[] kv = parts[i].split("=", 2);
                            extras.putString(kv[0], kv.length > 1 ? kv[1] : "");
                        }
                        host.open(words[1], extras);
                        break;
                    case "shot":
                        host.shot(words[1]);
                        break;
                    case "screen":
                    case "":
                        break;
                    default:
                        System.out.println("unknown command: " + words[0]);
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            System.out.print(host.screen());
        }
    }
}

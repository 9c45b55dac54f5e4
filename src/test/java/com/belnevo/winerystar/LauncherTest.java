/*
 * Runs the whole launch command in process and checks what it prints. The credentials go in as
 * system properties, standard output is captured while the launch runs, and the printed screen
 * headers must appear in the order splash, login, main.
 */
package com.belnevo.winerystar;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import backend.Launcher;

import static org.junit.Assert.assertTrue;

/** The start command follows the app from the splash through login to the main screen. */
public class LauncherTest extends AppTest {

    @Test
    public void startCommandLogsInAndReachesMain() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both properties are cleared in the finally block, so no later test sees these
        // credentials.
        System.setProperty("phone", PHONE);
        System.setProperty("password", PASSWORD);
        try {
            // The output is captured as UTF-8 because the screens print Chinese text, and it is
            // decoded with the same charset below.
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            new Launcher().start();
        } finally {
            System.setOut(out);
            System.clearProperty("phone");
            System.clearProperty("password");
        }
        String text = printed.toString("UTF-8");
        int splash = text.indexOf("=== SplashActivity");
        int login = text.indexOf("=== LoginActivity");
        int main = text.indexOf("=== MainActivity");
        // indexOf gives -1 for a missing header, so requiring splash >= 0 and a strictly rising
        // order also proves that the login and main headers were printed.
        assertTrue(text, splash >= 0 && splash < login && login < main);
        // The search starts at the main header, so the expected text must belong to the main
        // screen's output rather than to an earlier screen.
        assertTrue(text, text.indexOf("贺兰山东麓酒庄", main) > 0);
    }
}

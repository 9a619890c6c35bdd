package com.galtevia.map.shopping;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the shop server's stand-in, then the app from its manifest, and
 * the screen that it reaches, printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        System.out.println("shop server stand-in at " + run.server.getUrl());
        Activity screen = run.settle(run.launch());
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.print(AppRun.texts(screen.getWindow().getDecorView()));
        run.server.stop();
    }
}

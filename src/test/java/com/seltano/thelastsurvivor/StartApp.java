package com.seltano.thelastsurvivor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import red.sdk.CyveBex;

/**
 * Starts the game's activity under Robolectric and walks it through its lifecycle, printing the
 * log, so a run shows what each module did. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        CyveBex.setDebug(true);
        Robolectric.buildActivity(AppActivity.class).create().start().resume().pause().stop().destroy();
        Thread.sleep(1000);
    }
}

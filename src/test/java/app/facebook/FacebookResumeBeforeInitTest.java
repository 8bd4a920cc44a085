package app.facebook;

import static org.junit.Assert.assertEquals;

import com.seltano.thelastsurvivor.AppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Its own instrumentation config gives this class its own sandbox, so FacebookBridge is not yet
 * initialized when the single test starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.facebook")
public class FacebookResumeBeforeInitTest {
    @Test
    public void resumeBeforeInitActivatesOnceInitRuns() {
        FacebookBridge.onResume();
        assertEquals(0, ShadowLog.getLogsForTag("AppEventsLogger").size());

        Robolectric.buildActivity(AppActivity.class).create();

        List<String> seen = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger")) seen.add(item.msg);
        assertEquals(Arrays.asList("newLogger", "activateApp"), seen);
    }
}

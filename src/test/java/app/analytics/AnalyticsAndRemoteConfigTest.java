package app.analytics;

import static com.seltano.thelastsurvivor.LogCheck.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.seltano.thelastsurvivor.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import red.sdk.AppInstaller;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndRemoteConfigTest {
    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void eventsWithUserIdReachFirebaseWithTypedParams() {
        AnalyticsLogger.logEvent("level_up", "{\"user_id\":\"u1\",\"level\":3,\"ratio\":0.5,\"name\":\"x\",\"ts\":1700000000000}");
        assertTrue(logged("FirebaseAnalytics", "logEvent level_up"));
        assertTrue(logged("FirebaseAnalytics", "level=3"));
        assertTrue(logged("FirebaseAnalytics", "ratio=0.5"));
        assertTrue(logged("FirebaseAnalytics", "ts=1700000000000"));

        AnalyticsLogger.logEvent("no_user", "{\"level\":3}");
        AnalyticsLogger.logEvent("broken", "{level");
        assertFalse(logged("FirebaseAnalytics", "no_user"));
        assertFalse(logged("FirebaseAnalytics", "broken"));

        AnalyticsLogger.logEventWithCommonParams("common", new Bundle());
        assertTrue(logged("FirebaseAnalytics", "user_id=" + AppInstaller.getUuid()));
        assertTrue(logged("FirebaseAnalytics", "id=31"));

        AnalyticsLogger.setUserId("");
        AnalyticsLogger.setUserId("player-7");
        assertTrue(logged("FirebaseAnalytics", "setUserId player-7"));
        assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .filter(i -> i.msg.startsWith("setUserId")).count());
    }

    @Test
    public void remoteConfigAnswersFromDefaultsAndFetchTellsTheGame() {
        assertTrue(RemoteConfigHelper.getBoolean("ad_enabled"));
        assertEquals(0.5, RemoteConfigHelper.getDouble("ad_ratio"), 0.0);
        assertEquals(30L, (long) RemoteConfigHelper.getLong("ad_interval_seconds"));
        assertEquals("{}", RemoteConfigHelper.getString("ad_config"));
        assertEquals("", RemoteConfigHelper.getString("missing"));

        RemoteConfigHelper.fetchRemoteConfig();
        assertTrue(logged("platform", "nativeRemoteConfigFetchComplete"));
    }
}

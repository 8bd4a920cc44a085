/*
 * Checks AppActivity's startup and lifecycle wiring. A started activity must be stored in each
 * module's static holder and must set up the channel, analytics, remote config and Facebook
 * logging. Pause, stop and destroy must be forwarded to AdUtils and Facebook. Two further tests
 * cover the debug switch and the consent calls. Debug is switched on before the activity is built,
 * so that Tool's log lines exist for toolLogged to find.
 */
package com.seltano.thelastsurvivor;

import static com.seltano.thelastsurvivor.LogCheck.logged;
import static com.seltano.thelastsurvivor.LogCheck.toolLogged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvebex.tool.Tool;
import com.facebook.appevents.a.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.analytics.RemoteConfigHelper;
import app.facebook.FacebookBridge;
import app.network.ChannelInfo;
import app.referrer.UmengInit;
import red.sdk.AppInstaller;
import red.sdk.CyveBex;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        // Tool logging depends on this switch, as the debug test shows, and the lifecycle checks
        // read Tool's log.
        CyveBex.setDebug(true);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void startReachesEveryModuleAndTheLifecycleReachesAdsAndFacebook() throws Exception {
        AppActivity activity = controller.get();
        assertSame(activity, CyveBex.activity);
        assertSame(activity, AdUtils.activity);
        assertSame(activity, Tool.mActivity);
        assertSame(activity, app.activity.ActivityHolder.activity);
        assertSame(activity, app.screen.ActivityHolder.activity);
        assertFalse(UmengInit.getChannel().isEmpty());
        assertTrue(ChannelInfo.initialized);
        assertNotNull(FacebookBridge.eventsLogger);
        assertTrue(logged("AppEventsLogger", "activateApp"));
        assertTrue(AppInstaller.isFirstLaunch);
        // The remote config default for ad_interval_seconds is expected to be 30.
        assertEquals(30L, (long) RemoteConfigHelper.getLong("ad_interval_seconds"));
        assertTrue(toolLogged("AdUtils", "onResume"));
        // The Google id is filled in asynchronously; waitFor gives up silently after five seconds,
        // so the assert below is what fails the test.
        LogCheck.waitFor(() -> !ChannelInfo.googleId.isEmpty(), 5000);
        assertFalse(ChannelInfo.googleId.isEmpty());

        // false means the back press was not consumed.
        assertFalse(CyveBex.onBackPressed());
        // Drives the whole teardown, whose forwarded calls are checked below.
        controller.pause().stop().destroy();
        assertTrue(toolLogged("AdUtils", "onPause"));
        assertTrue(logged("AppEventsLogger", "deactivateApp"));
        // Pausing must also send the platform's request message to the native side.
        assertTrue(logged("platform", "SendMessage2Cpp handSendRequest"));
        assertTrue(toolLogged("AdUtils", "onStop"));
        assertTrue(toolLogged("AdUtils", "onDestroy"));
        assertTrue(toolLogged("facebook", "onDestroy"));
    }

    @Test
    public void debugSwitchTurnsToolAndFacebookLoggingOnAndOff() {
        // After this, Tool.isLog is false and Tool.log_v must drop the "probe" line.
        CyveBex.setDebug(false);
        assertFalse(Tool.isLog);
        assertTrue(logged("FacebookSdk", "setIsDebugEnabled false"));
        Tool.log_v("probe", "hidden");
        assertFalse(toolLogged("probe", "hidden"));

        CyveBex.setDebug(true);
        assertTrue(Tool.isLog);
        assertTrue(logged("FacebookSdk", "setIsDebugEnabled true"));
        // Turning debug on must also add the APP_EVENTS logging behavior.
        assertTrue(logged("FacebookSdk", "addLoggingBehavior APP_EVENTS"));
    }

    @Test
    public void consentReachesAdsAndGrantedConsentTurnsOnImmersiveMode() {
        // Resetting both flags to false shows that each consent call below sets them again.
        AdUtils.updateCanRequestAds(false, false);
        CyveBex.requestConsent();
        assertTrue(AdUtils.isConsentGathered);
        assertTrue(AdUtils.canRequestAds);

        AdUtils.updateCanRequestAds(false, false);
        CyveBex.requestConsentForm();
        assertTrue(AdUtils.isConsentGathered);
        assertTrue(AdUtils.canRequestAds);

        View decor = controller.get().getWindow().getDecorView();
        CyveBex.setConsentGranted(false);
        // Without consent the sticky immersive flag must stay off.
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        CyveBex.setConsentGranted(true);
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking with flags checks that all five bits are set while ignoring any others.
        assertEquals(flags, decor.getSystemUiVisibility() & flags);
    }
}

/*
 * Robolectric tests that drive AppInstaller's static entry points against a real AppActivity built
 * fresh for each test, then check the effects through shadows: the package manager, the latest
 * alert dialog, started intents, the "Cocos2dxPrefsFiles" preferences and tool log lines read
 * through LogCheck. The tests share static state across runs, such as AppInstaller.adParameters,
 * AppInstaller.isGoogleAdIdSent, ChannelInfo.googleId and CyveBex.primaryPackages, and some of
 * them reset it before or after use.
 */
package red.sdk;

import static com.seltano.thelastsurvivor.LogCheck.toolLogged;
import static com.seltano.thelastsurvivor.LogCheck.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.seltano.thelastsurvivor.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.network.ChannelInfo;

@RunWith(RobolectricTestRunner.class)
public class AppInstallerTest {
    private AppActivity activity;
    /**
     * Preference file that AppInstaller writes to; the tests read its keys back to check the saved
     * values.
     */
    private SharedPreferences prefs;

    @Before
    public void start() {
        CyveBex.setDebug(true);
        // setup() brings the activity to resumed and visible, so dialogs and started activities
        // are recorded against it.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
    }

    /**
     * Registers the package together with a MAIN/LAUNCHER activity, so a launch intent resolves
     * for it; the no-launcher case at 116 skips this on purpose.
     */
    private void install(String pkg) {
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void missingAppShowsInstallPromptWhoseButtonOpensStoreAndSavesApp() throws Exception {
        // With flag "1" and the app missing, the install prompt appears and the package is saved
        // under armPackageKey before any click.
        AppInstaller.openOrInstallApp("1", "com.other.game", "1");
        // Runs posted main-thread work so the dialog is actually showing before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New game", shadowOf(dialog).getTitle().toString());
        assertEquals("com.other.game", prefs.getString(AppInstaller.armPackageKey, ""));

        // The positive button opens a store intent whose data ends in details?id=<pkg>, and adds
        // the package to both CyveBex.primaryPackages and the "primaryPackages" pref.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("details?id=com.other.game"));
        assertTrue(toolLogged(AppInstaller.qtTag, "save app data."));
        assertTrue(CyveBex.primaryPackages.contains("com.other.game"));
        assertTrue(prefs.getString("primaryPackages", "").contains("com.other.game"));

        install("com.other.game");
        // Polls for up to 35000 ms for the install to be noticed; after that, armPackageKey must
        // be cleared to "".
        waitFor(() -> toolLogged(AppInstaller.qtTag, "instaled app:com.other.game"), 35000);
        assertTrue(toolLogged(AppInstaller.qtTag, "instaled app:com.other.game"));
        assertEquals("", prefs.getString(AppInstaller.armPackageKey, ""));
    }

    @Test
    public void installedAppIsStartedAndOnlyArmFlagOneActs() {
        install("com.mine.game");
        // An installed app is started even with a third argument of "0".
        AppInstaller.openOrInstallApp("1", "com.mine.game", "0");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mine.game", started.getComponent().getPackageName());

        // None of these four calls may show a dialog or start anything: an empty first argument,
        // "2", an empty package, or an installed package without a launcher.
        AppInstaller.openOrInstallApp("", "com.other.game", "1");
        AppInstaller.openOrInstallApp("2", "com.other.game", "1");
        AppInstaller.openOrInstallApp("1", "", "1");
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "com.no.launcher";
        shadowOf(activity.getPackageManager()).installPackage(noLauncher);
        AppInstaller.openOrInstallApp("1", "com.no.launcher", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adParametersReadFromStoredJsonAndEmptyWhenMissingOrBroken() throws Exception {
        // Starts from an empty cached object; every getAdParameter after it must follow the latest
        // stored "adParameters" string, giving "" for broken JSON or a missing key.
        AppInstaller.adParameters = new JSONObject();
        assertEquals("", AppInstaller.getAdParameter("interval"));
        AppInstaller.putPrefString("adParameters", "{broken");
        assertEquals("", AppInstaller.getAdParameter("interval"));
        AppInstaller.putPrefString("adParameters", "{\"interval\":\"30\"}");
        assertEquals("30", AppInstaller.getAdParameter("interval"));
        assertEquals("", AppInstaller.getAdParameter("other"));
    }

    @Test
    public void identityIsSavedAndGoogleAdIdSentOnce() throws Exception {
        AppInstaller.saveUuid("uuid-1");
        assertEquals("uuid-1", AppInstaller.getUuid());
        assertEquals("uuid-1", prefs.getString("RandomUUID", ""));

        // Waits for the first-launch log before saveFirstLaunch, so the flip to false can be seen,
        // and grade 3 must survive it.
        waitFor(() -> toolLogged("CyveBexInit", "mIsFirstLaunch:true"), 5000);
        AppInstaller.setUserGrade(3);
        assertEquals(3, prefs.getInt("UserGrade", 0));
        AppInstaller.saveFirstLaunch();
        waitFor(() -> toolLogged("CyveBexInit", "mIsFirstLaunch:false"), 5000);
        assertFalse(AppInstaller.isFirstLaunch);
        assertEquals(3, prefs.getInt("UserGrade", 0));

        // Cleared first so the wait below only passes on a newly fetched id, which must also be
        // saved as "return_googleId" and logged under "UserDeviceId".
        ChannelInfo.googleId = "";
        AppInstaller.sendGoogleAdId();
        waitFor(() -> !ChannelInfo.googleId.isEmpty(), 5000);
        String adId = ChannelInfo.googleId;
        assertFalse(adId.isEmpty());
        assertEquals(adId, prefs.getString("return_googleId", ""));
        waitFor(() -> toolLogged("UserDeviceId", adId), 5000);
        assertTrue(toolLogged("UserDeviceId", adId));

        // Once the pref flag is set, a second send only logs the message waited for below and
        // leaves googleId empty.
        prefs.edit().putBoolean("IsSendGoogleAdIdForUUIDFininshed", true).commit();
        assertTrue(AppInstaller.isGoogleAdIdSentFlag());
        ChannelInfo.googleId = "";
        AppInstaller.sendGoogleAdId();
        waitFor(() -> toolLogged("GoogleAdId", "sendGoogleAdIdForUUID_已发送"), 5000);
        assertEquals("", ChannelInfo.googleId);
        // Resets the static so later tests start unsent.
        AppInstaller.isGoogleAdIdSent = false;
    }
}

package com.facebook.appevents.a;

/**
 * Test-mode switches for the ad networks; all off in a release build.
 */
public class TestAdManager {
    public static boolean isTestAdmob = false;
    public static boolean isTestFacebook = false;
    public static boolean isTestUnity = false;
    public static boolean isTestSmaato = false;

    public static boolean getUnity() {
        return isTestUnity;
    }

    public static boolean getIsTestSmaato() {
        return isTestSmaato;
    }
}

/*
 * Log-reading helpers for the AppActivity tests, built on Robolectric's ShadowLog.
 */
package com.seltano.thelastsurvivor;

import org.robolectric.shadows.ShadowLog;

/** Reads what reached the log, for the tests. */
public final class LogCheck {
    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A plain substring test, unlike AdsTest.logged, which uses a lowercase regex.
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    public static boolean toolLogged(String tag, String text) {
        // Tool's lines carry the "【AD_ANDROID】" prefix before the tag.
        return logged("【AD_ANDROID】" + tag, text);
    }

    public static void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        // Returns silently on timeout, so callers must assert the condition afterwards.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    }
}

/*
 * Holds one Activity in a public static field that any caller can read or replace.
 */
package app.activity;

import android.app.Activity;

public class ActivityHolder {
    public static Activity activity;
}

/*
 * Holds the game's Activity and hands the same reference to FullScreenHelper, so one setActivity
 * call prepares both.
 */
package app.screen;

import android.app.Activity;

/**
 * 保存游戏基础的 Activity 引用.
 *
 */
public class ActivityHolder {

    public static Activity activity;

    public static void setActivity(Activity act) {
        activity = act;
        FullScreenHelper.setActivity(act);
    }
}

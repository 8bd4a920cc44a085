package red.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyvebex.tool.Tool;
import sdk.core.util.AppConfig;
import app.network.ChannelInfo;
import app.referrer.UmengInit;

public class AppInstaller
{
    static void markUpdateVersion() {
        saveUpdateVersionUser();
    }

    public static void openOrInstallApp(final String armFlag, final String packageName, final String saveFlag)
    {
        // A non-empty armFlag must be a decimal integer or parseInt throws; only the value 1
        // continues, and an empty package name returns early.
        if ("".equals(armFlag) || Integer.parseInt(armFlag) != 1 || "".equals(packageName)) {
            return;
        }

        Activity mActivity = CyveBex.activity;

        String dialogTitle = AppConfig.dialogTitle;
        String dialogMessage = AppConfig.dialogMessage;
        String dialogButton = AppConfig.dialogButton;

        // An installed package is launched directly; otherwise the prompt is posted to the UI
        // thread, where the dialog has to be built and shown.
        if (Tool.checkAPP(mActivity, packageName)) {
            Tool.log_v(qtTag, "start app:" + packageName);
            Tool.doStartApplicationWithPackageName(mActivity, packageName);
        } else {
            mActivity.runOnUiThread(new InstallPromptTask(mActivity, packageName, armFlag, saveFlag, dialogTitle, dialogMessage, dialogButton));
        }
        // Called on both branches; startInstallWatcher creates the polling thread only once.
        startInstallWatcher();
    }

    private static Random ran = new Random();

    public static boolean isFirstLaunch = false;
    public static String armPackageKey = "__armPackage__";
    public static String qtTag = "__qt__";
    public static Thread checkThread = null;
    public static JSONObject adParameters = new JSONObject();
    public static Map<String, JSONObject> mJSONObjectMap = new HashMap();

    private static String prefsName = "Cocos2dxPrefsFiles";
    private static HashMap<String, String> mDataMap = new HashMap();
    private static HashMap<String, Object> mDataObjectMap = new HashMap();

    /**
     * Polls every 15 seconds, forever, for the package stored under armPackageKey, and reports
     * QTInstalled once it appears as installed.
     */
    public static void startInstallWatcher() {
        Tool.log_v("tao", "checkUserTask");
        Runnable checkUserTask = new Runnable() {
            @Override
            public void run() {
                while (true) {
                    Tool.log_v(qtTag, "检查强推是否有下载完成的app(十五秒钟一次)");
                    try {
                        // Interruption is only printed, so the loop keeps running; the thread has
                        // no stop condition.
                        Thread.sleep(15000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String curPackageName = getPrefString(armPackageKey);
                    if (!"".equals(curPackageName) && Tool.checkAPP(CyveBex.activity, curPackageName)) {
                        // Clearing the key before reporting means each stored package is reported
                        // as installed only once.
                        putPrefString(armPackageKey, "");
                        Tool.log_v(qtTag, "instaled app:" + curPackageName);
                        reportQtEvent("QTInstalled", curPackageName);

                    }
                }
            }
        };
        // Only the first call starts a thread; later calls build a runnable that is discarded.
        if (checkThread == null) {
            checkThread = new Thread(checkUserTask);
            checkThread.start();
        }
    }

    private static boolean getPrefBoolean(String key, boolean defaultValue) {
        return CyveBex.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    private static int getPrefInt(String key) {
        return CyveBex.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Loads lazily from preferences while the cached object is empty. A missing or unparsable
     * value leaves it empty, so the load is retried on the next call.
     */
    public static JSONObject getAdParameters() {
        try {
            if (AppInstaller.adParameters.length() <= 0) {
                String result = AppInstaller.getPrefString("adParameters");
                AppInstaller.adParameters = new JSONObject(result);
            }
        } catch (JSONException e){

        }
        return AppInstaller.adParameters;
    }

    /**
     * Returns an empty string when the key is absent or the lookup throws, never null.
     */
    private static String getJsonString(JSONObject jsonObject, String key_string) {
        String result = "";
        try {
            result = jsonObject.getString(key_string);
        }
        catch (Exception e){
            result = "";
        }

        return result;
    }

    public static String getAdParameter(String mKey) {
        AppInstaller.adParameters = AppInstaller.getAdParameters();
        String sValue = AppInstaller.getJsonString(AppInstaller.adParameters, mKey);
        Tool.log_v("CyveBex", "mJSONParameters_key:" + mKey + ",sValue:" + sValue);
        return sValue;
    }

    /**
     * Missing keys read as an empty string.
     */
    public static String getPrefString(String key) {
        return CyveBex.activity.getSharedPreferences(AppInstaller.prefsName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * An absent value reads as 0, so a user counts as new until isNewUser_1 holds a non-zero
     * value.
     */
    private static boolean isNewUser()
    {
        return getPrefInt("isNewUser_1") == 0;
    }

    public static boolean isGoogleAdIdSent = false;

    public static boolean isGoogleAdIdSentFlag()
    {
        // Only true is cached; while false, each call reads preferences again.
        if (isGoogleAdIdSent == false)	isGoogleAdIdSent = getPrefBoolean("IsSendGoogleAdIdForUUIDFininshed", false);
        return isGoogleAdIdSent;
    }

    /**
     * commit writes synchronously and blocks the calling thread until the write finishes.
     */
    private static void putPrefInt(String key, int value) {
        SharedPreferences sp = CyveBex.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putPrefString(String key, String value) {
        SharedPreferences sp = CyveBex.activity.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * isFirstLaunch is computed on the calling thread before the worker starts, so the worker sees
     * the result. The first log shows the previous value.
     */
    public static void saveFirstLaunch()
    {
        Tool.log_v("FirstLaunch", "saveData:" + isFirstLaunch);
        isFirstLaunch = isNewUser();
        Tool.log_v("FirstLaunch", "mIsFirstLaunch:" + isFirstLaunch);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (AppInstaller.isFirstLaunch) {
                    AppInstaller.setUserGrade(0);
                    AppInstaller.putPrefInt("isNewUser_1", 1);
                    Tool.log_v("FirstLaunch", "setFirstLaunchFalse:" + AppInstaller.isFirstLaunch);
                    AppInstaller.markUpdateVersion();
                    CyveBex.setUserTag("0");
                    CyveBex.setChannel("0");
                }
                Tool.log_v("CyveBexInit", "mIsFirstLaunch:" + AppInstaller.isFirstLaunch);
            }
        }).start();
    }

    /**
     * Runs off the calling thread and does nothing once the sent flag is true.
     */
    public static void sendGoogleAdId()
    {
        new Thread(
                new Runnable() {
                    public void run() {
                        try {
                            Tool.log_v("GoogleAdId", "sendGoogleAdIdForUUID");
                            if (isGoogleAdIdSentFlag())
                            {
                                Tool.log_v("GoogleAdId", "sendGoogleAdIdForUUID_已发送");
                                return;
                            }
                            String mGoogleId = Tool.getIdThread(CyveBex.activity);
                            ChannelInfo.setGoogleId(mGoogleId);
                            // ChannelInfo has already received the empty id; only the value sent
                            // falls back to the persistent random uuid.
                            if (mGoogleId.equals(""))
                            {
                                Tool.log_v("GoogleAdId", "GoogleAdId不存在");
                                mGoogleId = getUuid();
                            }
                            sendUserDeviceId(mGoogleId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();
    }

    public static void reportQtEvent(String eventId, String packageName)
    {
        Map<String, String> reportObject = new HashMap<String, String>();
        reportObject.put("packagename", packageName);
        UmengInit.onEvent(eventId, reportObject, 1);
    }

    public static void sendUserDeviceId(String deviceId)
    {
        Tool.log_v("UserDeviceId", deviceId);
    }

    private static int userGrade = -1;

    /**
     * Keeps the in-memory grade, the stored grade and the Umeng session interval in step.
     */
    public static  void setUserGrade(final int grade)
    {
        AppInstaller.userGrade = grade;
        putPrefInt("UserGrade", grade);
        UmengInit.setSessionInterval(grade);
    }


    /**
     * The key carries the version prefix, so each version prefix keeps its own flag.
     */
    private static void saveUpdateVersionUser()
    {
        String mVersionPrefix = String.valueOf(Tool.getVersionCode(CyveBex.activity));
        putPrefInt(mVersionPrefix + "isUpdateVersionUser", 1);
    }

    private static String uuid = "";

    // 生成随机id，用作uuid

    public static String getUuid()
    {
        if (uuid.equals("")) {
            uuid = getPrefString("RandomUUID");
            if (uuid.equals("")) {
                uuid = Tool.createRandomUUID();
                saveUuid(uuid);
            }
        }
        return uuid;
    }

    public static  void saveUuid(final String uuid)
    {
        AppInstaller.uuid = uuid;
        putPrefString("RandomUUID", uuid);
    }
}

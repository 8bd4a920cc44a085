/*
 * Chooses this install's app key, secret and channel and keeps them in the Cocos2dxPrefsFiles
 * preferences through Tool. init stores the Activity. loadAppKeys then reuses a saved key, or
 * picks one from a resource list by country, weight or referrer channel and saves it, and
 * resolveChannel settles the channel. Every preference read and resource lookup here goes through
 * activity, so init must come before any other method that touches storage.
 */
package app.referrer;

import com.cyvebex.tool.Tool;

import android.app.Activity;

import java.util.Map;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmengInit {
  private static Activity activity;

  /**
   * Names of the preference entries that hold the key and secret when CurAppKey and CurAppSecret
   * are unset, not the values themselves.
   */
  private static String defaultAppKeyName = "um_appKey(new)";
  private static String defaultAppSecretName = "um_appSecret(new)";
  /**
   * Preference names actually in use, filled by loadAppKeys; the loaders save the chosen key and
   * secret under these names.
   */
  private static String appKeyPref = "";
  private static String appSecretPref = "";
  private static String appKey = "";
  private static String appSecret = "";
  private static String prefsName = "Cocos2dxPrefsFiles";

  /**
   * Channel used when there is no stored, custom or referrer channel.
   */
  private static String defaultChannel = "Other";
  /**
   * When non-empty, it wins over the referrer in resolveChannel and blocks
   * updateChannelFromReferrer.
   */
  private static String customChannel = "";
  private static String channel = "";

  /***事件**/

  public static void onEvent(String eventId, Map<String, String> map, int i) {
  }

  /***页面**/

  public static void onPageStart( String pageName ) {
  }

  public static void onPageEnd( String pageName ) {
  }

  public static String getChannel() {
    if(channel.equals(""))
        channel = Tool.getStringForKey(activity, prefsName, "um_channel");
    return channel;
  }

  /*** 初始化******/
  //第一步

  public static void init(Activity _activity) {
    // Must come first, because loadAppKeys and resolveChannel read preferences and resources
    // through this Activity.
    activity = _activity;
    loadAppKeys();
    resolveChannel();

    Tool.log_v("umeng:", "init:" + appKey);
  }

    public static void resolveChannel() {
        // Precedence: stored channel, then customChannel, then the referrer pid, then Other. Each
        // branch persists its choice through initWithChannel, so later launches take the first
        // branch.
        String localChannel = getChannel();
        if(localChannel.equals("")) {
          if(!customChannel.equals("")) {
            Tool.log_v("um_onResume", "本地没有友盟渠道，使用自定义渠道");
            initWithChannel(appKey, customChannel);
          } else {
            Tool.log_v("um_onResume", "本地没有友盟渠道，开启线程等待渠道");

            String um_channel = ReferrerTracker.pidOfTrack(activity);
            if(um_channel.equals("")) {
                Tool.log_v("um_onResume", "um渠道获取失败");
                Tool.log_v("um_onResume", "使用默认渠道 关闭线程");
                initWithChannel(appKey, defaultChannel);
            } else {
                Tool.log_v("um_onResume", "um渠道获取完成 关闭线程");

                initWithChannel(appKey, um_channel);
            }
          }
        } else {
            Tool.log_v("um_onResume", "本地有渠道，直接初始化");
            initWithChannel(appKey, localChannel);
        }
    }

  public static void setChannel(String newChannel) {
    UmengInit.channel = newChannel;
    Tool.putStringForKey(activity, prefsName, "um_channel", newChannel);
  }

  public static void setLogEnabled(boolean enabled) {
    Tool.isLog = enabled;
  }

  public static void loadAppKeys() {
    // CurAppKey lets storage point at a different preference name for the key; for example,
    // setting CurAppKey to k2 makes the key load from k2 instead of um_appKey(new).
    appKeyPref = Tool.getStringForKey(activity, prefsName, "CurAppKey");
    if(appKeyPref.equals(""))
      appKeyPref = defaultAppKeyName;
    appSecretPref = Tool.getStringForKey(activity, prefsName, "CurAppSecret");
    if(appSecretPref.equals(""))
      appSecretPref = defaultAppSecretName;

    appKey = Tool.getStringForKey(activity, prefsName, appKeyPref);
    appSecret = Tool.getStringForKey(activity, prefsName, appSecretPref);

    // A new key is picked only when none is saved, so the choice made on first run sticks. An
    // unknown um_type, or any resource error, leaves the key empty.
    if(appKey.equals("")) {
      String appKeyType;
      try {
        appKeyType = activity.getResources().getString(R.string.um_type);

        if(appKeyType.equals("country")) loadCountryConfig();
        else if(appKeyType.equals("weight")) loadWeightConfig();
        else if(appKeyType.equals("channel")) loadChannelConfig();
      } catch (Exception e) {
      }
    }
  }

  public static void loadChannelConfig() {
    try {
        // This local channel is the referrer pid; it does not touch the cached channel field.
        String channel = ReferrerTracker.pidOfTrack(activity);

        String appListStr = activity.getResources().getString(R.string.um_channel_list);
    
        JSONObject channelList = new JSONObject(appListStr);
        JSONObject apps = Tool.getJSONObjectForJSONObject(channelList, channel);
        appKey = Tool.getStringForJSONObject(apps, "appKey");
        appSecret = Tool.getStringForJSONObject(apps, "appSecret");
        // An empty key for this pid falls back to the default entry of the list.
        if(appKey.equals("")) {
          apps = Tool.getJSONObjectForJSONObject(channelList, "default");
          appKey = Tool.getStringForJSONObject(apps, "appKey");
          appSecret = Tool.getStringForJSONObject(apps, "appSecret");
        }

        Tool.putStringForKey(activity, prefsName, appKeyPref, appKey);
        Tool.putStringForKey(activity, prefsName, appSecretPref, appSecret);
        
      } catch(JSONException e) {
        e.printStackTrace();
      }
  }

    public static void loadCountryConfig() {
        try {
            // Same scheme as loadChannelConfig, but keyed by the device locale's country code, for
            // example US.
            String country = java.util.Locale.getDefault().getCountry();
            String appListStr = activity.getResources().getString(R.string.um_country_list);
            JSONObject channelList = new JSONObject(appListStr);
            JSONObject apps = Tool.getJSONObjectForJSONObject(channelList, country);
            appKey = Tool.getStringForJSONObject(apps, "appKey");
            appSecret = Tool.getStringForJSONObject(apps, "appSecret");
            if(appKey.equals("")) {
               apps = Tool.getJSONObjectForJSONObject(channelList, "default");
               appKey = Tool.getStringForJSONObject(apps, "appKey");
               appSecret = Tool.getStringForJSONObject(apps, "appSecret");
            }

            Tool.putStringForKey(activity, prefsName, appKeyPref, appKey);
            Tool.putStringForKey(activity, prefsName, appSecretPref, appSecret);

        } catch(JSONException e) {
          e.printStackTrace();
        }
    }

    public static void loadWeightConfig() {
       try {
          String appListStr = activity.getResources().getString(R.string.um_weight_list);
          JSONObject appList = new JSONObject(appListStr);
          JSONArray channelAppKey = Tool.getJSONArrayForJSONObject(appList, "appKey");
          JSONArray channelAppSecret = Tool.getJSONArrayForJSONObject(appList, "appSecret");
          JSONArray channelWeight = Tool.getJSONArrayForJSONObject(appList, "weight");

          // The weight array sets the count, and the key and secret arrays are read at the same
          // indexes.
          int length = channelWeight.length();
          int[] weight = new int[length];
          String[] _appKey = new String[length];
          String[] _appSecret = new String[length];
          for(int i=0; i<length; ++i) {
             weight[i] = Tool.getIntForJSONArray(channelWeight, i);
             _appKey[i] = Tool.getStringForJSONArray(channelAppKey, i);
             _appSecret[i] = Tool.getStringForJSONArray(channelAppSecret, i);
          }
          // Tool.getRandomForRateArray returns index n, which selects the matching key and secret.
          // Saving them means the draw happens once, not on every launch.
          int n = Tool.getRandomForRateArray(weight);
          appKey = _appKey[n];
          appSecret = _appSecret[n];

          Tool.putStringForKey(activity, prefsName, appKeyPref, appKey);
          Tool.putStringForKey(activity, prefsName, appSecretPref, appSecret);

      } catch(JSONException e) {
          e.printStackTrace();
      }
    }

  public static void initWithChannel(String aAppKey, String aChannel) {
    // Only the channel is stored; aAppKey appears only in the log.
    setChannel(aChannel);
    Tool.log_v("um_start", "um初始化完成id:" + aAppKey + "渠道:" + aChannel);
  }

  public static void updateChannelFromReferrer() {
    // A custom channel is never overridden, and an empty referrer pid leaves the stored channel
    // unchanged.
    if(!customChannel.equals("")) return;
    String referrerChannel = ReferrerTracker.pidOfTrack(activity);
    if(!referrerChannel.equals("")) setChannel(referrerChannel);
  }

  public static void onResume() {
  }

  public static void onPause() {
  }

  public static void setSessionInterval(int i) {
  }
  
  public static void setUserTag(String userTag) {
  }
}

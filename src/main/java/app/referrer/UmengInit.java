package app.referrer;

import android.app.Activity;

import java.util.Map;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UmengInit {
  private static Activity activity;

  private static String defaultAppKeyName = "um_appKey(new)";
  private static String defaultAppSecretName = "um_appSecret(new)";
  private static String appKeyPref = "";
  private static String appSecretPref = "";
  private static String appKey = "";
  private static String appSecret = "";
  private static String prefsName = "Cocos2dxPrefsFiles";

  private static String defaultChannel = "Other";
  private static String customChannel = "";
  private static String channel = "";

  /***事件**/

  public static void onEvent(String msg, Map<String, String> map, int i) {
  }

  /***页面**/

  public static void onPageStart( String str ) {
  }

  public static void onPageEnd( String str ) {
  }

  public static String getChannel() {
    if(channel.equals(""))
        channel = app.base.util.AdLogger.readPreference(activity, prefsName, "um_channel");
    return channel;
  }

  /*** 初始化******/
  //第一步

  public static void init(Activity _activity) {
    activity = _activity;
    loadAppKeys();
    resolveChannel();

    app.base.util.AdLogger.log("umeng:", "init:" + appKey);
  }

    public static void resolveChannel() {
        String localChannel = getChannel();
        if(localChannel.equals("")) {
          if(!customChannel.equals("")) {
            app.base.util.AdLogger.log("um_onResume", "本地没有友盟渠道，使用自定义渠道");
            initWithChannel(appKey, customChannel);
          } else {
            app.base.util.AdLogger.log("um_onResume", "本地没有友盟渠道，开启线程等待渠道");

            String um_channel = ReferrerTracker.pidOfTrack(activity);
            if(um_channel.equals("")) {
                app.base.util.AdLogger.log("um_onResume", "um渠道获取失败");
                app.base.util.AdLogger.log("um_onResume", "使用默认渠道 关闭线程");
                initWithChannel(appKey, defaultChannel);
            } else {
                app.base.util.AdLogger.log("um_onResume", "um渠道获取完成 关闭线程");

                initWithChannel(appKey, um_channel);
            }
          }
        } else {
            app.base.util.AdLogger.log("um_onResume", "本地有渠道，直接初始化");
            initWithChannel(appKey, localChannel);
        }
    }

  public static void setChannel(String newChannel) {
    UmengInit.channel = newChannel;
    app.base.util.AdLogger.writePreference(activity, prefsName, "um_channel", newChannel);
  }

  public static void setLogEnabled(boolean enabled) {
    app.base.util.AdLogger.logEnabled = enabled;
  }

  public static void loadAppKeys() {
    appKeyPref = app.base.util.AdLogger.readPreference(activity, prefsName, "CurAppKey");
    if(appKeyPref.equals(""))
      appKeyPref = defaultAppKeyName;
    appSecretPref = app.base.util.AdLogger.readPreference(activity, prefsName, "CurAppSecret");
    if(appSecretPref.equals(""))
      appSecretPref = defaultAppSecretName;

    appKey = app.base.util.AdLogger.readPreference(activity, prefsName, appKeyPref);
    appSecret = app.base.util.AdLogger.readPreference(activity, prefsName, appSecretPref);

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
        String channel = ReferrerTracker.pidOfTrack(activity);
        String text_1 = "channel:" + channel;

        String appListStr = activity.getResources().getString(R.string.um_channel_list);
    
        JSONObject channelList = new JSONObject(appListStr);
        JSONObject apps = app.base.util.AdLogger.optJsonObject(channelList, channel);
        appKey = app.base.util.AdLogger.optJsonString(apps, "appKey");
        appSecret = app.base.util.AdLogger.optJsonString(apps, "appSecret");
        if(appKey.equals("")) {
          apps = app.base.util.AdLogger.optJsonObject(channelList, "default");
          appKey = app.base.util.AdLogger.optJsonString(apps, "appKey");
          appSecret = app.base.util.AdLogger.optJsonString(apps, "appSecret");
        }

        app.base.util.AdLogger.writePreference(activity, prefsName, appKeyPref, appKey);
        app.base.util.AdLogger.writePreference(activity, prefsName, appSecretPref, appSecret);
        String text_2 = "mAppKey:" + appKey;
        
      } catch(JSONException e) {
        e.printStackTrace();
      }
  }

    public static void loadCountryConfig() {
        try {
            String country = java.util.Locale.getDefault().getCountry();
            String appListStr = activity.getResources().getString(R.string.um_country_list);
            JSONObject channelList = new JSONObject(appListStr);
            JSONObject apps = app.base.util.AdLogger.optJsonObject(channelList, country);
            appKey = app.base.util.AdLogger.optJsonString(apps, "appKey");
            appSecret = app.base.util.AdLogger.optJsonString(apps, "appSecret");
            if(appKey.equals("")) {
               apps = app.base.util.AdLogger.optJsonObject(channelList, "default");
               appKey = app.base.util.AdLogger.optJsonString(apps, "appKey");
               appSecret = app.base.util.AdLogger.optJsonString(apps, "appSecret");
            }

            app.base.util.AdLogger.writePreference(activity, prefsName, appKeyPref, appKey);
            app.base.util.AdLogger.writePreference(activity, prefsName, appSecretPref, appSecret);

        } catch(JSONException e) {
          e.printStackTrace();
        }
    }

    public static void loadWeightConfig() {
       try {
          String appListStr = activity.getResources().getString(R.string.um_weight_list);
          JSONObject appList = new JSONObject(appListStr);
          JSONArray channelAppKey = app.base.util.AdLogger.optJsonArray(appList, "appKey");
          JSONArray channelAppSecret = app.base.util.AdLogger.optJsonArray(appList, "appSecret");
          JSONArray channelWeight = app.base.util.AdLogger.optJsonArray(appList, "weight");

          int length = channelWeight.length();
          int[] weight = new int[length];
          String[] _appKey = new String[length];
          String[] _appSecret = new String[length];
          for(int i=0; i<length; ++i) {
             weight[i] = app.base.util.AdLogger.optArrayInt(channelWeight, i);
             _appKey[i] = app.base.util.AdLogger.optArrayString(channelAppKey, i);
             _appSecret[i] = app.base.util.AdLogger.optArrayString(channelAppSecret, i);
          }
          int n = app.base.util.AdLogger.pickWeightedIndex(weight);
          appKey = _appKey[n];
          appSecret = _appSecret[n];

          app.base.util.AdLogger.writePreference(activity, prefsName, appKeyPref, appKey);
          app.base.util.AdLogger.writePreference(activity, prefsName, appSecretPref, appSecret);

      } catch(JSONException e) {
          e.printStackTrace();
      }
    }

  public static void initWithChannel(String aAppSecret, String aChannel) {
    setChannel(aChannel);
    app.base.util.AdLogger.log("um_start", "um初始化完成id:" + aAppSecret + "渠道:" + aChannel);
  }

  public static void updateChannelFromReferrer() {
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
  
  public static void setUserTag(String str) {
  }
}

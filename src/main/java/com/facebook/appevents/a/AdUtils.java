/*
 * Holds the game's ad objects in static maps. initAdPlatform creates and registers one platform
 * adapter per platform id, and createAdAdapter creates one ad adapter per key and attaches it to
 * the platform that its ad type maps to. The activity set by setActivity is passed to every
 * adapter's init, so it must be set first, and a platform must be initialised before the ad
 * adapters that belong to it. Lifecycle and back-press calls go to the platform adapters first,
 * then to the ad adapters.
 */
package com.facebook.appevents.a;

import android.app.Activity;

import com.cyvebex.tool.Tool;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads entry of the game: keeps the platform adapters by platform id and the ad adapters by
 * adapter key, and fans the activity lifecycle out to all of them.
 */
public class AdUtils {
    public static Activity activity;
    /**
     * Only written by updateCanRequestAds; nothing in this class reads these flags.
     */
    public static boolean isConsentGathered = false;
    public static boolean canRequestAds = false;

    private static final Map<Integer, AdPlatformAdapter> platformAdapters = new HashMap<Integer, AdPlatformAdapter>();
    private static final Map<String, AdAdapter> adAdapters = new HashMap<String, AdAdapter>();

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static AdPlatformAdapter getAdPlatformAdapter(int platform) {
        return platformAdapters.get(platform);
    }

    public static AdPlatformAdapter initAdPlatform(int platform, String idList, String extra) {
        AdPlatformAdapter adapter = AdPlatformAdapter.create(platform);
        adapter.init(activity, platform, idList, extra);
        // A second call with the same platform id replaces the map entry, so the earlier adapter
        // stops receiving lifecycle calls.
        platformAdapters.put(platform, adapter);
        return adapter;
    }

    public static AdAdapter createAdAdapter(int adType, String adapterKey, String adId) {
        AdAdapter adapter = AdAdapter.create(adType);
        adapter.init(activity, adapterKey, adId, adType);
        adAdapters.put(adapterKey, adapter);
        AdPlatformAdapter platform = getAdPlatformAdapter(AdPlatformAdapter.getAdPlatformForAdType(adType));
        // If the platform for this ad type has not been initialised, the adapter is kept in
        // adAdapters but is never added to a platform.
        if (platform != null) platform.addAdAdapter(adId, adapter);
        return adapter;
    }

    public static void updateCanRequestAds(boolean consentGathered, boolean canRequest) {
        Tool.log_v("AdUtils", "updateCanRequestAds:" + consentGathered + "," + canRequest);
        isConsentGathered = consentGathered;
        canRequestAds = canRequest;
    }

    public static boolean onBackPressed() {
        // The first adapter that handles the back press ends the search; because a HashMap has no
        // fixed order, which platform is asked first is not fixed either.
        for (AdPlatformAdapter p : platformAdapters.values()) {
            if (p.onBackPressed()) return true;
        }
        for (AdAdapter a : adAdapters.values()) {
            if (a.onBackPressed()) return true;
        }
        return false;
    }

    public static void onStart() {
        Tool.log_v("AdUtils", "onStart");
        for (AdPlatformAdapter p : platformAdapters.values()) p.onStart();
        for (AdAdapter a : adAdapters.values()) a.onStart();
    }

    public static void onResume() {
        Tool.log_v("AdUtils", "onResume");
        for (AdPlatformAdapter p : platformAdapters.values()) p.onResume();
        for (AdAdapter a : adAdapters.values()) a.onResume();
    }

    public static void onPause() {
        Tool.log_v("AdUtils", "onPause");
        for (AdPlatformAdapter p : platformAdapters.values()) p.onPause();
        for (AdAdapter a : adAdapters.values()) a.onPause();
    }

    public static void onStop() {
        Tool.log_v("AdUtils", "onStop");
        for (AdPlatformAdapter p : platformAdapters.values()) p.onStop();
        for (AdAdapter a : adAdapters.values()) a.onStop();
    }

    public static void onDestroy() {
        Tool.log_v("AdUtils", "onDestroy");
        for (AdPlatformAdapter p : platformAdapters.values()) p.onDestroy();
        for (AdAdapter a : adAdapters.values()) a.onDestroy();
    }
}

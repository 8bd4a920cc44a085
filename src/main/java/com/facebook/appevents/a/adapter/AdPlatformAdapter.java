/*
 * Represents one ad network at the platform level. create maps an integer platform code to that
 * network's subclass, and getAdPlatformForAdType finds the platform code an ad type belongs to.
 * After init stores the activity, platform code and id list, callers register per-unit AdAdapter
 * objects through addAdAdapter. Lifecycle and back-press methods are empty defaults that network
 * subclasses can override.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.os.Build;

import com.facebook.appevents.a.adapter.admob.AdAdapterAdmob;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterAmazonBid;
import com.facebook.appevents.a.adapter.bigo.bidding.AdAdapterBigoBid;
import com.facebook.appevents.a.adapter.chartboost.bidding.AdAdapterChartboost;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterFyber;
import com.facebook.appevents.a.adapter.iron_source.AdAdapterIronSource;
import com.facebook.appevents.a.adapter.pangle.AdAdapterPangle;
import com.facebook.appevents.a.adapter.smaato.AdAdapterSmaato;
import com.facebook.appevents.a.adapter.unity.AdAdapterUnity;
import com.facebook.appevents.a.adapter.verve.AdAdapterVerve;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdType;

import java.util.HashMap;
import java.util.Map;

public class AdPlatformAdapter {
    protected Activity activity;
    /**
     * Raw id list string given to init; getIdList returns it without parsing.
     */
    protected String idList;
    protected int adPlatform;
    /**
     * Adapters keyed by ad unit id. This class fills the map only through addAdAdapter, which
     * never replaces an entry.
     */
    protected Map<String, AdAdapter> mapAdapter = new HashMap<String, AdAdapter>();

    /**
     * Unlisted platforms, and Chartboost below API 21, get a plain AdPlatformAdapter whose
     * lifecycle methods do nothing.
     */
    public static AdPlatformAdapter create(int adPlatform)
    {
        AdPlatformAdapter adapter = null;

        AdPlatform platform = AdPlatform.getByInteger(adPlatform);

        switch(platform)
        {
            case Admob:
            {
                adapter = new AdAdapterAdmob();
                break;
            }
            case Unity:
            {
                adapter = new AdAdapterUnity();
                break;
            }

            case Smaato:
            {
                adapter = new AdAdapterSmaato();
                break;
            }

            case Pangle:
            {
                adapter = new AdAdapterPangle();
                break;
            }

            case IronSource:
            {
                adapter = new AdAdapterIronSource();
                break;
            }

            case Facebook:
            {
                adapter = new AdAdapterFacebookBid();
                break;
            }
            case Chartboost: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    adapter = new AdAdapterChartboost();
                    break;
                }else {
                    adapter = new AdPlatformAdapter();
                    break;
                }
            }

            case Amazon: {
                adapter = new AdAdapterAmazonBid();
                break;
            }

            case Bigo:{
                adapter = new AdAdapterBigoBid();
                break;
            }

            case Fyber: {
                adapter = new AdAdapterFyber();
                break;
            }

            case Verve:{
                adapter = new AdAdapterVerve();
                break;
            }
            default:
            {
                adapter  = new AdPlatformAdapter();
                break;
            }
        }

        return adapter;
    }

    // Derives the platform from the ad type's name prefix (e.g. "Admob_Video" -> Admob).
    public static int getAdPlatformForAdType(int adType) {
        try {
            AdType type = AdType.getByInteger(adType);
            String typeName = type.name();
            // If the name has no underscore, indexOf returns -1 and substring throws. If the
            // prefix is not an AdPlatform name, valueOf throws. A null type from getByInteger
            // throws as well.
            AdPlatform platform = AdPlatform.valueOf(typeName.substring(0, typeName.indexOf("_")));
            return platform.getPlatform();
        } catch (Exception e) {
            e.printStackTrace();
            // 999 is returned for every failure case above, so callers get a code and no
            // exception.
            return 999;
        }
    }

    /**
     * Keeps the first adapter for each id. A later adapter with the same id is dropped without any
     * notice.
     */
    public void addAdAdapter(String adUnitId, AdAdapter adapter) {
        if (!mapAdapter.containsKey(adUnitId))
            mapAdapter.put(adUnitId, adapter);
    }

    public String getIdList() {
        return idList;
    }

    public void init(Activity activity, int adPlatform, String idList) {
        this.activity = activity;
        this.adPlatform = adPlatform;
        this.idList = idList;
    }

    /**
     * This overload ignores extraStrList and only delegates to the three-argument init.
     */
    public void init(Activity activity, int adPlatform, String idList, String extraStrList) {
        this.init(activity, adPlatform, idList);
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public boolean onBackPressed() {
        return false;
    }
}

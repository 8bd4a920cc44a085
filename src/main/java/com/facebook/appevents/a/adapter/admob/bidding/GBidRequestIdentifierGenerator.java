/*
 * Builds bid request identifiers from the installer UUID, the current time in milliseconds, the ad
 * type name and four random characters. When asked, it keeps the latest identifier for each ad
 * type. getPoolIdentifier returns that stored value and resets it to empty, so each stored
 * identifier can be read only once.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import com.facebook.appevents.a.cfg.AdShowType;

import red.sdk.AppInstaller;
import com.cyvebex.tool.Tool;

public class GBidRequestIdentifierGenerator {
    private static String interIdentifier = "";
    private static String videoIdentifier = "";
    private static String bannerIdentifier = "";
    public static String generateIdentifier(AdShowType type, boolean store){
        // Two calls in the same millisecond differ only by the four random characters.
        String identifier = AppInstaller.getUuid()+System.currentTimeMillis()+type.getName()
                +Tool.getRandomString(4);
        // Types other than banner, interstitial and video are never stored, though an identifier
        // is still returned for them.
        if(store){
            if(type==AdShowType.BANNER) bannerIdentifier = identifier;
            else if(type==AdShowType.INTERSTITIAL) interIdentifier = identifier;
            else if(type==AdShowType.VIDEO) videoIdentifier = identifier;
        }
        return identifier;
    }

    /**
     * Returns empty when nothing was stored since the last read, and always empty for any other
     * type.
     */
    public static String getPoolIdentifier(AdShowType type){
        String ret = "";
        if(type==AdShowType.BANNER) {
            ret = bannerIdentifier;
            bannerIdentifier = "";
        }
        else if(type==AdShowType.INTERSTITIAL) {
            ret = interIdentifier;
            interIdentifier = "";
        }
        else if(type==AdShowType.VIDEO) {
            ret = videoIdentifier;
            videoIdentifier = "";
        }
        return ret;
    }
}

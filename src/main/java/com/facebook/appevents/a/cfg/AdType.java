package com.facebook.appevents.a.cfg;

/**
 * Ad types, by the integer code the game uses. The part before the first '_' names the AdPlatform.
 */
public enum AdType {
    Admob_Banner(1),
    Admob_Interstitial(2),
    Admob_Video(3),
    Admob_AppOpenAds(4),
    Admob_Bid_Banner(5),
    Admob_Bid_Interstitial(6),
    Admob_Bid_Video(7),
    Facebook_Bid_Banner(8),
    Facebook_Bid_Interstitial(9),
    Facebook_Bid_Video(10),
    Unity_Interstitial(11),
    Unity_Video(12),
    IronSource_Interstitial(13),
    IronSource_Video(14),
    Pangle_Banner(15),
    Pangle_Interstitial(16),
    Pangle_Video(17),
    Pangle_Bid_Banner(18),
    Pangle_Bid_Interstitial(19),
    Pangle_Bid_Video(20),
    Smaato_Banner(21),
    Chartboost_Bid_Banner(22),
    Chartboost_Bid_Interstitial(23),
    Chartboost_Bid_Video(24),
    Amazon_Bid_Banner(25),
    Amazon_Bid_Interstitial(26),
    Bigo_Bid_Banner(27),
    Bigo_Bid_Interstitial(28),
    Bigo_Bid_Video(29),
    Fyber_Banner(30),
    Fyber_Interstitial(31),
    Fyber_Video(32),
    Verve_Banner(33),
    Verve_Interstitial(34),
    Verve_Video(35);

    private final int type;

    AdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AdType getByInteger(int type) {
        for (AdType t : values()) {
            if (t.type == type) return t;
        }
        return null;
    }
}

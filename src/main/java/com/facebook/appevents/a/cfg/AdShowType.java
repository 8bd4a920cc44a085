package com.facebook.appevents.a.cfg;

/**
 * How an ad is shown. type is the game's code, gbType the ad_type of the in-house bid server.
 */
public enum AdShowType {
    Unknown(0, -1, "Unknown"),
    BANNER(1, 1, "Banner"),
    INTERSTITIAL(2, 2, "Interstitial"),
    VIDEO(3, 3, "Video");

    private final int type;
    private final int gbType;
    private final String name;

    AdShowType(int type, int gbType, String name) {
        this.type = type;
        this.gbType = gbType;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getGbType() {
        return gbType;
    }

    public String getName() {
        return name;
    }

    public static AdShowType getByInteger(int type) {
        for (AdShowType t : values()) {
            if (t.type == type) return t;
        }
        return Unknown;
    }

    public static AdShowType getByGbType(int gbType) {
        for (AdShowType t : values()) {
            if (t.gbType == gbType) return t;
        }
        return Unknown;
    }
}

package com.facebook.appevents.a.cfg;

/**
 * Ad networks, by the integer code the game uses. Each name is the prefix of its AdType names.
 */
public enum AdPlatform {
    Admob(1),
    Facebook(2),
    Unity(3),
    IronSource(4),
    Pangle(5),
    Smaato(6),
    Chartboost(7),
    Amazon(8),
    Bigo(9),
    Fyber(10),
    Verve(11);

    private final int platform;

    AdPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }

    public static AdPlatform getByInteger(int platform) {
        for (AdPlatform p : values()) {
            if (p.platform == platform) return p;
        }
        return null;
    }
}

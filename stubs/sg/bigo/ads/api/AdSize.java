// Stand-in for the Bigo Ads SDK's banner sizes.
package sg.bigo.ads.api;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}

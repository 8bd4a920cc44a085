// Stand-in for the Bigo Ads SDK's ad request (the slot id).
package sg.bigo.ads.api;

public class AdRequest {
    final String slotId;

    AdRequest(String slotId) {
        this.slotId = slotId;
    }
}

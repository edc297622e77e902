// Stand-in for Bigo Ads request base: the slot id.
package sg.bigo.ads.api;

public class AdRequest {
    private final String slotId;

    protected AdRequest(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() { return slotId; }
}

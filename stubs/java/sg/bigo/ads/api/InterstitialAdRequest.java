// Stand-in for Bigo Ads InterstitialAdRequest.
package sg.bigo.ads.api;

public final class InterstitialAdRequest extends AdRequest {
    InterstitialAdRequest(String slotId) {
        super(slotId);
    }

    public static final class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public InterstitialAdRequest build() { return new InterstitialAdRequest(slotId); }
    }
}

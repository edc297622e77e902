// Stand-in for Bigo Ads NativeAdRequest.
package sg.bigo.ads.api;

public final class NativeAdRequest extends AdRequest {
    NativeAdRequest(String slotId) {
        super(slotId);
    }

    public static final class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public NativeAdRequest build() { return new NativeAdRequest(slotId); }
    }
}

// Stand-in for Bigo Ads BannerAdRequest.
package sg.bigo.ads.api;

public final class BannerAdRequest extends AdRequest {
    private final AdSize[] sizes;

    BannerAdRequest(String slotId, AdSize[] sizes) {
        super(slotId);
        this.sizes = sizes;
    }

    public AdSize[] getAdSizes() { return sizes; }

    public static final class Builder {
        private String slotId;
        private AdSize[] sizes;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAdSizes(AdSize... sizes) {
            this.sizes = sizes;
            return this;
        }

        public BannerAdRequest build() { return new BannerAdRequest(slotId, sizes); }
    }
}

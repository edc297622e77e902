// Stand-in for Bigo Ads RewardVideoAdRequest.
package sg.bigo.ads.api;

public final class RewardVideoAdRequest extends AdRequest {
    RewardVideoAdRequest(String slotId) {
        super(slotId);
    }

    public static final class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public RewardVideoAdRequest build() { return new RewardVideoAdRequest(slotId); }
    }
}

// Stand-in for Bigo Ads SplashAdRequest.
package sg.bigo.ads.api;

public final class SplashAdRequest extends AdRequest {
    SplashAdRequest(String slotId) {
        super(slotId);
    }

    public static final class Builder {
        private String slotId;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        /**
         * Logo and name are ignored; Bigo's splash shows them.
         */
        public Builder withAppLogo(int appLogo) { return this; }

        public Builder withAppName(String appName) { return this; }

        public SplashAdRequest build() { return new SplashAdRequest(slotId); }
    }
}

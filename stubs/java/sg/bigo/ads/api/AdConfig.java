// Stand-in for Bigo Ads AdConfig.
package sg.bigo.ads.api;

public final class AdConfig {
    private final String appId;
    private final boolean debug;

    AdConfig(Builder builder) {
        this.appId = builder.appId;
        this.debug = builder.debug;
    }

    public String getAppId() { return appId; }

    public boolean isDebug() { return debug; }

    public static final class Builder {
        String appId;
        boolean debug;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfig build() { return new AdConfig(this); }
    }
}

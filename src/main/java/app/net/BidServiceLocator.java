package app.net;

import app.api.ApiDispatcher;

/**
 * Hands out the ad server's service (AdServerApi), made by the app's Retrofit client
 * (ApiDispatcher) against the server address set in ApiDispatcher.BASE_URL_SETTING. A changed
 * setting gives a new locator with a service for the new address.
 */
public final class BidServiceLocator {
    private static volatile BidServiceLocator instance;

    public final String baseUrl;

    public final AdServerApi api;

    private BidServiceLocator(String baseUrl) {
        this.baseUrl = baseUrl;
        this.api = ApiDispatcher.Companion.create(AdServerApi.class);
    }

    public static BidServiceLocator getInstance() {
        String url = ApiDispatcher.Companion.baseUrl();
        BidServiceLocator locator = instance;
        if (locator == null || !locator.baseUrl.equals(url)) {
            synchronized (BidServiceLocator.class) {
                locator = instance;
                if (locator == null || !locator.baseUrl.equals(url)) {
                    locator = new BidServiceLocator(url);
                    instance = locator;
                }
            }
        }
        return locator;
    }
}

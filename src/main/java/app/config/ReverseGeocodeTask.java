package app.config;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.visibility.AppContextHolder;

/**
 * The ad framework's start: holds the options the ad config requests carry, and on start loads
 * the ad config and applies it (registers and inits the networks). While a start runs, a
 * remote config that arrives is applied by the start, not by the fetch.
 */
public final class ReverseGeocodeTask {
    private static final ReverseGeocodeTask INSTANCE = new ReverseGeocodeTask();

    public final Options options = new Options();
    public volatile boolean running;

    public static ReverseGeocodeTask getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (running) return;
        running = true;
        Context context = AppContextHolder.getInstance().getContext();
        final AdConfigManager manager = AdConfigManager.getInstance();
        manager.requestConfig(context, new AdConfigManager.ConfigCallback() {
            @Override
            public void onReady() {
                AdConfigManager.applyConfig(manager);
                running = false;
            }

            @Override
            public void onFailure() {
                running = false;
            }
        });
    }

    /** The ad framework's options: debug mode, hourly control and the request dimensions. */
    public static final class Options {
        public boolean isDebug;
        public boolean loadHourlyControl;
        public Map<String, String> customDimensions;
        public List<String> tags;
        public String channel;
        public String subChannel;
        public int businessLevel;
        public double businessConsumeAmount;

        public boolean isLoadHourlyControl() { return loadHourlyControl; }

        public Map<String, String> getCustomDimensions() { return customDimensions; }

        public List<String> getTags() { return tags; }

        public String getChannel() { return channel; }

        public String getSubChannel() { return subChannel; }

        public int getBusinessLevel() { return businessLevel; }

        public double getBusinessConsumeAmount() { return businessConsumeAmount; }
    }
}

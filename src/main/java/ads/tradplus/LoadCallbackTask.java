/*
 * Second half of the native config load: it hands the config that LoadTask read to the owner's
 * loadNativeAd for the same ad id.
 */
package ads.tradplus;

public final class LoadCallbackTask implements Runnable {
    public final String defaultConfig;

    public final LoadTask task;

    public LoadCallbackTask(LoadTask task, String defaultConfig) {
        this.task = task;
        this.defaultConfig = defaultConfig;
    }

    @Override
    public void run() {
        task.owner.loadNativeAd(task.adId, defaultConfig);
    }
}

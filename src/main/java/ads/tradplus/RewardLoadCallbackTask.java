/*
 * Second half of the reward config load: it passes the config that RewardLoadTask read to the
 * owner's loadRewardAd for that ad id.
 */
package ads.tradplus;

public final class RewardLoadCallbackTask implements Runnable {

    public final RewardLoadTask task;

    public final String preConfig;

    public RewardLoadCallbackTask(RewardLoadTask task, String defaultConfig) {
        this.task = task;
        this.preConfig = defaultConfig;
    }

    @Override
    public void run() {
        task.owner.loadRewardAd(task.adId, preConfig);
    }
}

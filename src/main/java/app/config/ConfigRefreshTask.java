/*
 * Delayed task that starts a remote config fetch, which is skipped if one is already running.
 */
package app.config;

import com.jalvator.ads.admanager.log.AdLog;

public final class ConfigRefreshTask implements Runnable {
    public final AdConfigManager manager;

    public ConfigRefreshTask(AdConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        AdLog.d("framework", "后台整点初始化控制，结束");
        manager.fetchRemoteConfig(null);
    }
}

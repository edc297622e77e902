/*
 * Handles the response to the fetch started by requestConfig. An accepted response replaces the
 * manager's config and saves it with the request time and app version. A 10004 code only backdates
 * the stored request time. Then every queued ConfigCallback is answered and the loading flag
 * cleared; clearing it last keeps a new fetch from starting while the queue is still being
 * drained.
 */
package app.config;

import android.content.Context;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.helper.OptLoaderHelper;
import com.jalvator.ads.optBean.net.AdConfigRsp;
import com.jalvator.ads.optLib.net.ApiException;

import app.ads.AdRequester;
import app.visibility.AppContextHolder;
import app.event.ConfigLoadedEvent;
import event.ReportEvent;
import app.model.ParsedAdConfig;
import app.net.ResponseCallback;
import app.platform.CoreUtils;
import app.storage.KeyValueStore;
import report.ReportDispatcher;

public final class RemoteConfigCallback implements ResponseCallback {
    public final AdConfigManager manager;

    public RemoteConfigCallback(AdConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object obj) {
        AdConfigRsp configRsp = (AdConfigRsp) obj;
        if (configRsp != null && configRsp.getCode() == 10004) {
            // 控制下次加载远程配置的时机
            AdLog.d("framework", "加载远程配置10004");
            // Example: randomRange 0 puts the stored time 10,740,000 ms back, so shouldRefresh
            // turns true after one more minute; the upper end gives about five minutes.
            double randomRange = new Double(Math.random() * (1000 * 60 * 5 - 1000 * 60)).intValue();
            double nextRefreshtime = 1000 * 60 * 60 * 3 - (randomRange + (1000 * 60));
            long allRunTime = System.currentTimeMillis() - (long) nextRefreshtime;
            try {
                KeyValueStore.getInstance().putLong(allRunTime, "key_ad_request_time");
            } catch (Exception ignore) {
            }

        } else if (configRsp != null && configRsp.isSuccess()
                && configRsp.getAdConfigData() != null
                && configRsp.getAdConfigData().getPlacements() != null
                && !configRsp.getAdConfigData().getPlacements().isEmpty()) {
            AdLog.d("framework", "加载远程配置成功");
            // Replaces any config that was loaded from the stored copy or the asset.
            manager.adConfig = new ParsedAdConfig(configRsp, false);
            KeyValueStore.putObject(configRsp, "key_ad_request_data");

            long currentTimeMillis = System.currentTimeMillis();
            try {
                KeyValueStore.getInstance().putLong(currentTimeMillis, "key_ad_request_time");
            } catch (Exception ignore) {
            }

            // 尝试初始化广告SDK
            Context context = AppContextHolder.getInstance().getContext();
            AdRequester.initSdks(context, manager.adConfig);
            // 只有配置拉取成功，才设置当前版本号
            KeyValueStore.putString("key_config_loaded_app_version",
                    CoreUtils.getCachedAppName(context));

            // 上报配置拉取成功
            ReportEvent event = new ConfigLoadedEvent();
            event.type = 4;
            ReportDispatcher.report(event);
            // 初始化所有的智能广告阵地
            OptLoaderHelper.resetAllAutoLoader();
            if (!ReverseGeocodeTask.getInstance().running) {
                AdConfigManager.applyConfig(manager);
            }
        }

        // 分发回调
        while (true) {
            // Callbacks get onReady whenever some config exists, so after a 10004 or rejected
            // reply an earlier cached or bundled copy still counts as ready.
            AdConfigManager.ConfigCallback callback = manager.pendingCallbacks.poll();
            if (callback == null) {
                break;
            }
            if (manager.adConfig != null) {
                callback.onReady();
            } else {
                callback.onFailure();
            }
        }
        manager.loading.set(false);
    }

    @Override
    public void onFailure(ApiException exception) {
        AdLog.d("framework", "加载远程配置失败：" + exception.toString());

        // 分发回调
        while (true) {
            // Every waiting callback gets onFailure here, even when the manager already holds an
            // older config.
            AdConfigManager.ConfigCallback callback = manager.pendingCallbacks.poll();
            if (callback == null) {
                break;
            }
            callback.onFailure();
        }
        manager.loading.set(false);
    }
}

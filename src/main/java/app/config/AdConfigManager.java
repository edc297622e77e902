/*
 * Keeps one shared ParsedAdConfig for ad placements. The config comes from the stored copy of the
 * last accepted server response. After an install or version change it comes from a bundled JSON
 * asset instead. It is refreshed from the server when shouldRefresh finds a new app version or
 * three hours since the last request. Callers either queue a ConfigCallback through requestConfig
 * or read rules through getPlacementRule; both load the stored or bundled copy first and start a
 * network fetch only when the loading flag is clear. An accepted fetch replaces adConfig, saves
 * the response, request time and app version, and registers any new ad platforms through
 * applyConfig.
 */
package app.config;

import app.platform.CoreUtils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;
import com.jalvator.ads.optAdApi.config.OptAdPlatformConfig;
import com.jalvator.ads.optAdApi.helper.OptLoaderHelper;
import com.jalvator.ads.optBean.net.AdConfigReq;
import com.jalvator.ads.optBean.net.AdConfigRsp;
import com.jalvator.ads.optBean.net.AdPlacementData;
import com.jalvator.ads.optLib.net.ApiException;
import com.jalvator.ads.optUtils.AdIdUtil;

import app.adapter.AdapterRegistry;
import app.ads.AdRequester;
import app.visibility.AppContextHolder;
import app.coroutine.HttpClient;
import app.event.ConfigLoadedEvent;
import event.ReportEvent;
import app.hourly.HourlyControl;
import app.model.ParsedAdConfig;
import app.net.BidServiceLocator;
import app.net.ResponseCallback;
import app.omid.OmidUtils;
import app.lifecycle.TopActivityTracker;
import app.storage.KeyValueStore;
import report.ReportDispatcher;
import app.json.GsonProvider;
import app.util.NetworkType;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 拉取广告配置接口，区分本地配置和远程配置。
 * 优先读取缓存数据，新装或更换版本时，先读取本地配置，再去拉取远程配置进行更新。
 * <p>
 * 更新策略：版本变化或距上次请求超过3小时时拉取远程配置
 */
public final class AdConfigManager {
    /**
     * Asset path of the bundled JSON config; when it is empty, loadLocalConfig does nothing, so a
     * new install or upgrade has no config until a remote fetch succeeds.
     */
    public String assetPath;
    /**
     * Current config shared by all readers; null until a cached, bundled or remote copy is parsed,
     * and replaced whole by each accepted remote response.
     */
    public ParsedAdConfig adConfig = null;
    /** Whether the Mobile Ads SDK was muted by the config already (MuteRunnable mutes it once). */
    public boolean appMutedSet = false;

    public AdConfigManager() {
        new ArrayList<>();
    }

    public static volatile AdConfigManager instance;

    /**
     * Lazily created with double-checked locking; the volatile field lets other threads see the
     * fully built instance.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * True when the app version saved at the last accepted fetch differs from the current one, or
     * when more than 10,800,000 ms (3 hours) have passed since the stored request time. A missing
     * time reads as 0, which makes the difference huge, so a refresh is due. The 10004 reply moves
     * the stored time back so the next refresh comes within minutes.
     */
    public static boolean shouldRefresh(Context context) {
        String current = CoreUtils.getCachedAppName(context);
        String previous = KeyValueStore.getString("key_config_loaded_app_version");
        boolean different = !previous.equals(current);
        long lastRequestTime = 0;
        try {
            lastRequestTime = KeyValueStore.getInstance().getLong(0L, "key_ad_request_time");
        } catch (Exception ignore) {
        }
        long diff = System.currentTimeMillis() - lastRequestTime;
        return different || diff > 1000 * 3600 * 3;
    }

    /**
     * Queues the callback, then either answers every queued callback at once with onReady when a
     * config is at hand, or starts one remote fetch whose RemoteConfigCallback answers them later.
     * The body runs under the queue's monitor, so two calls here cannot interleave their load,
     * check and drain. A null callback is allowed and only triggers loading.
     */
    public final void requestConfig(Context context, ConfigCallback callback) {
        synchronized (pendingCallbacks) {
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            if (adConfig == null) {
                // 读取缓存数据，没有的话就读取本地配置
                loadCachedConfig(context);
            }

            // 如果已经拿到，就立即回调
            if (adConfig != null) {
                // With a config already present, a stale one is refreshed in the background; the
                // callbacks below still get onReady with the current copy and do not wait for the
                // refresh.
                if (shouldRefresh(context)) {
                    if (ReverseGeocodeTask.getInstance().options.isLoadHourlyControl()
                            && TopActivityTracker.INSTANCE.inBackground && HourlyControl.isActive()) {
                        // 执行后台整点初始化模式，小于1小时
                        long randomMillis = (new Random().nextInt(41 - 2)) + 2;
                        long delayTime = randomMillis * 60 * 1000;
                        if (CoreUtils.isDebugMode()) {
                            delayTime = 20 * 1000;
                        }

                        AdLog.d("framework", "后台整点初始化控制，开始，delayTime: " + delayTime);
                        HourlyControl.postDelayed(delayTime, new ConfigRefreshTask(this));
                    } else {
                        // fetchRemoteConfig does nothing if a fetch is already running, since both
                        // paths share the loading flag.
                        fetchRemoteConfig(null);
                    }
                }
                // 分发回调
                while (true) {
                    ConfigCallback pendingCallback = pendingCallbacks.poll();
                    if (pendingCallback == null) {
                        break;
                    }
                    pendingCallback.onReady();
                }
                return;
            }

            // 没拿到配置，启动远程拉取
            if (loading.compareAndSet(false, true)) {
                AdLog.d("framework", "开始加载远程配置");
                HttpClient.execute(BidServiceLocator.getInstance().api.getAdConfig(buildRequest()),
                        new RemoteConfigCallback(this));
            }
        }
    }

    /**
     * Builds the request from host options and device state. Custom dimensions and tags default to
     * empty when the options give null, and the install interval is set only when a positive
     * install time is stored.
     */
    public static AdConfigReq buildRequest() {
        AdConfigReq request = new AdConfigReq();

        AdConfigReq.Dimensions dimensions = new AdConfigReq.Dimensions();
        request.setDimensions(dimensions);

        // 广告自定义指标
        Map<String, String> customMap = ReverseGeocodeTask.getInstance().options.getCustomDimensions();
        if (customMap == null) {
            dimensions.setCustoms(new HashMap<>(0));
        } else {
            dimensions.setCustoms(customMap);
        }

        // 标签
        List<String> tags = ReverseGeocodeTask.getInstance().options.getTags();
        if (tags == null) {
            request.setTags(Collections.emptyList());
        } else {
            request.setTags(tags);
        }

        // 网络类型
        dimensions.setNetwork(NetworkType.of(AppContextHolder.getInstance().getContext()));
        // install_interval: 安装间隔
        long firstInstallTimeMills = 0L;
        try {
            firstInstallTimeMills = KeyValueStore.getInstance().getLong(0L, "key_install_interval");
        } catch (Exception ignore) {
        }
        if (firstInstallTimeMills > 0) {
            long nowTimeMills = System.currentTimeMillis();
            long installTimeMills = 0L;
            try {
                installTimeMills = KeyValueStore.getInstance().getLong(0L, "key_install_interval");
            } catch (Exception ignore) {
            }
            // Whole days since the stored install time, by integer division: 36 hours is
            // 129,600,000 ms and gives 1.
            long installInterval = (nowTimeMills - installTimeMills) / (1000 * 3600 * 24);
            dimensions.setInstallInterval((int) installInterval);
        }

        // lmt: 广告ID的lmt
        dimensions.setLmt(AdIdUtil.getLmt());
        // channel:渠道号
        dimensions.setChannel(ReverseGeocodeTask.getInstance().options.getChannel());
        // sub_channel:子渠道号
        dimensions.setSubChannel(ReverseGeocodeTask.getInstance().options.getSubChannel());
        // businessLevel:业务等级
        dimensions.setBusinessLevel(ReverseGeocodeTask.getInstance().options.getBusinessLevel());
        // businessConsumeAmount:业务消耗数
        dimensions.setBusinessConsumeAmount(ReverseGeocodeTask.getInstance().options.getBusinessConsumeAmount());

        return request;
    }

    /**
     * Callbacks waiting for a config; requestConfig drains them with onReady, and
     * RemoteConfigCallback drains them with onReady or onFailure.
     */
    public final ConcurrentLinkedQueue<ConfigCallback> pendingCallbacks = new ConcurrentLinkedQueue<>();
    /**
     * True while a remote request is in flight; set by compareAndSet before sending and reset at
     * the end of each response handler, on success or failure.
     */
    public volatile AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Uses the bundled asset when the stored version differs from the current one, so a new
     * install or upgrade never uses a response stored under another version. With the same version
     * it uses the stored response only if that has config data, and otherwise falls back to the
     * asset. If neither gives a config, adConfig is left as it was.
     */
    public final void loadCachedConfig(Context context) {
        String current = CoreUtils.getCachedAppName(context);
        String previous = KeyValueStore.getString("key_config_loaded_app_version");
        if (!previous.equals(current)) {
            // 安装或升级，先读取本地配置
            AdLog.d("framework", "新装或升级版本, 都直接先读取本地配置");
            loadLocalConfig(context);
        } else {
            AdConfigRsp cached = (AdConfigRsp) KeyValueStore.getObject(AdConfigRsp.class, "key_ad_request_data");
            AdLog.d("framework", "读取缓存配置");
            if (cached != null && cached.getAdConfigData() != null) {
                AdLog.d("framework", "读取缓存配置成功");
                // The false flag marks a stored server copy; the bundled copy is parsed with true.
                adConfig = new ParsedAdConfig(cached, false);
            } else {
                AdLog.d("framework", "无缓存配置");
                loadLocalConfig(context);
            }
        }
    }

    /**
     * Parses the asset as an AdConfigRsp with the shared Gson; any failure, such as a missing file
     * or malformed JSON, is only logged and leaves adConfig unchanged.
     */
    public final void loadLocalConfig(Context context) {
        if (TextUtils.isEmpty(assetPath)) {
            AdLog.d("framework", "无本地配置");
            return;
        }

        Closeable toClose = null;
        try {
            InputStream inputStream = context.getAssets().open(assetPath);
            toClose = new InputStreamReader(inputStream);

            Gson gson = GsonProvider.get();
            AdConfigRsp configRsp = gson.fromJson((Reader) toClose, AdConfigRsp.class);

            adConfig = new ParsedAdConfig(configRsp, true);
            AdLog.d("framework", "读取本地配置成功");
        } catch (Exception e) {
            AdLog.d("framework", "读取本地配置失败");
        } finally {
            // Closing the reader also closes the asset stream under it; if open threw, toClose is
            // still null and nothing is closed.
            if (toClose != null) {
                try {
                    toClose.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Answer to requestConfig: onReady when a config is available, onFailure when a fetch handled
     * by RemoteConfigCallback fails or leaves no config.
     */
    public interface ConfigCallback {
        void onReady();

        void onFailure();
    }

    /**
     * Registers an ad platform for each adn type that has AdnData and a key in enabledAdns,
     * whatever Boolean that key maps to. Types already held by PlatformConfigHolder are skipped,
     * and each new platform gets its adapter's onSdkInit. Then, if the global config lists
     * test-mode adn ids, logging turns verbose and every registered platform not in that list is
     * removed.
     */
    public static void applyConfig(AdConfigManager manager) {
        ParsedAdConfig adConfig = manager.adConfig;
        if (adConfig == null) return;
        HashMap<Integer, AdnData> adnDataMap = adConfig.adnDataMap;
        HashMap<Integer, Boolean> enabledMap = adConfig.enabledAdns;
        if (adnDataMap == null || enabledMap == null) return;
        for (Map.Entry<Integer, AdnData> entry : adnDataMap.entrySet()) {
            Integer type = entry.getKey();
            if (!enabledMap.containsKey(type)) continue;
            AdnData adnData = entry.getValue();
            if (adnData == null) continue;
            String clientId = adnData.getSdkKey();
            ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(type);
            // A platform is built from the adn's SDK key only when none is registered for this
            // type, so repeated calls neither re-create nor re-init it.
            if (platform == null) {
                platform = OmidUtils.createAdPlatform(type, clientId);
                if (platform != null) {
                    PlatformConfigHolder holder = PlatformConfigHolder.getInstance();
                    if (holder.platformConfig == null) {
                        // Created on demand when PlatformConfigHolder.init has not set a config
                        // yet.
                        holder.platformConfig = new OptAdPlatformConfig();
                    }
                    holder.platformConfig.addAdPlatform(platform);
                    BaseActualAdAdapter adapterTwo = AdapterRegistry.getAdapter(platform.getAdPlatformId());
                    if (adapterTwo != null) {
                        adapterTwo.onSdkInit((Application) AppContextHolder.getInstance().getContext().getApplicationContext());
                    }
                }
            }
        }

        // Read from the singleton, not from the manager passed in.
        GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
        if (globalConfig == null || globalConfig.getTestModeAdnId() == null) return;
        if (!globalConfig.getTestModeAdnId().isEmpty()) {
            AdLog.setLoggingLevel(AdLog.LOG_LEVEL.verbose);
        }


        PlatformConfigHolder option = PlatformConfigHolder.getInstance();
        List<Integer> testModeAdnId = globalConfig.getTestModeAdnId();
        OptAdPlatformConfig configTwo =
                option
                        .platformConfig;
        if (configTwo == null
                || configTwo.getAdPlatforms() == null
                || testModeAdnId == null
                || testModeAdnId.isEmpty()) return;

        // Ids are collected first and removed afterward, because removing while walking by index
        // would shift positions; e.g. platforms 1, 2 and 3 with test list [2] leave only 2.
        ArrayList<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < option.platformConfig.getAdPlatforms().size(); i++) {
            int keyAt = option.platformConfig.getAdPlatforms().keyAt(i);
            if (!testModeAdnId.contains(keyAt)) {
                arrayList.add(keyAt);
            }
        }

        for (Integer adnType : arrayList) {
            option.platformConfig.removeAdPlatform(adnType);
        }
    }

    /**
     * Sends one config request unless one is already running, and runs the given callback after
     * the response is handled, on success or failure, before clearing loading. It does not touch
     * pendingCallbacks.
     */
    public final void fetchRemoteConfig(Runnable callback) {
        if (loading.compareAndSet(false, true)) {
            AdLog.d("framework", "开始加载远程配置");
            HttpClient.execute(BidServiceLocator.getInstance().api.getAdConfig(buildRequest()),
                    new ResponseCallback() {
                        @Override
                        public final void onSuccess(Object obj) {
                            AdConfigRsp configRsp = (AdConfigRsp) obj;
                            // Code 10004 keeps the old config and backdates the stored request
                            // time, so shouldRefresh passes again within 1 to 5 minutes instead of
                            // 3 hours.
                            if (configRsp != null && configRsp.getCode() == 10004) {
                                // 控制下次加载远程配置的时机
                                AdLog.d("framework", "加载远程配置10004");
                                // randomRange is 0 to under 240,000 ms. For example, 120,000 gives
                                // nextRefreshtime 10,800,000 - 180,000 = 10,620,000. The stored
                                // time is that far in the past, so the 3-hour limit is crossed
                                // after another 180,000 ms, which is 3 minutes.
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
                                // A response is accepted only with a success status and at least
                                // one placement; any other reply leaves adConfig and the stored
                                // time alone, so the next check asks again.
                                AdLog.d("framework", "加载远程配置成功");
                                adConfig = new ParsedAdConfig(configRsp, false);
                                KeyValueStore.putObject(configRsp, "key_ad_request_data");

                                long currentTimeMillis = System.currentTimeMillis();
                                try {
                                    KeyValueStore.getInstance().putLong(currentTimeMillis, "key_ad_request_time");
                                } catch (Exception ignore) {
                                }

                                // 尝试初始化广告SDK
                                Context context = AppContextHolder.getInstance().getContext();
                                AdRequester.initSdks(context, adConfig);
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
                                    applyConfig(AdConfigManager.this);
                                }
                            }
                            if (callback != null) {
                                callback.run();
                            }
                            loading.set(false);
                        }

                        @Override
                        public void onFailure(ApiException exception) {
                            AdLog.d("framework", "加载远程配置失败：" + exception.toString());
                            if (callback != null) {
                                callback.run();
                            }
                            loading.set(false);
                        }
                    });
        }
    }

    /**
     * Returns the rule for a placement under the current network type, or null when no config can
     * be had yet. It first loads a stored or bundled copy, then calls requestConfig, which only
     * starts an async fetch, so a call with no local copy returns null. A present but stale config
     * is still used for this call while a refresh is started or scheduled.
     */
    public final AdPlacementData.AdPlacementRule getPlacementRule(Context context, String placement) {
        // 任何时刻读取配置，先尝试读取本地配置，之后去拉取远程配置
        if (adConfig == null) {
            loadCachedConfig(context);
        }
        if (adConfig == null) {
            requestConfig(context, null);
        }
        if (adConfig == null) {
            // 如果还是没有拿到配置，提前返回
            return null;
        }
        // 拿到配置了，再判断是否需要更新
        if (shouldRefresh(context)) {
            if (ReverseGeocodeTask.getInstance().options.isLoadHourlyControl()
                    && TopActivityTracker.INSTANCE.inBackground && HourlyControl.isActive()) {
                // 执行后台整点初始化模式，小于1小时
                long randomMillis = (new Random().nextInt(41 - 2)) + 2;
                long delayTime = randomMillis * 60 * 1000;
                if (CoreUtils.isDebugMode()) {
                    delayTime = 20 * 1000;
                }

                AdLog.d("framework", "后台整点初始化控制，开始，delayTime: " + delayTime);
                HourlyControl.postDelayed(delayTime, new Runnable() {
                    @Override
                    public void run() {
                        AdLog.d("framework", "后台整点初始化控制，结束");
                        fetchRemoteConfig(null);
                    }
                });
            } else {
                fetchRemoteConfig(null);
            }
        }
        return adConfig.getPlacementRule(placement, NetworkType.of(context));
    }

    /**
     * Null when no config is loaded or when the type has no entry.
     */
    public final AdnData getAdnData(int type) {
        return adConfig != null ? adConfig.adnDataMap.get(type) : null;
    }

    public final GlobalConfig getGlobalConfig() {
        return adConfig != null ? adConfig.globalConfig : null;
    }
}

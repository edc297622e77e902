/*
 * Runs global setup on the first call only: it marks a shared InitState, attaches a connectivity
 * watcher to the ServiceManager, registers activity lifecycle callbacks, caches the UI mode
 * manager, screen density and window manager in static fields, listens for HDMI audio plug
 * broadcasts, stores the application context, and starts foreground tracking. Later calls return
 * at once because of the initialized flag.
 */
package app.setup;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.bridge.MapValueHelper;
import app.display.AppUtils;

import flow.FlowKt;

import screen.HdmiAudioReceiver;
import screen.JsonUtils;

import app.lifecycle.TopActivityTracker;
import app.visibility.AppContextHolder;
import base.BaseActivity;
import app.visibility.ForegroundMonitor;
import tracking.ServiceManager;

import common.TypeUtils;

import watch.ConnectivityWatcher;

/**
 * 全局初始化
 */
public final class AppInitializer {

    /**
     * Shared flag checked by init; this class only ever sets it to true.
     */
    public static final InitState state = new InitState();

    public static void init(Context context) {
        Context ctx = context.getApplicationContext();
        // Everything below uses the application context, so passing an Activity does not leave
        // that Activity held by the static fields and registrations.
        AppUtils.checkNotNull(ctx, "Application Context cannot be null");

        if (state.initialized) {
            return;
        }
        // Set before any setup step, so if a later step throws, init stays marked done and later
        // calls will not retry.
        state.initialized = true;

        ServiceManager services = ServiceManager.get();
        FlowKt flow = services.flow;

        AppUtils utils = new AppUtils();
        Handler handler = new Handler();
        services.watcher = new ConnectivityWatcher(
                handler, ctx, utils, services);

        // 注册 Activity 监听
        TopActivityTracker tracker = TopActivityTracker.INSTANCE;
        // The tracker is registered only when the application context is an Application; otherwise
        // it is not attached.
        if (ctx instanceof Application) {
            ((Application) ctx).registerActivityLifecycleCallbacks(tracker);
        }

        // UI 模式管理器
        TypeUtils.uiModeManager =
                (UiModeManager) ctx.getSystemService(Context.UI_MODE_SERVICE);

        // 屏幕参数
        WindowManager previous = JsonUtils.windowManager;
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        JsonUtils.density = metrics.density;
        JsonUtils.windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);

        // HDMI 监听器
        HdmiAudioReceiver receiver = new HdmiAudioReceiver();
        IntentFilter filter = new IntentFilter("android.media.action.HDMI_AUDIO_PLUG");
        // The receiver is registered on the application context for this single action only.
        ctx.registerReceiver(receiver, filter);

        // 保存 App 上下文
        AppContextHolder.holder.appContext = ctx.getApplicationContext();

        // 前后台监听
        ForegroundMonitor monitor = ForegroundMonitor.INSTANCE;
        // Has its own started guard, so foreground tracking is started at most once whatever the
        // InitState flag says.
        if (!monitor.started) {
            BaseActivity activity = monitor.activity;

            if (ctx instanceof Application) {
                ((Application) ctx).registerActivityLifecycleCallbacks(activity);
            }
            activity.owner = monitor;
            activity.registered = true;
            // The initial state comes from the current process's importance, true only for
            // IMPORTANCE_FOREGROUND, so the monitor has a value before any activity callback
            // arrives; the monitor then copies it.
            activity.foreground =
                    MapValueHelper.currentProcessInfo().importance ==
                            RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

            monitor.foreground = activity.foreground;
            monitor.started = true;
        }
    }

}

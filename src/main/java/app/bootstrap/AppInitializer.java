/*
 * Runs one-time process setup from any Context. It registers a volume observer, activity lifecycle
 * tracking, display metrics, an HDMI audio plug receiver, the global application context and
 * foreground tracking. The state.started flag makes every call after the first return early.
 */
package app.bootstrap;

import app.bridge.MapValueHelper;

import support.Checks;
import support.DisplayHolder;
import app.ads.support.FacebookProfileCallback;
import support.HdmiReceiver;

import android.app.ActivityManager;
import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.view.WindowManager;

import androidx.work.j_2;

import common.TypeUtils;

import volume.VolumeObserver;

import app.lifecycle.TopActivityTracker;
import monitor.AudioHub;
import monitor.ContextProvider;
import monitor.ForegroundTracker;
import monitor.ProcessStateMonitor;

public final class AppInitializer {

    public static final InitState state = new InitState();

    /**
     * The context check runs before the started guard, so every call needs a non-null application
     * context. started is set before the steps run, so a call that throws partway is not repeated
     * by later calls.
     */
    public static void init(Context context) {
        InitState s = state;

        Context appContext = context.getApplicationContext();
        Checks.checkNotNull(appContext, "Application Context cannot be null");

        if (s.started) return;
        s.started = true;

        // 1) 初始化音量监听
        AudioHub hub = AudioHub.getInstance();
        TypeUtils utils = hub.utils;

        j_2 provider = new j_2();

        // The no-argument Handler binds to the calling thread's Looper, so init must run on a
        // thread that has one, such as the main thread.
        Handler handler = new Handler();
        hub.volumeObserver = new VolumeObserver(handler, appContext, provider, hub);

        // 2) 注册 Activity 生命周期监听（仅 Application 生效）
        TopActivityTracker tracker = TopActivityTracker.INSTANCE;
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(tracker);
        }

        // 3) 显示相关上下文/指标
        FacebookProfileCallback.uiModeManager =
                (UiModeManager) appContext.getSystemService(Context.UI_MODE_SERVICE);
        WindowManager previousWindowManager = DisplayHolder.windowManager;
        DisplayHolder.density = appContext.getResources().getDisplayMetrics().density;
        DisplayHolder.windowManager =
                (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        // 4) HDMI 广播接收
        IntentFilter hdmiFilter = new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG);
        appContext.registerReceiver(new HdmiReceiver(0), hdmiFilter);

        // 5) 全局“应用上下文持有者”
        ContextProvider.instance.context = appContext.getApplicationContext();

        // 6) 进程前后台监听
        ProcessStateMonitor process = ProcessStateMonitor.instance;
        // The monitor has its own guard, so this block is skipped when the monitor is already
        // initialized.
        if (!process.initialized) {
            ForegroundTracker foreground = process.foregroundTracker;
            // 注册到 Application 级回调
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(foreground);
            }
            foreground.owner = process;
            foreground.active = true;
            // The starting state comes from the process importance. Only IMPORTANCE_FOREGROUND
            // counts as foreground, so a visible but not foreground process starts in the
            // background.
            foreground.inForeground =
                    MapValueHelper.getProcessInfo().importance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

            process.inForeground = foreground.inForeground;
            process.initialized = true;
        }
    }
}

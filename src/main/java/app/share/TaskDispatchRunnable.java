package app.share;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.amazon.aps.shared.util.ApsAsyncUtil;
import com.amazon.device.ads.DTBAdMRAIDController;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt$configUpdates$1$registration$1;
import com.telrenia.android.localnews.ui.share.ShareAppActivity;

import kotlin.jvm.functions.Function1;

import app.analytics.NetworkAvailableCallback;
import app.analytics.ReportManager;
import app.analytics.config.ReportConfig;
import app.analytics.db.ReportDbHelper;
import app.analytics.db.ReportStore;
import app.ui.callback.AudioLockObject;
import app.ui.callback.AudioSinkHolder;
import channels.ProducerChannel;
import platform.PlatformInfo;
import playback.PlaybackTask;
import util.SystemUtils;

/**
 * Runs one deferred action by kind. first and second must have the types that kind casts them to.
 */
public final class TaskDispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                int shareIndex = ShareAppActivity.DEFAULT_INDEX;
                ShareAppActivity activity = (ShareAppActivity) first;
                Function1 onLoadEnd = (Function1) second;
                activity.runWhenUriReady(onLoadEnd);
                // pendingUriAction is cleared only after runWhenUriReady returns. If it throws, it stays set.
                activity.setPendingUriAction(null);
                break;
            case 1:
                ApsAsyncUtil.d((ApsAsyncUtil.ApsReturnRunnable) first, (ApsAsyncUtil.ApsExecutionListener) second);
                break;
            case 2:
                DTBAdMRAIDController.b((DTBAdMRAIDController) first, (String) second);
                break;
            case 3:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) first, (DecoderCounters) second);
                break;
            case 4:
                FirebaseMessaging.o((FirebaseMessaging) first, (TaskCompletionSource) second);
                break;
            case 5:
                RemoteConfigKt$configUpdates$1$registration$1.a((ProducerChannel) first, (ConfigUpdate) second);
                break;
            case 6:
                ReportManager reportManager = (ReportManager) first;
                ReportStore store = reportManager.queue;
                Context context = (Context) second;
                // The store gets its database helper, version 1, and its system info before
                // reportIfFull runs below.
                store.helper = new ReportDbHelper(context, "analysis_report.db", null, 1);
                // Only touches the static value; the result is not used
                String configValue = ReportConfig.value;
                store.systemInfo = SystemUtils.read(context);
                try {
                    // Registers at most one network callback per manager. Later runs keep the
                    // existing one.
                    if (reportManager.networkCallback == null) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                        if (connectivityManager != null) {
                            reportManager.networkCallback = new NetworkAvailableCallback(reportManager, context);
                            // A default NetworkRequest with no added requirements.
                            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), reportManager.networkCallback);
                        }
                    }
                } catch (Throwable error) {
                    // Any failure here, such as a SecurityException when network-state permission
                    // is missing, is printed and does not stop the report flush below.
                    error.printStackTrace();
                }
                reportManager.reportIfFull(context, -10);
                break;
            default:
                PlaybackTask task = (PlaybackTask) first;
                int apiLevel = PlatformInfo.apiLevel;
                final AudioSinkHolder outer = task.listener.this$0;
                // getClass fails fast with NullPointerException if the holder is null.
                outer.getClass();
                outer.callback.handle((AudioLockObject) second);
                break;
        }
    }
}

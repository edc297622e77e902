/*
 * Publishes a visible view hierarchy to tracked ad sessions. The background step compares the
 * payload with the AdDataHolder's last one; if they differ, it records the payload and returns its
 * text, and otherwise it returns null. On the main thread, a non-empty result marks each targeted
 * session visible and sends the text through JsBridge.
 */
package tracking;

import android.text.TextUtils;

import addata.AdDataHolder;

import adsession.AdSessionManager;
import adsession.JsBridge;

import adunit.AdInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import jsonutil.JsonUtils;

import org.json.JSONObject;

import webview.AdSession;

public final class VisibleTask extends TrackingTask {

    public VisibleTask(Callback2 cb, HashSet<String> uuids, JSONObject data, long ts) {
        super(cb, uuids, data, ts);
    }

    @Override
    public final String doInBackground(Object... args) {
        AdDataHolder holder = (AdDataHolder) callback;
        JSONObject last = holder.lastPayload;
        String ref = null;
        // Only publish when the payload differs from the last one sent.
        if (!JsonUtils.isEqual(payload, last)) {
            holder.lastPayload = payload;
            ref = payload.toString();
        }

        // A null result makes onPostExecute skip every session while still advancing the queue.
        return ref;
    }

    @Override
    public final void onPostExecute(String serializeRet) {
        if (!TextUtils.isEmpty(serializeRet)) {
            AdSessionManager manager = AdSessionManager.instance;
            if (manager != null) {
                Iterator iterator =
                        Collections.unmodifiableCollection(manager.adInfos).iterator();

                while (iterator.hasNext()) {
                    AdInfo info2 = (AdInfo) iterator.next();
                    if (targetKeys.contains(info2.adSessionId)) {
                        AdSession ss = info2.adSession;
                        // Unlike NotVisibleTask, this resends to sessions that are already
                        // visible. It filters out only sessions that changed after this task's
                        // timestamp.
                        if (timestamp >= ss.stateTimestamp) {
                            ss.viewState = AdSession.ViewState.AD_STATE_VISIBLE;
                            JsBridge.instance.callJs(ss.getWebView(), "setNativeViewHierarchy", serializeRet);
                        }
                    }
                }
            }
        }

        super.onPostExecute(serializeRet);
    }
}

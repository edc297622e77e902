/*
 * Marks tracked ad sessions not visible. The payload is serialized off the main thread. Then, for
 * each AdInfo whose session id is among the target keys, the session's state changes and the
 * serialized hierarchy is sent through JsBridge.
 */
package tracking;

import adsession.AdSessionManager;
import adsession.JsBridge;

import adunit.AdInfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

import webview.AdSession;

public final class NotVisibleTask extends TrackingTask {

    public NotVisibleTask(Callback2 cb, HashSet<String> uuids, JSONObject data, long ts) {
        super(cb, uuids, data, ts);
    }

    @Override
    public final String doInBackground(Object... args) {
        return payload.toString();
    }

    @Override
    public final void onPostExecute(String serializeRet) {
        AdSessionManager manager = AdSessionManager.instance;
        if (manager != null) {
            Iterator iterator = Collections.unmodifiableCollection(manager.adInfos).iterator();

            while (iterator.hasNext()) {
                AdInfo info2 = (AdInfo) iterator.next();
                if (targetKeys.contains(info2.adSessionId)) {
                    AdSession ss = info2.adSession;
                    // Skips sessions that changed after this task's timestamp or are already not
                    // visible, so a repeated run sends nothing. An equal timestamp still applies.
                    if (timestamp >= ss.stateTimestamp && ss.viewState != AdSession.ViewState.AD_STATE_NOTVISIBLE) {
                        ss.viewState = AdSession.ViewState.AD_STATE_NOTVISIBLE;
                        JsBridge.instance.callJs(ss.getWebView(), "setNativeViewHierarchy", serializeRet);
                    }
                }
            }
        }

        // Runs last, so the queue advances only after every session has been updated.
        super.onPostExecute(serializeRet);
    }
}

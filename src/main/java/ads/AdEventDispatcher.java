/*
 * Bundles many unrelated single-method callbacks into one class. The int kind, fixed at
 * construction, picks the branch in a(Bundle) and invoke(Object), while the other overrides ignore
 * it and forward straight to static functions elsewhere. Static helpers build strings and
 * payloads, fill a map and turn numeric event types into event names. Instances hold no state
 * besides the immutable kind.
 */
package ads;

import android.os.Bundle;

import androidx.media3.exoplayer.audio.AudioSink;

import com.bytedance.sdk.openadsdk.cl.MY.IlO;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.maticoo.sdk.video.exo.A;
import com.maticoo.sdk.video.exo.A0;
import com.maticoo.sdk.video.exo.j0_2;
import com.maticoo.sdk.video.exo.k_2;
import com.maticoo.sdk.video.exo.upstream.cache.l_2;
import com.maticoo.sdk.video.exo.util.q_2;

import java.util.HashMap;

import analytics.PlaybackAnalyticsListener;

import media.ActivityCallback;

import resource.ResourceIds;

/**
 * Only a(Bundle) and invoke(Object) consult kind; every other override behaves the same for all
 * instances.
 */
public final class AdEventDispatcher implements k_2, com.google.android.exoplayer2.Bundleable.Creator, ListenerSet.IterationFinishedEvent, DrmSessionManager.DrmSessionReference, SuccessContinuation, l_2, ActivityCallback.CityLocatorCompanion, q_2 {
    /**
     * Set once by a constructor; 0 and 13 select their own a(Bundle) branches, and 10 and 11 come
     * from the typed constructors.
     */
    public final int kind;

    public AdEventDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Always yields kind 10; eventTime and value are not kept, so nothing about them reaches later
     * calls.
     */
    public AdEventDispatcher(PlaybackAnalyticsListener.EventTime eventTime, long value) {
        this.kind = 10;
    }

    /**
     * Same pattern with kind 11; neither argument is stored.
     */
    public AdEventDispatcher(PlaybackAnalyticsListener.EventTime eventTime, AudioSink.a_2 config) {
        this.kind = 11;
    }

    /**
     * String.valueOf turns a null part into "null", so null counts as 4 characters: base 10 with
     * "abc" gives 13, and base 10 with null gives 14.
     */
    public static int offsetLength(int base, String part) {
        return String.valueOf(part).length() + base;
    }

    /**
     * The key is handed to the new object's MY before the object is returned.
     */
    public static IlO newPayload(String key) {
        IlO payload = new IlO();
        payload.MY(key);
        return payload;
    }

    /**
     * append(Object) prints each ResourceIds through String.valueOf, so a null one becomes "null";
     * prefix "a" and sep "-" give "a", then first, "-", second.
     */
    public static String concatWithObjects(String prefix, ResourceIds first, String sep, ResourceIds second) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(first);
        builder.append(sep);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; code 404 with "E",
     * ":", "x", "!" gives "E404:x!".
     */
    public static StringBuilder buildMessage(int code, String prefix, String sep, String suffix, String tail) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(code);
        sb.append(sep);
        sb.append(suffix);
        sb.append(tail);
        return sb;
    }

    /**
     * count is autoboxed for the second put; if key2 equals key, that second put replaces val.
     */
    public static void putEntries(HashMap map, String key, Integer val, int count, String key2) {
        map.put(key, val);
        map.put(key2, count);
    }

    /**
     * Maps event types 1 to 45 onto fixed names, e.g. 10 gives "waterfall_request" and 11
     * "waterfall_request_result"; any other value reaches throw null, which throws
     * NullPointerException.
     */
    public static String eventName(int type) {
        switch (type) {
            case 1:
                return "initialize";
            case 2:
                return "heartbeat";
            case 3:
                return "interact_launch";
            case 4:
                return "update_config";
            case 5:
                return "register";
            case 6:
                return "customer_channel";
            case 7:
                return "update_version";
            case 8:
                return "instance_request";
            case 9:
                return "instance_request_result";
            case 10:
                return "waterfall_request";
            case 11:
                return "waterfall_request_result";
            case 12:
                return "should_show";
            case 13:
                return "show_request";
            case 14:
                return "show_result";
            case 15:
                return "ad_click";
            case 16:
                return "query_ready";
            case 17:
                return "query_ready_result";
            case 18:
                return "ad_award";
            case 19:
                return "enquiry_price";
            case 20:
                return "enquiry_price_result";
            case 21:
                return "enquiry_price_win";
            case 22:
                return "session";
            case 23:
                return "ping_back";
            case 24:
                return "banner_show_refresh";
            case 25:
                return "banner_fill_refresh";
            case 26:
                return "ad_error_click";
            case 27:
                return "ad_show_click";
            case 28:
                return "ad_close";
            case 29:
                return "ad_revenue";
            case 30:
                return "ad_initialize";
            case 31:
                return "ad_banner_refresh";
            case 32:
                return "ad_request_limit";
            case 33:
                return "ad_request_upgrade";
            case 34:
                return "ad_request_err";
            case 35:
                return "ad_show_err";
            case 36:
                return "cache_expire_exclude";
            case 37:
                return "ad_exception";
            case 38:
                return "manager_ad_show";
            case 39:
                return "waterfall";
            case 40:
                return "ad_comparative_price";
            case 41:
                return "ad_stop_preload";
            case 42:
                return "ad_show_failed";
            case 43:
                return "ad_immediately_show";
            case 44:
                return "ad_delay_show";
            case 45:
                return "S2s_Bid";
            default:
                throw null;
        }
    }

    /**
     * Kinds 0 and 13 each have their own parser; every other kind, including 10 and 11, falls to
     * the default one.
     */
    @Override
    public com.maticoo.sdk.video.exo.l_2 a(Bundle bundle) {
        switch (this.kind) {
            case 0:
                return com.maticoo.sdk.video.exo.source.ads.a_2.a(bundle);
            case 13:
                return j0_2.a(bundle);
            default:
                return com.maticoo.sdk.video.exo.video.b_2.a(bundle);
        }
    }

    /**
     * Ignores kind and passes the argument straight to a static helper.
     */
    @Override
    public String b(com.maticoo.sdk.video.exo.upstream.q_2 upstream) {
        return com.maticoo.sdk.video.manager.DownloadUtil.a(upstream);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        return Player.Commands.a(bundle);
    }

    /**
     * The cast means a listener of another type throws ClassCastException before anything is
     * forwarded.
     */
    @Override
    public void invoke(Object obj, FlagSet flags) {
        AnalyticsCollector.e0((AnalyticsListener) obj, flags);
    }

    @Override
    public void release() {
        DrmSessionManager.DrmSessionReference.a();
    }

    /**
     * Success continuation: the fetch response is cast and passed on, and the returned Task
     * becomes the next step of the chain.
     */
    @Override
    public Task then(Object config) {
        return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) config);
    }

    /**
     * Casts to A0 and forwards; kind is not consulted.
     */
    @Override
    public void a(Object listener) {
        A.a((A0) listener);
    }

    @Override
    public void invoke(Object listener) {
        int kind = this.kind;
        PlaybackAnalyticsListener listener2 = (PlaybackAnalyticsListener) listener;
        // Both branches only call getClass(), which works as a null check: a null listener throws
        // NullPointerException, and a listener of another type already failed the cast above.
        switch (kind) {
            case 10:
                listener2.getClass();
                return;
            default:
                listener2.getClass();
                return;
        }
    }
}

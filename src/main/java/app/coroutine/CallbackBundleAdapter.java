/*
 * Combines small static helpers for index arithmetic, hashing, string building and JSON with
 * one-line adapters for several library callback interfaces, so one instance can be passed as any
 * of them. The Consumer, version-extractor and event methods cast their Object argument to the
 * type they use, so a caller must pass objects of that type or get a ClassCastException. The two
 * Bundle methods hand the bundle straight to a library factory.
 */
package app.coroutine;

import android.content.Context;
import android.os.Bundle;

import analytics.PlaybackListener;
import listeners.ListenerQueue;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.maticoo.sdk.utils.JSONUtil;
import com.maticoo.sdk.video.exo.V0;
import com.tradplus.ads.common.serialization.asm.MethodWriter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class CallbackBundleAdapter implements Bundleable.Creator, Consumer, LibraryVersionComponent.VersionExtractor, ListenerQueue.Event, com.maticoo.sdk.video.exo.k_2 {
    public final int kind;

    public CallbackBundleAdapter(int i) {
        this.kind = i;
    }

    /**
     * Computes i + i2 - i3 - i4; for 10, 5, 3, 2 it returns 10. Overflow wraps as int arithmetic
     * does.
     */
    public static int adjustIndex(int i, int i2, int i3, int i4) {
        return ((i + i2) - i3) - i4;
    }

    /**
     * Adds i to the list's hash and scales by i2; a null list throws NullPointerException.
     */
    public static int hashWithList(int i, int i2, List<?> list) {
        return (list.hashCode() + i) * i2;
    }

    /**
     * Emits the method instruction first, then returns a new empty builder unrelated to the
     * writer.
     */
    public static StringBuilder startMethodInsn(MethodWriter methodWriter, int i, String str, String str2, String str3) {
        methodWriter.visitMethodInsn(i, str, str2, str3);
        return new StringBuilder();
    }

    public static JSONObject toJsonObject(Map map) {
        JSONObject jSONObject = new JSONObject();
        JSONUtil.addWithMap(jSONObject, map);
        return jSONObject;
    }

    /**
     * Appends in the order i, str, i2, str2; for 3, 7, "x", "y" it writes 3x7y.
     */
    public static void appendParts(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    @Override // com.maticoo.sdk.video.exo.k_2
    public final com.maticoo.sdk.video.exo.l_2 a(Bundle bundle) {
        return V0.a(bundle);
    }

    @Override 
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
    }

    @Override 
    public final String extract(Object obj) {
        return FirebaseCommonRegistrar.b((Context) obj);
    }

    @Override 
    public final Bundleable fromBundle(Bundle bundle) {
        return HeartRating.b(bundle);
    }

    @Override 
    public final void invoke(Object obj) {
        final int i = this.kind;
        final PlaybackListener listener = (PlaybackListener) obj;
        switch (i) {
            case 7:
                listener.getClass();
                return;
            default:
                listener.getClass();
                return;
        }
    }

    public CallbackBundleAdapter(int i, long j, final PlaybackListener.EventInfo eventInfo) {
        this.kind = 7;
    }

    public CallbackBundleAdapter(final PlaybackListener.EventInfo eventInfo, int i, long j, long j2) {
        this.kind = 8;
    }
}

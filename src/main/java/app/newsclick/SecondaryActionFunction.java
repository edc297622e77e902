/*
 * Wraps small lookups and actions behind Function0. A captured target and kind select a branch in
 * invoke(), which casts the target and reads an argument or intent extra, builds a started view
 * model or an inner helper, launches a report coroutine, or releases an ad. When the bundle or
 * intent is missing, lookups fall back to an empty string for kinds 0 and 1, 0L for kind 4 and 0
 * for kind 6.
 */
package app.newsclick;

import app.callbacks3.DeferredValue;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsInfo;
import com.telrenia.android.localnews.ui.comment.RepliesListActivity;
import com.telrenia.android.localnews.ui.dialog.AddTrendsWidgetTipDialog;
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment;
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity;
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment;
import com.telrenia.android.localnews.ui.mycontent.UserContentFragment;
import com.telrenia.android.localnews.ui.news.media.MediaHomeFragment;
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity;
import com.telrenia.android.localnews.ui.user.UserHomePageActivity;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import adapter.EarthquakeViewModel;

import app.newsfeed.holder.AdViewHolder;
import app.userhome.report.ReportHeaderCoroutine;
import app.util2.AnalyticsReporter;

import ads3.RenderViewWrapper;

import coroutine.CoroutineLauncher;

import app.json.JsonUtils;

// Runs one of several small actions on the captured target, chosen by kind.
public final class SecondaryActionFunction implements Function0 {
    /**
     * Kinds 0 to 8 have their own branches; any other value falls to the default branch, which
     * expects a SelectPicActivity.
     */
    public final int kind;

    public final Object target;

    public SecondaryActionFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Assigned only inside kind 1's null check.
        String stringExtra;
        Object obj = this.target;
        Object text = "";
        switch (this.kind) {
            case 0:
                HashMap<String, Pair<AtomicBoolean, News>> map = NorLocalFragment.pendingNews;
                Bundle arguments = ((NorLocalFragment) obj).getArguments();
                if (arguments != null) {
                    // A present bundle without this key also yields the empty string.
                    String string = arguments.getString("ex_data_key_city_name");
                    text = string == null ? "" : string;
                }
                return text;
            case 1:
                Intent intent = ((EventNewsListActivity) obj).getIntent();
                // A missing intent and a missing KEY_ADMIN_NAME extra both leave the empty string
                // as the result.
                if (intent != null && (stringExtra = intent.getStringExtra("KEY_ADMIN_NAME")) != null) {
                    text = stringExtra;
                }
                return text;
            case 2:
                UserHomePageActivity userHomePageActivity = (UserHomePageActivity) obj;
                AnalyticsReporter analyticsReporter = AnalyticsReporter.INSTANCE;
                // Two events are reported before the coroutine starts, so both are recorded even
                // if the report later fails.
                analyticsReporter.reportEvent("UserProfile_More_ReportAva_Click");
                analyticsReporter.reportEventWithParams("ReportAva_Click", "From", "UserProfile");
                // Launched in the activity's lifecycle scope, so the work is cancelled when the
                // activity is destroyed.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(userHomePageActivity), null, null, new ReportHeaderCoroutine(userHomePageActivity, null), 3);
                return Unit.INSTANCE;
            case 3:
                // start() runs here, so the returned view model has already started loading.
                EarthquakeViewModel earthquakeViewModel = new EarthquakeViewModel("MyContentLikeFragment", new DeferredValue((MyContentLikeNorFragment) obj, 2), null);
                earthquakeViewModel.start();
                return earthquakeViewModel;
            case 4:
                Bundle arguments2 = ((UserContentFragment) obj).getArguments();
                if (arguments2 != null) {
                    // getLong returns 0 for a missing key, matching the 0L fallback used when
                    // there is no bundle.
                    return Long.valueOf(arguments2.getLong("EX_KEY_USER_ID"));
                }
                return 0L;
            case 5:
                // Reads the activity's intent directly; the extra defaults to 0 when it is absent.
                return Integer.valueOf(((RepliesListActivity) obj).getIntent().getIntExtra("extra_key_show_type", 0));
            case 6:
                Bundle arguments3 = ((MediaHomeFragment) obj).getArguments();
                // Yields 0 both when there is no bundle and when ex_media_id is missing from it.
                return Integer.valueOf(arguments3 != null ? arguments3.getInt("ex_media_id") : 0);
            case 7:
                Bundle arguments4 = ((AddTrendsWidgetTipDialog) obj).getArguments();
                // Parses the JSON text stored in the arguments into DailyTrendingNewsInfo; with no
                // bundle, null is passed to the parser.
                return (DailyTrendingNewsInfo) JsonUtils.fromJson(arguments4 != null ? arguments4.getString("EX_KEY_TRENDING_NEWS_INFO") : null, DailyTrendingNewsInfo.class);
            case 8:
                AdViewHolder adViewHolder = (AdViewHolder) obj;
                RenderViewWrapper renderViewWrapper = adViewHolder.getAd();
                if (renderViewWrapper != null) {
                    // The wrapper is destroyed before its reference is cleared, so it is released
                    // only once even if invoke() runs again.
                    renderViewWrapper.destroy();
                }
                // Cleared even when no ad was set, so after any call getAd() gives null and a
                // repeat call destroys nothing.
                adViewHolder.setAd(null);
                return Unit.INSTANCE;
            default:
                // Default branch: a new inner AdReporter bound to the captured SelectPicActivity
                // on each call.
                return ((SelectPicActivity) obj).new AdReporter();
        }
    }
}

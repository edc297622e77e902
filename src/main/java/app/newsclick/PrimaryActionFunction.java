/*
 * Wraps small lookups and actions behind Function0. A captured target and kind select a branch in
 * invoke(), which casts the target and either reads an argument or intent value, builds a binding
 * or helper object, or reports an event and starts work, returning Unit. String lookups for kinds
 * 0 and 3 fall back to an empty string when the bundle, intent or value is absent, while kind 6
 * then returns null. No result is kept, so each invoke() runs its branch again.
 */
package app.newsclick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.model.News;
import com.telrenia.android.localnews.network.rsp.NewsCategory;
import com.telrenia.android.localnews.ui.dialog.CommonDialog;
import com.telrenia.android.localnews.ui.home.local.NorLocalFragment;
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment;
import com.telrenia.android.localnews.ui.home.notice.PushNewsFragment;
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity;
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment;
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity;
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import adapter.CardConfig;

import app.media.ReportNameSubmit;
import app.newsfeed.holder.EarthquakeInfoHolder;
import app.resource.DrawableIds;
import resource.ResourceIds;
import app.ui.binding.EmptyStateBinding2;
import app.ui.binding.FragmentPushNewsBinding;
import app.util2.AnalyticsReporter;
import app.util2.KtExtKt;

import coroutine.CoroutineLauncher;

// Runs one of several small actions on the captured target, chosen by kind.
// Left out of the merged class (a kind nothing in the tree constructs, whose body reaches members
// that exist nowhere here): 7 (an inner class NewsDao of EarthquakeInfoHolder).
public final class PrimaryActionFunction implements Function0 {
    /**
     * Picks the branch in invoke(). Kinds other than 0 to 6 fall to the default branch,
     * which expects a SelectPicActivity.
     */
    public final int kind;

    /**
     * The object the chosen branch casts and works on; its required type depends on kind, e.g.
     * kind 5 needs a MediaHomeActivity.
     */
    public final Object target;

    public PrimaryActionFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 6's result when the dialog has no arguments.
        Object obj = null;
        // Empty-string default for kinds 0 and 3, kept when the bundle, intent or extra is
        // missing.
        Object text = "";
        Object target = this.target;
        switch (this.kind) {
            case 0:
                HashMap<String, Pair<AtomicBoolean, News>> map = NorLocalFragment.pendingNews;
                Bundle arguments = ((NorLocalFragment) target).getArguments();
                if (arguments != null) {
                    // A present bundle without this key also leaves the result as the empty
                    // string.
                    String string = arguments.getString("ex_data_key_city_id");
                    text = string == null ? "" : string;
                }
                return text;
            case 1:
                // The reload is skipped when isRecentTap() returns true, and also when the
                // fragment has no category.
                if (!KtExtKt.isRecentTap()) {
                    PreferenceFragment preferenceFragment = (PreferenceFragment) target;
                    NewsCategory newsCategory = preferenceFragment.getCategory();
                    if (newsCategory != null) {
                        preferenceFragment.getViewModel().loadCategoryNews(newsCategory, 1);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // If the fragment has no binding, nothing is inflated and the switch breaks out so
                // invoke() returns null.
                FragmentPushNewsBinding pushNewsBinding = (FragmentPushNewsBinding) ((PushNewsFragment) target).getBinding();
                if (pushNewsBinding != null) {
                    View viewInflate = pushNewsBinding.stub.inflate();
                    int viewId = ResourceIds.empty_content;
                    // empty_content is only checked for presence and is not kept in the returned
                    // binding.
                    if (((TextView) ViewBindings.findChildViewById(viewInflate, viewId)) != null) {
                        viewId = ResourceIds.empty_icon;
                        AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(viewInflate, viewId);
                        if (appCompatImageView != null) {
                            EmptyStateBinding2 emptyStateBinding2 = new EmptyStateBinding2((ConstraintLayout) viewInflate, appCompatImageView);
                            // The no_news drawable is set on the icon before the binding is
                            // returned.
                            appCompatImageView.setImageResource(DrawableIds.no_news);
                            return emptyStateBinding2;
                        }
                    }
                    // viewId still holds the ID that failed, e.g. empty_icon when only the icon is
                    // absent, so the message names that view.
                    throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(viewId)));
                }
                // Only reached when the binding is null; control continues to the final return
                // null.
                break;
            case 3:
                Intent intent = ((EventNewsListActivity) target).getIntent();
                if (intent != null) {
                    // A missing KEY_COUNTRY extra gives the empty string, as does a missing
                    // intent.
                    String stringExtra = intent.getStringExtra("KEY_COUNTRY");
                    text = stringExtra == null ? "" : stringExtra;
                }
                return text;
            case 4:
                // The cards' click handler is NewsItemActionHandler's card kind (its only kind taking
                // MyContentLikeNorFragment); ReverseGeocodeTask is that class under another name.
                return new CardConfig(new NewsItemActionHandler((MyContentLikeNorFragment) target, 2));
            case 5:
                MediaHomeActivity mediaHomeActivity = (MediaHomeActivity) target;
                // The click is reported before the coroutine is launched, so it is recorded even
                // if the submission later fails.
                AnalyticsReporter.INSTANCE.reportEventWithParams("ReportName_Click", "From", "MediaDetail");
                // The coroutine runs in the activity's lifecycle scope, so it is cancelled when
                // the activity is destroyed.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(mediaHomeActivity), null, null, new ReportNameSubmit(mediaHomeActivity, null), 3);
                return Unit.INSTANCE;
            case 6:
                Bundle arguments2 = ((CommonDialog) target).getArguments();
                if (arguments2 != null) {
                    // getString returns null when the key is absent, so kind 6 yields null both
                    // without a bundle and without the key.
                    obj = arguments2.getString("arg_cancel");
                }
                return obj;
            default:
                // Default branch: a new inner-class instance bound to the captured
                // SelectPicActivity, created on each call.
                return ((SelectPicActivity) target).new InsertOrUpdateContinuation();
        }
        // Reached only from kind 2 when the fragment's binding is null.
        return null;
    }
}

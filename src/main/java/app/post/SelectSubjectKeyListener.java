/*
 * Starts a tag search in SelectSubjectActivity when Enter reaches the etKey field of the bound
 * layout. It passes the field's trimmed text and skips the search for empty input or while
 * KtExtKt.isRecentAction returns true.
 */
package app.post;

import android.view.KeyEvent;
import android.view.View;

import app.ui.binding.ActivitySelectSubjectBinding;
import app.util2.KtExtKt;

import com.telrenia.android.localnews.ui.post.SelectSubjectActivity;

public final class SelectSubjectKeyListener implements View.OnKeyListener {
    public final ActivitySelectSubjectBinding binding;
    public final SelectSubjectActivity activity;

    public SelectSubjectKeyListener(ActivitySelectSubjectBinding searchResultsBinding, SelectSubjectActivity selectSubjectActivity) {
        this.binding = searchResultsBinding;
        this.activity = selectSubjectActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Trimming drops leading and trailing whitespace, so a field holding only spaces counts as
        // empty.
        String text = kotlin.text.StringsKt.trim(binding.etKey.getText().toString()).toString();
        // 66 is KeyEvent.KEYCODE_ENTER
        if (i == 66 && text.length() > 0 && !KtExtKt.isRecentAction()) {
            activity.startSearchTag(text);
        }
        return false;
    }
}

package app.ui.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.webview.video.NewsWebView;

/**
 * Binding for web content in a FrameLayout root. stubView is a ViewStub, and an inflated stub
 * removes itself from its parent, so after inflation this field points at a detached view.
 */
public final class WebContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ViewStub stubView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final NewsWebView webView;

    public WebContentBinding(@NonNull FrameLayout root, @NonNull NestedScrollView scrollView,
            @NonNull ViewStub stubView, @NonNull TextView textView, @NonNull NewsWebView webView) {
        this.root = root;
        this.scrollView = scrollView;
        this.stubView = stubView;
        this.textView = textView;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

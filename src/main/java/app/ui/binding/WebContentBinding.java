/*
 * Inflates or binds a reading screen with a scroll view, a view stub, a title text and a news web
 * view under a FrameLayout root. inflate inflates the layout unattached, optionally adds the root
 * to parent and then calls bind. bind searches scroll_view, stub_error, tv_title and web_view in
 * that order and throws with the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.R;

import com.telrenia.android.localnews.widget.webview.video.NewsWebView;

public final class WebContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * A ViewStub replaces itself in its parent when it is inflated, so bind can find stub_error
     * only before the stub has been inflated.
     */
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

    /**
     * Over layout activity_immersive_reading (ImmersiveReadingActivity): the title and web view in
     * scroll_view, and stub_error for the load-fail view (layout_load_fail_stub).
     */
    @NonNull
    public static WebContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false lets parent supply layout params without attaching; attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_immersive_reading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebContentBinding bind(@NonNull View rootView) {
        // Each nested level reassigns id before its lookup, so a missing tv_title ends the chain
        // with id at tv_title, and web_view is never searched.
        int id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView != null) {
            id = R.id.stub_error;
            ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
            if (stubView != null) {
                id = R.id.tv_title;
                TextView textView = ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.web_view;
                    NewsWebView webView = ViewBindings.findChildViewById(rootView, id);
                    if (webView != null) {
                        // The root cast requires a FrameLayout and runs only after all four
                        // children have been found.
                        return new WebContentBinding((FrameLayout) rootView, scrollView, stubView, textView, webView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

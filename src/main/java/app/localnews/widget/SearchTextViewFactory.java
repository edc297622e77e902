package app.localnews.widget;

import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telrenia.android.localnews.widget.SearchTextSwitcher;

import app.event.ColorRes;

public final class SearchTextViewFactory implements ViewSwitcher.ViewFactory {
  public final SearchTextSwitcher switcher;

  public SearchTextViewFactory(SearchTextSwitcher switcher) {
    this.switcher = switcher;
  }

  @Override
  public final View makeView() {
    SearchTextSwitcher switcher = this.switcher;
    // The height is read when the view is made, so a switcher that has not been laid out yet
    // yields a height of 0.
    View view = new TextView(switcher.getContext());
    ((TextView) view).setTextSize(16.0F);
    ((TextView) view)
        .setLayoutParams(new FrameLayout.LayoutParams(-1, switcher.getHeight()));
    ((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
    ((TextView) view)
        .setTextColor(ContextCompat.getColor(view.getContext(), ColorRes.t4));
    ((TextView) view).setSingleLine(true);
    ((TextView) view).setMaxLines(1);
    ((TextView) view).setEllipsize(TextUtils.TruncateAt.END);
    return view;
  }
}

/*
 * When its flag is true, this Runnable scrolls the fragment's news list back to position 0. When
 * the flag is false it does nothing.
 */
package app.relate;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.android.localnews.ui.BaseBindingFragment;
import com.telrenia.android.localnews.ui.relate.RelateNewsFragment;

import app.ui.binding.FragmentNewsListBinding;

public final class ScrollToTopTask implements Runnable {
  public final boolean scrollToTop;
  public final RelateNewsFragment fragment;

  public ScrollToTopTask(boolean scrollToTop, RelateNewsFragment fragment) {
    this.scrollToTop = scrollToTop;
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    boolean scrollToTop = this.scrollToTop;
    BaseBindingFragment fragment = this.fragment;
    if (scrollToTop) {
      try {
        // A null binding or null list skips the scroll. Any exception, such as a binding of
        // another type failing the cast, is printed and swallowed, so run does not throw.
        FragmentNewsListBinding binding = (FragmentNewsListBinding) fragment.getBinding();
        if (binding != null) {
          RecyclerView recyclerView = binding.newsList;
          if (recyclerView != null) {
            // RecyclerView.scrollToPosition, which the compiled code names i0.
            recyclerView.scrollToPosition(0);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}

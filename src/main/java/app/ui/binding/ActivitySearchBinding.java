/*
 * Groups sixteen views of a search screen, rooted at a LinearLayout, behind the ViewBinding
 * interface. Unlike the other bindings in this package, it has no inflate or bind. A caller
 * locates every view itself and passes them to the constructor, which only stores them, so all
 * lookup and type checking happens outside this class.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The views that SearchActivity looks up in its layout, in the order it passes them. */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnFollow;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clyHistory;

  @NonNull
  public final android.widget.EditText etKey;

  @NonNull
  public final android.widget.FrameLayout flyHotKey;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivHistoryDel;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSearch;

  @NonNull
  public final android.widget.LinearLayout llBtn;

  @NonNull
  public final android.widget.LinearLayout llyResult;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pagerResult;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistory;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tblResult;

  @NonNull
  public final android.widget.FrameLayout topNewsLl;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvHotWord;

  @NonNull
  public final com.telrenia.android.localnews.widget.SearchTextSwitcher tvSuggestion;

  /**
   * Nothing is checked: the NonNull annotations are only hints to tools, so a null argument is
   * stored as is and fails only when the field is used. Argument order matters because many
   * parameters share a type: three AppCompatImageView, three LinearLayout counting the root, and
   * two FrameLayout. A swap among these still compiles.
   */
  public ActivitySearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.button.MaterialButton btnFollow, @NonNull androidx.constraintlayout.widget.ConstraintLayout clyHistory, @NonNull android.widget.EditText etKey, @NonNull android.widget.FrameLayout flyHotKey, @NonNull androidx.appcompat.widget.AppCompatImageView ivBack, @NonNull androidx.appcompat.widget.AppCompatImageView ivHistoryDel, @NonNull androidx.appcompat.widget.AppCompatImageView ivSearch, @NonNull android.widget.LinearLayout llBtn, @NonNull android.widget.LinearLayout llyResult, @NonNull androidx.viewpager2.widget.ViewPager2 pagerResult, @NonNull androidx.recyclerview.widget.RecyclerView rvHistory, @NonNull com.google.android.material.tabs.TabLayout tblResult, @NonNull android.widget.FrameLayout topNewsLl, @NonNull androidx.appcompat.widget.AppCompatTextView tvHotWord, @NonNull com.telrenia.android.localnews.widget.SearchTextSwitcher tvSuggestion) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.clyHistory = clyHistory;
    this.etKey = etKey;
    this.flyHotKey = flyHotKey;
    this.ivBack = ivBack;
    this.ivHistoryDel = ivHistoryDel;
    this.ivSearch = ivSearch;
    this.llBtn = llBtn;
    this.llyResult = llyResult;
    this.pagerResult = pagerResult;
    this.rvHistory = rvHistory;
    this.tblResult = tblResult;
    this.topNewsLl = topNewsLl;
    this.tvHotWord = tvHotWord;
    this.tvSuggestion = tvSuggestion;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the public rootView field, so callers reading either one get the same LinearLayout.
    return rootView;
  }
}

/*
 * Inflates the dialog_news_report layout, or binds one that already exists, and exposes its root
 * LinearLayout together with nineteen child views as typed fields found by id. Both inflate
 * overloads end in bind, which is also the entry point when the view hierarchy is already built.
 * bind looks the views up one at a time in a fixed order and constructs the binding only if every
 * one is found. The first missing id stops the lookup and is reported as a NullPointerException
 * that names it. All fields are final and set once in the constructor, so a binding stays tied to
 * the one hierarchy it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout dialog_news_report: one field per view with an id. */
public final class DialogNewsReportBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it already typed as LinearLayout, the
   * same type bind casts the root to.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icReport;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView reportTitle;

  @NonNull
  public final android.widget.LinearLayout actionReport;

  @NonNull
  public final android.view.View vLine1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icBlock;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView blockTitle;

  @NonNull
  public final android.widget.LinearLayout actionBlock;

  @NonNull
  public final android.view.View vLine2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icFake;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView fakeTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView fakeDesc;

  @NonNull
  public final android.widget.LinearLayout actionFakeNews;

  @NonNull
  public final android.view.View vLine3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView icInterested;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView interestedTitle;

  @NonNull
  public final android.widget.LinearLayout actionNoInterested;

  @NonNull
  public final android.widget.LinearLayout actionCustomReport;

  @NonNull
  public final android.view.View tagLine;

  @NonNull
  public final android.widget.LinearLayout actionTag;

  /**
   * Stores each argument unchanged and checks nothing. Only the bind path guarantees that every
   * view is non-null and lies under rootView, so other callers must ensure both themselves.
   */
  public DialogNewsReportBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView icReport, @NonNull androidx.appcompat.widget.AppCompatTextView reportTitle, @NonNull android.widget.LinearLayout actionReport, @NonNull android.view.View vLine1, @NonNull androidx.appcompat.widget.AppCompatImageView icBlock, @NonNull androidx.appcompat.widget.AppCompatTextView blockTitle, @NonNull android.widget.LinearLayout actionBlock, @NonNull android.view.View vLine2, @NonNull androidx.appcompat.widget.AppCompatImageView icFake, @NonNull androidx.appcompat.widget.AppCompatTextView fakeTitle, @NonNull androidx.appcompat.widget.AppCompatTextView fakeDesc, @NonNull android.widget.LinearLayout actionFakeNews, @NonNull android.view.View vLine3, @NonNull androidx.appcompat.widget.AppCompatImageView icInterested, @NonNull androidx.appcompat.widget.AppCompatTextView interestedTitle, @NonNull android.widget.LinearLayout actionNoInterested, @NonNull android.widget.LinearLayout actionCustomReport, @NonNull android.view.View tagLine, @NonNull android.widget.LinearLayout actionTag) {
    this.rootView = rootView;
    this.icReport = icReport;
    this.reportTitle = reportTitle;
    this.actionReport = actionReport;
    this.vLine1 = vLine1;
    this.icBlock = icBlock;
    this.blockTitle = blockTitle;
    this.actionBlock = actionBlock;
    this.vLine2 = vLine2;
    this.icFake = icFake;
    this.fakeTitle = fakeTitle;
    this.fakeDesc = fakeDesc;
    this.actionFakeNews = actionFakeNews;
    this.vLine3 = vLine3;
    this.icInterested = icInterested;
    this.interestedTitle = interestedTitle;
    this.actionNoInterested = actionNoInterested;
    this.actionCustomReport = actionCustomReport;
    this.tagLine = tagLine;
    this.actionTag = actionTag;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewsReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewsReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // parent. A non-null parent still supplies the LayoutParams the root is built with.
    View root = inflater.inflate(R.layout.dialog_news_report, parent, false);
    // Attaching is done by hand after inflation, so bind still receives the layout root. parent
    // must be non-null whenever attachToParent is true, because addView is called on it directly
    // and adds the root as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewsReportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the first view
    // that was not found.
    int id;
    // The labeled block serves as a jump target. Every failed lookup breaks out to the error path
    // below, and only a complete set of lookups reaches the return inside it.
    missingId: {
      // Lookups run in a fixed order. For example, if both ic_report and report_title were
      // missing, the error would name ic_report because it is checked first.
      id = R.id.ic_report;
      // findChildViewById searches the views below rootView, not rootView itself, and gives null
      // when the id is absent. The result is cast to the declared type, so a view of another class
      // carrying this id throws ClassCastException.
      androidx.appcompat.widget.AppCompatImageView icReport = ViewBindings.findChildViewById(rootView, id);
      if (icReport == null) {
        break missingId;
      }
      id = R.id.report_title;
      androidx.appcompat.widget.AppCompatTextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }
      id = R.id.action_report;
      android.widget.LinearLayout actionReport = ViewBindings.findChildViewById(rootView, id);
      if (actionReport == null) {
        break missingId;
      }
      id = R.id.v_line_1;
      android.view.View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }
      id = R.id.ic_block;
      androidx.appcompat.widget.AppCompatImageView icBlock = ViewBindings.findChildViewById(rootView, id);
      if (icBlock == null) {
        break missingId;
      }
      id = R.id.block_title;
      androidx.appcompat.widget.AppCompatTextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }
      id = R.id.action_block;
      android.widget.LinearLayout actionBlock = ViewBindings.findChildViewById(rootView, id);
      if (actionBlock == null) {
        break missingId;
      }
      id = R.id.v_line_2;
      android.view.View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }
      id = R.id.ic_fake;
      androidx.appcompat.widget.AppCompatImageView icFake = ViewBindings.findChildViewById(rootView, id);
      if (icFake == null) {
        break missingId;
      }
      id = R.id.fake_title;
      androidx.appcompat.widget.AppCompatTextView fakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fakeTitle == null) {
        break missingId;
      }
      id = R.id.fake_desc;
      androidx.appcompat.widget.AppCompatTextView fakeDesc = ViewBindings.findChildViewById(rootView, id);
      if (fakeDesc == null) {
        break missingId;
      }
      id = R.id.action_fake_news;
      android.widget.LinearLayout actionFakeNews = ViewBindings.findChildViewById(rootView, id);
      if (actionFakeNews == null) {
        break missingId;
      }
      id = R.id.v_line_3;
      android.view.View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }
      id = R.id.ic_interested;
      androidx.appcompat.widget.AppCompatImageView icInterested = ViewBindings.findChildViewById(rootView, id);
      if (icInterested == null) {
        break missingId;
      }
      id = R.id.interested_title;
      androidx.appcompat.widget.AppCompatTextView interestedTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestedTitle == null) {
        break missingId;
      }
      id = R.id.action_no_interested;
      android.widget.LinearLayout actionNoInterested = ViewBindings.findChildViewById(rootView, id);
      if (actionNoInterested == null) {
        break missingId;
      }
      id = R.id.action_custom_report;
      android.widget.LinearLayout actionCustomReport = ViewBindings.findChildViewById(rootView, id);
      if (actionCustomReport == null) {
        break missingId;
      }
      id = R.id.tag_line;
      android.view.View tagLine = ViewBindings.findChildViewById(rootView, id);
      if (tagLine == null) {
        break missingId;
      }
      id = R.id.action_tag;
      android.widget.LinearLayout actionTag = ViewBindings.findChildViewById(rootView, id);
      if (actionTag == null) {
        break missingId;
      }
      // rootView is cast to LinearLayout here, so a hierarchy whose root is another ViewGroup
      // throws ClassCastException even when all nineteen children are present.
      return new DialogNewsReportBinding((android.widget.LinearLayout) rootView, icReport, reportTitle, actionReport, vLine1, icBlock, blockTitle, actionBlock, vLine2, icFake, fakeTitle, fakeDesc, actionFakeNews, vLine3, icInterested, interestedTitle, actionNoInterested, actionCustomReport, tagLine, actionTag);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry; for example, it ends in id/action_tag when that is the first view found
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. Callers that wrap bind must expect a
    // NullPointerException, not a resource exception, for a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

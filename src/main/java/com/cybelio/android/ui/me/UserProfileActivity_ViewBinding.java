/*
 * Connects the profile screen's layout to a UserProfileActivity: the constructor looks up eight
 * display views by id and assigns them to the activity's fields, then attaches click handlers to
 * eight tappable rows that call the matching activity methods. Each row view is also kept in a
 * field of this object, and unbind() later clears the activity fields, removes every listener and
 * drops those references. The constructor must run on a view tree containing all sixteen ids, and
 * unbind() may be called only once.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * Row views are held here only so unbind() can detach their listeners; the display views live on
   * the activity instead.
   */
  private View avatarView;

  private View nameView;

  private View mobileView;

  private View cardView;

  private View questionView;

  private View sexView;

  private View changeOrgView;

  private View birthdayView;

  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at once, so a layout lacking any of these
    // views fails during binding rather than later with a null field.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mobile'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'sex'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'birthday'", TextView.class);
    target.mDuty = Utils.findRequiredViewAsType(source, R.id.tv_duty, "field 'mDuty'", TextView.class);
    target.ivred = Utils.findRequiredViewAsType(source, R.id.ivred, "field 'ivred'", ImageView.class);
    target.mChangeOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org, "field 'mChangeOrg'", TextView.class);
    // The local variable is reused for each row, then copied into its own field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'avatar'");
    avatarView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners, so a
    // second tap on any row before the next main-thread cycle is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.avatar(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_name, "method 'name'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.name(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mobile, "method 'mobile'");
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.mobile(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_card, "method 'card'");
    cardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.card(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'question'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.question(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'sex'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sex(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_org, "method 'changeOrg'");
    changeOrgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This handler alone does not pass the clicked view, because changeOrg takes no argument.
        target.changeOrg();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'birthday'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.birthday(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    // Guards against a second unbind; the null check works because target is cleared just below,
    // before any other cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.mobile = null;
    target.sex = null;
    target.birthday = null;
    target.mDuty = null;
    target.ivred = null;
    target.mChangeOrg = null;

    // Each anonymous listener captures the activity, so leaving it on a row would keep the
    // activity reachable through that view.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    cardView.setOnClickListener(null);
    cardView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    changeOrgView.setOnClickListener(null);
    changeOrgView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
  }
}

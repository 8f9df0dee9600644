/*
 * Wires MeFragment to its layout. The constructor looks up eight views by id and stores them in
 * the fragment's fields. It then finds four clickable views, keeps each in a field, and gives each
 * a debouncing listener that calls the matching fragment method. unbind reverses both steps: it
 * nulls the fragment's fields, detaches the four listeners and drops the view references, so the
 * fragment stops pointing at a discarded view tree. A lookup fails with an exception when an id is
 * missing or the view has the wrong type.
 */
package com.cybelio.android.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.inhelins.student.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Each of these fields keeps a clickable view only so that unbind can detach its listener.
   */
  private View viewProfile;

  private View viewSmartDevices;

  private View viewChangeOrg;

  private View viewSetting;

  /**
   * This constructor assigns this.target, so unbind can clear the bindings.
   */
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup both finds and casts. The string names the field in the error raised when the
    // view is missing or of another type.
    target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mNickNameView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'imageView'", ImageView.class);
    target.mOrg = Utils.findRequiredViewAsType(source, R.id.tv_org, "field 'mOrg'", TextView.class);
    target.mChangeOrg = Utils.findRequiredViewAsType(source, R.id.tv_change_org, "field 'mChangeOrg'", TextView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.tv_work_center, "field 'mBadge'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_tip, "field 'mImageView'", TextView.class);
    target.mUnRead = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'mUnRead'", TextView.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_avatar, "method 'profile'");
    viewProfile = view;
    // DebouncingOnClickListener drops taps that follow in quick succession, so a fast double tap
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.profile(v);
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smart_devices, "method 'smartDevices'");
    viewSmartDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.smartDevices(v);
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_org, "method 'changeOrg'");
    viewChangeOrg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // changeOrg takes no argument, so the clicked view v is not passed on.
        target.changeOrg();
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'setting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setting(v);
        throw null;
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared on the first unbind, so a second call throws here.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared through the local copy, because this.target is already null.
    target.mNickNameView = null;
    target.imageView = null;
    target.mOrg = null;
    target.mChangeOrg = null;
    target.mBadge = null;
    target.mImageView = null;
    target.mUnRead = null;
    target.mMessage = null;

    // Each listener is detached before its reference is dropped; nulling the field first would
    // lose the view needed to detach it.
    viewProfile.setOnClickListener(null);
    viewProfile = null;
    viewSmartDevices.setOnClickListener(null);
    viewSmartDevices = null;
    viewChangeOrg.setOnClickListener(null);
    viewChangeOrg = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}

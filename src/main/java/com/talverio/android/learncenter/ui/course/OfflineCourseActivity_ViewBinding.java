/*
 * Wires OfflineCourseActivity's view fields and click handlers to the inflated layout, and clears
 * them again. The constructor looks up each required view by id, casts it to the field's type, and
 * attaches debouncing click listeners that call address, sign and signBack. The three clickable
 * views are kept so unbind can detach their listeners. unbind may run only once; a second call
 * throws because target is already null.
 */
package com.talverio.android.learncenter.ui.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.android.widget.NoScrollListView;
import com.smart.android.widget.refresh.PullRefreshView;
import com.talverio.android.learncenter.R;

public class OfflineCourseActivity_ViewBinding implements Unbinder {
  private OfflineCourseActivity target;

  private View addressView;

  private View signView;

  private View signBackView;

  public OfflineCourseActivity_ViewBinding(final OfflineCourseActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when its id is absent from the source
    // view, so every id here must exist in the inflated layout.
    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullRefreshView'", PullRefreshView.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'mSubject'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    // For clickable views the lookup and the cast are split, so the same View can also receive the
    // listener and be stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'mAddress' and method 'address'");
    target.mAddress = Utils.castView(view, R.id.tv_address, "field 'mAddress'", TextView.class);
    addressView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTeacherName'", TextView.class);
    target.mPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'mPackage'", LinearLayout.class);
    target.mNoScrollListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mNoScrollListView'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'mSign' and method 'sign'");
    target.mSign = Utils.castView(view, R.id.tv_sign, "field 'mSign'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_back, "field 'mSignBack' and method 'signBack'");
    target.mSignBack = Utils.castView(view, R.id.tv_sign_back, "field 'mSignBack'", TextView.class);
    signBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signBack();
      }
    });
    target.mllbtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mllbtn'", LinearLayout.class);
    // mSignView is declared as a plain View, so it needs no cast.
    target.mSignView = Utils.findRequiredView(source, R.id.ll_sign, "field 'mSignView'");
    target.mSignStatus = Utils.findRequiredViewAsType(source, R.id.tv_sign_status, "field 'mSignStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.mPullRefreshView = null;
    target.mSubject = null;
    target.mTime = null;
    target.mAddress = null;
    target.mTeacherName = null;
    target.mPackage = null;
    target.mNoScrollListView = null;
    target.mSign = null;
    target.mSignBack = null;
    target.mllbtn = null;
    target.mSignView = null;
    target.mSignStatus = null;

    // Detaching the listeners means the views no longer reach the activity through this binding.
    addressView.setOnClickListener(null);
    addressView = null;
    signView.setOnClickListener(null);
    signView = null;
    signBackView.setOnClickListener(null);
    signBackView = null;
  }
}

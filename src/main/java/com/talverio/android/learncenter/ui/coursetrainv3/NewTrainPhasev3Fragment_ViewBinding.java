/*
 * Binds the fragment's listView. The constructor looks up view id r in the source view, checks
 * that it is a DockingExpandableListView, and stores it. unbind clears the field and the target
 * reference.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.wdiget.dockingexpandlistview.view.DockingExpandableListView;

public class NewTrainPhasev3Fragment_ViewBinding implements Unbinder {
  private NewTrainPhasev3Fragment target;

  public NewTrainPhasev3Fragment_ViewBinding(NewTrainPhasev3Fragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.r, "field 'listView'", DockingExpandableListView.class);
  }

  @Override
  public void unbind() {
    NewTrainPhasev3Fragment target = this.target;
    // Because target is cleared below, a second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}

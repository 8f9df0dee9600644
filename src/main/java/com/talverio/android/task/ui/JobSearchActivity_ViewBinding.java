/*
 * Connects the search screen's views. The constructor finds the list, the empty label and the
 * keyword field and stores them on the activity. It also gives the cancel view a debounced click
 * listener that calls cancel. unbind clears those fields and the listener, and throws if it is
 * called a second time.
 */
package com.talverio.android.task.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talverio.android.task.R;

public class JobSearchActivity_ViewBinding implements Unbinder {
  private JobSearchActivity target;

  private View cancelView;

  public JobSearchActivity_ViewBinding(final JobSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.tv_empty_data = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tv_empty_data'", TextView.class);
    target.etKw = Utils.findRequiredViewAsType(source, R.id.et_kw, "field 'etKw'", EditText.class);
    // The cancel view is only a click source, so it is kept here just to remove its listener on
    // unbind.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    JobSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.tv_empty_data = null;
    target.etKw = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}

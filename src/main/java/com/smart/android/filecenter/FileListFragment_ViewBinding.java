/*
 * Connects FileListFragment to its layout: it finds the bottom bar and the confirm button in the
 * source view, stores them in the fragment's fields, and routes confirm taps to onmclick. unbind
 * clears those fields and the click listener, and it can run only once.
 */
package com.smart.android.filecenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  private View tvshareView;

  public FileListFragment_ViewBinding(final FileListFragment target, View source) {
    this.target = target;

    View view;
    target.llbottom = Utils.findRequiredViewAsType(source, R.id.llbottom, "field 'llbottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvshare, "field 'tvshare' and method 'onmclick'");
    target.tvshare = Utils.castView(view, R.id.tvshare, "field 'tvshare'", TextView.class);
    tvshareView = view;
    // The debouncing listener drops taps that come in rapid succession, so one press reaches
    // onmclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onmclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FileListFragment target = this.target;
    // target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llbottom = null;
    target.tvshare = null;

    // Removing the listener stops the button from calling onmclick on a fragment whose fields have
    // been cleared.
    tvshareView.setOnClickListener(null);
    tvshareView = null;
  }
}

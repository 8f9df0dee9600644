/*
 * Row holder for a list of student works: a name label and three action labels, bound through
 * ButterKnife along with their click handlers.
 */
package com.talverio.android.teachcenter.ui.student;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smart.android.ui.tools.MyNiuBAdapter;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.StudentWork;

class StudentRealiaLearnAdapter$WorkHolder extends MyNiuBAdapter.MyViewHolder<StudentWork> {
  @BindView(R.id.k7)
  TextView workName;

  @BindView(R.id.b6)
  TextView operate1;

  @BindView(R.id.c6)
  TextView operate2;

  @BindView(R.id.d6)
  TextView operate3;

  /**
   * These handlers are wired to the views in order: b6 calls operate, c6 calls operate1 and d6
   * calls operate2. The field names are shifted by one from the method names.
   */
  @OnClick(R.id.b6)
  void operate(View view) {
    throw null;
  }

  @OnClick(R.id.c6)
  void operate1(View view) {
    throw null;
  }

  @OnClick(R.id.d6)
  void operate2(View view) {
    throw null;
  }

  protected StudentRealiaLearnAdapter$WorkHolder() {
    super(null);
  }
}

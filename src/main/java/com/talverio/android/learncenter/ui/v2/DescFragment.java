/*
 * Shows a single description string in a text view. newInstance stores the string in the fragment
 * arguments under "str", and initViewsAndBind reads it back after the views are bound.
 */
package com.talverio.android.learncenter.ui.v2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.smart.android.ui.BaseFragment;
import com.talverio.android.learncenter.R;
import com.talverio.android.learncenter.R2;

public class DescFragment extends BaseFragment {

  public static DescFragment newInstance(String desc) {
    Bundle args = new Bundle();
    args.putString("str", desc);
    DescFragment fragment = new DescFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @BindView(R2.id.desc)
  TextView mDesc;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_desc;
  }

  @Override
  protected void initViews(View rootView) {
    super.initViews(rootView);
  }

  @Override
  protected void initViewsAndBind(View rootView) {
    super.initViewsAndBind(rootView);

    // Without arguments, as when the fragment is built other than through newInstance, the text
    // view keeps its layout default.
    if (getArguments() == null) return;
    mDesc.setText(getArguments().getString("str"));
  }
}

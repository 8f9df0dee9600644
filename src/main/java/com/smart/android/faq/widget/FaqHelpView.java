/*
 * Shows a yes/no feedback choice for an FAQ answer and, once a choice is made, replaces the
 * buttons with a result line. init inflates the layout into this view and wires three listeners
 * that all read canClick. The button click listeners undo a check and show a toast when clicking
 * is not allowed. The group listener disables the buttons, reports 1 or 0 and swaps which view is
 * visible. canClick starts false, so taps are rejected until setCanClick(true) is called.
 */
package com.smart.android.faq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.android.faq.R;
import com.smart.android.utils.Utility;

public class FaqHelpView extends LinearLayout {

  private TextView helpText;
  private RadioGroup radioGroup;
  private RadioButton yesButton;
  private RadioButton noButton;

  public FaqHelpView(Context context) {
    super(context);
    init(context);
  }

  public FaqHelpView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public FaqHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(final Context context) {
    setGravity(Gravity.CENTER);
    setOrientation(LinearLayout.HORIZONTAL);
    // attachToRoot is true, so the returned view is this layout itself and the lookups below
    // search its newly added children.
    View view = LayoutInflater.from(context).inflate(R.layout.view_faq_help, this, true);
    helpText = view.findViewById(R.id.tv_help_result);
    radioGroup = view.findViewById(R.id.rg_help);
    yesButton = view.findViewById(R.id.rb_helpful);
    noButton = view.findViewById(R.id.rb_unhelpful);
    noButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Unchecking here undoes the check the tap just made; the group listener has already
        // returned early for the same tap because canClick is false.
        if (!canClick) {
          Toast.makeText(context, "不能对自己的回答进行该操作", Toast.LENGTH_SHORT).show();
          noButton.setChecked(false);
        }
      }
    });

    yesButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (!canClick) {
          Toast.makeText(context, "不能对自己的回答进行该操作", Toast.LENGTH_SHORT).show();
          yesButton.setChecked(false);
        }
      }
    });

    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Rejected taps are handled by the button click listeners, so nothing changes here.
        if (!canClick) {
          return;
        }
        // Disables both buttons before anything else so a second choice cannot be made, even when
        // no listener is set.
        setOptionsDisabled(true);
        // With no listener set, the buttons stay disabled but the group stays visible and no
        // result text is shown.
        if (listener != null) {
          // Example: tapping the helpful button sends 1 and picks the helpful icon and text; the
          // unhelpful button sends 0 and its own icon and text.
          int iconId = 0;
          String text = "";
          if (checkedId == R.id.rb_helpful) {
            listener.onSelect(1);
            iconId = R.drawable.ic_helpful;
            text = "有帮助|我们会继续努力！";
          } else if (checkedId == R.id.rb_unhelpful) {
            listener.onSelect(0);
            iconId = R.drawable.ic_unhelpful;
            text = "无帮助|我们会尽快改进,谢谢";
          }
          helpText.setVisibility(View.VISIBLE);
          radioGroup.setVisibility(View.GONE);
          Utility.setTextWithLeftIcon(context, helpText, iconId, text);
        }
      }
    });
  }

  private boolean canClick;

  /**
   * Applies to every direct child of the group, so any extra child view in the layout is toggled
   * along with the two buttons.
   */
  public void setOptionsDisabled(boolean disabled) {
    if (radioGroup == null) {
      return;
    }
    for (int i = 0; i < radioGroup.getChildCount(); i++) {
      radioGroup.getChildAt(i).setEnabled(!disabled);
    }
  }

  public void setCanClick(boolean canClick) {
    this.canClick = canClick;
  }

  /**
   * Read by the group listener when a choice is made; set through setOnSelectHelpListener.
   */
  public OnSelectHelpListener listener;

  public void setOnSelectHelpListener(OnSelectHelpListener listener) {
    this.listener = listener;
  }

  public interface OnSelectHelpListener {
    /**
     * value is 1 for helpful and 0 for unhelpful.
     */
    void onSelect(int value);
  }
}

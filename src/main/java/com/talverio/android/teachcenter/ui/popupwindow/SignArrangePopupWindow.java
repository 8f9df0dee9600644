/*
 * Builds one TextView per CourseSignArrangeVO inside a scrollable, full-width popup that drops
 * below an anchor. A tap rewrites the colour and background ids of every VO, rebuilds the rows
 * from them, reports the tapped id and name, and closes the popup. The selection is written into
 * the caller's VOs, so passing the same list again later shows the same row highlighted.
 */
package com.talverio.android.teachcenter.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.vo.CourseSignArrangeVO;

import java.util.List;

/**
 * Department list shown below the filter tabs of the course sign-in screen. Each row takes the text
 * colour and background its CourseSignArrangeVO names; the picked row becomes the highlighted one.
 */
public class SignArrangePopupWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final LinearLayout container;
    private List<CourseSignArrangeVO> arrangeList;
    private ArrangeSelectListener arrangeSelectListener;

    public interface ArrangeSelectListener {
        void onArrangeSelected(long id, String arrangeName);

        void dismiss();
    }

    public SignArrangePopupWindow(Context context) {
        this.context = context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(0xFFFFFFFF);
        scroll.addView(container);
        // The last argument makes the popup focusable, so it takes key events and closes on
        // outside touches.
        popupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Runs on every dismissal, including the one at the end of select, where it comes after
        // onArrangeSelected.
        popupWindow.setOnDismissListener(() -> {
            if (arrangeSelectListener != null) arrangeSelectListener.dismiss();
        });
    }

    public void setArrangeSelectListener(ArrangeSelectListener arrangeSelectListener) {
        this.arrangeSelectListener = arrangeSelectListener;
    }

    public void setArrangeData(List<CourseSignArrangeVO> arrangeList) {
        this.arrangeList = arrangeList;
        container.removeAllViews();
        int pad = DisplayUtil.dip2px(context, 15);
        for (CourseSignArrangeVO vo : arrangeList) {
            TextView item = new TextView(context);
            item.setPadding(pad, pad, pad, pad);
            item.setText(vo.arrangeName);
            // textColor is a colour resource id resolved here; background is a drawable resource
            // id.
            item.setTextColor(context.getResources().getColor(vo.textColor));
            item.setBackgroundResource(vo.background);
            item.setOnClickListener(v -> select(vo));
            container.addView(item);
        }
    }

    private void select(CourseSignArrangeVO selected) {
        for (CourseSignArrangeVO vo : arrangeList) {
            // Rows are matched by reference with ==, not by id, so exactly the tapped object is
            // highlighted. For example, tapping the second of three rows gives it textSelected and
            // itemBackgroundSelected and resets the other two to the normal ids.
            vo.textColor = vo == selected ? R.color.textSelected : R.color.itemTextNormal;
            vo.background = vo == selected ? R.drawable.itemBackgroundSelected : R.drawable.itemBackgroundNormal;
        }
        setArrangeData(arrangeList);
        if (arrangeSelectListener != null) {
            arrangeSelectListener.onArrangeSelected(selected.id, selected.arrangeName);
        }
        popupWindow.dismiss();
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}

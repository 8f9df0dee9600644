/*
 * Course sign-in screen that filters a course list by date and by department, then passes both
 * filters to an embedded list fragment. initViewsAndBind sets the date to now, builds the two
 * popups and adds the fragment. onInitViews fetches the organizations, turns them into popup
 * entries and preselects the first one. Each filter change, whether it comes from a popup or from
 * the fetch, stores its value in selectedDate or selectedArrangeId and then calls updateFilter
 * with both, so the fragment reloads with the current pair. Opening a popup highlights its tab,
 * and dismissing either popup resets both tabs.
 */
package com.talverio.android.teachcenter.ui.coursesign;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.vo.CourseSignArrangeVO;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.teachcenter.ui.popupwindow.SignArrangePopupWindow;
import com.talverio.android.teachcenter.ui.popupwindow.SignDatePopupWindow;
import com.talverio.android.user.bean.Organize;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程签到页面
 */

public class CourseSignActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.tvCenterType)
    TextView tvCenterType;
    @BindView(R2.id.tvDate)
    TextView tvDate;
    @BindView(R2.id.llContainer)
    LinearLayout llContainer;
    @BindView(R2.id.line)
    View line;

    private SignArrangePopupWindow arrangePopup;
    private SignDatePopupWindow datePopup;
    private CourseSignFragment signFragment;
    /**
     * Organization id chosen in the department popup. It falls back to 0 when the fetched list is
     * empty.
     */
    private long selectedArrangeId;
    /**
     * Epoch milliseconds of the chosen day. It is set from System.currentTimeMillis at start and
     * later from the date popup.
     */
    private long selectedDate;
    /**
     * Entries shown in the department popup, each carrying its own text color and background
     * resource ids.
     */
    private List<CourseSignArrangeVO> arrangeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activityCourseSign;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        // Emptied first because the response callback only appends to it.
        arrangeList.clear();

        TCRemote.listOrganizes(this, new INetStdCallback<StdListResponse<Organize>>() {
            @Override
            public void onResponse(StdListResponse<Organize> response) {
                // A failed response, or one without data, leaves the label, the filters and the
                // popup unchanged.
                if(response.isSuccess()&&response.getData()!=null){
                    List<Organize> organizeList = response.getData().getArray();
                    for (int i=0;i<organizeList.size();i++){
                        CourseSignArrangeVO courseSignArrangeVO = new CourseSignArrangeVO();
                        courseSignArrangeVO.id = organizeList.get(i).getOrganizeId();
                        courseSignArrangeVO.arrangeName = organizeList.get(i).getName();
                        // Every entry starts with the normal color and background resource ids.
                        // Only the first entry is switched to the selected ones below.
                        courseSignArrangeVO.textColor = R.color.itemTextNormal;
                        courseSignArrangeVO.background = R.drawable.itemBackgroundNormal;
                        arrangeList.add(courseSignArrangeVO);
                    }
                    // With three organizations, the first one is marked selected, its id becomes
                    // the filter and its name becomes the tab label. With none, the filter falls
                    // back to 0 and the tab shows the prompt text.
                    if(arrangeList.size()>0){
                        arrangeList.get(0).textColor = R.color.textSelected;
                        arrangeList.get(0).background = R.drawable.itemBackgroundSelected;
                        selectedArrangeId = arrangeList.get(0).id;

                        tvCenterType.setText(arrangeList.get(0).arrangeName);
                    }else{
                        selectedArrangeId = 0;
                        tvCenterType.setText("请选择部门");
                    }
                    // Relies on arrangePopup and signFragment, which are created in
                    // initViewsAndBind.
                    arrangePopup.setArrangeData(arrangeList);
                    // Reloads the list with the preselected department and the current date.
                    signFragment.updateFilter(selectedDate,selectedArrangeId);
                }
            }
        });

    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setTitleText("课程签到");

        tvDate.setOnClickListener(this);
        tvCenterType.setOnClickListener(this);


        // The default filter is the current moment, labelled as today.
        selectedDate = System.currentTimeMillis();
        tvDate.setText("今天");
        tvCenterType.setText("请选择部门");

        arrangePopup = new SignArrangePopupWindow(this);
        // A selection replaces the department filter and the label, showing the prompt text when
        // the name is empty, and then reloads the fragment with the current date.
        arrangePopup.setArrangeSelectListener(new SignArrangePopupWindow.ArrangeSelectListener() {
            @Override
            public void onArrangeSelected(long id, String arrangeName) {
                selectedArrangeId = id;
                if(!TextUtils.isEmpty(arrangeName)){
                    tvCenterType.setText(arrangeName);
                }else {
                    tvCenterType.setText("请选择部门");
                }

                signFragment.updateFilter(selectedDate,selectedArrangeId);
            }

            @Override
            public void dismiss() {
                resetTabStyles();
            }
        });

        datePopup = new SignDatePopupWindow(this);
        datePopup.setDateSelectListener(new SignDatePopupWindow.DateSelectListener() {
            @Override
            public void onDateSelected(long date, String dateString) {
                // Stores the chosen day and shows the popup's own label for it before reloading.
                selectedDate = date;
                tvDate.setText(dateString);

                signFragment.updateFilter(selectedDate,selectedArrangeId);
            }

            @Override
            public void dismiss() {
                resetTabStyles();
            }
        });


        // The fragment is placed into llContainer. commitAllowingStateLoss lets the commit go
        // through even after state has been saved, at the cost of that commit possibly being lost
        // on restore.
        signFragment = CourseSignFragment.newInstance();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.add(R.id.llContainer, signFragment);
        t.commitAllowingStateLoss();
    }

    /**
     * Sets both tabs to the normal text color and the normal indicator drawable.
     */
    private void resetTabStyles(){
        tvDate.setTextColor(getResources().getColor(R.color.tabTextNormal));
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tabIndicatorNormal, 0);
        tvCenterType.setTextColor(getResources().getColor(R.color.tabTextNormal));
        tvCenterType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tabIndicatorNormal, 0);
    }

    /**
     * Highlights the department tab, unhighlights the date tab, and shows the popup anchored to
     * the line view.
     */
    private void showArrangePopup(){
        tvDate.setTextColor(getResources().getColor(R.color.tabTextNormal));
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tabIndicatorNormal, 0);
        tvCenterType.setTextColor(getResources().getColor(R.color.textSelected));
        tvCenterType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tabIndicatorSelected, 0);
        arrangePopup.show(line);
    }

    /**
     * Mirror of showArrangePopup: the date tab is highlighted and the department tab is set to
     * normal.
     */
    private void showDatePopup(){
        tvDate.setTextColor(getResources().getColor(R.color.textSelected));
        tvDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tabIndicatorSelected, 0);
        tvCenterType.setTextColor(getResources().getColor(R.color.tabTextNormal));
        tvCenterType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tabIndicatorNormal, 0);
        datePopup.show(line);
    }

    @Override
    public void onClick(View v) {
        // Only the two tab views route to a popup; clicks from any other view are ignored.
        if (v.getId() == R.id.tvCenterType) {
            showArrangePopup();
        } else if (v.getId() == R.id.tvDate) {
            showDatePopup();
        }
    }
}

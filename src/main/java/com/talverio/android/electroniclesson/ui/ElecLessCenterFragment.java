/*
 * Shows the lesson-plan center: it embeds an ElecPlanListFragment as a child and drives a
 * catalogue filter that lives in the host activity's title bar. The activity hands over the
 * filter's text and icon through bindViews, and they are held weakly. initViews loads the
 * catalogue tree from ElecRemote. On success the tree gets an extra first child with id 0 and
 * becomes the picker root, and the filter is shown; a null tree hides the filter. Tapping the
 * filter toggles a MultiLevelPickerWindow, whose cancel callback sends the chosen catalogue id to
 * the list fragment and puts the node's name in the filter text.
 */
package com.talverio.android.electroniclesson.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.ui.BaseFragment;
import com.smart.android.utils.ToastUtils;
import com.talverio.android.electroniclesson.R;
import com.talverio.android.electroniclesson.bean.TeachCata;
import com.talverio.android.electroniclesson.net.ElecRemote;
import com.xz.android.net.ResponseData;

import java.lang.ref.WeakReference;

import wang.relish.widget.multilevelpicker.MultiLevelPickerWindow;

/**
 * 教案中心
 * <p>
 *
 */
public class ElecLessCenterFragment extends BaseFragment {

    /**
     * Created in initViewsAndBind and null before that, which is why onCancel checks it.
     */
    private ElecPlanListFragment planListFragment;

    // 顶部目录筛选
    private WeakReference<ImageView> filterIconRef;
    /**
     * The referenced views belong to the activity's title bar, so every use checks get() for null
     * before touching them.
     */
    private WeakReference<TextView> filterTextRef;
    /**
     * Created on the first tap and reused for later taps.
     */
    private MultiLevelPickerWindow<TeachCata> pickerWindow;
    // 根目录
    private TeachCata rootCata;

    /**
     * 加载教材目录
     */
    private void loadCatalogues() {
        // The callback receives the response status and the root node of the catalogue tree.
        ElecRemote.loadTeachCatalogues(getActivity(),
                (data, cata) -> onCataloguesLoaded(data, cata));
    }


    private void onCataloguesLoaded(ResponseData data, TeachCata cata) {
        // A failed response leaves rootCata and the filter views' visibility unchanged.
        if (!data.isSuccess()) {
            return;
        }
        if (cata == null) {
            if (filterTextRef != null && filterTextRef.get() != null) {
                filterTextRef.get().setVisibility(View.GONE);
                if (filterIconRef != null && filterIconRef.get() != null) {
                    filterIconRef.get().setVisibility(View.GONE);
                }
            }
            return;
        }
        // Adds a node carrying the root's name and count with id 0 as the first child of the
        // loaded tree. It is listed first in the picker, and choosing it sends id 0 to the list.
        TeachCata allCata = TeachCata.all(cata.getName(), cata.gettPActivityCount());
        allCata.setTeachCatalogueId(0L);
        cata.getChildren().add(0, allCata);
        rootCata = cata;
        if (filterTextRef != null && filterTextRef.get() != null) {
            filterTextRef.get().setVisibility(View.VISIBLE);
            if (filterIconRef != null && filterIconRef.get() != null) {
                filterIconRef.get().setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The arguments bundle is empty; the fragment takes its state from bindViews and the catalogue
     * load.
     */
    public static ElecLessCenterFragment newInstance() {
        Bundle args = new Bundle();

        ElecLessCenterFragment fragment = new ElecLessCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showPicker(View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        // The window is reused, but the select listener below is replaced on every tap.
        if (pickerWindow == null) {
            pickerWindow = new MultiLevelPickerWindow<>(context);
        }
        pickerWindow
                .setOnSelectListener(
                        new MultiLevelPickerWindow.OnSelectListener<TeachCata>() {
                            @Override
                            public void onShow() {
                                if (filterTextRef != null && filterTextRef.get() != null
                                        && filterIconRef != null && filterIconRef.get() != null) {
                                    // The arrow points up while the picker is open and down again
                                    // in onDismiss and onCancel.
                                    filterIconRef.get().setImageResource(R.drawable.ic_arrow_up);
                                }
                            }

                            @Override
                            public void onConfirm(int level, TeachCata val) {
                                // Confirming only shows a message; the list is not filtered.
                                ToastUtils.showShortText("您选择的目录不存在, 请重新筛选");
                            }

                            @Override
                            public void onDismiss() {
                                if (filterTextRef != null && filterTextRef.get() != null
                                        && filterIconRef != null && filterIconRef.get() != null) {
                                    filterIconRef.get().setImageResource(R.drawable.ic_arrow_down);
                                }
                            }

                            @Override
                            public void onCancel(int level, TeachCata val) {
                                // A node with id 0 is passed through as is, so choosing the first
                                // child sends 0.
                                if (planListFragment != null && val != null) {
                                    planListFragment.setPlanId(val.getTeachCatalogueId());
                                }
                                if (filterTextRef != null && filterTextRef.get() != null) {
                                    // 恢复icon
                                    if (filterIconRef != null && filterIconRef.get() != null) {
                                        filterIconRef.get().setImageResource(
                                                R.drawable.ic_arrow_down);
                                    }

                                    // 默认为全部
                                    if (val != null || rootCata != null) {
                                        // Uses the root's name when no node came back, and leaves
                                        // the text unchanged if both are null.
                                        filterTextRef.get().setText(val == null ? rootCata.getName() : val.getName());
                                    }
                                }
                            }
                        });
        // 设置根目录
        pickerWindow.setRootNode(rootCata);
        // Toggles the picker anchored to the filter text, so a tap opens it when closed and closes
        // it when open.
        if (filterTextRef != null && filterTextRef.get() != null) {
            pickerWindow.toggle(filterTextRef.get());
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The catalogue request starts when the views are set up; the filter stays in its current
        // state until the callback runs.
        loadCatalogues();

    }

    @Override
    public void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        FragmentActivity activity = getActivity();
        // No child transaction is started when the activity is missing or finishing.
        if (activity != null && !activity.isFinishing()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            planListFragment = ElecPlanListFragment.newInstance();
            // The list sits inside this fragment's own layout, under its child fragment manager.
            transaction.replace(R.id.fl_container,
                    planListFragment, "");
            transaction.commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_elec_less_center;
    }

    /**
     * Called by the activity before committing this fragment. textView must not be null, because
     * get() is used on it without a check.
     */
    public void bindViews(TextView textView, ImageView iconView) {
        filterTextRef = new WeakReference<>(textView);
        filterIconRef = new WeakReference<>(iconView);
        filterTextRef.get().setText("教案筛选");
        filterTextRef.get().setOnClickListener(
                view -> showPicker(view)
        );
        // The icon is optional; when it is present, it opens the same picker as the text.
        if (filterIconRef != null && filterIconRef.get() != null) {
            filterIconRef.get().setOnClickListener(
                    view -> showPicker(view)
            );
        }
    }

}

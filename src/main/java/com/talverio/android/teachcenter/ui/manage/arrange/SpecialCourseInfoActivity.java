/*
 * Lets the user review the special courses attached to the record named by the "id" extra, then
 * either add new ones or submit a reduced selection. initViewsAndBind reads the id and week from
 * the Intent, hosts a SpecialCourseListFragment, and wires the title's right button to toggle
 * editMode. editMode decides both the action button's label and what a tap on it does. When it is
 * off, the tap opens SpecialActivity; when it is on, the tap sends the fragment's selected ids to
 * updateFeaturePrepare. A successful submit posts SpecialCourseEvent and closes the screen.
 */
package com.talverio.android.teachcenter.ui.manage.arrange;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.smart.android.net.NetUtils;
import com.smart.android.net.StdResponse;
import com.smart.android.ui.BaseActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;
import com.talverio.android.teachcenter.event.SpecialCourseEvent;
import com.talverio.android.teachcenter.ui.manage.special.SpecialActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择特色课程
 */
public class SpecialCourseInfoActivity extends BaseActivity {

    /**
     * Assigned in initViewsAndBind before any listener can fire, and used by both the edit toggle
     * and submitCourses.
     */
    private SpecialCourseListFragment listFragment;

    /**
     * Record id from the "id" extra, 0 when absent. It is passed to the list fragment, to
     * SpecialActivity and as the first argument of the update request.
     */
    private long specialId;
    private int week;
    private TextView actionButton;
    /**
     * Starts false to match the initial "+新增特色课程" label, and the right-button handler is its only
     * writer.
     */
    private boolean editMode = false;


    @Override
    protected int getLayoutId() {
        return R.layout.g0_activity_special_course_info;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        specialId = getIntent().getLongExtra("id", 0l);
        week = getIntent().getIntExtra("week", 0);

        actionButton = findViewById(R.id.tv_action);
        actionButton.setText("+新增特色课程");
        actionButton.setOnClickListener(v -> onActionClicked(v));

        setTitleText("课程选择");
        setRightText("编辑");
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag and pushing it to the fragment shows or hides the row check
                // marks. The action label is switched in the same step so it always matches the
                // mode.
                editMode = !editMode;
                listFragment.setEditMode(editMode);
                if (editMode) {
                    actionButton.setText("确定");
                } else {
                    actionButton.setText("+新增特色课程");
                }
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Without this lookup, each activity recreation would put a second list into fl_container
        // on top of the one the FragmentManager restored.
        listFragment = (SpecialCourseListFragment) fragmentManager.findFragmentByTag("Special");
        if (listFragment == null) {
            listFragment = SpecialCourseListFragment.newInstance(specialId, week);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adds the list fragment under tag "Special" unless a restored one already exists.
            transaction.add(R.id.fl_container, listFragment, "Special");
            transaction.commit();
        }
    }

    /**
     * Example: with editMode true a tap submits, and with it false the same button opens
     * SpecialActivity to add courses.
     */
    private void onActionClicked(View view) {
        if (editMode) {
            submitCourses();
        } else {
            openSpecialPage();
        }
    }


    private void openSpecialPage() {
        // Passes week and specialId so the opened screen works on the same record.
        SpecialActivity.startSpecialActivity(this, true, false, week, specialId);
    }

    private void submitCourses() {
        // Ids come from rows still marked selected. The list fragment marks every loaded row
        // selected, so in edit mode the user unchecks the courses to drop.
        ArrayList<Long> ids = listFragment.getSelectedIds();
        // Gson writes the Long list as a JSON array, so ids 4 and 9 become "[4,9]" and an empty
        // selection becomes "[]".
        String featureIds = NetUtils.getGson().toJson(ids);

        // Only specialId and featureIds carry values; every other argument of updateFeaturePrepare
        // is null.
        TeachCenterApiManager
                .getManageApi()
                .updateFeaturePrepare(specialId,
                        featureIds,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new Observer<StdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(StdResponse stdResponse) {
                        // On a successful response the event triggers a reload in both list
                        // fragments, then this screen closes.
                        if (!stdResponse.isSuccess()) {
                            Toast.makeText(SpecialCourseInfoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        EventBus.getDefault().post(new SpecialCourseEvent());
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error shows the same toast as an unsuccessful response and keeps the
                        // screen open with edit mode unchanged.
                        Toast.makeText(SpecialCourseInfoActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

/*
 * Hosts OtherApprovalListFragment lists either for approvals the user started or for those copied
 * to the user. The message type comes from a "messageTypeId" string extra ("402" or "404") when
 * one is present, and otherwise from the serializable "type" extra that start sets. For APPROVAL,
 * three tabs each get a lazily created fragment with dataType 100, 101 or 102, and switching hides
 * and shows them so each keeps its loaded list. For COPYTOMINE, one fragment tagged "copy" is
 * shown with a mark-all-read action. currentFragment tracks the visible list and receives
 * mark-read clicks and back presses.
 */
package com.smart.android.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.smart.android.ui.BaseActivity;
import com.smart.android.workbench.R;
import com.talverio.android.user.customertype.MessageType;

public class OtherApprovalListActivity extends BaseActivity {

    @BindView(R.id.rg_tabs)
    RadioGroup radioGroup;

    /**
     * The tab fragments are created on first use and kept for the life of the activity.
     * currentFragment is whichever one was last added or shown.
     */
    private OtherApprovalListFragment approvalFragment, secondTabFragment, thirdTabFragment, currentFragment;
    private MessageType messageType;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_other_approval_list;
    }

    public static void start(Context context, MessageType type){
        Intent intent = new Intent(context, OtherApprovalListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // A non-empty messageTypeId wins over the "type" extra. Any value other than "402" or
        // "404" leaves messageType null, so neither branch below runs and no fragment is added.
        String messageTypeId = getIntent().getStringExtra("messageTypeId");
        if (!TextUtils.isEmpty(messageTypeId)) {
            if (messageTypeId.equals("402")) {
                messageType = MessageType.APPROVAL;
            } else if (messageTypeId.equals("404")) {
                messageType = MessageType.COPYTOMINE;
            }
        }else {
            messageType = (MessageType) getIntent().getSerializableExtra("type");
        }
        if(messageType == MessageType.APPROVAL){
            setTitleText("我发起的");
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) ->{onTabChecked(radioGroup, checkedId);});
            showApprovalTab(messageType);
        }else if(messageType == MessageType.COPYTOMINE){
            setTitleText("抄送我的");
            radioGroup.setVisibility(View.GONE);
            setRightText("全部已读");
            setRightClickListener((view)->{onMarkReadClick(view);});
            // A fragment that the FragmentManager restored under the "copy" tag is reused.
            // Replacing with the same tag keeps a single copy-list fragment in the container.
            currentFragment = (OtherApprovalListFragment) getSupportFragmentManager().findFragmentByTag("copy");
            if (currentFragment == null) {
                currentFragment = OtherApprovalListFragment.newInstance(messageType,0);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_container, currentFragment, "copy");
            transaction.commit();
        }

    }

    /**
     * Checks the first tab, creates the dataType 100 fragment if needed and adds it only when it
     * is not yet added. Only in that case does it become currentFragment.
     */
    private void showApprovalTab(MessageType type){
        radioGroup.check(R.id.rb_first_tab);
        if (approvalFragment == null) {
            approvalFragment = OtherApprovalListFragment.newInstance(type,100);
        }
        if (!approvalFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container, approvalFragment);
            transaction.commit();
            currentFragment = approvalFragment;
        }
    }

    /**
     * Marks all items read in the visible list only. With no current fragment, the click does
     * nothing.
     */
    private void onMarkReadClick(View view){
        if (currentFragment != null) {
            currentFragment.markAllRead();
        }
    }

    /**
     * Selecting the tab that is already shown returns at once. Otherwise the current fragment is
     * hidden, not removed, and the target is added the first time and only shown after that, so
     * every tab keeps its state in the FragmentManager.
     */
    private void switchFragment(OtherApprovalListFragment fragment) {
        if (currentFragment == fragment) return;
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentFragment);
            transaction.add(R.id.fl_container, fragment);
            transaction.commit();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentFragment);
            transaction.show(fragment);
            transaction.commit();
        }
        currentFragment = fragment;
    }
    /**
     * Maps each tab to its dataType: first 100, second 101, third 102. Each fragment is created
     * lazily the first time its tab is checked.
     */
    private void onTabChecked(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.rb_first_tab) {
            if (approvalFragment == null) {
                approvalFragment = OtherApprovalListFragment.newInstance(messageType,100);
            }
            switchFragment(approvalFragment);
        } else if (checkedId == R.id.rb_second_tab) {
            if (secondTabFragment == null) {
                secondTabFragment = OtherApprovalListFragment.newInstance(messageType, 101);
            }
            switchFragment(secondTabFragment);
        } else if (checkedId == R.id.rb_third_tab) {
            if (thirdTabFragment == null) {
                thirdTabFragment = OtherApprovalListFragment.newInstance(messageType, 102);
            }
            switchFragment(thirdTabFragment);
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment != null) {
            if (currentFragment == null || !currentFragment.closeSubFragment()) {
                finish();
            }
        } else {
            super.onBackPressed();
        }
    }

}

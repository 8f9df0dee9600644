/*
 * Makes picking a member on the approval screen send a check request for one form entry. On
 * success it hands that member back to the caller and closes. The form id and entry index are read
 * from the launching intent, alongside whatever the parent class reads.
 */
package com.smart.android.leaguer.ui.contacts;

import android.content.Intent;

import com.smart.android.leaguer.net.LeaguerNet;
import com.smart.android.leaguer.net.model.Member;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.util.ArrayList;

/**
 * 校验入会申请
 */
public class CheckFormApprovalActivity extends FormApprovalActivity {
    private long formId;
    private int itemIndex;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Both extras default to 0 when absent, and both are sent unchanged in the checkApproval
        // request.
        itemIndex = getIntent().getIntExtra("index", 0);
        formId = getIntent().getLongExtra("longData", 0);
    }

    @Override
    protected void approveMember(Member member) {
        LeaguerNet.checkApproval(getHostActivity(), formId, member.getPersonId(), itemIndex, new INetCallBack() {
            @Override
            public void onResult(ResponseData response, Object result) {
                // A failed response sets no result and leaves the screen open. On success the
                // member goes into a one-element ArrayList, so the caller receives a list under
                // "obj".
                if (response.isSuccess()) {
                    //返回会员对象列表
                    ArrayList<Member> list = new ArrayList<>();
                    list.add(member);
                    Intent intent = new Intent();
                    intent.putExtra("obj", list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}

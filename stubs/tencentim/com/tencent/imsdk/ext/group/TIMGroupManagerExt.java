// Stand-in for Tencent IM SDK (com.tencent.imsdk.ext.group): group member queries. The only member
// known here is the logged-in user, in the groups it has joined.
package com.tencent.imsdk.ext.group;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.List;

public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt instance = new TIMGroupManagerExt();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TIMGroupManagerExt getInstance() {
        return instance;
    }

    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            main.post(() -> callBack.onError(6014, "not logged in"));
        } else if (!TIMManager.getInstance().hasJoinedGroup(groupId)) {
            main.post(() -> callBack.onError(10007, "not a group member"));
        } else {
            main.post(() -> callBack.onSuccess(Collections.singletonList(new TIMGroupMemberInfo(user))));
        }
    }
}

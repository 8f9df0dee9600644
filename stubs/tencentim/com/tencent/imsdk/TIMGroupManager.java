// Stand-in for Tencent IM SDK (com.tencent.imsdk): joining and quitting groups of the logged-in user
// (membership is kept by the TIMManager stand-in).
package com.tencent.imsdk;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /**
     * Unlike the real SDK, no server is asked. For a logged-in user, joining succeeds at once and
     * only adds the group to TIMManager's in-process joinedGroups set.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        TIMManager m = TIMManager.getInstance();
        synchronized (m) {
            if (m.getLoginUser() == null) {
                m.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            m.joinedGroups.add(groupId);
        }
        m.post(callBack::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        TIMManager m = TIMManager.getInstance();
        synchronized (m) {
            if (m.getLoginUser() == null) {
                m.post(() -> callBack.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
                return;
            }
            if (!m.joinedGroups.remove(groupId)) {
                m.post(() -> callBack.onError(TIMManager.ERR_NOT_GROUP_MEMBER, "not a group member"));
                return;
            }
        }
        m.post(callBack::onSuccess);
    }
}

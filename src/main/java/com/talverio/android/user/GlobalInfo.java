/*
 * Every store getter hands out one shared instance: AppData.DEFAULT, UserData.DEFAULT or
 * ServerData.DEFAULT. The many alias getters all lead to getAccessToken, getUserId and
 * getOrganizeId, which read UserData on each call. The User object is cached in a field and loaded
 * from UserData the first time it is asked for. rootId, accessCode and menuCode live only in
 * fields of this object and are never written to a store.
 */
package com.talverio.android.user;

import android.text.TextUtils;

import com.talverio.android.user.bean.IOrganize;
import com.talverio.android.user.bean.User;
import com.talverio.android.user.storage.AppData;
import com.talverio.android.user.storage.ServerData;
import com.talverio.android.user.storage.UserData;

import java.util.List;

/**
 * The session of the app: the logged-in user with its token, the current organisation, and the
 * device settings; user values live in the user store (UserData), settings in AppData.
 */
public final class GlobalInfo {
    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static final GlobalInfo instance = new GlobalInfo();

    private User user;
    private long rootId;
    private String accessCode = "";
    private String menuCode;

    private GlobalInfo() {
    }

    public static GlobalInfo getInstance() {
        return instance;
    }

    // ---- settings and stores

    public AppData getConfig() {
        // getConfig, getAppConfig, getAppData, getLoginInfo and getLoginConfig all return the same
        // AppData object, so a value saved through one is read through all the others.
        return AppData.DEFAULT;
    }

    public AppData getAppConfig() {
        return AppData.DEFAULT;
    }

    public AppData getAppData() {
        return AppData.DEFAULT;
    }

    /**
     * The phone/account last used to log in (kept across logout).
     */
    public AppData getLoginInfo() {
        return AppData.DEFAULT;
    }

    public AppData getLoginConfig() {
        return AppData.DEFAULT;
    }

    public UserData getUserData() {
        return UserData.DEFAULT;
    }

    public ServerData getServerData() {
        return ServerData.DEFAULT;
    }

    // ---- user and token

    /**
     * Stores the user and its token; the current organisation stays when the user still has it,
     * else it becomes the user's first one.
     */
    public void setUser(User user) {
        // user must not be null, because getAccesstoken is called on it below.
        this.user = user;
        UserData.DEFAULT.setUser(user);
        // A user without a token leaves the previously stored session id in place.
        if (!TextUtils.isEmpty(user.getAccesstoken())) {
            UserData.DEFAULT.setSessionId(user.getAccesstoken());
        }
        UserData.DEFAULT.setUserId(user.getId());
        // The organisation id is rewritten only when findOrganizeById returns a match for the
        // stored id; otherwise the stored id is left as it was.
        IOrganize org = user.findOrganizeById(getOrganizeId());
        if (org != null) {
            UserData.DEFAULT.setOrgId(org.getId());
        }
    }

    public User getUser() {
        // Falls back to the store; if the store has no user this returns null and tries again on
        // the next call.
        if (user == null) {
            user = UserData.DEFAULT.getUser();
        }
        return user;
    }

    public boolean isLogin() {
        // Needs both a non-empty token and a user, so a token left over without a stored user
        // counts as logged out.
        return !TextUtils.isEmpty(getAccessToken()) && getUser() != null;
    }

    public String getAccessToken() {
        return UserData.DEFAULT.getSessionId();
    }

    public String getToken() {
        return getAccessToken();
    }

    public String getSessionId() {
        return getAccessToken();
    }

    public void setUserId(long id) {
        UserData.DEFAULT.setUserId(id);
    }

    public long getUserId() {
        return UserData.DEFAULT.getUserId();
    }

    public long loadUserId() {
        return getUserId();
    }

    public long getPersonId() {
        return getUserId();
    }

    public long getMemberId() {
        return getUserId();
    }

    public long getId() {
        return getUserId();
    }

    public boolean hasUserId() {
        // Zero or negative ids count as no user.
        return getUserId() > 0;
    }

    public List<String> getAccessCodes() {
        return getUser() == null ? null : getUser().getAccessCodes();
    }

    /**
     * Drops the user, its token and the current organisation.
     */
    public void clearUser() {
        // The cache is nulled as well; otherwise getUser would keep returning the old user after
        // the store is emptied. rootId, accessCode and menuCode are not reset here.
        user = null;
        UserData.DEFAULT.clear();
    }

    public void clearLoginInfo() {
        clearUser();
    }

    public void logout() {
        clearUser();
    }

    // ---- current organisation

    public long getOrganizeId() {
        return UserData.DEFAULT.getOrgId();
    }

    public long getOrganizationId() {
        return getOrganizeId();
    }

    public long getCurrentId() {
        return getOrganizeId();
    }

    public long getSchoolId() {
        return getOrganizeId();
    }

    public long getSourceId() {
        return getOrganizeId();
    }

    public void setOrganizeId(long organizeId) {
        UserData.DEFAULT.setOrgId(organizeId);
    }

    public void saveDefaultOrganizeId(long organizeId) {
        setOrganizeId(organizeId);
    }

    public IOrganize getOrganize() {
        // Null when there is no user; otherwise whatever findOrganizeById gives for the stored
        // organisation id.
        return getUser() == null ? null : getUser().findOrganizeById(getOrganizeId());
    }

    public IOrganize getOrganization() {
        return getOrganize();
    }

    public long getRootId() {
        return rootId;
    }

    public void setRootId(long rootId) {
        this.rootId = rootId;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }
}

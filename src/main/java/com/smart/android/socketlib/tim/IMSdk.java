/*
 * Wraps the Tencent IM SDK as a singleton that logs a user in, joins and quits groups, and turns
 * incoming text messages into SmackMessage events. configure stores the app id, user id, debug
 * flag and an Observable of user signatures. loginAsync subscribes to that Observable,
 * initialising the SDK and registering its listeners on subscription, then logs in with each
 * emitted signature. Incoming text elements are URL-decoded, parsed with Gson and posted on the
 * default EventBus. joinGroup and quitGroup first fetch the group's members and, on error 6014,
 * re-login through loginAsync and repeat the call once, guarded by the shared isRetrying flag.
 */
package com.smart.android.socketlib.tim;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.smart.android.socketlib.SmackMessage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.session.SessionWrapper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IMSdk {
    static final String TAG = "IMSdk";
    /**
     * Created eagerly when the class loads, so getInstance normally returns this object without
     * entering the synchronized block.
     */
    private static IMSdk instance = new IMSdk();
    private int appId;
    /**
     * Source of user signatures, set by configure; loginAsync subscribes to it on every call, so
     * configure must run before the first login.
     */
    private Observable<String> userSigObservable;
    private boolean debugMode = false;
    /**
     * Built on the first initialisation in the main process and reused after that, so a later
     * appId does not replace the one it was built with.
     */
    private TIMSdkConfig sdkConfig;
    /**
     * Identifier that loginAsync passes to login for every signature it receives.
     */
    private String userId;
    /**
     * Set only by loginAsync; join and quit read it on error 6014 to re-login, and it is null
     * until loginAsync has run once.
     */
    WeakReference<Context> contextRef;
    /**
     * Shared by joinGroup and quitGroup; it is true while a re-login triggered by error 6014 and
     * the repeated call are in flight, which limits each call to one re-login.
     */
    boolean isRetrying = false;

    public static IMSdk getInstance() {
        if (instance == null)
            synchronized (IMSdk.class) {
                instance = new IMSdk();
            }
        return instance;
    }

    //监听并处理接收消息
    private static final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            if (msgs == null) {
                return false;
            }
            IMLog.logDebug(TAG, "receive onNewMessages, size " + msgs.size());
            // Each element of each message goes to dispatchElem in order, and the listener returns
            // false whether or not anything was dispatched.
            for (TIMMessage msg : msgs) {
                for (int i = 0; i < msg.getElementCount(); i++) {
                    TIMElem elem = msg.getElement(i);
                    dispatchElem(elem);
                }
            }
            return false;
        }
    };

    /**
     * Only Text elements that are TIMTextElem instances produce output: the text is URL-decoded as
     * UTF-8, parsed as a SmackMessage and posted; every other element type is ignored.
     */
    private static void dispatchElem(TIMElem elem) {
        TIMElemType timElemType = elem.getType();
        if (timElemType == null) return;
        switch (timElemType) {
            case Text://文本消息
                if (!(elem instanceof TIMTextElem)) break;
                TIMTextElem timTextElem = (TIMTextElem) elem;
                String msg = timTextElem.getText();
                String msgJson;
                try {
                    // For example, a text of %7B%22id%22%3A1%7D decodes to {"id":1}; a malformed
                    // percent escape throws IllegalArgumentException and the message is dropped.
                    msgJson = URLDecoder.decode(msg, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                    break;
                }
                // Empty decoded text is skipped, so nothing is parsed or posted for it.
                if (TextUtils.isEmpty(msgJson)) {
                    break;
                }
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw here; such a message is dropped.
                SmackMessage smackMessage;
                try {
                    smackMessage = gson.fromJson(msgJson, SmackMessage.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    break;
                }
                // Delivered to SmackMessage subscribers on the default EventBus.
                EventBus.getDefault().post(smackMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing if the SDK is already initialised, so repeated logins register the listeners
     * only once. Otherwise TIMManager is initialised in the main process only, while the user
     * config, push listener and message listener are set in every process.
     */
    private void initSdk(Context context, int appId, boolean debug) {
        if (TIMManager.getInstance().isInited()) {
            return;
        }
        // debugMode changes here only on a first initialisation, because of the early return
        // above.
        debugMode = debug;
        if (SessionWrapper.isMainProcess(context)) {
            if (null == sdkConfig)
                sdkConfig = new TIMSdkConfig(appId);
            // Debug selects SDK log level 3 with console printing, otherwise level 0 without
            // printing; in both cases SDK logs go through IMLog's listener.
            sdkConfig.setLogListener(IMLog.IMLogListener.listener)
                    .setLogLevel(debug ? 3 : 0)
                    .enableLogPrint(debug);
            TIMManager.getInstance().init(context, sdkConfig);
        }
        //设置用户状态变更事件监听
        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        //被其他终端踢下线
                        IMLog.logInfo(TAG, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        //票据过期，需要重新登录
                        IMLog.logInfo(TAG, "onUserSigExpired");
                        // A re-login is tried only while the SDK is still initialised; after
                        // logout has uninitialised it, an expiry is just logged.
                        if (!TIMManager.getInstance().isInited()) return;
                        // Here context is the application context that loginAsync passed down;
                        // reLogin fetches a new signature and logs in again with no callback.
                        reLogin(context);
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        IMLog.logInfo(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        IMLog.logInfo(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        IMLog.logInfo(TAG, "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        IMLog.logInfo(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                        // Group tips go through the same dispatcher as messages, so only text
                        // elements among them can lead to an EventBus post.
                        dispatchElem(elem);
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        IMLog.logInfo(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        IMLog.logInfo(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });
        TIMManager.getInstance().setUserConfig(userConfig);
        // An empty listener: offline push notifications arrive and are ignored.
        TIMManager.getInstance().setOfflinePushListener(notification -> {
        });
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    /**
     * Used as the doOnSubscribe callback. It takes the stored appId and debugMode and ignores the
     * disposable; any exception it throws reaches the subscriber's onError.
     */
    private void initSdkOnSchedule(Context context, Disposable disposable) throws Exception {
        initSdk(context, appId, debugMode);
    }

    public void joinGroup(String groupId) {
        joinGroup(groupId, null);
    }

    /** Passes the end of a retried call on to callback, clearing isRetrying first. */
    private EasyCallback endingRetry(final EasyCallback callback) {
        // Used for the repeated call after a re-login, so whichever way that call ends the flag is
        // cleared and a later 6014 can trigger a fresh retry.
        return new EasyCallback() {
            @Override
            public void onError(int iCode, String sMsg) {
                isRetrying = false;
                if (callback != null)
                    callback.onError(iCode, sMsg);
            }

            @Override
            public void onSuccess() {
                isRetrying = false;
                if (callback != null)
                    callback.onSuccess();
            }
        };
    }

    /**
     * Fetches the group's members and reports success if the logged-in user is already among them;
     * otherwise it applies to join. Every outcome reaches joinCallback when it is non-null.
     */
    public void joinGroup(String groupId, final EasyCallback joinCallback) {
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                IMLog.logError(TAG, desc + ": " + code);
                // Code 10007 is treated like an empty member list, so the flow goes on to apply to
                // join.
                if (code == 10007) {
                    onSuccess(Collections.emptyList());
                } else if (code == 6014) {
                    // Code 6014: the SDK logs in again through loginAsync, then joinGroup runs
                    // once more with endingRetry wrapping the callback; without a context there is
                    // nothing to re-login with.
                    final Context context = contextRef.get();
                    if (context == null) {
                        if (joinCallback != null)
                            joinCallback.onError(code, desc + "__Context为空无法重新尝试登录");
                        return;
                    }
                    if (!isRetrying) {
                        isRetrying = true;
                        loginAsync(context, new EasyCallback() {
                            @Override
                            public void onError(int iCode, String sMsg) {
                                super.onError(iCode, sMsg);
                                isRetrying = false;
                                if (joinCallback != null)
                                    joinCallback.onError(iCode, sMsg + "__" + code + "#" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                joinGroup(groupId, endingRetry(joinCallback));
                            }
                        });
                    } else {
                        // Reached when a retry already holds the flag, for example when the
                        // repeated joinGroup gets 6014 again or a quitGroup retry is in flight.
                        // Instead of a second re-login the flag is cleared and the caller gets an
                        // error, so a call never loops.
                        isRetrying = false;
                        if (joinCallback != null)
                            joinCallback.onError(code, desc + "__尝试重新登录SDK还是失败");
                    }
                } else {
                    if (joinCallback != null)
                        joinCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                boolean isMember = false;
                if (null != timGroupMemberInfos) {
                    for (TIMGroupMemberInfo memberInfo : timGroupMemberInfos) {
                        // Membership means some member's user equals the current login user; a
                        // null or empty list means not a member.
                        if (TextUtils.equals(memberInfo.getUser(), TIMManager.getInstance().getLoginUser())) {
                            isMember = true;
                            break;
                        }
                    }
                }
                if (isMember) {
                    IMLog.logDebug(TAG, "已经在聊天室中");
                    if (joinCallback != null)
                        joinCallback.onSuccess();
                    return;
                }

                // Applies with an empty string as the join reason.
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "",
                        new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                if (joinCallback != null)
                                    joinCallback.onError(code, desc);
                            }

                            @Override
                            public void onSuccess() {
                                IMLog.logDebug(TAG, "加入聊天室成功");
                                if (joinCallback != null)
                                    joinCallback.onSuccess();
                            }
                        }
                );
            }
        });
    }

    boolean isDebug() {
        return debugMode;
    }

    public void quitGroup(String groupId) {
        quitGroup(groupId, null);
    }

    /**
     * Mirrors joinGroup in reverse. It reports success without a request when the user is not a
     * member, and otherwise asks the SDK to quit; 6014 gets the same single re-login and repeat.
     */
    public void quitGroup(String groupId, final EasyCallback quitCallback) {
        TIMGroupManagerExt.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                IMLog.logError(TAG, desc + ": " + code);
                // Here 10007 counts as success at once, unlike joinGroup, which goes on to apply.
                if (code == 10007) {
                    IMLog.logDebug(TAG, "你并不在这个聊天室中: " + groupId);
                    if (quitCallback != null)
                        quitCallback.onSuccess();
                } else if (code == 6014) {
                    final Context context = contextRef.get();
                    if (context == null) {
                        if (quitCallback != null)
                            quitCallback.onError(code, desc + "__Context为空无法重新尝试登录");
                        return;
                    }
                    if (!isRetrying) {
                        isRetrying = true;
                        loginAsync(context, new EasyCallback() {
                            @Override
                            public void onError(int iCode, String sMsg) {
                                super.onError(iCode, sMsg);
                                isRetrying = false;
                                if (quitCallback != null)
                                    quitCallback.onError(iCode, sMsg + "__" + code + "#" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                quitGroup(groupId, endingRetry(quitCallback));
                            }
                        });
                    } else {
                        // A 6014 while a retry is already running clears the flag and fails
                        // instead of logging in again.
                        isRetrying = false;
                        if (quitCallback != null)
                            quitCallback.onError(code, desc + "__尝试重新登录SDK还是失败");
                    }
                } else {
                    if (quitCallback != null)
                        quitCallback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                boolean isMember = false;
                if (null != timGroupMemberInfos) {
                    for (TIMGroupMemberInfo memberInfo : timGroupMemberInfos) {
                        if (TextUtils.equals(memberInfo.getUser(), TIMManager.getInstance().getLoginUser())) {
                            isMember = true;
                            break;
                        }
                    }
                }
                if (!isMember) {
                    IMLog.logDebug(TAG, "并不在聊天室中");
                    if (quitCallback != null)
                        quitCallback.onSuccess();
                    return;
                }

                TIMGroupManager.getInstance().quitGroup(groupId,
                        new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                IMLog.logDebug(TAG, "退出聊天室失败:" + groupId);
                                if (quitCallback != null)
                                    quitCallback.onError(code, desc);
                            }

                            @Override
                            public void onSuccess() {
                                IMLog.logDebug(TAG, "成功退出群聊:" + groupId);
                                if (quitCallback != null)
                                    quitCallback.onSuccess();
                            }
                        }
                );
            }
        });
    }

    /**
     * Calls TIMManager.login directly without initialising anything.
     */
    public void login(String identifier, String userSig, final EasyCallback loginCallback) {
        try {
            TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    IMLog.logError(TAG, desc + ": " + code);
                    if (loginCallback != null)
                        loginCallback.onError(code, desc);
                }

                @Override
                public void onSuccess() {
                    IMLog.logDebug(TAG, "login succeed");
                    if (loginCallback != null)
                        loginCallback.onSuccess();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown synchronously by the login call are reported as code 0 with their
            // message.
            if (loginCallback != null)
                loginCallback.onError(0, e.getMessage());
        }
    }

    /**
     * Used on signature expiry; results are only logged, because there is no callback.
     */
    public void reLogin(Context context) {
        loginAsync(context, null);
    }

    /**
     * Requires configure first. Subscription happens on an io thread, where doOnSubscribe
     * initialises the SDK before the signature source runs. Each emitted signature is then
     * delivered on the main thread and used to log in as userId. A failing signature source or
     * initialisation reaches userCallback as code 0.
     */
    public void loginAsync(Context context, final EasyCallback userCallback) {
        contextRef = new WeakReference<>(context);
        // The SDK is initialised with the application context, while contextRef keeps the given
        // context weakly.
        final Context appContext = context.getApplicationContext();
        userSigObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> initSdkOnSchedule(appContext, disposable))
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String userSig) {
                        IMSdk.getInstance()
                                .login(userId, userSig, new EasyCallback() {
                                    @Override
                                    public void onError(int iCode, String sMsg) {
                                        super.onError(iCode, sMsg);
                                        if (userCallback != null)
                                            userCallback.onError(iCode, sMsg);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (userCallback != null)
                                            userCallback.onSuccess();
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (userCallback != null)
                            userCallback.onError(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The SDK is uninitialised only after a successful logout; on error it stays initialised and
     * nothing is reported.
     */
    public void logout() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
                // After this, onUserSigExpired no longer re-logs in, and the next loginAsync
                // initialises again and re-registers the listeners.
                TIMManager.getInstance().unInit();
            }
        });
    }

    /**
     * Only stores values; nothing reaches the SDK until loginAsync, and each value the Observable
     * emits triggers one login.
     */
    public void configure(boolean debug, int appId, String userId, Observable<String> userSigSingle) {
        this.debugMode = debug;
        this.userId = userId;
        this.appId = appId;
        this.userSigObservable = userSigSingle;
    }
}

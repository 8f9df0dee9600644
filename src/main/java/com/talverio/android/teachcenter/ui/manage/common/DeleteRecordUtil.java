/*
 * Deletes one management record through the endpoint chosen by the type fixed at construction,
 * then reports success to an optional DeleteListener. The caller builds it with an activity
 * context and a type, optionally sets a listener, and calls deleteRecord with the record id. The
 * request runs on the IO scheduler and its reply is handled on the main thread.
 */
package com.talverio.android.teachcenter.ui.manage.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.android.net.StdResponse;
import com.smart.android.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.talverio.android.teachcenter.api.IManageApi;
import com.talverio.android.teachcenter.api.TeachCenterApiManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 删除记录
 */
public class DeleteRecordUtil {
    /**
     * Must be an AppCompatActivity, because deleteRecord casts it to tie the request to that
     * activity's lifecycle.
     */
    private Context context;
    private DeleteListener listener;
    private int type;

    public DeleteRecordUtil(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Type codes map to delete endpoints: 10001 class, 10002 interview, 10003 environment dynamic,
     * 10004 environment, 10005 life, 10006 observe, 10007 education initiative, 10008 feature
     * template. Any other type does nothing.
     */
    public void deleteRecord(long managerId) {
        IManageApi manageApi = TeachCenterApiManager.getManageApi();

        Observable<StdResponse> observable = null;
        if (type == 10006) {
            observable = manageApi.deleteObserveRecord(managerId);
        } else if (type == 10002) {
            observable = manageApi.deleteInterviewRecord(managerId);
        } else if (type == 10004) {
            observable = manageApi.deleteEnvironmentRecord(managerId);
        } else if (type == 10005) {
            observable = manageApi.deleteLifeRecord(managerId);
        } else if (type == 10003) {
            observable = manageApi.deleteEnvironmentDynamicRecord(managerId);
        } else if (type == 10001) {
            observable = manageApi.deleteClassRecord(managerId);
        } else if (type == 10007) {
            observable = manageApi.deleteEducationInitiativeRecord(managerId);
        } else if (type == 10008) {
            observable = manageApi.deleteFeatureTemplate(managerId);
        }

        // An unknown type leaves observable null, so nothing is sent and the listener is never
        // called.
        if (observable == null) return;
        // AutoDispose binds the request to the activity lifecycle, so a reply that arrives after
        // teardown is dropped instead of calling the listener or showing a toast.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) context)))
                .subscribe(new Observer<StdResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(StdResponse response) {
                        // Success calls the listener if one was set. A server-side failure shows
                        // the server's message instead, and a network error reaches the empty
                        // onError, so in both failure cases the caller hears nothing.
                        if (response.isSuccess()) {
                            if (listener != null) listener.onDeleted();
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * May be called before or after deleteRecord as long as it happens before the reply, since the
     * listener is read only when the response arrives.
     */
    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDeleted();
    }
}

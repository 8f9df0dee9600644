/*
 * Shows the user's certificates as a paged list. The base list fragment calls setRefreshing to
 * load a page. That request fills the shared certificates list, which the adapter reads. When
 * nothing is loaded, the empty text set in initViewsAndBind is shown.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.smart.android.ui.tools.BaseListFragment;
import com.talverio.android.learncenter.bean.Certificate;
import com.talverio.android.learncenter.net.LCRemote;
import com.talverio.android.learncenter.ui.coursetrainv3.adapter.CertificateAdapter;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class MyCertificateListFragment extends BaseListFragment {
    private List<Certificate> certificates;
    private CertificateAdapter adapter;

    public static Fragment newInstance() {
        return new MyCertificateListFragment();
    }


    @Override
    protected void initViewsAndBind(View v) {
        super.initViewsAndBind(v);
        setEmptyText("暂无证书");
        certificates = new ArrayList<>();
        adapter = new CertificateAdapter(getActivity(), certificates);
        getListView2().setAdapter(adapter);
    }

    @Override
    protected void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // No request is made when updatePage returns false.
        if (!updatePage(refreshing)) {
            return;
        }
        // The refreshing flag is captured so that the callback knows whether to replace or append.
        LCRemote.listCertificates(getActivity(), getPageInfo(), (data, result) -> onCertificatesLoaded(refreshing, data, result));
    }

    private void onCertificatesLoaded(boolean refreshing, ResponseData data, List<Certificate> result) {
        finishLoading();
        if (data.isSuccess()) {
            // A refresh replaces the whole list, and any other load appends the next page to it.
            if (refreshing) {
                certificates.clear();
            }
            if (result != null) {
                certificates.addAll(result);
            }
            adapter.notifyDataSetChanged();
        }
        // This check also runs after a failed request, so a failed first load shows the empty
        // text.
        if (certificates.isEmpty()) {
            showEmpty();
        }
    }
}

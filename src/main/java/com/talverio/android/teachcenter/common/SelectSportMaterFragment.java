/*
 * A paged recycler list of sports whose source depends on the type argument. Type 0 fetches
 * planned sports. Types 1 and 2 fetch course sports filtered by the current keyword. Type 2 skips
 * lazy loading, so it fetches only after search is called. Each response goes through
 * handleSportResult: a refresh replaces the shared sports list, a later page appends to it, and
 * the adapter is notified. Tapping a row passes the sport stored in the row's tag to the listener
 * set by the hosting activity.
 */
package com.talverio.android.teachcenter.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.smart.android.ui.tools.BaseRecyclerListFragment;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.Sport;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;

import java.util.ArrayList;
import java.util.List;

public class SelectSportMaterFragment extends BaseRecyclerListFragment {


    /**
     * 0, 1 or 2, read from the "intData" argument. Any other value makes setRefreshing send no
     * request.
     */
    private int type;
    /**
     * Set only by search. It is sent with listSports requests and stays null until the first
     * search.
     */
    private String keyword;
    private SportAdapter adapter;
    private List<Sport> sports;

    /**
     * Called from SportHolder.check. When it is null, taps do nothing.
     */
    public SelectSportListener listener;

    private void onPlanSportsLoaded(boolean refresh, ResponseData responseData, List<Sport> sports) {
        handleSportResult(refresh, responseData, sports);
    }

    private void onCourseSportsLoaded(boolean refresh, ResponseData responseData, List<Sport> sports) {
        handleSportResult(refresh, responseData, sports);
    }

    /**
     * classRoomId is stored under "longData" and read again on every setRefreshing, not cached in
     * a field.
     */
    public static SelectSportMaterFragment newInstance(int type,long classRoomId) {
        SelectSportMaterFragment pageFragment = new SelectSportMaterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intData", type);
        bundle.putLong("longData",classRoomId);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    /**
     * A refresh clears the list before adding rows, while a later page appends. For example, 10
     * rows plus a next page of 10 gives 20, but a refresh returning 3 gives 3. On failure the list
     * is left untouched and only loading is finished.
     */
    private void handleSportResult(boolean refresh, ResponseData responseData, List<Sport> sports) {
        finishLoading();
        if (responseData.isSuccess()) {
            if (refresh) {
                this.sports.clear();
            }
            if (sports != null) {
                this.sports.addAll(sports);
            }
            adapter.notifyDataSetChanged();
            // The emptiness check uses the merged list, so an empty later page does not show the
            // empty view while earlier rows exist.
            if (this.sports.isEmpty()) {
                showEmpty();
            } else {
                clearData();
            }
        }
    }

    @Override
    protected void initViewsAndBind(View view) {
        super.initViewsAndBind(view);
        type = getArguments().getInt("intData", 0);
        sports = new ArrayList<>();
        // The adapter wraps this same list instance, so handleSportResult's in-place changes are
        // what it displays.
        adapter = new SportAdapter(sports);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        setAdapter2(adapter);
    }

    @Override
    protected void lazyLoad(boolean isVisibleToUser) {
        // For type 2 the base lazy load is skipped, so becoming visible triggers no fetch.
        if (type != 2) {
            super.lazyLoad(isVisibleToUser);
        }
    }

    @Override
    protected void setRefreshing(boolean refresh) {
        super.setRefreshing(refresh);
        if (!updatePage(refresh)) {
            return;
        }
        // The lambdas capture refresh, so each response knows whether to replace the list or
        // append to it.
        long classRoomId = getArguments().getLong("longData", 0);
        if (type == 0) {
            TCRemote.getPlanSports(getActivity(), classRoomId, getPageInfo(), (responseData, sportList) -> onPlanSportsLoaded(refresh, responseData, sportList));
        } else if (type == 1 || type == 2) {
            TCRemote.listSports(getActivity(), classRoomId, getPageInfo(), keyword, (responseData, sportList) -> onCourseSportsLoaded(refresh, responseData, sportList));

        }


    }

    /**
     * The keyword is stored before refreshing, so the request built in setRefreshing uses it and
     * replaces the current rows.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        setRefreshing(true);
    }

    /**
     * Holds the fragment's list by reference, so the fragment never rebinds it.
     */
    class SportAdapter extends RecyclerView.Adapter<SportHolder> {

        private List<Sport> sports;

        SportAdapter(List<Sport> sports) {
            this.sports = sports;
        }

        @Override
        public int getItemCount() {
            return sports.size();
        }

        @Override
        public void onBindViewHolder(SportHolder sportHolder, int position) {
            Sport sport = sports.get(position);
            sportHolder.mName.setText(sport.getRealiaMatterName());
            // The row container carries its Sport as a tag so the click handler can recover it
            // without a position lookup.
            sportHolder.llMain.setTag(sport);
            // An empty or null image URL falls back to the bundled placeholder, so a recycled row
            // never keeps the previous sport's logo.
            if (!TextUtils.isEmpty(sport.getRealiaImage())) {
                ImageLoader.loadWithQuality(sportHolder.ivlogo.getContext(), sport.getRealiaImage(), Quality.Quality30, sportHolder.ivlogo);
            } else {
                sportHolder.ivlogo.setImageResource(R.drawable.Q0);
            }

        }

        @Override
        public SportHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new SportHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.X2,viewGroup, false));
        }
    }

    /**
     * Rows here pick a single sport on tap rather than toggling a selection, which is why the
     * checkbox is hidden.
     */
    class SportHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.e7)
        TextView mName;
        @BindView(R.id.s1)
        ImageView ivlogo;
        @BindView(R.id.n)
        CheckBox mCheckBox;
        @BindView(R.id.z2)
        LinearLayout llMain;

        public SportHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mCheckBox.setVisibility(View.GONE);
        }

        @OnClick(R.id.z2)
        void check(View view) {
            // The tag is null only if the row was tapped before it was bound. The null check
            // covers that case and a missing listener.
            Sport sport = (Sport) view.getTag();
            if (sport != null && listener != null) {
                listener.onSportPicked(sport);
            }

        }
    }

    public void setSelectSportListener(SelectSportListener listener) {
        this.listener = listener;
    }


    /**
     * Implemented by SelectSportMaterActivity directly and by SearchSportMaterActivity through a
     * lambda. Both copy the sport into a record.
     */
    public interface SelectSportListener {
        void onSportPicked(Sport sport);
    }
}

/*
 * Builds a banner carousel from an inflated layout with two horizontal RecyclerViews and a
 * page-number label. The main list shows images through BannerAdapter and snaps one page at a time
 * with PagerSnapHelper. A SnapPageScrollListener reports each newly snapped page, which moves the
 * highlighted dot in the MarkAdapter strip and rewrites the label as current/total. Image taps
 * pass from BannerAdapter's listener through dispatchSelect to an optional OnClickSelectListener.
 * Attributes have to be read before initView, because initView uses the margin, radius and
 * indicator settings.
 */
package com.talverio.android.teachcenter.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.utils.DisplayUtil;
import com.talverio.android.teachcenter.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
    private RecyclerView recyclerView;
    private RecyclerView markRecyclerView;
    private BannerAdapter bannerAdapter;
    private MarkAdapter markAdapter;
    private TextView pageIndicator;
    private List<String> bannerList;
    /**
     * Copied once into BannerAdapter in initView; assigning this field afterwards does not reach
     * the adapter.
     */
    public int itemMargin; //item与item之间的间隔
    private float cornerRadius;
    /**
     * An attribute value of 1 shows the page label and any other value hides it.
     */
    private int indicatorVisible = 0; //默认不显示页码

    /**
     * Built from code, so no attributes are read: margin and radius stay 0 and the page label
     * stays hidden.
     */
    public BannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes come first because initView uses itemMargin, cornerRadius and
        // indicatorVisible to build the adapter and to set the label's visibility.
        initAttributes(attrs);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initView(context);
    }


    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout, so the lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, this);
        recyclerView = view.findViewById(R.id.rv_banner);
        markRecyclerView = view.findViewById(R.id.rv_banner_mark);
        pageIndicator = view.findViewById(R.id.tv_banner_page);
        if (indicatorVisible == 1) {
            pageIndicator.setVisibility(VISIBLE);
        } else {
            pageIndicator.setVisibility(GONE);
        }
        // The adapter receives this same list instance, so the item count and the label's total
        // both read from it.
        bannerList = new ArrayList<>();
        bannerAdapter = new BannerAdapter(bannerList, itemMargin, cornerRadius);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //水平滑动
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bannerAdapter);
        //可以整页滑动
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Attaching makes the snap helper the RecyclerView's fling listener, and
        // SnapPageScrollListener finds it there on the first scroll.
        snapHelper.attachToRecyclerView(recyclerView);

        //滑动页码变更
        recyclerView.addOnScrollListener(new SnapPageScrollListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                markAdapter.setSelectedPosition(position);
                // Positions are zero-based, so the third of five pages shows 3/5.
                pageIndicator.setText(String.format("%d/%d", position + 1, bannerList.size()));
            }
        });

        // Image taps are re-dispatched under this view's own listener type with the same position.
        bannerAdapter.setOnClickItemListener(position -> dispatchSelect(position));

        markAdapter = new MarkAdapter();
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        markRecyclerView.setLayoutManager(layoutManager);
        markRecyclerView.setAdapter(markAdapter);
        markRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Every dot, the last one included, gets a right-side gap taken from
                // DisplayUtil.dp2px with a value of 5.
                int spacePx = DisplayUtil.dp2px(parent.getContext(), 5);
                outRect.right = spacePx;
            }
        });
    }

    private void initAttributes(AttributeSet attrs) {
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BannerView);
        // getDimension returns a float, and the cast truncates it, so 12.8 becomes 12.
        itemMargin = (int) array.getDimension(R.styleable.BannerView_itemMargin, 0);
        cornerRadius = array.getDimension(R.styleable.BannerView_cornerRadius, 0);
        indicatorVisible = array.getInt(R.styleable.BannerView_indicatorVisible, 0);
        // All three values are copied into fields before the TypedArray is recycled, because it
        // must not be read after recycle.
        array.recycle();
    }

    private void dispatchSelect(int position) {
        // Taps are dropped when no listener has been set.
        if (selectListener != null) {
            selectListener.onSelect(position);
        }
    }

    public interface OnClickSelectListener {
        void onSelect(int position);
    }

    public OnClickSelectListener selectListener;

    public void setSelectListener(OnClickSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}

/*
 * Two linked vertical lists side by side: the first holds group items and the second their sub
 * items, and groups are matched to sub items by equal tagStr values. Tapping a group scrolls the
 * second list so that group's first sub item sits at the top, and highlights the group. Scrolling
 * the second list moves the first list's highlight and position to the group of the first visible
 * sub item. Data, row layouts and row binding all come from the BindData passed to setData, which
 * also builds the adapters and scroll listeners.
 */
package com.talverio.android.inventory.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talverio.android.inventory.R;

import java.util.List;

public class LinkListview extends LinearLayout {
    //实例化的上下文
    private Context context;

    /**
     * First list, holding the group items; its weight comes from the topWeight attribute.
     */
    private RecyclerView topRecyclerView;
    /**
     * Second list, holding the sub items; its weight comes from the bottomWeight attribute.
     */
    private RecyclerView bottomRecyclerView;
    private BaseViewAdapter topAdapter;
    private BaseViewAdapter bottomAdapter;

    /**
     * Refreshed from bindData at the start of each find method and used for that method's loop.
     */
    private List<BaseLinkBean> subItems;
    private List<BaseLinkBean> items;

    private BindData bindData;

    public LinkListview(Context context) {
        this(context, null);
    }

    public LinkListview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }


    /**
     * 滑动底部listview时监听listview滑动的位置
     */
    private void initScrollListener(){
        // Only the first visible position decides the group. A positive dy means the content moved
        // toward later items.
        bottomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // itemCount and lastPosition only feed the end-of-list check in the branch for dy
                // of 0 or less.
                int itemCount = layoutManager.getItemCount();
                // 列表最底部
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // 第一个位置显示
                int bottomPosition = layoutManager.findFirstVisibleItemPosition();
                Log.e("position:","position:" + bottomPosition);
                Log.e("lastPosition:","lastPosition:" + lastPosition);
                // 对父控件的控制
                if(dy > 0) { // 向上滑
                    // This bound keeps position+1 inside the list, which isSameTagAsNext reads.
                    // With sub item tags A,A,B,B,B,C, a first visible position of 3 (B, next B)
                    // selects group 1, while 1 (A, next B) leaves the highlight unchanged.
                    if(bottomPosition +1 < bindData.getSubItems().size() ) { //不是最后一项
                        // 当显示第一个右侧的item要选中第一个父菜单
                        if (bottomPosition == 0) {
                            // Position 0 always maps to the first group.
                            topAdapter.setSelectedPosition(0);
                        }
                        else if (isSameTagAsNext(bottomPosition) ) {
                            // 进行左侧Item切换
                            int topPosition = findBottomPositionOfTag(bottomPosition);
                            // 将小标置位
                            topAdapter.setSelectedPosition(topPosition);
                            //移动左侧icon
                            topRecyclerView.scrollToPosition(findBottomPositionOfTag(bottomPosition));
                        }
                    }
                }
                else{ //向下滑
                    // A dy of 0 also lands here. The position 0 check first guarantees that
                    // isSameTagAsPrevious gets a position above 0. With tags A,A,B,B,B,C, a first
                    // visible position of 4 selects group 1, while 2 (B after A) changes nothing.
                    if(bottomPosition+1 < bindData.getSubItems().size() ) { //不是最后一项

                        if (bottomPosition == 0) {
                            topAdapter.setSelectedPosition(0);
                        }
                        // 如果当前Position与上一个Tag相同 调整左侧Item
                        else if (isSameTagAsPrevious(bottomPosition)) {
                            // Skips the update when lastPosition equals itemCount minus one.
                            if(lastPosition != itemCount -1) {
                                //获取顶部的固定表头位置
                                int topPosition = findBottomPositionOfTag(bottomPosition);

                                //设置一下小标
                                topAdapter.setSelectedPosition(topPosition);
                                //移动左侧icon
                                topRecyclerView.scrollToPosition(topPosition);
                            }

                        }

                    }
                }


            }



        });

    }



    /**
     * Inflates the two lists into this horizontal layout, gives each a vertical
     * LinearLayoutManager, and applies the topWeight and bottomWeight attributes (defaults 1 and
     * 2) as their LinearLayout weights.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        //设置布局方向
        setOrientation(HORIZONTAL);
        //加载xml布局
        inflate(context, R.layout.view_link_listview, this);
        //绑定id
        topRecyclerView = (RecyclerView) findViewById(R.id.hlself_one);
        bottomRecyclerView = (RecyclerView)findViewById(R.id.hlself_two);

        topRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        //获取自定义属性
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinkListview, defStyleAttr, 0);
        int topLeftWeight = array.getInt(R.styleable.LinkListview_topWeight, 1);
        int rightWeight = array.getInt(R.styleable.LinkListview_bottomWeight, 2);
        // The TypedArray is returned once both values are read and must not be used after this.
        array.recycle();

        LayoutParams topLeftParams = (LayoutParams) topRecyclerView.getLayoutParams();
        LayoutParams rightParams = (LayoutParams) bottomRecyclerView.getLayoutParams();

        // Layout params are replaced only when the attribute's weight differs from the one set in
        // the layout file.
        if (topLeftWeight != topLeftParams.weight) {
            topLeftParams.weight = topLeftWeight;
            topRecyclerView.setLayoutParams(topLeftParams);
        }

        if (rightWeight != rightParams.weight) {
            rightParams.weight = rightWeight;
            bottomRecyclerView.setLayoutParams(rightParams);
        }
    }


    /**
     * Compares the tag of the sub item at position with the one before it, so callers must pass a
     * position above 0; if either entry is not a BaseLinkBean, the result is true.
     */
    public boolean isSameTagAsPrevious(int position) {
        Object primaryObject = bindData.getSubItems().get(position);
        Object secondaryObject = bindData.getSubItems().get(position - 1);
        if (primaryObject instanceof BaseLinkBean && secondaryObject instanceof BaseLinkBean) {
            return ((BaseLinkBean)primaryObject).tagStr().equals(((BaseLinkBean)secondaryObject).tagStr());
        } else {
            return true;
        }
    }

    /**
     * Makes the same comparison with the following entry, so position+1 must be below the sub item
     * count; non-BaseLinkBean entries also give true.
     */
    public boolean isSameTagAsNext(int position) {

        Object primaryObject = bindData.getSubItems().get(position);
        Object secondaryObject = bindData.getSubItems().get(position + 1);
        if (primaryObject instanceof BaseLinkBean && secondaryObject instanceof BaseLinkBean) {
            return ((BaseLinkBean)primaryObject).tagStr().equals(((BaseLinkBean)secondaryObject).tagStr());
        } else {
            return true;
        }
    }


    /**
     * 找到左侧该位置的Tag在右侧列表中的第一个位置, 如果找不到返回0
     */
    public int findTopPositionOfTag(int position) {

        // Scans in order and stops at the first match, so for group tags A,B,C and sub item tags
        // A,A,B,B,B,C, position 1 gives 2. A result of 0 also comes back when the tag's first sub
        // item really is at index 0.
        subItems =  bindData.getSubItems();

        BaseLinkBean bottomItem;

        for (int i = 0; i < subItems.size(); i++) {
            Object topObject = bindData.getItems().get(position);
            Object bottomObject = bindData.getSubItems().get(i);
            if (bottomObject instanceof BaseLinkBean && topObject instanceof BaseLinkBean) {
               bottomItem = subItems.get(i);
               if (bottomItem.tagStr().equals(((BaseLinkBean)topObject).tagStr()))
                   return i;
            }

        }

        return 0;
    }

    /**
     * 找到右侧该Tag所属的左侧子项的位置, 如果找不到返回0
     */
    public int findBottomPositionOfTag(int position) {

        // Scans the groups for the sub item's tag; with the lists above, sub item 4 (tag B) gives
        // 1. The result indexes the group list, and the scroll listener uses it as the first
        // list's position.
        items =  bindData.getItems();

        BaseLinkBean bottomItem;

        for (int i = 0; i < items .size(); i++) {
            Object bottomObject = bindData.getSubItems().get(position);
            Object topObject = bindData.getItems().get(i);
            if (bottomObject instanceof BaseLinkBean && topObject instanceof BaseLinkBean) {
                bottomItem = (BaseLinkBean)bottomObject;
                if (bottomItem.tagStr().equals(items.get(i).tagStr()))
                    return i;
            }

        }

        return 0;
    }


    /**
     * Both adapters exist only after setData, so calling this earlier throws NullPointerException.
     */
    public void refresh(){
        topAdapter.notifyDataSetChanged();
        bottomAdapter.notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    public void setData(BindData bindData) {
        // Each call adds another MeiTuanItem decoration to the second list, while the adapters and
        // the first list's scroll listener are built only on the first call and keep reading the
        // bindData passed then.
        this.bindData = bindData;

        bottomRecyclerView.addItemDecoration(new MeiTuanItem(context,bindData));
        if (topAdapter == null) {
            topAdapter = new BaseViewAdapter(context, bindData.getItems()) {
                // Puts the group's first sub item at the top of the second list with offset 0,
                // then highlights the tapped group.
                private void onItemClick(int position, View view) {
                    ((LinearLayoutManager)bottomRecyclerView.getLayoutManager()).scrollToPositionWithOffset(findTopPositionOfTag(position), 0);
                    // 设置选中项
                    this.setSelectedPosition(position);
                }

                @Override
                protected void onBindItem(final BaseHolder holder, final int position) {
                    // Every row gets bindItem; the selected row then gets bindFooter and every
                    // other row gets bindHeader.
                    bindData.bindItem(holder, position, bindData.getItems().get(position));
                    if (position == this.getSelectedPosition()) {
                        bindData.bindFooter(holder, position, bindData.getItems().get(position));
                    } else {
                        bindData.bindHeader(holder, position, bindData.getItems().get(position));
                    }
                    holder.itemView.setOnClickListener(view -> {
                        onItemClick(position, view);
                    });
                }

                @Override
                public int getLayoutId() {
                    return bindData.getItemLayoutId();
                }
            };

            topRecyclerView.setAdapter(topAdapter);

            topRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //获取最后一个可见view的位置
                    int lastItemPosition = llm.findLastVisibleItemPosition();
                    // 如果达到底部
                    if(lastItemPosition == bindData.getItems().size()-1){

                        // While the last group is visible, each scroll callback requests a further
                        // 50 px smooth scroll; the horizontal amount has no effect on a vertical
                        // list.
                        topRecyclerView.smoothScrollBy(50,50);
                    }



                }
            });
        }

        if (bottomAdapter == null) {
            // 右侧
            bottomAdapter = new BaseViewAdapter(context, bindData.getSubItems()) {
                @Override
                protected void onBindItem(final BaseHolder holder, final int position) {
                    // Rows are bound with bindSubItem, and a tap hands the same row to
                    // bindSubItemDetail.
                    bindData.bindSubItem(holder, position, bindData.getSubItems().get(position));
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bindData.bindSubItemDetail(holder, position, bindData.getSubItems().get(position));
                        }
                    });
                }

                @Override
                public int getLayoutId() {
                    return bindData.getSubItemLayoutId();
                }
            };
            bottomRecyclerView.setAdapter(bottomAdapter);
            // The second list's scroll listener is added once, together with its adapter, and it
            // reads the bindData field rather than the parameter.
            initScrollListener();

        }


    }


}

/*
 * Runs a scan-based stock check for one stock id. It loads the stock's goods into an "unmatched"
 * list, then takes batches of scanned goods from EventBus and moves any whose UHF string matches
 * into a "matched" list. A status line and a sliding search icon show stopped, scanning or
 * complete. A 4-second timer drops back to stopped when no batch has arrived. Saving, after a
 * confirm dialog if goods are still unmatched, opens the manual-check activity with every good and
 * a status flag. Skipping opens it with only the stock id.
 */
package com.talverio.android.inventory.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lqr.adapter.LQRAdapterForRecyclerView;
import com.lqr.adapter.LQRViewHolderForRecyclerView;
import com.lqr.recyclerview.LQRRecyclerView;
import com.smart.android.dialog.MyDialog;
import com.smart.android.net.INetStdCallback;
import com.smart.android.net.StdArrayData;
import com.smart.android.net.StdListResponse;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.bean.PageInfo;
import com.smart.android.utils.DisplayUtil;
import com.talverio.android.inventory.R;
import com.talverio.android.inventory.bean.GoodsModel;
import com.talverio.android.inventory.net.ICRemote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoingCheckStockActivity extends BaseActivity {

    @BindView(R.id.U0)
    LQRRecyclerView unread_listview;

    @BindView(R.id.S0)
    TextView tvunreadnum;

    @BindView(R.id.X)
    LQRRecyclerView read_listview;

    @BindView(R.id.K0)
    TextView tvreadnum;

    @BindView(R.id.z)
    ImageView ivsearch;

    @BindView(R.id.w)
    ImageView ivcheck;

    @BindView(R.id.x0)
    TextView tvcheck;

    @BindView(R.id.j)
    Button btndo;

    /**
     * Read from the "longData" extra. It is 0 when the extra is missing.
     */
    private long stockId;

    /**
     * Both adapters are built over these exact list instances, so the lists must be changed in
     * place (clear, add, iterator remove) and never reassigned, or the lists on screen stop
     * updating.
     */
    private List<GoodsModel> checkedGoods = new ArrayList<>();

    private ArrayList<GoodsModel> uncheckedGoods = new ArrayList<>();

    private LQRAdapterForRecyclerView<GoodsModel> uncheckedAdapter;
    private LQRAdapterForRecyclerView<GoodsModel> checkedAdapter;

    /**
     * checkedCount is reset to checkedGoods.size() after each batch. uncheckedCount follows
     * uncheckedGoods.size(). It gates both batch handling and the confirm dialog.
     */
    private int checkedCount;
    private int uncheckedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.e;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        stockId = getIntent().getLongExtra("longData", 0);
        loadGoods();
    }

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();
        // Paired with unregister in onDestroy. Until this runs, no scan batch reaches
        // onEventMainThread.
        EventBus.getDefault().register(this);
        setTitleText("盘库识别");
        setRightText("跳过");
        setRightClickListener(v -> onSkipClicked(v));
        btndo.setText("保存并下一步");
        initAdapters();
        // State 0 with checkedCount still 0 shows the prompt to start scanning with the handheld
        // reader.
        updateCheckState(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks from posting UI updates after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void loadGoods() {
        showLoading();
        // PageInfo(1, Integer.MAX_VALUE) asks for the first page with an unbounded size, so the
        // whole list arrives in one response.
        ICRemote.getGoodsUhfList(getHostActivity(), stockId, new PageInfo(1, Integer.MAX_VALUE)
                , new INetStdCallback<StdListResponse<GoodsModel>>() {
                    @Override
                    public void onResponse(StdListResponse<GoodsModel> res) {
                        dismissLoading();
                        // On failure or null data, the lists and counters are left as they were.
                        // Loading is dismissed in every case.
                        if (res.isSuccess()) {
                            StdArrayData<GoodsModel> data = res.getData();
                            if (data != null) {
                                List<GoodsModel> goodsList = data.getArray();
                                // clear() plus addAll() keeps the same list object the unmatched
                                // adapter was built on. A null array leaves the list empty and the
                                // count at 0.
                                uncheckedGoods.clear();
                                if (goodsList != null)
                                    uncheckedGoods.addAll(goodsList);
                                uncheckedCount = uncheckedGoods.size();
                                tvunreadnum.setText(uncheckedGoods.size() + "");
                                tvreadnum.setText("0");
                                uncheckedAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.j)
    void onclick() {
        confirmSubmit();
    }

    private void onSkipClicked(View v) {
        goToManualCheck(true);
    }

    /**
     * With skip true, only the stock id is sent. Otherwise every good goes under "obj": unmatched
     * goods get realityStatus 101, and matched goods get 100 with recognition 1.
     */
    private void goToManualCheck(boolean skip) {
        Intent intent = new Intent(getHostActivity(), DoingCheckStockByMan2Activity.class);
        intent.putExtra("longData", stockId);

        if (!skip) {
            ArrayList<GoodsModel> dataList = new ArrayList<>();
            if (uncheckedGoods != null && !uncheckedGoods.isEmpty()) {
                for (GoodsModel g : uncheckedGoods) {
                    // The models are changed in place, so the objects still held in uncheckedGoods
                    // and checkedGoods carry the new status too.
                    g.setRealityStatus(101);
                }
                dataList.addAll(uncheckedGoods);
            }
            if (checkedGoods != null && !checkedGoods.isEmpty()) {
                for (GoodsModel g : checkedGoods) {
                    g.setRealityStatus(100);
                    g.setRecognition(1); // 标识商品已被识别过
                }
                dataList.addAll(checkedGoods);
            }
            intent.putExtra("obj", dataList);
        }
        startActivity(intent);
    }

    private void submitCheck() {
        goToManualCheck(false);
    }


    private void initAdapters() {
        read_listview.setHasTransientState(true);
        read_listview.setNestedScrollingEnabled(false);

        unread_listview.setHasTransientState(true);
        unread_listview.setNestedScrollingEnabled(false);

        if (uncheckedAdapter == null) {
            // Both adapters share one row layout. Every row gets 15dp top padding, and the last
            // row also gets 15dp at the bottom. With 3 items, position 2 is padded top and bottom,
            // and positions 0 and 1 only at the top.
            uncheckedAdapter = new LQRAdapterForRecyclerView<GoodsModel>(getHostActivity(), uncheckedGoods, R.layout.D) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
                    LinearLayout ll = helper.getView(R.id.L);
                    Context mContext = ll.getContext();
                    if (position == uncheckedGoods.size() - 1) {
                        ll.setPadding(0, DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15));
                    } else {
                        ll.setPadding(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                    }

                    helper.setText(R.id.G0, item.getName());
                    helper.setText(R.id.T0, item.getUhf());
                }
            };
            unread_listview.setAdapter(uncheckedAdapter);
        }
        if (checkedAdapter == null) {
            checkedAdapter = new LQRAdapterForRecyclerView<GoodsModel>(getHostActivity(), checkedGoods, R.layout.D) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, GoodsModel item, int position) {
                    LinearLayout ll = helper.getView(R.id.L);
                    Context mContext = ll.getContext();
                    if (position == checkedGoods.size() - 1) {
                        ll.setPadding(0, DisplayUtil.dip2px(mContext, 15), 0, DisplayUtil.dip2px(mContext, 15));
                    } else {
                        ll.setPadding(0, DisplayUtil.dip2px(mContext, 15), 0, 0);
                    }

                    helper.setText(R.id.G0, item.getName());
                    helper.setText(R.id.T0, item.getUhf());
                }
            };
            read_listview.setAdapter(checkedAdapter);
        }
    }

    /**
     * ivsearch is hidden first and shown again only by the branches that need it, so a state
     * change never leaves it visible by mistake.
     */
    private void updateCheckState(int state) {
        ivsearch.setVisibility(View.GONE);
        if (state == 0) { //停止
            if (checkedCount == 0) {
                ivcheck.setImageResource(R.drawable.k);
                ivsearch.setVisibility(View.VISIBLE);
                tvcheck.setText("请使用盘库枪开始识别");
            } else {
                ivcheck.setImageResource(R.drawable.j);
                // Example: checkedCount 3 with 3 matched and 7 unmatched goods shows 3/10.
                tvcheck.setText("已识别" + checkedCount + "/" + (checkedGoods.size() + uncheckedGoods.size()));
            }
            stopSearchAnimation();
        } else if (state == 1) { //识别中
            ivcheck.setImageResource(R.drawable.k);
            ivsearch.setVisibility(View.VISIBLE);
            tvcheck.setText("识别中…");
            // The animation is started only when none is running, so repeated batches in state 1
            // don't restart the slide. stopSearchAnimation clears it, which makes this check pass
            // again.
            if (ivsearch.getAnimation() == null) {
                startSearchAnimation();
            }
        } else if (state == 2) { //识别完毕
            ivcheck.setImageResource(R.drawable.j);
            // This state is reached only when no goods remain unmatched, so matched over matched
            // is the full total.
            tvcheck.setText("已识别" + checkedGoods.size() + "/" + checkedGoods.size());
            stopSearchAnimation();
        }
    }

    private void confirmSubmit() {
        // With nothing unmatched, submitting is immediate. Otherwise only the dialog's positive
        // button submits.
        if (uncheckedCount <= 0) {
            submitCheck();
        } else {
            MyDialog dialog = new MyDialog(this);
            dialog.setMessage("还未全部识别,确定提交吗？");
            dialog.setPositiveButton("确定", () -> submitCheck());
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ArrayList<GoodsModel> eventBusBean) {
        // Once every good is matched, later batches are ignored.
        if (uncheckedCount == 0)
            return;
        List<GoodsModel> newList = new ArrayList<>();
        // Keying by UHF removes repeats within one batch. A later duplicate replaces an earlier
        // one, and HashMap iteration leaves the order of newList unspecified.
        Map<String, Object> map = new HashMap<>();
        for (GoodsModel model : eventBusBean) {
            map.put(model.getUhf(), model);
        }
        Set<String> set = map.keySet();
        for (String key : set) {
            newList.add((GoodsModel) map.get(key));
        }
        ArrayList<GoodsModel> checkedList = new ArrayList<>();
        // Each distinct scanned model is compared with the unmatched goods. On the first UHF
        // match, the stored good is flagged and the scanned model takes its name and goodsId. The
        // scanned model, not the stored one, is what joins checkedGoods. A tag matched in an
        // earlier batch is already gone from uncheckedGoods, so it is not added twice.
        for (GoodsModel model : newList) {
            for (GoodsModel item : uncheckedGoods) {
                if (model.getUhf().equals(item.getUhf())) {
                    item.setRecognitio(true); //从未识别列表移除
                    model.setName(item.getName());
                    model.setGoodsId(item.getGoodsId());
                    checkedList.add(model);
                    checkedGoods.add(model);
                    break;
                }
            }
        }
        // Flagged goods are removed afterwards with the iterator, because removing inside the
        // nested for-each above would throw ConcurrentModificationException.
        Iterator<GoodsModel> iterator = uncheckedGoods.iterator();
        while (iterator.hasNext()) {
            GoodsModel m = iterator.next();
            if (m.isRecognitio()) {
                iterator.remove();
            }
        }

        if (uncheckedGoods != null && !uncheckedGoods.isEmpty()) {
            tvunreadnum.setText(uncheckedGoods.size() + "");
            uncheckedCount = uncheckedGoods.size();
        } else {
            uncheckedCount = 0;
            tvunreadnum.setText("0");
        }
        // The matched count text changes only when there is at least one matched good.
        if (checkedGoods != null && !checkedGoods.isEmpty()) {
            tvreadnum.setText(checkedGoods.size() + "");
        }
        // checkedCount equals checkedGoods.size(), so in the stopped state the text reads n over
        // the total of matched and unmatched goods.
        this.checkedCount = checkedGoods.size();
        uncheckedAdapter.notifyDataSetChanged();
        checkedAdapter.notifyDataSetChanged();
        // When everything is matched, the state goes to complete and the idle timer is stopped for
        // good.
        if (uncheckedCount == 0) {
            updateCheckState(2);
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } else {
            updateCheckState(1);
            // Each batch refreshes lastScanTime. The timer is created once and reused while goods
            // remain unmatched.
            lastScanTime = System.currentTimeMillis();
            if (timer == null) {
                timer = new Timer();
                // TimerTask runs on a background thread, so the state change is posted to the UI
                // thread. Ticks start at 0 and repeat every 4000 ms. Example: with a batch at
                // t=3000 and no later batch, the tick at 4000 sees 1000 ms and stays scanning, and
                // the tick at 8000 sees 5000 ms and switches to stopped.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - lastScanTime >= 4000) {
                                    updateCheckState(0);
                                }
                            }
                        });

                    }
                }, 0, 4000);
            }
        }
    }

    private long lastScanTime;
    private Timer timer;

    private void startSearchAnimation() {
        float startX = 0F;
        float startY = 0F;
        // The icon slides 50dp left and back, 900 ms each way, repeating until cleared.
        // setFillAfter keeps the last frame applied.
        TranslateAnimation animation = new TranslateAnimation(startX, -DisplayUtil.dip2px(ivsearch.getContext(), 50), startY, startY);
        animation.setDuration(900);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        ivsearch.startAnimation(animation);
    }

    private void stopSearchAnimation() {
        ivsearch.clearAnimation();
    }

}

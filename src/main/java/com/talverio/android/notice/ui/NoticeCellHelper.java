/*
 * Rotates notice titles in a one-line TextSwitcher banner. bindView must run before loadNotices,
 * which returns early while container is unset. The fetched list then goes to showNotices, which
 * hides the container, shows one fixed title, or starts a thread on scrollTask. That thread sleeps
 * three seconds per round, advances index while autoScroll is set, and sends message 111 so the
 * handler sets the title on its own thread. startScroll and stopScroll only toggle autoScroll, and
 * release ends the loop and detaches the handler.
 */
package com.talverio.android.notice.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.smart.android.ui.bean.PageInfo;
import com.smart.android.ui.web.WebActivity;
import com.talverio.android.notice.R;
import com.talverio.android.notice.bean.NoticeeModel;
import com.talverio.android.notice.net.NoticeDateSource;
import com.xz.android.net.ResponseData;

import java.util.List;
import java.util.Locale;

/**
 * 公告轮播控件
 */
public class NoticeCellHelper implements View.OnClickListener {

    private TextSwitcher titleSwitcher;
    private Context context;
    private View container;

    /**
     * Position of the shown notice in notices; the scroll thread, the message handler and the
     * click listener all share it.
     */
    private int index = 0;
    private List<NoticeeModel> notices;
    /**
     * Gates whether the scroll thread advances; while it is false the thread keeps sleeping in
     * rounds.
     */
    private boolean autoScroll = false;
    /**
     * Volatile so the scroll thread sees the release flag on its next loop check.
     */
    private volatile boolean released = false;
    private ImageView iconView;

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs this helper, so
     * title updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 111) {
                if (titleSwitcher != null) {
                    // Reads notices and index set by the scroll thread, which stores index only
                    // once it is reduced modulo the list size.
                    titleSwitcher.setText(notices.get(index).getTitle());
                }
            }
        }
    };

    private String accessToken;
    private long rootId;

    public NoticeCellHelper(String accessToken, long rootId) {
        this.accessToken = accessToken;
        this.rootId = rootId;
    }

    private void handleResponse(ResponseData res, List<NoticeeModel> array) {
        showNotices(res, array);
    }


    public void bindView(Context context, ViewGroup parent) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to parent and returns parent itself,
        // so the lookups below search the whole parent.
        View layout = inflater.inflate(R.layout.layout_notice_cell, parent);
        this.container = parent;
        titleSwitcher = layout.findViewById(R.id.ts_notice);
        iconView = layout.findViewById(R.id.iv_dot);
        layout.findViewById(R.id.notice_more).setOnClickListener(this);
        if (titleSwitcher == null) {
            return;
        }

        // The factory supplies the two TextViews the switcher alternates between, and it has to be
        // set before any setText call.
        titleSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(NoticeCellHelper.this.context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setTextColor(Color.parseColor("#FF8919"));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(params);
                return textView;
            }
        });
        titleSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notices == null || notices.isEmpty()) {
                    return;
                }
                NoticeeModel noticeeModel = notices.get(index);
                // Locale.US keeps the root id in ASCII digits within the cookie string.
                WebActivity.launchWithCookies(NoticeCellHelper.this.context,
                        noticeeModel.getH5url(), String.format(Locale.US,
                                "accesstoken=%s;root=%d", accessToken, rootId));
            }
        });
    }

    /**
     * 关闭自动滚动任务
     */
    public void release() {
        // The scroll thread sees this at its next loop check, after finishing its current
        // three-second round.
        released = true;
        if (scrollTask != null && handler != null) {
            handler.removeCallbacks(scrollTask);
            scrollTask = null;
            // With handler null, the scroll thread skips sendEmptyMessage, so no further title
            // updates are posted.
            handler = null;
        }
    }

    private Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Loops for as long as more than one notice is loaded and the helper is not released;
            // with a single notice it exits at once and the title stays fixed.
            while (!released && notices != null && notices.size() > 1) {
                // The lock is this Runnable, so every thread started on it takes turns, each
                // sleeping while holding it.
                synchronized (this) {
                    SystemClock.sleep(3000);
                    if (autoScroll) {
                        // Wraps around the list: with two notices, index 1 becomes (1 + 1) % 2 =
                        // 0.
                        index = (index + 1) % notices.size();
                        if (handler != null) {
                            handler.sendEmptyMessage(111);
                        }
                    }
                }
            }

        }
    };

    /**
     * 加载公告
     */
    public void loadNotices(Context context) {
        if (container == null) {
            return;
        }
        // Requests page 1 with size 2 and onlyOne set; the result goes through showNotices.
        NoticeDateSource.fetchNoticeList(context, true, new PageInfo(1, 2),  (res, array) -> {
            handleResponse(res, array);
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        context.startActivity(intent);
    }

    protected void showNotices(ResponseData res, List<NoticeeModel> array) {
        if (!res.isSuccess()) {
            container.setVisibility(View.GONE);
            return;
        }

        if (array == null || array.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        notices = array;
        // Keeps a previous position valid for the new list: index 3 with two notices becomes 1.
        index = index % notices.size();
        container.setVisibility(View.VISIBLE);
        if (notices.size() > 1) {
            if (titleSwitcher != null) {
                titleSwitcher.setText(notices.get(index).getTitle());
            }
            autoScroll = true;
            new Thread(scrollTask).start();
        } else {
            // Clearing the animations makes the single title appear without a transition.
            titleSwitcher.setInAnimation(null);
            titleSwitcher.setOutAnimation(null);
            titleSwitcher.setText(notices.get(0).getTitle());
        }

    }

    public void setIconVisible(boolean visible) {
        if (iconView != null) {
            iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void startScroll() {
        if (titleSwitcher == null || notices == null || notices.size() <= 1) {
            return;
        }
        // Only flips the flag; the scroll thread must already be running from showNotices for
        // rotation to resume.
        autoScroll = true;
    }

    public void stopScroll() {
        if (titleSwitcher == null || notices == null || notices.size() <= 1) {
            return;
        }
        autoScroll = false;
    }
}

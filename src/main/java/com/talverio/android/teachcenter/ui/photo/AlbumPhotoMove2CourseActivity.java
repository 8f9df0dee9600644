/*
 * Screen that moves selected photos to another course (Prepare) on a chosen day. start puts a
 * classroom id, a target id and the photo ids in the Intent. initViewsAndBind sets the shared
 * calendar to server time and wires a date picker, and onInitViews wires the list and confirm
 * button and then loads that day's courses. Picking a date updates calendar and reloads the list.
 * Tapping a course stores its subjectId in selectedSubjectId, which row binding uses to mark the
 * choice and which confirm sends to movePhotos with the id and photo ids; success closes the
 * screen.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.smart.android.ui.BaseActivity;
import com.smart.android.ui.tools.MyNiuBAdapter;
import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.Prepare;
import com.talverio.android.teachcenter.net.TCRemote;
import com.talverio.android.user.storage.AppData;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AlbumPhotoMove2CourseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Serializable so the photo id list can travel as the "obj" Intent extra.
     */
    public static class P implements Serializable {
        public List<Long> ids;

        public P(List<Long> ids) {
            this.ids = ids;
        }
    }

    /**
     * The extra keys set here are read back with a default of 0 in loadPrepares and in the confirm
     * handler.
     */
    public static void start(Context context, long classRoomId, long id, P params) {
        Intent starter = new Intent(context, AlbumPhotoMove2CourseActivity.class);
        starter.putExtra("classRoomId", classRoomId);
        starter.putExtra("id", id);
        starter.putExtra("obj", params);
        context.startActivity(starter);
    }

    /**
     * Queries the classroom's courses for the day held in calendar; each successful response
     * replaces the adapter with a new one, while a failure leaves the previous list on screen.
     */
    private void loadPrepares() {
        TCRemote.listPrepares(getHostActivity(), getIntent().getLongExtra("classRoomId", 0l), calendar.getTimeInMillis(), new INetCallBack<List<Prepare>>() {
            @Override
            public void onResult(ResponseData resp, List<Prepare> obj) {
                if (resp.isSuccess()) {
                    if (obj != null) {
                        adapter = new PrepareAdapter(getHostActivity(), obj);
                        listView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.b0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // listView and confirmButton are assigned in initViewsAndBind, so this method needs that
        // one to have run first.
        listView.setOnItemClickListener(this);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo ids are read from the Intent at tap time rather than cached.
                P params = (P) getIntent().getSerializableExtra("obj");
                // selectedSubjectId is still 0 if no course was tapped; the confirm button becomes
                // enabled only in onItemClick.
                TCRemote.movePhotos(getHostActivity(), getIntent().getLongExtra("id", 0l), selectedSubjectId, params.ids, new INetCallBack() {
                    @Override
                    public void onResult(ResponseData resp, Object obj) {
                        if (resp.isSuccess()) {
                            showToast("移动成功");
                            finish();
                        }
                    }
                });
            }
        });

        loadPrepares();
    }

    class PrepareAdapter extends MyNiuBAdapter<Prepare> {

        public PrepareAdapter(Context context, List<Prepare> datas) {
            super(context, datas);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.x2;
        }

        @Override
        public MyViewHolder<Prepare> createViewHolder(View itemView) {
            return new PrepareViewHolder(itemView);
        }
    }

    class PrepareViewHolder extends MyNiuBAdapter.MyViewHolder<Prepare> {

        RelativeLayout container;

        TextView timeView;
        TextView nameView;

        public PrepareViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.x3);
            timeView = itemView.findViewById(R.id.d7);
            nameView = itemView.findViewById(R.id.e7);
        }

        @Override
        public void bindData(int position, Prepare prepare) {
            // The chosen row and its texts get setEnabled(false), so their disabled styling marks
            // the choice; other rows are re-enabled because list views are reused.
            if (selectedSubjectId == prepare.getSubjectId()) {
                container.setEnabled(false);
                nameView.setEnabled(false);
                timeView.setEnabled(false);
            } else {
                container.setEnabled(true);
                nameView.setEnabled(true);
                timeView.setEnabled(true);
            }

            nameView.setText(prepare.getName());
            // Shows the course's start and end as a range, e.g. "09:00-09:45".
            String time = String.format("%s-%s", new DateTime(prepare.getStartTime()).format2("HH:mm"), new DateTime(prepare.getEndTime()).format2("HH:mm"));
            timeView.setText(time);

        }
    }

    TimePickerView timePicker;


    /**
     * Shared by the date picker, the date label and loadPrepares; it is the single source of the
     * day being viewed.
     */
    final Calendar calendar = Calendar.getInstance();


    private TextView dateView;
    private ListView listView;
    private PrepareAdapter adapter;

    private TextView confirmButton;

    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        setTitleText("移动到");

        listView = findViewById(R.id.Y1);
        confirmButton = findViewById(R.id.T5);
        dateView = findViewById(R.id.d5);
        //设置默认值
        long mTimeMillis = AppData.DEFAULT.getServerSystemTime();
        dateView.setText(DateTime.formatDate(mTimeMillis));
        calendar.setTimeInMillis(mTimeMillis);

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built once on first open and reused afterwards.
                if (timePicker == null) {
                    // The range end is given as the shared calendar, and a selection updates that
                    // same calendar, shows the date and reloads the courses.
                    timePicker = new TimePickerBuilder(getHostActivity(), new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            calendar.setTime(date);
                            dateView.setText(DateTime.formatDate(date.getTime()));

                            loadPrepares();

                        }
                    })
                            .setTitleText("选择日期")
                            .setTitleColor(getResources().getColor(R.color.e))
                            .setSubmitColor(getResources().getColor(R.color.e))
                            .setCancelColor(getResources().getColor(R.color.e))
                            .setTitleBgColor(Color.WHITE)
                            .setRangDate(null, calendar)
                            .isDialog(true)
                            .build();
                }

                // Each opening preselects the day currently in calendar.
                timePicker.setDate(calendar);

                Dialog dialog = timePicker.getDialog();
                // Only a picker built as a dialog has one; without it the click shows nothing.
                if (dialog != null) {

                    // Makes the picker content span the full width and sit at the bottom of the
                    // dialog.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    timePicker.getDialogContainerLayout().setLayoutParams(params);

                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(R.style.e);
                        window.setGravity(Gravity.BOTTOM);
                    }
                    dialog.show();
                }
            }
        });
    }

    /**
     * 0 means no course has been chosen yet; it is kept across date changes, so a course with the
     * same subjectId on a new day shows as chosen too.
     */
    private long selectedSubjectId;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Prepare albumPrepare = (Prepare) adapterView.getAdapter().getItem(position);
        // Tapping the course that is already chosen is ignored, so no redraw happens.
        if (selectedSubjectId == albumPrepare.getSubjectId()) {
            return;
        }

        selectedSubjectId = albumPrepare.getSubjectId();

        // Rebinds the rows so the disabled look moves from the old choice to the new one.
        adapter.notifyDataSetChanged();

        confirmButton.setEnabled(true);
    }
}

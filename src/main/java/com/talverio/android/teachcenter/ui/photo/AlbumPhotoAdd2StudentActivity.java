/*
 * Screen that assigns a set of album photos to students the teacher picks from a class. start
 * sends class id, album id and the photo list inside one Serializable extra, and initViewsAndBind
 * reads it back and wires the confirm button. onInitViews then loads all students of that class
 * and shows them, so it needs params set first. Tapping a student toggles its id in selectedIds,
 * which both the list marks and the confirm request read. On confirm the album id, chosen ids,
 * class id and photos go to addPhotosToStudent, and the screen closes on success.
 */
package com.talverio.android.teachcenter.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.AlbumDetail;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoAdd2StudentActivity extends BaseActivity {

    /**
     * Passed through the Intent by Java serialization, so the list and its AlbumDetail elements
     * are serialized along with the ids.
     */
    public static class P implements Serializable {

        public long classId;

        public P(long classId, long albumId, List<AlbumDetail> albumDetails) {
            this.classId = classId;
            this.albumId = albumId;
            mAlbumDetails = albumDetails;
        }

        public long albumId;


        /*** 相片列表  */
        public List<AlbumDetail> mAlbumDetails;
    }


    /**
     * The extra key "obj" must match the one initViewsAndBind reads.
     */
    public static void start(Context context, P params) {
        Intent starter = new Intent(context, AlbumPhotoAdd2StudentActivity.class);
        starter.putExtra("obj", params);
        context.startActivity(starter);
    }

    private StudentAdapter adapter;

    private P params;


    /**
     * Stays null until the first student tap, then holds the picked studentIds; the confirm
     * request sends it as it is at that moment.
     */
    private List<Long> selectedIds;

    @Override
    protected int getLayoutId() {
        return R.layout.e0;
    }

    @Override
    public void onInitViews() {
        super.onInitViews();

        List<SchoolClassStudent> students = new ArrayList<>();
        long classId = params.classId;
        TCRemote.listAllClassStudents(getHostActivity(), classId, new INetCallBack<List<SchoolClassStudent>>() {
            @Override
            public void onResult(ResponseData resp, List<SchoolClassStudent> obj) {
                // A failed or empty response leaves the list without an adapter and shows no
                // message.
                if (resp.isSuccess()) {
                    if (obj != null) {
                        // An adapter that already exists is kept, so a repeated load would still
                        // show the first list.
                        if (adapter == null) {
                            adapter = new StudentAdapter(obj);
                        }

                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    private TextView confirmButton;

    private RecyclerView recyclerView;


    @Override
    public void initViewsAndBind() {
        super.initViewsAndBind();

        recyclerView = findViewById(R.id.r3);
        confirmButton = findViewById(R.id.T5);

        setTitleText("选择学生");

        params = (P) getIntent().getSerializableExtra("obj");

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is sent only on a tap; on failure nothing happens and the screen
                // stays open for another try.
                TCRemote.addPhotosToStudent(getHostActivity(), params.albumId, selectedIds, params.classId, params.mAlbumDetails, new INetCallBack() {
                    @Override
                    public void onResult(ResponseData resp, Object obj) {
                        if (resp.isSuccess()) {
                            showToast("添加成功");
                            finish();
                        }
                    }
                });
            }
        });
    }

    class StudentViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;    // 学生头像
        TextView nameView;  //学生姓名
        ImageView checkedMark; //学生选中标记

        public StudentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.Z0);
            checkedMark = itemView.findViewById(R.id.a1);
            nameView = itemView.findViewById(R.id.S5);
        }
    }

    class StudentAdapter extends RecyclerView.Adapter<StudentViewHolder> {

        private List<SchoolClassStudent> students;

        public StudentAdapter(List<SchoolClassStudent> students) {
            this.students = students;
        }

        @Override
        public int getItemCount() {
            return students.size();
        }

        @Override
        public void onBindViewHolder(@NonNull StudentViewHolder holder, int i) {
            SchoolClassStudent student = students.get(i);

            // Without an avatar URL, a default bitmap is generated from the student's name at 45dp
            // in place of a downloaded image.
            if (TextUtils.isEmpty(student.getAvatar())) {
                holder.avatar.setImageBitmap(RongGenerate.generateDefaultAvatar(student.getName(), DisplayUtil.dip2px(holder.avatar.getContext(), 45), 14));
            } else {
                // The placeholder shown while loading depends on isMan, so male and female
                // students get different default pictures.
                ImageLoader.loadCircleWithPlaceholder(holder.avatar.getContext(), student.getAvatar(), holder.avatar, student.isMan() ? R.drawable.P : R.drawable.Q);
            }

            // With no selection yet, every mark is hidden, which avoids touching the null list.
            if (selectedIds == null || selectedIds.size() <= 0) {
                holder.checkedMark.setVisibility(View.GONE);
            } else {
                if (selectedIds.contains(student.getStudentId())) {
                    holder.checkedMark.setVisibility(View.VISIBLE);
                } else {
                    holder.checkedMark.setVisibility(View.GONE);
                }
            }

            //学生姓名
            if (TextUtils.isEmpty(student.getName()) == false) {
                String name = student.getName();
                // Names longer than two characters are cut to the first two plus "...", e.g.
                // "Alexander" shows as "Al..."; shorter names show in full.
                if (student.getName().length() > 2) {
                    holder.nameView.setText(name.substring(0, 2));
                    holder.nameView.append("...");
                } else {
                    holder.nameView.setText(student.getName());
                }
            } else {
                holder.nameView.setText("");
            }

            // A new listener is attached on every bind, so it always toggles the student now bound
            // to this reused row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The list is created on the first tap, which is why the bind code above must
                    // handle null.
                    if (selectedIds == null) {
                        selectedIds = new ArrayList<>();
                    }

                    if (selectedIds.contains(student.getStudentId())) {
                        selectedIds.remove(student.getStudentId());
                    } else {
                        selectedIds.add(student.getStudentId());
                    }

                    // Rebinds all rows so each check mark follows the updated selection.
                    notifyDataSetChanged();

                    // Confirm is enabled only while at least one student is selected; removing the
                    // last one disables it again.
                    confirmButton.setEnabled(selectedIds.isEmpty() == false);
                }
            });
        }

        @Override
        public StudentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.m2, viewGroup, false);
            return new StudentViewHolder(convertView);
        }
    }
}

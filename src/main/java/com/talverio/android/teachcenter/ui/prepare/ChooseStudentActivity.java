/*
 * Lets the user pick students to add to, or remove from, a class, and returns the resulting list
 * as the activity result. The current class members arrive in a Choose object. In add mode the
 * whole roster is fetched from TCRemote, and members already in the class are shown checked and
 * locked. In delete mode only the current members are listed. Row taps and the select-all box both
 * edit pickedStudents, which drives the row check states and the right-hand button's enabled state
 * and count. Pressing that button builds the final list from originalStudents and pickedStudents.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.smart.android.image.ImageLoader;
import com.smart.android.ui.BaseActivity;
import com.smart.android.utils.DisplayUtil;
import com.smart.android.utils.RongGenerate;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.R2;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.net.TCRemote;
import com.xz.android.net.ResponseData;
import com.xz.android.net.internal.INetCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseStudentActivity extends BaseActivity {
    /**
     * Tracks the select-all box. checkedChange flips it, and check recomputes it after each row
     * tap in add mode.
     */
    private boolean allChecked = false;
    @BindView(R2.id.layout_all)
    View allView;
    private boolean deleteMode;
    @BindView(R2.id.cb_all)
    CheckBox mAll;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    private StudentAdapter adapter;
    /**
     * Students already in the class. loadIntentData replaces this list wholesale with the intent's
     * list, so the initial empty list only matters before that point.
     */
    private List<SchoolClassStudent> originalStudents = new ArrayList<>();
    /**
     * Students tapped in this session, always compared by student id rather than by object
     * identity. In add mode these are the students to add; in delete mode they are the ones to
     * remove.
     */
    private List<SchoolClassStudent> pickedStudents = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_student;
    }

    /**
     * Returns the adapter's students whose ids do not appear in originalStudents, using a linear
     * scan per student, so the cost grows with the product of both sizes. For example, class ids
     * {1, 2} and roster ids {1, 2, 3, 4} give {3, 4}. With no class members, the adapter's own
     * list is returned rather than a copy.
     */
    public List<SchoolClassStudent> getUncheckedStudents() {
        if (originalStudents.isEmpty()) {
            return this.adapter.getStudents();
        }
        List<SchoolClassStudent> classStudents = new ArrayList<>();
        for (SchoolClassStudent s : this.adapter.getStudents()) {
            boolean checked = false;
            Iterator it = originalStudents.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (((SchoolClassStudent) it.next())
                            .getStudentId()
                            .longValue() == s.getStudentId().longValue()) {
                        checked = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (!checked) {
                classStudents.add(s);
            }
        }
        return classStudents;
    }

    /**
     * Before the roster has loaded there is no adapter, so the box is put back to its previous
     * state and nothing else changes. Otherwise the flag flips and pickedStudents is rebuilt from
     * scratch: all selectable students when turning on, nothing when turning off. The list is then
     * redrawn so every row reflects the new picks.
     */
    @OnClick(R2.id.cb_all)
    void checkedChange() {
        if (this.adapter == null) {
            this.mAll.setChecked(this.allChecked);
            return;
        }
        this.allChecked = !this.allChecked;
        this.pickedStudents.clear();
        if (this.allChecked) {
            this.pickedStudents.addAll(getUncheckedStudents());
            setRightText(String.format("完成(%s)", this.pickedStudents.size()));
            setRightEnabled(true);
            setRightTextColor(R.color.enabled_text);
        } else {
            setRightText("完成");
            setRightEnabled(false);
            setRightTextColor(R.color.initial_text);
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadIntentData() {
        super.loadIntentData();
        // The intent must carry a Choose under "obj"; its list becomes originalStudents.
        List<SchoolClassStudent> classStudents =
                ((Choose) getIntent().getSerializableExtra("obj")).mClassStudents;
        this.originalStudents = classStudents;
        // Delete mode lists only the current members and hides the select-all row, so deleteMode
        // has to be set from the intent before this runs. The adapter field stays unset in this
        // branch, so checkedChange only restores the box in this mode.
        if (this.deleteMode) {
            this.mRecyclerView.setAdapter(new StudentAdapter(classStudents));
            this.allView.setVisibility(View.GONE);
            return;
        }
        long classId = getIntent().getLongExtra("id", 0);
        // Add mode loads the full class roster. The adapter is created only on the first
        // successful, non-null result; a failed response leaves the list without an adapter.
        TCRemote.listAllClassStudents(
                this,
                classId,
                new INetCallBack<List<SchoolClassStudent>>() {
                    @Override
                    public void onResult(ResponseData responseData, List<SchoolClassStudent> result) {
                        if (responseData.isSuccess() && result != null) {
                            if (adapter == null) {
                                adapter = new StudentAdapter(result);
                            }
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // deleteMode comes from the "bool" extra and defaults to add mode. It picks the title here
        // and the list contents in loadIntentData.
        this.deleteMode = getIntent().getBooleanExtra("bool", false);
        setTitleText(this.deleteMode ? "删除学生" : "增加学生");
        // The right-hand button starts disabled because nothing has been picked yet.
        setRightText("完成");
        setRightEnabled(false);
        setRightTextColor(R.color.initial_text);
        setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                List<SchoolClassStudent> classStudents = new ArrayList<>();
                // Delete mode keeps every original member whose id is not in pickedStudents, e.g.
                // members {1, 2, 3} with {2} picked return {1, 3}. Add mode appends the picks to
                // the members, e.g. {1, 2} plus {3} gives {1, 2, 3}. Picks cannot repeat members,
                // because locked rows carry no tag.
                if (deleteMode) {
                    for (SchoolClassStudent s : originalStudents) {
                        boolean isDelete = false;
                        Iterator it = pickedStudents.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (((SchoolClassStudent) it.next())
                                        .getStudentId()
                                        .longValue() == s.getStudentId().longValue()) {
                                    isDelete = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (!isDelete) {
                            classStudents.add(s);
                        }
                    }
                } else {
                    classStudents.addAll(originalStudents);
                    classStudents.addAll(pickedStudents);
                }
                // The result uses the same "obj" key and Choose wrapper that loadIntentData reads.
                intent.putExtra("obj", new Choose(classStudents));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.addItemDecoration(
                new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
                        // Adds a 2 pixel gap below every row.
                        outRect.set(0, 0, 0, 2);
                    }
                });
    }

    /**
     * Serializable wrapper so the student list can travel as a single intent extra in both
     * directions.
     */
    public static class Choose implements Serializable {
        public List<SchoolClassStudent> mClassStudents;

        public Choose(List<SchoolClassStudent> mClassStudents) {
            this.mClassStudents = mClassStudents;
        }
    }

    /**
     * Holds the list it is given, either the class members or the fetched roster; getStudents
     * returns that same list.
     */
    class StudentAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<SchoolClassStudent> students;

        public StudentAdapter(List<SchoolClassStudent> students) {
            this.students = students;
        }

        @Override
        public int getItemCount() {
            return this.students.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_choose_student, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            SchoolClassStudent student = this.students.get(position);
            // Students without an avatar URL get a generated circular image from their name at
            // 44dp; the others are loaded and cropped to a circle.
            if (TextUtils.isEmpty(student.getAvatar())) {
                holder.mImageView.setImageBitmap(RongGenerate.generateCircleAvatarWithTextSize(student.getName(), DisplayUtil.dip2px(holder.mImageView.getContext(), 44), 15));
            } else {
                ImageLoader.getRequests(ChooseStudentActivity.this)
                        .load(student.getAvatar())
                        .transform(new CircleCrop())
                        .into(holder.mImageView);
            }
            holder.name.setText(student.getName());
            // The tag carries the student for check. The checkbox is reset to unchecked first
            // because holders are reused for other positions.
            holder.mCheckBox.setTag(student);
            holder.mCheckBox.setChecked(false);
            if (!deleteMode) {
                // Students already in the class are shown checked and cannot be picked
                Iterator it = originalStudents.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    SchoolClassStudent s = (SchoolClassStudent) it.next();
                    if (s.getStudentId().longValue() == student.getStudentId().longValue()) {
                        // A null tag makes check ignore taps on this row. The holder is kept out
                        // of recycling so that its locked look is not shown on another student.
                        holder.mCheckBox.setEnabled(false);
                        holder.mCheckBox.setTag(null);
                        holder.mCheckBox.setChecked(true);
                        holder.mCheckBox.setButtonDrawable(R.drawable.checkbox_checked_disabled);
                        holder.setIsRecyclable(false);
                        break;
                    }
                }
            }
            // Rows whose id is in pickedStudents end up checked, whether they were picked one by
            // one or through select-all.
            Iterator it2 = pickedStudents.iterator();
            while (true) {
                if (it2.hasNext()) {
                    if (((SchoolClassStudent) it2.next())
                            .getStudentId()
                            .longValue() == student.getStudentId().longValue()) {
                        holder.mCheckBox.setChecked(true);
                        return;
                    }
                } else {
                    return;
                }
            }
        }

        public List<SchoolClassStudent> getStudents() {
            return this.students;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.cb_student)
        CheckBox mCheckBox;
        @BindView(R2.id.iv_avatar)
        ImageView mImageView;
        @BindView(R2.id.tv_name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R2.id.cb_student)
        void check(View v) {
            // Toggles the tapped student in pickedStudents by id: removes it if present, otherwise
            // appends it. Locked rows have a null tag and are skipped.
            SchoolClassStudent tag = (SchoolClassStudent) v.getTag();
            if (tag != null) {
                int position = -1;
                int size = pickedStudents.size();
                for (int i = 0; i < size; i++) {
                    if (pickedStudents.get(i)
                            .getStudentId()
                            .longValue() == tag.getStudentId().longValue()) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    pickedStudents.remove(position);
                } else {
                    pickedStudents.add(tag);
                }
                if (!deleteMode) {
                    // Select-all shows as on exactly when every selectable student is picked, e.g.
                    // 2 picked out of 2 unlocked students. The button text then shows the pick
                    // count.
                    allChecked = pickedStudents.size() == getUncheckedStudents().size();
                    mAll.setChecked(allChecked);
                    if (pickedStudents.isEmpty()) {
                        setRightText("完成");
                        setRightEnabled(false);
                        setRightTextColor(R.color.disabled_text);
                    } else {
                        setRightText(String.format("完成(%s)", pickedStudents.size()));
                        setRightEnabled(true);
                        setRightTextColor(R.color.enabled_text);
                    }
                } else if (pickedStudents.isEmpty()) {
                    setRightEnabled(false);
                    setRightTextColor(R.color.disabled_text);
                } else {
                    setRightEnabled(true);
                    setRightTextColor(R.color.enabled_text);
                }
            }
        }
    }
}

/*
 * Shows one expandable group per student, each holding that student's records of a single kind,
 * and sends taps to edit or detail screens. The type value given to the constructor picks, in
 * every method, which list of a group is read: observeRecords for 10006, interviewRecords for
 * 10002 and lifeStudentRecords for any other value. A group with records opens and closes through
 * the stored ExpandableListView and shows one row per record plus a trailing add row. A group
 * without records opens the edit screen directly, and long presses on record rows go to an
 * optional listener.
 */
package com.talverio.android.teachcenter.ui.manage.observe_parent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.utils.DateTime;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.RecordBean;
import com.talverio.android.teachcenter.bean.dto.InterviewRecordDTO;
import com.talverio.android.teachcenter.bean.dto.LifeStudentRecordDTO;
import com.talverio.android.teachcenter.bean.dto.ObserveOrParentRecordDTO;
import com.talverio.android.teachcenter.bean.dto.ObserveRecordDTO;
import com.talverio.android.teachcenter.bean.dto.StudentBean;
import com.talverio.android.teachcenter.bean.old.SchoolClassStudent;
import com.talverio.android.teachcenter.common.work.WorkRecordFactory;
import com.talverio.android.teachcenter.ui.manage.SelectIdPicker;
import com.talverio.android.teachcenter.ui.manage.observe.ObserveEditActivity;
import com.talverio.android.teachcenter.ui.manage.parent.ParentEditActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Branch key shared by every method; any value other than 10006 and 10002 takes the
     * life-record path.
     */
    private int type;
    /**
     * Kept by reference as given, so group positions index straight into this list.
     */
    private List<ObserveOrParentRecordDTO> records;
    private ItemLongClickListener itemLongClickListener;
    /**
     * toggleGroup reads and changes expansion state on this view, not on the parent passed to
     * getGroupView.
     */
    private ExpandableListView listView;

    public ExpandAdapter(Context context, int type, List<ObserveOrParentRecordDTO> records, ExpandableListView listView){
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        this.records  = records;
        this.listView = listView;
    }

    /**
     * Builds the student from the group's own id, sex and name and opens the editor matching type.
     * The two dedicated editors get 11001 and null extras, while the fallback wraps the student in
     * a one-element list and asks WorkRecordFactory for a type-104 record bound to the
     * organisation and room currently chosen in SelectIdPicker.
     */
    private void editStudent(int groupPosition){
        StudentBean studentBean = new StudentBean();
        studentBean.studentId = records.get(groupPosition).studentId;
        studentBean.sex = records.get(groupPosition).sex;
        studentBean.name = records.get(groupPosition).name;
        if(type == 10006){
            ObserveEditActivity.start(context, 11001, null, studentBean, null);
        }else if(type == 10002){
            ParentEditActivity.start(context, 11001, null, studentBean, null);
        }else{
            List<SchoolClassStudent> students = new ArrayList<>();
            SchoolClassStudent student = new SchoolClassStudent();
            student.setStudentId(records.get(groupPosition).studentId);
            student.setSex(records.get(groupPosition).sex);
            student.setName(records.get(groupPosition).name);
            students.add(student);
            RecordBean bean = WorkRecordFactory.create(104,SelectIdPicker.instance.getSelectedOrgId(),SelectIdPicker.instance.getSelectedRoomId(),students);
            WorkRecordFactory.startRecordActivity(context,bean);
        }
    }

    /**
     * 打开详情
     */
    private void openRecordDetail(long recordId, long studentId, View view) {
        // Observe and interview details need only the record id; the life-record path rebuilds a
        // type-104 RecordBean with the record id, the one student and the selected organisation
        // and room, so only that path uses studentId.
        if(type == 10006){
            ObserveOrParentOrMonthRecordDetailActivity.start(context, 10006, recordId);
        }else if(type == 10002){
            ObserveOrParentOrMonthRecordDetailActivity.start(context, 10002, recordId);
        }else{
            RecordBean recordBean = new RecordBean();
            recordBean.setType(104);
            recordBean.setRecordId(recordId);
            ArrayList<SchoolClassStudent> students = new ArrayList<>();
            SchoolClassStudent student = new SchoolClassStudent(studentId);
            students.add(student);
            recordBean.setStudents(students);
            recordBean.setOrganizeId(SelectIdPicker.instance.getSelectedOrgId());
            recordBean.setClassRoomId(SelectIdPicker.instance.getSelectedRoomId());
            WorkRecordFactory.startRecordActivity(context, recordBean);
        }

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition must be below the list size; the trailing add row counted by
        // getChildrenCount has no record behind it.
        if(type == 10006){
            return records.get(groupPosition).observeRecords.get(childPosition);
        }else if (type == 10002){
            return  records.get(groupPosition).interviewRecords.get(childPosition);
        }else{
            return records.get(groupPosition).lifeStudentRecords.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is ignored, so a recycled record
        // row never appears where the add row belongs, or the reverse.
        View view;
        if(!isLastChild){
            view = inflater.inflate(R.layout.phone_item_observe_parent_record,parent,false);
        }else{
            view = inflater.inflate(R.layout.phone_item_observe_parent_add_record,parent,false);
        }
        // isLastChild marks the extra row added by getChildrenCount; real records fill positions 0
        // to size-1.
        if (!isLastChild) {
            TextView title = (TextView) view.findViewById(R.id.tv_title);
            TextView createTime = (TextView) view.findViewById(R.id.tv_create_time);

            final long recordId;
            final long studentId;
            long createTimes;
            String name;
            if(type == 10006){
                ObserveRecordDTO dto = records.get(groupPosition).observeRecords.get(childPosition);
                name = "观察人："+dto.teacherName;
                createTimes = dto.createTime;
                recordId = dto.observeRecordId;
                // Observe and interview rows pass 0 because openRecordDetail reads studentId only
                // for life records.
                studentId = 0;
            }else if(type == 10002){
                InterviewRecordDTO dto = records.get(groupPosition).interviewRecords.get(childPosition);
                name = "记录人："+dto.personName;
                createTimes = dto.createTime;
                recordId = dto.interviewRecordId;
                studentId = 0;
            }else{
                LifeStudentRecordDTO dto = records.get(groupPosition).lifeStudentRecords.get(childPosition);
                name = "记录人："+dto.personName;
                // Life records show recordTime, the other two kinds show createTime.
                createTimes = dto.recordTime;
                recordId = dto.recordId;
                studentId = dto.studentId;
            }

            title.setText(name);
            createTime.setText(DateTime.formatDateTime(createTimes));

            // recordId and studentId are final copies taken at bind time, so the listener opens
            // the record this row was bound to.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openRecordDetail(recordId,studentId, view);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // onChildLongClick always returns true, so the press is consumed and the row's
                    // click listener does not fire as well.
                    return onChildLongClick(groupPosition, childPosition, view);
                }
            });
        }else{
            // The listener sits on the tv_add text, not on the whole row.
            TextView editRecord = (TextView) view.findViewById(R.id.tv_add);
            editRecord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onEditClick(groupPosition, v);
                        }
                    });

        }
        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Adds one row for the trailing add entry, e.g. 3 observe records give 4 children; a null
        // or empty list gives 0, so that group has nothing to expand.
        if(type == 10006){
            return records.get(groupPosition).observeRecords != null && records.get(groupPosition).observeRecords.size() >0 ? records.get(groupPosition).observeRecords.size() + 1 : 0 ;
        }else if (type == 10002){
            return records.get(groupPosition).interviewRecords != null && records.get(groupPosition).interviewRecords.size() >0 ? records.get(groupPosition).interviewRecords.size() + 1 : 0 ;
        }else{
            return records.get(groupPosition).lifeStudentRecords != null && records.get(groupPosition).lifeStudentRecords.size() >0 ? records.get(groupPosition).lifeStudentRecords.size() + 1 : 0 ;
        }
    }

    @Override
    public Object getGroup(int position) {
        return records.get(position);
    }

    @Override
    public int getGroupCount() {
        // One group per entry in records, in list order.
        return records.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Group views are reused across positions, so every text, image and listener below is set
        // again on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.phone_item_observe_parent_group, parent,false);
        }

        ObserveOrParentRecordDTO group = records.get(groupPosition);
        ImageView sex = (ImageView) convertView.findViewById(R.id.iv_sex);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView recordCount = (TextView) convertView.findViewById(R.id.tv_record_count);
        ImageView editRecord = (ImageView) convertView.findViewById(R.id.iv_icon);
        View line  = convertView.findViewById(R.id.view_line);

        int sexId = group.sex;
        // Sex values 100 and 101 pick the male circle; any other value, including 0, gets the
        // female one.
        sex.setImageResource(sexId == 101 || sexId == 100 ? R.drawable.phone_bg_male_circle : R.drawable.phone_bg_female_circle);
        name.setText(group.name);

        /**记录数*/
        int recordSize = 0;
        // Same count as getChildrenCount without the add row, e.g. 3 records show "3条记录"; null or
        // empty counts as 0.
        if(type == 10006){
            recordSize = group.observeRecords != null && group.observeRecords.size() >0 ? group.observeRecords.size() : 0 ;
        }else if (type == 10002){
            recordSize = group.interviewRecords != null && group.interviewRecords.size() >0 ? group.interviewRecords.size() : 0 ;
        }else{
            recordSize = group.lifeStudentRecords != null && group.lifeStudentRecords.size() >0 ? group.lifeStudentRecords.size() : 0 ;
        }


        // The divider hides while a group is open.
        line.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        if (recordSize > 0) {
            recordCount.setText(recordSize + "条记录");
            recordCount.setTextColor(context.getResources().getColor(R.color.tech_blue_2));

            if (isExpanded) {
                editRecord.setImageResource(R.drawable.phone_ic_delete_horizontal);
            } else {
                editRecord.setImageResource(R.drawable.phone_btn_edit_vertical);
            }
            // With records the icon only shows state; clearing its listener and clickability lets
            // the tap reach the row's toggle listener.
            editRecord.setOnClickListener(null);
            editRecord.setClickable(false);

            // The row handles its own click instead of relying on the list's group click, so
            // expansion goes through toggleGroup.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroup(groupPosition, v);
                }
            });
        } else {
            // The icon's click listener is set only in this branch; the group view may be recycled
            // between positions, so the branch above clears it.
            line.setVisibility(View.VISIBLE);
            recordCount.setText("未填写");
            recordCount.setTextColor(context.getResources().getColor(R.color.text_gray));
            editRecord.setImageResource(R.drawable.phone_btn_add);

            // For an empty group both the add icon and the row itself lead to editStudent.
            editRecord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAddClick(groupPosition, v);
                        }
                    });
            convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onEmptyGroupClick(groupPosition,v);
                        }
                    });
        }
        return convertView;
    }

    /**
     * 切换展开状态
     */
    private void toggleGroup(int groupPosition, View view){
        // State is read from the stored list each time, so repeated taps alternate between
        // expanding and collapsing the tapped group.
        if (listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
    }

    /**未展开状态
     * 添加
     */
    private void onAddClick(int groupPosition, View view){
        // All three click handlers call editStudent with the same group; they differ only in which
        // view fires them.
        editStudent(groupPosition);
    }

    /**未展开 && 未填写
     * 编辑
     */
    private void onEmptyGroupClick(int groupPosition, View view){
        editStudent(groupPosition);
    }

    /**展开状态
     * 编辑
     */
    private void onEditClick(int groupPosition,View view){
        editStudent(groupPosition);
    }

    /**长按*/
    private boolean onChildLongClick(int groupPosition,int childPosition,View view) {
        // Returns true even with no listener set, so long presses are consumed either way.
        if(itemLongClickListener != null) itemLongClickListener.onItemLongClick(groupPosition,childPosition);
        return true;
    }

    /**
     * Optional; may be set or replaced at any time, since it is read only when a long press
     * happens.
     */
    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }
    public interface ItemLongClickListener{
        void onItemLongClick(int groupPosition, int childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Positions serve as ids, so an id does not follow its record when records change order or
        // size.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report selectable, while their taps are handled by the listeners set in
        // getChildView.
        return true;
    }
}

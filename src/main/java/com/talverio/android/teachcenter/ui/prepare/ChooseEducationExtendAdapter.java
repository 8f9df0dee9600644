/*
 * Feeds an expandable list in which each group holds a named list of items that can be ticked or
 * removed. Group rows reuse their view through a small holder and show an up or down arrow by
 * expansion state, while child rows are inflated anew on each call. A tick flips the model's
 * checked flag, posts a ChooseEducationEvent on the default EventBus with 1 for checked or 0 for
 * unchecked, and reports the positions to the optional OnCheckListener. A removal posts an event
 * with selected true and then drops the child from its group's list. The two flags from the
 * three-argument constructor switch between this tick mode and the remove mode.
 */
package com.talverio.android.teachcenter.ui.prepare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.smart.android.image.Quality;
import com.talverio.android.teachcenter.R;
import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.RealiaTwo;
import com.talverio.android.teachcenter.event.ChooseEducationEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseEducationExtendAdapter extends BaseExpandableListAdapter {

    private List<RealiaTwo> groups;

    /**
     * When true, every child's check box is gone; tap handlers are still attached unless
     * showDeleteIcon is also set.
     */
    private boolean hideCheckBox = false;

    /**
     * When true, child rows show a remove icon and no tick handlers are attached, so taps can only
     * remove items.
     */
    private boolean showDeleteIcon = false;
    OnCheckListener checkListener;

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public ChooseEducationExtendAdapter(List<RealiaTwo> groups) {
        this.groups = groups;
    }

    public ChooseEducationExtendAdapter(List<RealiaTwo> groups,boolean hideCheckBox, boolean showDeleteIcon){
        this.groups = groups;
        this.hideCheckBox = hideCheckBox;
        this.showDeleteIcon = showDeleteIcon;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }


    @Override
    public int getChildrenCount(int i) {
        // A group with a null child list counts as having no children.
        if(groups.get(i).getMatterVOs() == null)
            return 0;
        else return groups.get(i).getMatterVOs().size();
    }

    @Override
    public RealiaTwo getGroup(int i) {
        return groups.get(i);
    }

    @Override
    public RealiaThreeModel getChild(int i, int i1) {
        return groups.get(i).getMatterVOs().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions and hasStableIds is false, so the ids shift whenever the list is
        // edited, for example after removeChild.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewGroup) {
        // Only a freshly inflated group view gets a holder; a reused view already carries its
        // holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_choose_education_group, viewGroup, false);
            GroupViewHolder holder = new GroupViewHolder();
            holder.titleView = view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }

        GroupViewHolder holder = (GroupViewHolder) view.getTag();

        // 根据isExpanded设置箭头向上或是向下
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0
                , (isExpanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down), 0);

        RealiaTwo group = getGroup(i);
        if (group != null) {
            holder.titleView.setText(group.getName());
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        // The passed convertView is ignored and a new row is inflated every time, so every
        // listener and visibility below starts from a fresh view and nothing carries over between
        // children.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_education_child, parent, false);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        LinearLayout checkGroup = (LinearLayout) convertView.findViewById(R.id.ll_check);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
        ImageView removeIcon = (ImageView) convertView.findViewById(R.id.iv_delete);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_image);
        if(showDeleteIcon){
            removeIcon.setVisibility(View.VISIBLE);
        }else{
            removeIcon.setVisibility(View.GONE);
        }
        // The listener captures the positions of this bind; removeChild's notifyDataSetChanged
        // rebinds the rows, so the remaining rows get their shifted positions.
        removeIcon.setOnClickListener(v -> {
            removeChild(groupPosition, childPosition, v);
        });
        checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.selector_check_box));
        RealiaThreeModel child = getChild(groupPosition, childPosition);
        if (child != null) {
            checkBox.setChecked(child.isCHecked());
            // Falls back to the goods name when the matter name is null or empty.
            if (TextUtils.isEmpty(child.getRealiaMatterName())) {
                nameView.setText(child.getGoodsName());
            } else {
                nameView.setText(child.getRealiaMatterName());
            }

            // Loads the image at Quality30 when an image string is present, otherwise shows the
            // placeholder.
            if (!TextUtils.isEmpty(child.getRealiaImage()))
                ImageLoader.loadWithQuality(icon.getContext(), child.getRealiaImage(), Quality.Quality30, icon);
            else
                icon.setImageResource(R.drawable.ic_realia_placeholder);

            // Tick handlers exist only in tick mode; the model is kept in each view's tag, so the
            // handler works on the same object the row was bound to.
            if(!showDeleteIcon) {
                checkBox.setTag(child);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RealiaThreeModel threeModel = (RealiaThreeModel) view.getTag();
                        // A CheckBox toggles itself before its click listener runs, so its
                        // isChecked already matches the flipped model flag and no redraw is needed
                        // here.
                        threeModel.setCHecked(!threeModel.isCHecked());
                        EventBus.getDefault().post(new ChooseEducationEvent(false, threeModel.isCHecked()?1:0, threeModel));
                        if (checkListener != null) {
                            checkListener.onItemChecked(groupPosition, childPosition, ((CheckBox) view).isChecked());
                        }
                    }
                });
                checkGroup.setTag(child);
                checkGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RealiaThreeModel threeModel = (RealiaThreeModel) view.getTag();
                        threeModel.setCHecked(!threeModel.isCHecked());
                        EventBus.getDefault().post(new ChooseEducationEvent(false, threeModel.isCHecked()?1:0, threeModel));
                        // Tapping the surrounding area does not toggle the box, so the list is
                        // refreshed to redraw the box from the flipped flag.
                        notifyDataSetChanged();
                        if (checkListener != null) {
                            checkListener.onItemChecked(groupPosition, childPosition, threeModel.isCHecked());
                        }
                    }
                });
            }
        }
        // Applied after binding, so in hidden mode the box is gone whatever its checked state.
        checkBox.setVisibility(hideCheckBox?View.GONE : View.VISIBLE);

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable; taps are handled only by the listeners set in
        // getChildView.
        return false;
    }

    private class GroupViewHolder {
        TextView titleView;
    }


    public interface OnCheckListener {
        void onItemChecked(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * 删除
     */
    private void removeChild(final int groupPosition, final int childPosition, View v) {
        // Posted before the child leaves the list, so subscribers receive the model being removed,
        // with selected true and position 0.
        EventBus.getDefault().post(new ChooseEducationEvent(true, 0, this.getChild(groupPosition, childPosition)));

        // Takes the first three characters of the type's text; substring throws when that text is
        // shorter than three characters, and this happens before the child is removed.
        String typePrefix = String.valueOf(this.getChild(groupPosition, childPosition).getRealiaType()).substring(0, 3);

        Log.i("xxx","getChildView: "+typePrefix);


        // Removes by index from the group's own list, which is the list the fragment also reads,
        // then refreshes so the remaining rows rebind with their shifted positions.
        this.groups.get(groupPosition).getMatterVOs().remove(childPosition);
        notifyDataSetChanged();
    }
}

/*
 * Lists PersonVO entries with an avatar, a name and a committed marker. Tapping a row opens
 * GradeDetailActivity for that person's workerEvaluationPersonId, with the person's name as title
 * and the missionId given to this adapter.
 */
package com.talverio.android.task.ui.grade;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.DefaultAvatar;
import com.smart.android.image.ImageLoader;
import com.talverio.android.task.R;
import com.talverio.android.task.net.retrofit.vo.PersonVO;

import java.util.List;

public class GradePersonAdapter extends RecyclerView.Adapter<GradePersonAdapter.ViewHolder> {
    private Context context;
    private List<PersonVO> persons;
    /**
     * The same mission id is used for every row; it comes from whoever creates the adapter.
     */
    private long missionId;

    public GradePersonAdapter(Context context, List<PersonVO> persons, long missionId){
        this.context = context;
        this.persons = persons;
        this.missionId = missionId;
    }

    /**
     * The view argument is not used; the stored context is the one that starts the activity.
     */
    private void onPersonClick(PersonVO vo, View view){
        GradeDetailActivity.start(context, vo.name, vo.workerEvaluationPersonId, missionId);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.v, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PersonVO vo = persons.get(position);
        // With a non-empty avatar URL the image is loaded. Otherwise the image drawable is
        // cleared, so a recycled holder does not show the previous row's picture, and a default
        // avatar built from personId and name is set as the background.
        if (!TextUtils.isEmpty(vo.avatar)){
            ImageLoader.load(context, vo.avatar, holder.avatarView);
        }else{
            holder.avatarView.setImageDrawable(null);
            Drawable drawable = DefaultAvatar.create(vo.personId, vo.name, -1.0F, -1);
            holder.avatarView.setBackground(drawable);
        }
        holder.nameView.setText(vo.name);
        // The committed marker is visible only when commited is true.
        holder.commitedView.setVisibility(vo.commited?View.VISIBLE:View.GONE);
        holder.itemView.setOnClickListener(v -> onPersonClick(vo, v));
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView avatarView;
        public ImageView commitedView;
        public TextView nameView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = (ImageView)itemView.findViewById(R.id.w);
            commitedView = (ImageView)itemView.findViewById(R.id.x);
            nameView = (TextView)itemView.findViewById(R.id.t0);
        }
    }
}

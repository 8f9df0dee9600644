/*
 * Shows a read-only RecyclerView list of attached files, one row per entry of files, each with an
 * icon, a size and a display title. Row taps are reported to an optional OnItemClickListener.
 * There is a single view type, so every created holder is a NomalVideoHolder and position indexes
 * files directly.
 */
package com.smart.android.workbench.ui.fromview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.leaguer.net.model.FuJianModel;
import com.smart.android.workbench.R;

import java.util.ArrayList;

import map.android.com.lib.ExplorUtils;

public class FuJianShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<FuJianModel> files;
    private OnItemClickListener itemClickListener;

    public FuJianShowAdapter(Context context, ArrayList<FuJianModel> files) {
        this.context=context;
        this.files=files;
    }


    @Override
    public int getItemCount() {
        // files must be non-null; with no add tile, the count equals the list size.
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FuJianModel model = files.get(position);
            NomalVideoHolder fileHolder = (NomalVideoHolder) holder;
            // A non-positive icon id leaves the thumbnail's current image unchanged.
            int thumbnailId = ExplorUtils.getFileIconRes(model.getUrl());
            if (thumbnailId > 0) {
                fileHolder.thumbnail.setImageResource(thumbnailId);
            }
            fileHolder.sizeText.setText(model.getSize());
            String name=model.getTitle();
            if(!TextUtils.isEmpty(name)){
                if(name.startsWith("http://")||name.startsWith("https://")){
                    int lastIndex = name.lastIndexOf("/") + 1;
                    if (lastIndex != name.length()) {
                        name = name.substring(lastIndex);
                    }
                    fileHolder.titleText.setText(name);
                }else {
                    fileHolder.titleText.setText(name);
                }
            }else {
                // Null or empty titles are set unchanged.
                fileHolder.titleText.setText(name);
            }
            // The model is stored as the tag so the click handler reports this row's own file.
            fileHolder.container.setTag(model);
            fileHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FuJianModel file = (FuJianModel) v.getTag();
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(file);
                    }
                }
            });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context; viewType is ignored because there is only one
        // kind of row.
        return new NomalVideoHolder(LayoutInflater.from(context)
                .inflate(R.layout.U0, parent, false));
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener=listener;
    }

    public interface OnItemClickListener {
        void onItemClick(FuJianModel model );
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView thumbnail;
        TextView titleText;
        TextView sizeText;

        public NomalVideoHolder(View itemView) {
            super(itemView);
            container=itemView.findViewById(R.id.Q0);
            thumbnail=itemView.findViewById(R.id.K);
            titleText=itemView.findViewById(R.id.w2);
            sizeText=itemView.findViewById(R.id.q2);
        }
    }
}

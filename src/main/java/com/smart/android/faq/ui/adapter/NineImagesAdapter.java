/*
 * Lays out a list of image URLs as square thumbnails. Their side is computed once in the
 * constructor as the screen width less 66dp, divided by three, with a fallback to 100dp when that
 * comes out zero or negative. Each bind resizes the image view, loads the URL through ImageLoader,
 * and attaches a click handler that passes the row position to the OnClickListener set with
 * setOnClickListener.
 */
package com.smart.android.faq.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.faq.R;
import com.smart.android.image.ImageLoader;
import com.smart.android.utils.DisplayUtil;

import java.util.ArrayList;

public class NineImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<String> images;
    private Context context;
    private int imageSize;
    public NineImagesAdapter(Context context, ArrayList<String> datas) {
        this.context = context;
        this.images = datas;
        int paddings = DisplayUtil.dp2px(context, 66);
        // The context must be an Activity, or this cast throws. For example, a 1080px screen at
        // density 3 gives (1080 - 198) / 3 = 294px per image.
        imageSize = (DisplayUtil.getScreenWidth((Activity) context) - paddings) / 3;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NomalVideoHolder viewHolder = (NomalVideoHolder) holder;
        // The image view must sit inside a RelativeLayout, since any other parent type fails this
        // cast.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.image.getLayoutParams();
        if(imageSize > 0){
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
        }else {
            layoutParams.width = DisplayUtil.dp2px(context, 100);
            layoutParams.height = DisplayUtil.dp2px(context, 100);
        }
        viewHolder.image.setLayoutParams(layoutParams);
        String url = images.get(position);
        ImageLoader.loadWithPlaceholder(context,url,viewHolder.image, R.drawable.e);

        // Setting a new listener on every bind keeps the reported position matched to the image
        // now shown.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.i, viewGroup, false);
        return new NomalVideoHolder(view);
    }

    public class NomalVideoHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public NomalVideoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.o);
        }
    }



    /**
     * While this is null, image taps are ignored.
     */
    OnClickListener clickListener;
    public interface  OnClickListener{
        void onItemClick(int postion);
    }
    public void setOnClickListener(OnClickListener listener){
        this.clickListener = listener;
    }

}

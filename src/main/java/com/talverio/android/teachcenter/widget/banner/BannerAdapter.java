/*
 * Supplies the pages of a horizontal banner list. Each item inflates a card layout, loads one
 * image string from the list given at construction, and passes taps on the image on as positions
 * to one optional listener. Margin and corner radius are copied into every holder when it is
 * created, so changing the public margin field later only affects holders created after the
 * change. The list is held by reference, so a caller that mutates it must notify the adapter
 * itself.
 */
package com.talverio.android.teachcenter.widget.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.image.ImageLoader;
import com.talverio.android.teachcenter.R;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    /**
     * The same list object the owner passed in; the item count and each bound image come straight
     * from it.
     */
    private List<String> images;
    public int margin;
    private float radius;

    public BannerAdapter(List<String> images, int margin, float cornerRadius) {
        this.images = images;
        this.margin = margin;
        this.radius = cornerRadius;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_banner, viewGroup, false);
        // Margin and radius are read at creation time, and recycled holders keep the values that
        // applied when they were first made.
        return new BannerHolder(view, margin, radius);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder bannerHolder, int position) {
        // The string at this position is handed to ImageLoader as the source for this holder's
        // image view, which also supplies the context.
        ImageLoader.load(bannerHolder.image.getContext(), images.get(position), bannerHolder.image);
        // The listener captures the bind position; if items are inserted or removed without a
        // rebind, clicks report the old index.
        bannerHolder.image.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    /**
     * Taps are dropped when no listener is set, and the tapped view is not passed on.
     */
    private void dispatchItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    public interface OnClickItemListener {
        void onItemClick(int position);
    }

    /**
     * 外部传入的Listener
     */
    public OnClickItemListener itemClickListener;

    public void setOnClickItemListener(OnClickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private CardView card;

        public BannerHolder(@NonNull View itemView, int marginPx, float cornerRadius) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_banner_image);
            card = itemView.findViewById(R.id.card_banner);
            // Margins are applied only for a positive value; for zero or less the layout params
            // from the inflated XML stay in place. Otherwise they are replaced with LinearLayout
            // params of match-parent width and wrap-content height, with the same margin on all
            // four sides.
            if (marginPx > 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(marginPx, marginPx, marginPx, marginPx);
                itemView.setLayoutParams(params);
            }
            // The radius is set in every case, so a radius of zero gives square corners.
            card.setRadius(cornerRadius);
        }
    }
}

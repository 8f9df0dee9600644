/*
 * Adapts a list of SlideBar menu entries to rows that show an icon and a name. The vertical or
 * horizontal row layout is chosen at construction. Tapping a row passes its entry to the
 * registered listener.
 */
package com.cybelio.android.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cybelio.android.model.SlideBar;
import com.inhelins.student.R;
import com.smart.android.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SlideMenuAdapter extends RecyclerView.Adapter<SlideMenuAdapter.SlideHolder> {

    /**
     * Picks the row layout: false uses the vertical item layout and true uses the horizontal one.
     */
    private boolean horizontal = false;

    private List<SlideBar> items;

    private OnNavigationItemSelectedListener listener;

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public SlideMenuAdapter() {
    }

    public SlideMenuAdapter(boolean horizontal) {
        this.horizontal = horizontal;
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SlideHolder(LayoutInflater.from(parent.getContext()).inflate(!horizontal ? R.layout.layout_item_slide_menu : R.layout.layout_item_slide_menu_h, parent, false));
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    /**
     * Creates the list lazily, so callers can always clear and fill it directly; after changing it
     * they must call notifyDataSetChanged themselves.
     */
    public List<SlideBar> getItems() {
        if (items == null) {
            items = new ArrayList<>(5);
        }
        return items;
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        // The entry is captured in a final variable, so the click handler reports the entry bound
        // to this row at bind time.
        final SlideBar slideBar = this.items.get(position);
        ImageLoader.load(holder.mMenuIcon.getContext(), slideBar.getLogo(), holder.mMenuIcon);

        holder.mMenu.setText(slideBar.getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (null != listener) {
                    listener.onNavigationItemSelected(slideBar);
                }
            }
        });
    }

    class SlideHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_menu_icon)
        ImageView mMenuIcon;

        @BindView(R.id.tv_menu)
        TextView mMenu;

        /**
         * The whole row view, used as the click target.
         */
        private View rootView;

        public SlideHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(SlideBar bar);
    }
}

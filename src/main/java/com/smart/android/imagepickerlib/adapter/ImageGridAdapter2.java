/*
 * Binds a grid of image thumbnails in a RecyclerView. Each cell is sized from the grid width and
 * has a checkbox, an order number and a mask. Selection state comes from two sources: the picker
 * singleton's selected list, which gives the 1-based order number, and the caller's selectedKeys
 * map, whose keys are a device id followed by the upper-case MD5 of the image name. Checkbox
 * clicks go through the picker's addSelectedImageItem, respect the picker's select limit, redraw
 * the whole grid and then notify the optional item click listener. The RecyclerView must use a
 * GridLayoutManager, since the first bind casts its layout manager to that type.
 */
package com.smart.android.imagepickerlib.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.android.imagepickerlib.ImagePicker;
import com.smart.android.imagepickerlib.R;
import com.smart.android.imagepickerlib.bean.ImageItem;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 条目都相同 采用RecyclerView
 */
public class ImageGridAdapter2 extends RecyclerView.Adapter<ImageGridAdapter2.VideoHolder> {
    private Context context;
    private ImagePicker imagePicker;
    private RecyclerView recyclerView;

    private ArrayList<ImageItem> images;
    /**
     * Taken from the picker once in the constructor; contains and indexOf on this list decide the
     * checkbox state and the order number.
     */
    private ArrayList<ImageItem> selectedItems;

    /**
     * Keys in the device-id-plus-upper-case-MD5 form built by isItemSelected. The constructor
     * replaces this empty map with the caller's map, which may be null.
     */
    private HashMap<String, Object> selectedKeys = new HashMap<>();
    /**
     * Cell height in pixels, measured on the first bind and then reused; zero means not yet
     * measured.
     */
    private int gridItemHeight;

    public ImageGridAdapter2(Context context, RecyclerView recyclerView, ArrayList<ImageItem> images, HashMap<String, Object> selectedKeys) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.selectedKeys = selectedKeys;

        // A null or empty list becomes a new empty list, so getItemCount and get never work on
        // null.
        if (images == null || images.size() == 0)
            this.images = new ArrayList<ImageItem>();
        else
            this.images = images;
        imagePicker = ImagePicker.getInstance();
        selectedItems = imagePicker.getSelectedImages();
    }

    /**
     * 转为小写 md5 32位
     */
    private static String md5(String value) {
        // Null or empty input yields an empty string, but isItemSelected rejects empty names
        // before calling this.
        if (value == null || value.length() == 0) {
            return "";
        }
        StringBuffer md5Str = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(value.getBytes());
            byte[] messageDigest = digest.digest();
            // Each byte is masked to 0..255 and written as two lowercase hex digits, so a 16-byte
            // digest gives 32 characters.
            for (int i = 0; i < messageDigest.length; i++) {
                // Values below 0x10 need a leading zero; 0x0a becomes "0a", not "a", which would
                // shift every later digit.
                if ((0xFF & messageDigest[i]) < 0x10) {
                    md5Str.append("0" + Integer.toHexString((0xFF & messageDigest[i])));
                } else {
                    md5Str.append(Integer.toHexString(0xFF & messageDigest[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str.toString();
    }

    /**
     * In multi mode, an item in the picker's list shows its 1-based position, e.g. the third
     * selected image shows "3". Otherwise an item matched in selectedKeys shows icon b with the
     * mask, and any other item shows icon a without it. Single mode hides all three overlays.
     */
    private void updateItemState(ImageView stateIcon, TextView indexText, View maskView, ImageItem item) {
        if (imagePicker.isMultiMode()) {
            if (selectedItems.contains(item)) {
                stateIcon.setVisibility(View.GONE);
                indexText.setVisibility(View.VISIBLE);
                indexText.setText("" + (selectedItems.indexOf(item) + 1));
                maskView.setVisibility(View.GONE);
            } else {
                if (isItemSelected(item.deviceId, item.name)){
                    indexText.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.drawable.b);
                    maskView.setVisibility(View.VISIBLE);
                } else {
                    indexText.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.drawable.a);
                    maskView.setVisibility(View.GONE);
                }
            }
        } else {
            stateIcon.setVisibility(View.GONE);
            indexText.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * item被选中
     */
    private boolean isItemSelected(String imgDid, String imgName) {
        // Missing keys or a missing name both mean not selected.
        if (selectedKeys == null || selectedKeys.isEmpty()) return false;
        if (TextUtils.isEmpty(imgName)) return false;
        // The key is the device id followed by the name's MD5 in upper case; String.format writes
        // a null device id as the text "null".
        String key = String.format("%s%s", imgDid, md5(imgName).toUpperCase());
        return selectedKeys.containsKey(key);
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        ViewGroup.LayoutParams params = holder.rootView.getLayoutParams();

        // The first bind divides the layout width by the span count, e.g. 1080 px over 4 spans
        // gives 270 px. If the width is still 0 then, the height stays 0 and is measured again on
        // the next bind.
        if (gridItemHeight <= 0) {
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            int width = lm.getWidth();
            gridItemHeight = params.height = width / lm.getSpanCount();
        } else {
            params.height = gridItemHeight;
        }
        holder.rootView.setLayoutParams(params);


        final ImageItem item = images.get(position);
        // The checkbox reflects only the picker's list, not selectedKeys.
        holder.checkBox.setChecked(selectedItems.contains(item));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSelected;
                // An item already in selectedKeys can't be toggled: the box is forced unchecked
                // and false is reported to the listener.
                if (isItemSelected(item.deviceId, item.name)) {
                    isSelected = false;
                    holder.checkBox.setChecked(isSelected);
                } else {
                    isSelected = true;
                    int limit = imagePicker.getSelectLimit();
                    // isChecked is the state after this click toggled it. Checking an item at the
                    // limit, e.g. a fifth image with limit 4, unchecks the box and shows the limit
                    // in a toast instead.
                    if (holder.checkBox.isChecked() && selectedItems.size() >= limit) {
                        Toast.makeText(context, context.getString(R.string.l, "" + limit), Toast.LENGTH_SHORT).show();
                        holder.checkBox.setChecked(false);
                    } else {
                        // Checking and unchecking both go through the picker, which receives the
                        // new checked state.
                        imagePicker.addSelectedImageItem(position, item, holder.checkBox.isChecked());
                    }
                }
                // Every cell is redrawn because removing one item can shift the order numbers
                // shown on the others.
                notifyDataSetChanged();


                // isSelected is true for any item not in selectedKeys, including one the limit
                // check just rejected.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.checkBox, isSelected, item, position);
                }
            }
        });

        updateItemState(holder.stateIcon, holder.indexText, holder.maskView, item);

        // context must be an Activity, because it is cast here; 0,0 is passed as the requested
        // image size.
        imagePicker.getImageLoader().displayImage((Activity) context, item.path, holder.thumbnail, 0, 0);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.g, parent, false);
        return new VideoHolder(itemView);
    }

    /**
     * Applies the same null/empty rule as the constructor, then redraws; the measured cell height
     * is kept.
     */
    public void setImages(ArrayList<ImageItem> images) {
        if (images == null || images.size() == 0)
            this.images = new ArrayList<ImageItem>();
        else
            this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Looks up the cell's child views once, when the holder is created, so binds don't search the
     * layout again.
     */
    public class VideoHolder extends RecyclerView.ViewHolder {
        public View rootView;
        ImageView thumbnail;
        View maskView;
        TextView indexText;
        ImageView stateIcon;
        CheckBox checkBox;

        public VideoHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            checkBox = (CheckBox) itemView.findViewById(R.id.g);
            indexText = (TextView) itemView.findViewById(R.id.z);
            stateIcon = (ImageView) itemView.findViewById(R.id.p);
            maskView = itemView.findViewById(R.id.s);
            thumbnail = (ImageView) itemView.findViewById(R.id.o);
        }
    }


    /**
     * Optional; while null, a click only updates the selection.
     */
    private OnImageItemClickListener itemClickListener;

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnImageItemClickListener {
        void onItemClick(View view, boolean isChecked, ImageItem item, int position);
    }
}

/*
 * Keeps the models and the wheel's name list in the same order, so a wheel index maps straight to
 * a model. Selections reported by the base wheel are turned into the model at that index. Until
 * setData is called, an empty list is held and no selection reaches the listener.
 */
package com.smart.android.dialog.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.android.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of picker models showing their names; reports the model that settles in the middle.
 */
public class BaseWheelPicker extends LoopView {

    public interface OnItemSelectedListener {
        void onItemSelected(BaseWheelPicker picker, IPickerModel data, int position);
    }

    private List<IPickerModel> data = new ArrayList<>();

    public BaseWheelPicker(Context context) {
        super(context);
    }

    public BaseWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each element must implement IPickerModel, because the loop casts it; null gives an empty
     * wheel. The given list is kept by reference, not copied.
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList<IPickerModel>() : data;
        List<String> names = new ArrayList<>();
        for (IPickerModel model : this.data) {
            names.add(model.getName());
        }
        setItems(names);
    }

    public List<IPickerModel> getData() {
        return data;
    }

    /**
     * -1 (or any position out of the list) keeps the first item.
     */
    public void setSelectedItemPosition(int position) {
        setInitPosition(position);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setListener(index -> {
            // An index at or past the end of the models is dropped, so an empty list never calls
            // back.
            if (listener != null && index < data.size()) {
                listener.onItemSelected(this, data.get(index), index);
            }
        });
    }
}

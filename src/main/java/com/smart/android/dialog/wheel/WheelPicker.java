/*
 * Shows a bottom-sliding dialog holding a wheel of IPickerModel options and reports the confirmed
 * choice to an OnOptionPickedListener. Callers chain setModels, setPickedModel and
 * setOnOptionPickedListener before the dialog builds its view, because initView reads models and
 * pickedModel once to seed the wheel. While the dialog is open, the wheel's selection callback
 * overwrites pickedModel. The confirm button matches that selection back to an entry of models by
 * code before notifying the listener. Tapping the root layout, cancel or confirm each dismisses
 * the dialog.
 */
package com.smart.android.dialog.wheel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.android.dialog.R;
import com.smart.android.dialog.wheel.anim.BaseAnimatorSet;
import com.smart.android.dialog.wheel.anim.SlideBottomEnter;
import com.smart.android.dialog.wheel.anim.SlideBottomExit;

import java.util.List;

public class WheelPicker extends BaseDialog {
    private RelativeLayout rootLayout;

    private TextView confirmView;

    private TextView cancelView;

    private BaseWheelOptionPicker optionPicker;

    private List<IPickerModel> models;

    /**
     * Starts as the caller's default, falls back to the first model in initView, and is then
     * replaced by each wheel selection.
     */
    private IPickerModel pickedModel;

    private OnOptionPickedListener pickedListener;


    public WheelPicker(Context context) {
        super(context);
    }

    @Override
    public BaseAnimatorSet getDismissAnimator() {
        return new SlideBottomExit();
    }

    @Override
    public BaseAnimatorSet getShowAnimator() {
        return new SlideBottomEnter();
    }

    /**
     * Only caches the views here; initView wires their listeners and relies on these fields being
     * set.
     */
    @Override
    public View createView() {
        View baseView = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_picker, null);
        rootLayout = baseView.findViewById(R.id.root_layout);
        confirmView = baseView.findViewById(R.id.confirm);
        cancelView = baseView.findViewById(R.id.cancel);
        optionPicker = baseView.findViewById(R.id.option_picker);
        return baseView;
    }

    @Override
    public void initView() {
        if (getWindow() != null) {
            // Stretches the dialog window to full width while its height follows the content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelPicker.this.dismiss();
            }
        });
        optionPicker.setOnItemSelectedListener(new BaseWheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BaseWheelPicker picker, IPickerModel data, int position) {
                WheelPicker.this.pickedModel = data;
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported when there is no listener, no models or no selection, but
                // the dialog still closes below.
                if (pickedListener != null && models != null && models.size() > 0 && pickedModel != null) {
                    // Swaps in the instance from models whose code matches, so the listener
                    // receives the caller's own object; if no code matches, the wheel's object is
                    // passed on as it is.
                    for (IPickerModel model : models) {
                        if (TextUtils.equals(model.getCode(), pickedModel.getCode())) {
                            pickedModel = model;
                            break;
                        }
                    }
                    pickedListener.onOptionPicked(pickedModel);
                }
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelPicker.this.dismiss();
            }
        });

        // With no models the wheel gets no data and pickedModel keeps whatever was set.
        if (models == null || models.size() == 0) {
            return;
        }
        // Example: with models A (code "1") and B (code "2") and no default, A is chosen; a
        // default with code "3" fails the check below and also becomes A.
        if(pickedModel == null){
            pickedModel = models.get(0);
        }
        //确保默认的选项在models中
        if (pickedModel != null) {
            boolean inModels = false;
            for (IPickerModel model : models) {
                if (TextUtils.equals(model.getCode(), pickedModel.getCode())) {
                    inModels = true;
                    break;
                }
            }
            if (!inModels) {
                pickedModel = models.get(0);
            }
        }
        // The chosen default is handed to the wheel before its data is set.
        optionPicker.setPickedOptionNoUpdate(pickedModel);
        optionPicker.setData(models);
    }

    /**
     * Must be called before initView runs for the list to reach the wheel.
     */
    public WheelPicker setModels(List<IPickerModel> models) {
        this.models = models;
        return this;
    }

    public WheelPicker setOnOptionPickedListener(OnOptionPickedListener pickedListener) {
        this.pickedListener = pickedListener;
        return this;
    }

    public WheelPicker setPickedModel(IPickerModel pickedModel) {
        this.pickedModel = pickedModel;
        return this;
    }

    public interface OnOptionPickedListener {
        void onOptionPicked(IPickerModel model);
    }


}

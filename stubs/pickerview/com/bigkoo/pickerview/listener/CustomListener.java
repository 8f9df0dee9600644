// Stand-in for Android-PickerView's com.bigkoo.pickerview.listener.CustomListener: handed the view
// inflated from the layout given to TimePickerBuilder.setLayoutRes.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

/*
 * Stores one boolean flag in a named key-value store that DataStorageSystem opens with the context
 * from Frame. DEFAULT reads and writes that store directly on every call, so the flag holds no
 * state in memory.
 */
package com.talverio.android.electroniclesson.storage;

import com.smart.android.storage.DataStorageSystem;
import com.talverio.android.user.Frame;

public interface ElecData {

    boolean isBtnTipShown();

    void setBtnTipShown(boolean isShown);


    ElecData DEFAULT = new ElecData() {

        @Override
        public boolean isBtnTipShown() {
            // Returns true when the key has never been written, so callers see true until
            // setBtnTipShown stores a value.
            return DataStorageSystem.getStorage(Frame.getInstance().getContext(), "shared_ElecData_config").getBoolean("_elec_btntip_show", true);
        }


        @Override
        public void setBtnTipShown(boolean isShown) {
            DataStorageSystem.getStorage(Frame.getInstance().getContext(), "shared_ElecData_config")
                    .putBoolean("_elec_btntip_show", isShown);
        }
    };

}

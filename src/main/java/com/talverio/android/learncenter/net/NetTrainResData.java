/*
 * Gson target whose data field holds one NewTrain, which getNewTrainInfo reads back through
 * getData.
 */
package com.talverio.android.learncenter.net;

import com.talverio.android.learncenter.bean.NewTrain;
import com.xz.android.net.ResponseData;

/**
 *
 * 新版培训响应数据
 *
 */

public class NetTrainResData extends ResponseData {

    private NewTrain data;

    public NewTrain getData() {
        return data;
    }
}

/*
 * Maps an adapter view type to a holder subclass and the layout inflated for it. Types 104 and 120
 * share layout O with different holders, and any type not listed falls back to EvaluationHolder
 * with layout L.
 */
package com.talverio.android.teachcenter.common.recordholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talverio.android.teachcenter.R;

public class ItemHolderFactory {

    /**
     * Each layout is inflated with attachToRoot false because RecyclerView adds the item view
     * itself; the parent is passed so the layout params are resolved against it.
     */
    public static BaseItemHolder create(ViewGroup parent, int viewType) {
        BaseItemHolder holder;
        // 99 is the bottom spacer row, whose holder binds none of the base record fields.
        if (viewType == 99) {
            holder = new BottomHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.I, parent, false));
        } else if (viewType == 100) {
            //萌宝上传
            holder = new MengWorkHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.Q, parent, false));
        }else if (viewType == 103) {
            //运动上传
            holder = new SportHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.R, parent, false));
        } else if (viewType == 101) {
            //表现上传
            holder = new ExpressionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.M, parent, false));
        }else if (viewType == 118) {
            //动态上传
            holder = new TrendsHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.S, parent, false));
        }else if (viewType == 104) {
            //生活记录
            holder = new LifeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.O, parent, false));
        }else if(viewType == 112){
            //群发消息
            holder = new MassMessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.P, parent, false));
        }else if(viewType == 120){
            //晨检
            holder = new MorningCheckHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.O, parent, false));
        } else {
            // Fallback for every type not matched above; EvaluationHolder itself then checks for
            // types 119 and 102.
            holder = new EvaluationHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.L, parent, false));
        }
        return holder;
    }
}

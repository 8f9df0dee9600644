/*
 * CellKvModel.setValueByGson fills this for type 116 by parsing the key cell's JSON text into a
 * text code and a list of integer ids.
 */
package com.smart.android.workbench.net.model;

import com.talverio.android.user.bean.Base;

import java.util.ArrayList;

public class CopyModel extends Base {

    private String text;//本部门唯一代码（部门一级id）
    private ArrayList<Integer> copyArr;//抄送给的部门id集合

    public ArrayList<Integer> getCopyArr() {
        return copyArr;
    }

    public String getText() {
        return text;
    }

    public void setCopyArr(ArrayList<Integer> copyArr) {
        this.copyArr = copyArr;
    }

    public void setText(String text) {
        this.text = text;
    }
}

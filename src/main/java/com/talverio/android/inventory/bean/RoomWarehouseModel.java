/*
 * Describes one room or warehouse entry as a mutable, serializable bean whose counters and flags
 * are each stored and returned unchanged. It answers the BaseGoodLinkBean hooks with name for
 * gname(), isCheck for isChecked() and null for tagStr(). Its type field starts at -1, and the
 * nested SelectModel carries a list of type values.
 */
package com.talverio.android.inventory.bean;

import androidx.annotation.Keep;

import com.talverio.android.user.bean.Base;

import java.io.Serializable;
import java.util.List;

public class RoomWarehouseModel extends BaseGoodLinkBean implements Serializable {
    /**
     * Fixed values 0 and 1 named for the two kinds of place; the -1 default of type below equals
     * neither.
     */
    public static final int WAREHOUSE_CLASSROOM = 0;
    public static final int WAREHOUSE_WAREHOUSE = 1;

    @Override
    public String gname() {
        return name;
    }

    @Override
    public boolean isChecked() {
        return isCheck;
    }


    /**
     * id : 1
     * name : 张三
     * number : 20
     * type : 1
     */

    private long    id;
    private String  name;
    private int     number;
    /**
     * Starting at -1 means an object whose type was never set compares unequal to both constants,
     * whereas the int default of 0 would equal WAREHOUSE_CLASSROOM.
     */
    private int     type = -1;
    private boolean isCheck;

    public int getArtificialNumber() {
        return artificialNumber;
    }

    public int getErrorNum() {
        return errorNum;
    }

    private int     artificialNumber;
    /**
     * The capitalized field is read by isStockChecked() and written by setStockChecked(); it is
     * separate from isCheck, which isChecked() reads.
     */
    private boolean StockChecked;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setArtificialNumber(int artificialNumber) {
        this.artificialNumber = artificialNumber;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setErrorNum(int errorNum) {
        this.errorNum = errorNum;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isStockChecked() {
        return StockChecked;
    }

    public void setStockChecked(boolean stockChecked) {
        StockChecked = stockChecked;
    }

    /**
     * unCheckNum : 10
     * unReadNum : 2
     */

    private int unCheckNum;
    private int unReadNum;
    /**
     * errorNum is read through getErrorNum() and written through setErrorNum(), both placed higher
     * in the class; like the other counters it starts at 0.
     */
    private int errorNum;

    public int getNoNumber() {
        return noNumber;
    }

    public void setNoNumber(int noNumber) {
        this.noNumber = noNumber;
    }

    public boolean isHasMan() {
        return hasMan;
    }

    public void setHasMan(boolean hasMan) {
        this.hasMan = hasMan;
    }

    public int getUhfNumber() {
        return uhfNumber;
    }

    public void setUhfNumber(int uhfNumber) {
        this.uhfNumber = uhfNumber;
    }

    public boolean isHasUhf() {
        return hasUhf;
    }

    public void setHasUhf(boolean hasUhf) {
        this.hasUhf = hasUhf;
    }

    private int noNumber;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private int state;
    private boolean hasMan;
    private int uhfNumber;
    private boolean hasUhf;

    public int getUnCheckNum() {
        return unCheckNum;
    }

    public void setUnCheckNum(int unCheckNum) {
        this.unCheckNum = unCheckNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    @Keep
    public static class SelectModel extends Base{
        public List<Integer> types;

        public SelectModel(List<Integer> types) {
            this.types = types;
        }
    }

    /**
     * Always null, so this entry supplies no tag string.
     */
    @Override
    public String tagStr() {
        return null;
    }
}

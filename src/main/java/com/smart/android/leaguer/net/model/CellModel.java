/*
 * Describes one form cell: its grid place (row, col, span), a set of int codes and flags, and a
 * raw string value whose format depends on type. getUIValue switches on type to turn that string
 * into display text, parsing JSON with Gson into LabelModel objects or maps, or formatting numbers
 * and times. getUIValueFuJian and getUIValueTimeBucket decode two further formats into attachments
 * or a pair of times. The boolean helpers compare one code with a fixed number, and type and value
 * must agree for the decoders to work.
 */
package com.smart.android.leaguer.net.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.smart.android.leaguer.customertype.CellType;
import com.smart.android.utils.DateTime;
import com.smart.android.utils.Utility;
import com.talverio.android.user.bean.Base;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Keep
public class CellModel extends Base {

    private String preRandomId;
    private String randomId;
    private String vertical;
    private String align;
    private int number;//1 only num
    private int calculateType;
    private int financeType;
    private int font;
    /**
     * Raw cell content; depending on type it is plain text, a number, a long held as text, or a
     * JSON object or array.
     */
    private String value;
    private int row;
    private int attribute;
    private int timeType;
    private int group;
    private int required;//1 requried
    private int isCondition;//1 isCondition
    private int col;
    private int span;
    private int paste;
    private String text;
    private String bind;
    private int type;
    private Integer cellId;
    private Integer tagCellId;
    private int bizType;
    private int lh;
    private int personsType;
    private boolean isCopy;
    @Deprecated
    private int withTime;


    public String getAlign() {
        return align;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getBind() {
        return bind;
    }

    public int getBizType() {
        return bizType;
    }

    public int getCalculateType() {
        return calculateType;
    }

    public int getCellId() {
        // The Integer field is unboxed on return; when cellId is null this throws
        // NullPointerException, which the catch turns into 0. getTagCellId, by contrast, hands its
        // null on to the caller.
        try {
            return cellId;
        } catch (Exception e) {
            return 0;
        }

    }

    public int getCol() {
        return col;
    }

    public int getFinanceType() {
        return financeType;
    }

    public int getFont() {
        return font;
    }

    public int getGroup() {
        return group;
    }

    public int getIsCondition() {
        return isCondition;
    }

    public int getLh() {
        return lh;
    }

    public int getNumber() {
        return number;
    }

    public int getPaste() {
        return paste;
    }

    public int getPersonsType() {
        return personsType;
    }

    public String getPreRandomId() {
        return preRandomId;
    }

    public String getRandomId() {
        return randomId;
    }

    public int getRequired() {
        return required;
    }

    public int getRow() {
        return row;
    }

    public int getSpan() {
        return span;
    }

    public Integer getTagCellId() {
        return tagCellId;
    }

    public String getText() {
        return text;
    }

    public int getTimeType() {
        return timeType;
    }

    public int getType() {
        return type;
    }

    /**
     * An empty or null value returns null before type is checked, and a type missing from the
     * switch falls through to the raw value.
     */
    public String getUIValue() {
        if (TextUtils.isEmpty(getValue())) {
            return null;
        }
        switch (type) {
            case 101:
                //文本
                return value;
            // Reformats only when both the number-only and the finance-money flags hold; the 0.00
            // pattern always prints two decimals, so a result of 12.5 from Utility.roundTwo shows
            // as 12.50. A non-numeric value makes Double.parseDouble throw NumberFormatException,
            // which is not caught here.
            case 102:
                //数字格式化
                if (isOnlyNum() && isFinanceMoney()) {
                    return new DecimalFormat("0.00").format(Utility.roundTwo(Double.parseDouble(value)));
                }
                return value;
            // value is one JSON object read as a LabelModel, and only its label is shown; 109 and
            // 119 below do the same.
            case 103:
                //自定义单力
                return new Gson().fromJson(value, LabelModel.class).getLabel();
            // value is a JSON array of LabelModel objects; each label is followed by a space, so
            // labels A and B give "A B " with a trailing space.
            case 104:
                //自定义多选
                List<LabelModel> lists = new Gson().fromJson(value, new TypeToken<List<LabelModel>>() {
                }.getType());
                // An empty or null list means nothing is chosen.
                if (lists == null || lists.isEmpty()) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (LabelModel model : lists) {
                    sb.append(model.getLabel()).append(" ");
                }
                return sb.toString();
            // value is a number held as text, read with Utility.parseLongSafe and passed to
            // DateTime.formatTime.
            case 105:
                //时间日期
                return DateTime.formatTime(Utility.parseLongSafe(getValue()));
            // 106 has no statement of its own and falls through to 107, so both give null.
            case 106:
                //时间段
            case 107:
                return null;
            // value is a JSON array of objects read as maps; only the first entry's name key is
            // shown and the rest are ignored, and the cast expects that key to hold a string.
            case 108:
                List<HashMap> formLists = new Gson().fromJson(value, new TypeToken<List<HashMap>>() {
                }.getType());
                if (formLists == null || formLists.isEmpty()) {
                    return null;
                }
                return (String) formLists.get(0).get("name");
            case 109:
                return new Gson().fromJson(value, LabelModel.class).getLabel();
            // 110, 116 and 117 have no text form in this method and return null.
            case 110:
                return null;
            case 116:
                return null;
            case 117:
                //附件
                return null;
            // Returned as is, like any type the switch does not list.
            case 118:
                return value;
            case 119:
                return new Gson().fromJson(value, LabelModel.class).getLabel();
            // Same label lookup as 103, except that malformed JSON is logged and gives an empty
            // string instead of leaving the method as JsonSyntaxException.
            case 122:
                try {
                    return new Gson().fromJson(value, LabelModel.class).getLabel();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return "";
                }
        }
        return value;
    }

    /**
     * Decodes value as a JSON array of attachments, only for the CT_FUJIAN type; an empty value,
     * another type or malformed JSON gives null. Gson builds an ArrayList for a List type, which
     * lets the result fit the ArrayList return type.
     */
    public ArrayList<FuJianModel> getUIValueFuJian() {
        if (TextUtils.isEmpty(value) || type != CellType.CT_FUJIAN.getValue()) {
            return null;
        }
        try {
            return new Gson().fromJson(value, new TypeToken<List<FuJianModel>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Needs value to be a JSON array of exactly two longs and formats index 0 and then index 1
     * with DateTime.formatTime. For example [1000, 2000] gives two strings. One or three numbers,
     * malformed JSON, an empty value or a type other than CT_TIMEBUCKET give null.
     */
    public String[] getUIValueTimeBucket() {
        if (TextUtils.isEmpty(value) || type != CellType.CT_TIMEBUCKET.getValue()) {
            return null;
        }
        List<Long> lists = null;
        try {
            lists = new Gson().fromJson(value, new TypeToken<List<Long>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (lists == null || lists.size() != 2) {
            return null;
        }
        return new String[]{DateTime.formatTime(lists.get(0)), DateTime.formatTime(lists.get(1))};
    }

    public String getValue() {
        return value;
    }

    public String getVertical() {
        return vertical;
    }

    /**
     * default 0
     * 不包含时分
     * 需要带时分
     */
    public int getWithTime() {
        return withTime;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public boolean isCopySummary() {
        return calculateType == 102;
    }

    /**
     * Returns false for the six CellType values listed and true for every other type code.
     */
    public boolean isDialog() {
        if (type == CellType.CT_DEPT.getValue()
                || type == CellType.CT_PROJECTCHOOSE.getValue()
                || type == CellType.CT_MONEYCHOOSE.getValue()
                || type == CellType.CT_POST.getValue()
                || type == CellType.CT_MEMBER.getValue()
                || type == CellType.CT_GOODSCHOOSE.getValue()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isFinanceMoney() {
        return financeType == 102;
    }

    public boolean isMemberMulit() {
        return personsType == 118;
    }

    /**
     * 1 only num
     */
    public boolean isOnlyNum() {
        return number == 1;
    }

    public boolean isPersonnelDept() {
        return bizType == 113 || bizType == 114;
    }

    /**
     * isRequired and isUICondition treat only the exact value 1 as true; the default 0 or any
     * other number gives false.
     */
    public boolean isRequired() {
        return required == 1;
    }

    public boolean isUICondition() {
        return isCondition == 1;
    }

    /***
     *
     * default 0
     * 不包含时分
     * 需要带时分
     */
    @Deprecated
    public boolean isUIWithTime() {
        return withTime == 1;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setCalculateType(int calculateType) {
        this.calculateType = calculateType;
    }

    public void setCellId(Integer cellId) {
        this.cellId = cellId;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    public void setFinanceType(int financeType) {
        this.financeType = financeType;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setIsCondition(int isCondition) {
        this.isCondition = isCondition;
    }

    public void setLh(int lh) {
        this.lh = lh;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPaste(int paste) {
        this.paste = paste;
    }

    public void setPersonsType(int personsType) {
        this.personsType = personsType;
    }

    public void setPreRandomId(String preRandomId) {
        this.preRandomId = preRandomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public void setTagCellId(Integer tagCellId) {
        this.tagCellId = tagCellId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setVertical(String vertical) {
        this.vertical = vertical;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }
}

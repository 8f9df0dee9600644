/*
 * Lists the approval and attendance categories, each pairing a fixed numeric code with a Chinese
 * label; callers use getValue to send or compare the code.
 */
package com.smart.android.workbench.customertype;

import java.io.Serializable;

/**
 * 审批类型
 */

public enum ApprovalType implements Serializable{

    //请假
    AT_LEAVE(201,"请假"),
    //外出
    AT_OUT(202,"外出"),
    //出差
    AT_TRIP(203,"出差"),
    //加班
    AT_WORK(204,"加班"),
    //打卡
    AT_CLOCK(209,"打卡"),
    //考勤统计
    AT_CLCOK_COUNT(210,"考勤统计"),
    //补卡
    AT_CLOCK_REPAIR(604,"补卡"),
    //立项
    AT_PROJECT(301,"立项"),
    //付款
    AT_PAY(302,"付款"),
    //采购
    AT_PURCHASE(303,"采购"),
    //用印
    AT_STAMP(304,"用印"),
    //开票
    AT_INVOICE(305,"开票");


    private String text;
    private int value;

    ApprovalType(int value, String text){
        this.value = value;
        this.text = text;
    }

    /**
     * Returns the code given in the constant's declaration, for example 302 for AT_PAY and 604 for
     * AT_CLOCK_REPAIR.
     */
    public int getValue(){
        return value;
    }
}

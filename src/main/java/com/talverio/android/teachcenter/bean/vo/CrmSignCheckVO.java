/*
 * Serializable holder of check fields; each is boxed or a String, so any of them can be null when
 * unset.
 */
package com.talverio.android.teachcenter.bean.vo;

import java.io.Serializable;

public class CrmSignCheckVO implements Serializable {
    /** 体温信息 **/
    public Integer temperature;
    /** 四肢检查信息 **/
    public String limb;
    /** 类型 **/
    public Integer checkType;
    /** 其他检查信息 **/
    public String other;
    /** ID **/
    public Long crmSignCheckId;
}

package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a feature template: the theme name, preparation, aims, extension, point and reflection,
 * with organizes and staffs attached. featureTemplateId and rootId are primitive longs, so they
 * read as 0 when unset.
 */
public class SpecialTemplateDTO implements Serializable {
    public Integer centerType;
    public String name;/**主题名称 */
    public String prepare;/**教具准备 */
    public String aims;/**活动目标 */
    public String extension;
    public String point;
    public String reflection;

    public long rootId;/**ID */
    public boolean edit;
    public boolean isSelect;
    public long createTime;/**创建时间 */
    public List<OrganizeBean> organizes;
    public List<StaffBean> staffs;
    public long featureTemplateId;
    public String field;
}

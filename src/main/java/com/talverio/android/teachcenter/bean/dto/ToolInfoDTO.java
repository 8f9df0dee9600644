package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Describes a teaching tool: its images, open flag, organizes, realia ids and matters, type
 * information and class.
 */
public class ToolInfoDTO implements Serializable {
    public Integer age;
    public Integer centerType;
    public List<String> image;/**工具的图片URL列表 */
    public String name;/**名称 */
    public Integer open;/**是否开放。 */
    public List<OrganizeBean> organizes;
    public List<Long> realiaIds;/**ID。 */
    public List<RealiaMatters> realiaMatters;
    public Integer realiaType;/**实物类型 */
    public long realiaTypeCodeId;/**实物类型ID。 */
    public String realiaTypeName;/**实物类型名称。 */
    public Long standardRealiaId;
    public Long teamId;/**班级id。 */
    public String teamName;/**班级名称。 */

    /**
     * Kept beside the newer types and typeNames lists, which hold several type codes and their
     * names.
     */
    @Deprecated
    public Integer type;

    public List<String> typeNames;
    public List<Integer> types;
}

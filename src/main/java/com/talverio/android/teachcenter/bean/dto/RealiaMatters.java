/*
 * Holds the teaching details of one realia matter: goals, process steps, mastery, extensions,
 * hints and its linked video. It also holds the class (team) and realia-type fields. The list
 * fields stay null when never assigned, so readers must check them before iterating.
 */
package com.talverio.android.teachcenter.bean.dto;

import java.io.Serializable;
import java.util.List;

public class RealiaMatters implements Serializable {
    public Integer age;
    public String errorControl;
    public List<String> extend;
    public List<String> goal;
    public String hintLanguage;
    public String interestPoint;
    public List<String> mastery;
    public List<String> minorGoal;
    public String name;
    public String picUrl;
    public List<String> process;
    public Long realiaId;/**ID。*/
    public String realiaImage;/**实物图片 */
    public Long realiaMatterId;
    public String realiaName;/**实物名称 */
    public Integer realiaType;/**实物类型 */
    public String realiaTypeName;/**实物类型名称。*/
    /**
     * Holds several type codes, next to the single realiaType above. Callers choose which one to
     * read.
     */
    public List<Integer> realiaTypes;/**实物类型*/
    public Long teamId;/**班级id。*/
    public String teamName;/**班级名称。*/
    public Long videoId;
    public String videoName;
    public Integer videoType;/**视频类型*/
    public String videoUrl;
}

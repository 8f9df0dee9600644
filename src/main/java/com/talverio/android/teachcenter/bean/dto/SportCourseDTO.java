package com.talverio.android.teachcenter.bean.dto;

import com.talverio.android.teachcenter.bean.old.RealiaThreeModel;
import com.talverio.android.teachcenter.bean.old.Sport;
import com.talverio.android.teachcenter.bean.vo.ManageCourseVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one classroom's sport preparation for a week, with its realia matter names, realia ids and
 * RealiaThreeModel entries. transform turns it into a ManageCourseVO.
 */
public class SportCourseDTO implements Serializable {
    public long classRoomId;
    public String classRoomName;
    public Integer week;
    public String weekName;
    public long time;
    public Long sportPrepareId;
    public List<String> realiaMatterNames;
    public List<Integer> realiaIds;
    public List<RealiaThreeModel> realias;

    /**
     * Maps sportPrepareId to courseId and weekName to name, and copies week and time as they are.
     * It always sets sports, tags and ids to new lists, so null inputs give empty lists.
     */
    public ManageCourseVO transform() {
        ManageCourseVO vo = new ManageCourseVO();
        vo.courseId = sportPrepareId;
        vo.name = weekName;
        vo.week = week;
        vo.time = time;
        vo.sports = new ArrayList<>();
        // Adds one Sport per realia, in list order, with only its realiaMatterId as the sport id.
        // Three realias give three Sport objects.
        if (realias != null) {
            for (int i = 0; i < realias.size(); i++) {
                Sport sport = new Sport();
                sport.setSportId(realias.get(i).getRealiaMatterId());
                vo.sports.add(sport);
            }
        }

        vo.tags = new ArrayList<>();
        if (realiaMatterNames != null)
            vo.tags.addAll(realiaMatterNames);
        vo.ids = new ArrayList<>();
        if (realiaIds != null)
            vo.ids.addAll(realiaIds);
        return vo;
    }

}

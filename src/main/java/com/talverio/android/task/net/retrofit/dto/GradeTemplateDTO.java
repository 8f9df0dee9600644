/*
 * Response model for a grading template, whose transform flattens it into a GradeTemplateVO for
 * display. Each top-level item in itemsOnefloor becomes one GradeTypeBean tab. Each top-level item
 * that has sons adds a type 0 header row, then one type 1 row per son, all to a single childList.
 * Only two levels are read, so sons of sons are ignored.
 */
package com.talverio.android.task.net.retrofit.dto;

import com.talverio.android.task.net.retrofit.bean.GradeChildBean;
import com.talverio.android.task.net.retrofit.bean.GradeTypeBean;
import com.talverio.android.task.net.retrofit.vo.GradeTemplateVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GradeTemplateDTO implements Serializable {
    public long personId;
    public long evaluationId;
    public long selfEvaluaitonPersonId;
    public String personName;
    public Integer status;
    public boolean selfEvaluationStatus;
    public int evaluationLevel;
    public long assessorId;
    public String assessorName;
    public String evaluationName;
    public long workerEvaluationPersonId;
    public Integer score;
    /**
     * One template item. transform reads categoryName and sons from top-level items, and reads
     * message, messagePoint, fullScore, score and remark from their sons.
     */
    public class ItemBean implements Serializable {
        public long workerEvaluationItemOfPersonId;
        public long parentId;
        public int rows;
        public String categoryName;
        public String message;
        public String messagePoint;
        public String evaluationPersonName;
        public long evaluationPersonId;
        public int fullScore;
        /**
         * Integer, so a missing score stays null, and it is copied as is into
         * GradeChildBean.grade.
         */
        public Integer score;
        public String assessorName;
        public boolean remarkStatus;
        public String remark;
        public List<ItemBean> sons;
    }
    public List<ItemBean> itemsOnefloor;

    public GradeTemplateVO transform(){
        GradeTemplateVO vo=new GradeTemplateVO();
        // Only these header fields reach the VO; assessor, level, score and
        // workerEvaluationPersonId are dropped.
        vo.status=status;
        vo.selfEvaluationStatus=selfEvaluationStatus;
        vo.selfEvaluaitonPersonId=selfEvaluaitonPersonId;
        vo.personName=personName;
        vo.personId=personId;
        vo.evaluationId=evaluationId;

        // With a null or empty item list, typeList and childList stay null rather than empty.
        if(itemsOnefloor!=null&&itemsOnefloor.size()>0){
            vo.typeList=new ArrayList<>();
            vo.childList=new ArrayList<>();
            for(int i=0;i<itemsOnefloor.size();i++){
                ItemBean bean=itemsOnefloor.get(i);
                GradeTypeBean gradeTypeBean=new GradeTypeBean();
                gradeTypeBean.id=bean.workerEvaluationItemOfPersonId;
                gradeTypeBean.name=bean.categoryName;
                // The first tab starts selected, and the rest keep the default false.
                if(i==0) gradeTypeBean.isSelect=true;
                vo.typeList.add(gradeTypeBean);

                // An item without sons still gets a tab but adds no rows to childList.
                if(bean.sons!=null&&bean.sons.size()>0){

                    // Header row: only type and name are set, so id is 0, max is 0 and grade is
                    // null.
                    GradeChildBean childBean=new GradeChildBean();
                    childBean.type=0;
                    childBean.name=bean.categoryName;
                    vo.childList.add(childBean);
                    // Example: category A with 3 sons and category B with none give 2 tabs (A
                    // selected) and 4 rows, namely A's header followed by its 3 items.
                    for(int j=0;j<bean.sons.size();j++){
                        childBean=new GradeChildBean();
                        ItemBean childItemBean=bean.sons.get(j);
                        childBean.type=1;
                        childBean.id=childItemBean.workerEvaluationItemOfPersonId;
                        childBean.name=childItemBean.message;
                        childBean.content=childItemBean.messagePoint;
                        childBean.max=childItemBean.fullScore;
                        childBean.grade=childItemBean.score;
                        childBean.remarkStatus=childItemBean.remarkStatus;
                        childBean.remark=childItemBean.remark;
                        vo.childList.add(childBean);
                    }


                }
            }
        }


        return vo;
    }
}

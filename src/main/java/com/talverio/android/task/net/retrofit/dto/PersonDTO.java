/*
 * Response row for one assessed person; transform keeps the ids and name and reduces status to a
 * committed flag.
 */
package com.talverio.android.task.net.retrofit.dto;

import com.talverio.android.task.net.retrofit.vo.PersonVO;

import java.io.Serializable;

public class PersonDTO implements Serializable {
    public long evaluationId;//本次综合评估的id
    public long workerEvaluationPersonId;//本次评估模版的id
    public long personId;//被评估人的id
    public String personName;//被评估人的名称
    public long assessorId;//专员id
    public String assessorName;//评估专员名称
    public int status;//状态 100-已录入
    public String evaluationName;//评估模版的名称
    public int evaluationLevel;//专员的级别
    public Integer score;//分数

    public PersonVO transform(){
        PersonVO vo=new PersonVO();
        vo.workerEvaluationPersonId=workerEvaluationPersonId;
        vo.personId=personId;
        vo.name=personName;
        // Only status 100 counts as committed, so any other value, e.g. 0 or 101, gives false;
        // avatar is left null.
        vo.commited=status==100;
        return vo;
    }
}

/*
 * Display model filled by PersonDTO.transform, which leaves avatar unset.
 */
package com.talverio.android.task.net.retrofit.vo;

import java.io.Serializable;

public class PersonVO implements Serializable {
    public long workerEvaluationPersonId;
    public long personId;
    public String avatar;
    public String name;
    public boolean commited;
}

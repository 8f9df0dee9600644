/*
 * Serializable holder of a record's ids and display fields, with time and studentAge kept as
 * strings rather than numbers.
 */
package com.talverio.android.teachcenter.bean.vo;

import java.io.Serializable;

public class PersonRecordVO implements Serializable {
    public long recordId;
    public long personId;
    public String name;
    public String teacher;
    public int sex;

    public String time;
    public String avatar;
    public String studentAge;

}

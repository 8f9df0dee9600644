/*
 * Bean for a family member of a student and the chip bound to them. Only the chip fields can be
 * set, so binding or unbinding a chip updates this object in place; the family fields come only
 * from deserialization.
 */
package com.talverio.android.chip.bean;

import com.talverio.android.user.bean.Base;

/**
 * A family member of a student and the chip bound to them; studentUhfId is 0 while none is.
 */
public class ChipBindFamily extends Base {
    private long familyId;
    private String familyName;
    private String familyAvatar;
    private String familyRelationIntro;
    private String studentUhf;
    private long studentUhfId;

    public long getFamilyId() {
        return familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyAvatar() {
        return familyAvatar;
    }

    public String getFamilyRelationIntro() {
        return familyRelationIntro;
    }

    public String getStudentUhf() {
        return studentUhf;
    }

    /**
     * Stays paired with setStudentUhfId, so the chip code and its id describe the same binding.
     */
    public void setStudentUhf(String studentUhf) {
        this.studentUhf = studentUhf;
    }

    public long getStudentUhfId() {
        return studentUhfId;
    }

    public void setStudentUhfId(long studentUhfId) {
        this.studentUhfId = studentUhfId;
    }
}

/*
 * Holds a room's name and numeric id as a plain mutable bean extending Base, with no checks;
 * roomId is 0 and name is null until set.
 */
package com.talverio.android.inventory.bean;

import com.talverio.android.user.bean.Base;

public class SchoolRoom extends Base{
    private String name;
    private long roomId;

    public String getName() {
        return name;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}

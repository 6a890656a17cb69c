package com.mitero.charge.act.user.cars;

import com.mitero.charge.A_ZSearch.GroupMemberBean;

/**
 * A car brand in the A-Z brand list: a GroupMemberBean with the brand id.
 */
public class SortModel extends GroupMemberBean {
    /**
     * The brand id, carried beside the GroupMemberBean fields.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

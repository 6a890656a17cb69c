package com.mitero.charge.data;

/**
 * Defaults of the station filters: -1 means "not filtered", so the parameter is not sent.
 */
public class Constant {
    /**
     * Every filter uses -1 for "not filtered", so no real filter value may be -1.
     */
    public static final int S_showIdle_no = -1;
    public static final int S_hasGun_no = -1;
    public static final int S_chargeMode_no = -1;
    public static final int S_pilegroup_no = -1;
    public static final int S_score_no = -1;
    public static final int S_parkingFree_no = -1;
    public static final int S_serviceAllTime_no = -1;
    public static final int S_hasIdleParking_no = -1;
}

package com.mitero.charge.eventbus;

/**
 * EventBus event: arms the scan button of ActFrame; num is the number of current charging
 * orders (six or more refuse a new scan).
 */
public class MOrderScanAction {
    private int num;

    /**
     * Only carries the count. Nothing here enforces the limit.
     */
    public MOrderScanAction(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}

package com.mitero.charge.eventbus;

/**
 * EventBus event: result of a WeChat payment (pay 1 = success).
 */
public class EventWXPaySuccess {
    private int pay;

    /**
     * Holds the result as given. Only 1 means success.
     */
    public EventWXPaySuccess(int pay) {
        this.pay = pay;
    }

    public int getPay() {
        return pay;
    }
}

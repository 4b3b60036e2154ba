// Stand-in for the aggregator host's SFOrder: the order the host created.
package com.belsanex.cn.ganga.base;

public class SFOrder {
    public final String orderId;

    public SFOrder(String orderId) {
        this.orderId = orderId;
    }
}

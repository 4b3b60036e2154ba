// Stand-in for the aggregator host's DoAfter: the outcome of Charger.createOrder.
package com.belsanex.cn.ganga.base;

public interface DoAfter {
    void afterSuccess(SFOrder order);

    void afterFailed(String consumerOrderId, Exception exception);
}

// Stand-in for the aggregator host's PayInfo: what the game buys (price in fen) and where the result goes.
package com.belsanex.cn.ganga.base;

public class PayInfo {
    public boolean isCharge;
    public Callback payCallback;
    public int unitPrice;
    public int defaultCount;
    public String itemName;

    public interface Callback {
        void onSuccess(String msg);

        void onFailed(String msg);
    }
}

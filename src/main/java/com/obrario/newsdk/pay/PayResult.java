/*
 * Wraps a pay call's result map and keeps only its resultStatus entry.
 */
package com.obrario.newsdk.pay;

import java.util.Map;

/** Alipay payV2 result map; "resultStatus" 9000 = paid, 6001 = cancelled. */
public class PayResult {

    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        // The value is null when the map has no "resultStatus" key.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

// Stand-in for the WFT (威富通) WeChat pay screen: finishes at once with extra "resultCode" "cancel" (unpaid) unless a test set the next code.
package com.wftpay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class WftPayActivity extends Activity {
    private static volatile String nextResultCode = "cancel";

    /** For tests: "success" pays the next order only. */
    public static void setNextResultCode(String code) {
        nextResultCode = code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = nextResultCode;
        nextResultCode = "cancel";
        Log.i("WftPayActivity", "order " + getIntent().getStringExtra("orderId") + " fen "
                + getIntent().getStringExtra("amountFen") + " -> " + code);
        setResult(RESULT_OK, new Intent().putExtra("resultCode", code));
        finish();
    }
}

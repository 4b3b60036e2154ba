/*
 * Loads a web page for PortFullScreenWebActivity from a server reply that holds several links.
 * Both paths hide the progress bar, and an error shows a failure text in the empty view. On
 * success the JSON is parsed with Gson. Only when result is 1 does activity.from pick one link,
 * which is loaded unless it equals the server's placeholder text.
 */
package com.obrario.newsdk.activity;

import android.view.View;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.KfAndActionResInfo;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.util.LogUtil;

/**
 *@ClassName: PortFullScreenWebCallback 
 */
class PortFullScreenWebCallback extends LoggingCallback {
	final PortFullScreenWebActivity activity;
	PortFullScreenWebCallback(PortFullScreenWebActivity activity, String tag){
		super(tag);
		this.activity = activity;
	}
	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		super.onError(ex, isOnCallback);
		activity.progressBar.setVisibility(View.GONE);
		activity.emptyText.setVisibility(View.VISIBLE);
		activity.emptyText.setText("加载活动链接失败！");
	}

	@Override
	public void onSuccess(String result) {
		LogUtil.log("PortFullScreenWebActivity", result);
		activity.progressBar.setVisibility(View.GONE);
        KfAndActionResInfo resInfo = new Gson().fromJson(result, KfAndActionResInfo.class);
        if (1 == resInfo.getResult()) {
            // from selects the link: 1 uses hurl, 3 uses lurl and 5 uses gurl. Any other value
            // loads nothing and leaves the empty view as it is.
            switch (activity.from) {
            case 1:
            	String url1 = resInfo.getHurl().trim();
            	// The link is trimmed before this comparison, so spaces around the placeholder
            	// still count as a match and show the empty view.
            	if("暂未开通".equals(url1)){
            		activity.emptyText.setVisibility(View.VISIBLE);
            	}else{
            		activity.loadUrl(url1);
            	}
                break;
            case 3:
            	String url2 = resInfo.getLurl().trim();
            	if ("暂未开通".equals(url2)) {
            		activity.emptyText.setVisibility(View.VISIBLE);
            	}else{
            		activity.loadUrl(url2);
            	}
                break;
            case 5:
            	String url3 = resInfo.getGurl().trim();
            	if ("暂未开通".equals(url3)) {
            		activity.emptyText.setVisibility(View.VISIBLE);
            	}else{
            		activity.loadUrl(url3);
            	}
                break;
            }
        }
	}
}

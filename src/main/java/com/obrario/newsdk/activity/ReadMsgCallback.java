/*
 * Records a message as read once the server confirms it. The reply is logged and parsed with Gson.
 * Only result 1 leads to a local save that pairs the activity's unread-message id with the
 * returned mesid.
 */
package com.obrario.newsdk.activity;

import com.google.gson.Gson;
import com.obrario.newsdk.bean.ReadMsgInfoRes;
import com.obrario.newsdk.callback.LoggingCallback;
import com.obrario.newsdk.dao.ReadMsgDao;
import com.obrario.newsdk.util.LogUtil;

/**
 *@ClassName: ReadMsgCallback 
 */
class ReadMsgCallback extends LoggingCallback {
	final MsgDetailActivity activity;
	
	ReadMsgCallback(MsgDetailActivity activity, String tag) {
		super(tag);
		this.activity = activity;
	}

    @Override
    public void onSuccess(String result) {
        LogUtil.log("MsgDetailActivity", result);
        ReadMsgInfoRes infoRes = new Gson().fromJson(result, ReadMsgInfoRes.class);
        if (1 == infoRes.getResult()) {
        	// The DAO is created on first need and kept on the activity, so later saves reuse it.
        	if (null == activity.readMsgDao) {
				activity.readMsgDao = new ReadMsgDao(activity);
			}
        	activity.readMsgDao.saveReadMsg(activity.unReadMsg.getId(), infoRes.getMesid());
        }
    }
}

/*
 * Shows KWSdk's exit dialog and routes its two outcomes to the game's listener through
 * ExitCallback and CancelExitCallback.
 */
package com.belsanex.cn.ganga.sdk9665yx.stub;

import android.app.Activity;

import com.obrario.newsdk.out.KWSdk;
import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

/*
 * 退出接口
 */
public final class ExiterImpl implements IExiter {
	@Override
	public final void exit(Activity finalActivity, SFOnlineExitListener exitListener) {
		// With no listener the dialog is not shown, since both callbacks call onSDKExit on it.
		if(exitListener ==  null)
			return ;
		KWSdk.getInstance().showExitGameDlg(new ExitCallback(this,exitListener),new CancelExitCallback(this,exitListener));
	}

}

/*
 * Base activity that catches the back key and shows an exit dialog instead of closing at once. The
 * confirm button is wired to ExitConfirmListener and the cancel button to ExitCancelListener.
 */
package com.zalrinia.tfbbs.activity;

import android.app.AlertDialog;

import com.zalrinia.tfbbs.R;

public class ExitConfirmActivity extends BaseActivity {


	private void showExitDialog() {
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle(R.string.sys_exit_dialog_title);
		ad.setMessage("您确认退出么?");
		ad.setButton("确定", new ExitConfirmListener(this));
		ad.setButton2("取消", new ExitCancelListener(this));
		ad.show();
	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}
}

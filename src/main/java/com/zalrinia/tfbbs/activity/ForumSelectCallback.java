/*
 * Applies a forum chosen in the picker to the PublishPost: sets the title text and forumId, sets
 * forumName from nameId when the uploading flag is true, then hides the picker.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.callback.DataCallback;

class ForumSelectCallback implements DataCallback {

	final PublishPost activity;

	ForumSelectCallback(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void onDataReceived(String defaultId, String defaultName,
			String nameId, String nameString, boolean uploading) {
		// 提供一个变量，标示是否需要多添加参数
		activity.uploading = uploading;
		if (uploading) {
			activity.forumTitleView.setText(nameString);
			activity.forumId = defaultId;
			activity.forumName = nameId;
		} else {
			// In this branch forumName is left as it was; PostSubmitHandler reads it only when
			// uploading is true.
			activity.forumTitleView.setText(defaultName);
			activity.forumId = defaultId;
		}
		activity.forumPicker.hide();
	}
}

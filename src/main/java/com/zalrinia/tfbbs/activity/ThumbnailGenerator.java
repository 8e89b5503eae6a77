/*
 * From activity.imagePath, makes a small display thumbnail at 45 dp converted to pixels on each
 * side, plus a second copy from getimage with 800 and 480 for upload.
 */
package com.zalrinia.tfbbs.activity;

import com.zalrinia.tfbbs.utility.DimensionUtility;
import com.zalrinia.tfbbs.utility.ImageThumbUtil;

class ThumbnailGenerator implements Runnable {

	final PublishPost activity;

	ThumbnailGenerator(PublishPost activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int width = DimensionUtility.dip2px(activity.activity, 45.0F);
		// 加载用于显示的缩略图
		String smallFileName = ImageThumbUtil.getimage(activity.imagePath,
				width, width);
		activity.imageList.add(smallFileName);
		// The refresh message is sent after the thumbnail is added but before the upload copy
		// exists, so pendingImages gains its entry later.
		activity.uploadHandler.sendEmptyMessage(0);
		// 加载真正的用于上传的图片..减小图片大小
		String uploadFileName = ImageThumbUtil.getimage(activity.imagePath, 800, 480);
		activity.pendingImages.add(uploadFileName);
	}
}

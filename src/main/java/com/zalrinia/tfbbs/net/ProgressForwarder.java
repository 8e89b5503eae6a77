/*
 * Turns byte counts from a multipart upload into a whole percentage of the task's totalBytes and
 * passes it to the PicUploadTask.
 */
package com.zalrinia.tfbbs.net;

import com.zalrinia.tfbbs.entity.CustomMultipartEntity.ProgressListener;

class ProgressForwarder implements ProgressListener {

	final PicUploadTask task;

	ProgressForwarder(PicUploadTask task) {
		this.task = task;
	}

	@Override
	public void transferred(long num) {
		// For example, 512 of 2048 bytes gives 0.25 × 100, which is 25.
		task.postProgress(new Integer[]{(int) ((num / (float) task.totalBytes) * 100)});
	}

}

/*
 * Screen for composing a new thread, with a title, a body, a chosen forum and a grid of attached
 * photos. The forum row's click listener and the forum-selection callback are both built with this
 * activity. showForumPicker turns forum JSON into a ForumChooseDialog. A picked gallery image
 * comes back through onActivityResult, which resolves its file path and runs a ThumbnailGenerator
 * on a new thread. publish checks login and the form, then disables the publish button and
 * requests a form hash whose result goes to publishHandler.
 */
package com.zalrinia.tfbbs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.ImageGridAdapter;
import com.zalrinia.tfbbs.application.DesireApp;
import com.zalrinia.tfbbs.config.ApiUrls;
import com.zalrinia.tfbbs.entity.Forumnav;
import com.zalrinia.tfbbs.entity.Hash;
import com.zalrinia.tfbbs.entity.UserProfile;
import com.zalrinia.tfbbs.net.JsonLoadTask;
import com.zalrinia.tfbbs.utility.DimensionUtility;
import com.zalrinia.tfbbs.utility.JSONUtils;
import com.zalrinia.tfbbs.views.ForumChooseDialog;
import com.zalrinia.tfbbs.views.TipDialog;

import java.util.ArrayList;
import java.util.List;

public class PublishPost extends BaseActivity {

	private LinearLayout forumLayout;

	EditText titleEdit;
	EditText contentEdit;
	TextView forumTitleView;
	ImageView publishButton;
	Activity activity = this;
	ForumChooseDialog forumPicker;
	TipDialog publishDialog;
	TipDialog forumDialog;
	TipDialog imageDialog;

	String forumId;
	String forumName;
	String imagePath = "/storage/emmc/DCIM/100MEDIA/IMAG0006.jpg";
	String uploadUrl = ApiUrls.UPLOAD_IMAGE_URL;

	Hash formHash;

	// the grid layout to store photos
	private GridView photoGrid;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on the result code only, whatever the request code was; data is read only for
		// RESULT_OK.
		switch (resultCode) {
		case RESULT_OK:
			Uri uri = data.getData();
			// imagePath is replaced with the picked image's path before the thumbnail thread
			// starts.
			imagePath = getImagePath(uri);
			new Thread(new ThumbnailGenerator(this)).start();
			break;
		case RESULT_CANCELED:

			break;

		default:
			break;
		}
	}

	/**
	 * Left empty, so the hardware back key does nothing. The on-screen back button uses
	 * back(View), which calls the superclass handler directly.
	 */
	@Override
	public void onBackPressed() {
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post);

		publishDialog = new TipDialog(activity, "正在发布帖子……");
		forumDialog = new TipDialog(activity, "正在获取板块信息……");
		imageDialog = new TipDialog(activity, "正在预处理图片……");

		titleEdit = (EditText) findViewById(R.id.post_title);
		contentEdit = (EditText) findViewById(R.id.Post_Content);
		forumTitleView = (TextView) findViewById(R.id.forum_title);
		publishButton = (ImageView) findViewById(R.id.publish);
		forumLayout = (LinearLayout) findViewById(R.id.choose_forum_ll);
		forumLayout.setOnClickListener(new BoardLoadClickListener(this));

		/** Get a reference to our GridView component */
		photoGrid = (GridView) findViewById(R.id.post_gridview);

		// Each grid cell is 54 dip converted to pixels, and the grid is exactly columnCount cells
		// wide with no spacing or stretching. For example, a 108 px cell gives a 540 px grid for 5
		// columns.
		int itemWidth = DimensionUtility.dip2px(activity, 54);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				itemWidth * columnCount, LinearLayout.LayoutParams.WRAP_CONTENT);
		photoGrid.setLayoutParams(params);
		photoGrid.setColumnWidth(itemWidth);
		// 设置GridView子组件之间的空隙
		photoGrid.setHorizontalSpacing(0);
		photoGrid.setStretchMode(GridView.NO_STRETCH);
		photoGrid.setNumColumns(columnCount);

		// columnCount and imageList are declared further down, but they are already set here
		// because all field initializers run at construction, before onCreate.
		gridAdapter = new ImageGridAdapter(imageList, activity);
		photoGrid.setAdapter(gridAdapter);

		photoButton = (Button) findViewById(R.id.post_photo);

		photoButton.setOnClickListener(photoClickListener);

	}

	public void back(View v) {
		super.onBackPressed();
	}

	final void showForumPicker(String data) {
		// Parses the JSON text into a list of Forumnav. The unchecked cast relies on JSONUtils
		// returning that list type.
		List<Forumnav> forumNavList = (List<Forumnav>) JSONUtils.fromJSON(data,
				ArrayList.class, Forumnav.class);
		forumPicker = new ForumChooseDialog(activity, forumNavList,
				new ForumSelectCallback(this));
		forumPicker.show();
	}

	private String getImagePath(Uri uri) {

		String[] projection = { MediaStore.Images.Media.DATA };
		// Asks MediaStore for the DATA column, which holds the file path, and reads only the first
		// row.
		Cursor cursor = managedQuery(uri, projection, null, null, null);

		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	private Button photoButton;
	int columnCount = 5;
	List imageList = new ArrayList();
	// 图片适配器
	ImageGridAdapter gridAdapter;
	boolean uploading = false;

	List pendingImages = new ArrayList();

	private void showAlert(String msg) {
		new AlertDialog.Builder(activity).setTitle("提醒").setMessage(msg)
				.setNegativeButton("确定", new PublishPostDialogClickListener(this))
				.show();
	}

	public void publish(View view) {
		UserProfile curUser = ((DesireApp) activity.getApplicationContext())
				.getUserProfile();
		if (curUser == null) {
			new AlertDialog.Builder(activity).setTitle("提醒").setMessage("请先登录")
					.setPositiveButton("是", null).setNegativeButton("否", null).show();
		} else {
			String subject = titleEdit.getText().toString().trim();
			String message = contentEdit.getText().toString().trim();
			// Checks run in this order and stop at the first failure: forum chosen, title
			// non-empty, body non-empty, and body at least 6 characters after trimming. For
			// example, the body "  hello " trims to 5 characters and is rejected.
			if (forumId == null || forumId.equals("")) {
				showAlert("必须选择一个板块");
			} else if (subject.equals("")) {
				showAlert("内容标题必填");
			} else if (message.equals("")) {
				showAlert("内容必填");
			} else if (message.length() < 6) {
				showAlert("文章内容不能少于6个字");
			} else {
				// The button is disabled so repeated taps cannot start a second form-hash request;
				// it is not re-enabled in this method.
				imageDialog.show();
				publishButton.setClickable(false);
				new JsonLoadTask(publishHandler, ApiUrls.FORM_HASH_URL, activity)
						.execute();
			}
		}
	}

	/**
	 * publishHandler receives the form-hash response requested in publish.
	 */
	Handler publishHandler = new ImageHashHandler(this);

	Handler uploadHandler = new PublishPostRefreshHandler(this);

	List<String> forumNavList = new ArrayList<String>();

	Handler forumHandler = new PostSubmitHandler(this);

	Handler photoHandler = new PostThreadResultHandler(this);

	Handler imageUploadHandler = new BoardDataHandler(this);

	View.OnClickListener photoClickListener = new AddImageClickListener(this);

}

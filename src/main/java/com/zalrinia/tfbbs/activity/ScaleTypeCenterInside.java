/*
 * Shows a single image. It reads the image URL from the imgurl extra and has BbsAsyncImageLoader
 * load and save it into a GestureImageView, passing the progress bar along for the load.
 */
package com.zalrinia.tfbbs.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.polites.android.GestureImageView;
import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.utility.BbsAsyncImageLoader;

public class ScaleTypeCenterInside extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scale_type_inside);
		// imgurl stays empty if the intent carries no extras.
		String imgurl = "";
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			imgurl = bundle.getString("imgurl");
		}
		ProgressBar progressBar = (ProgressBar) findViewById(R.id.source_img_progressBar);
		GestureImageView imageView = (GestureImageView) this
				.findViewById(R.id.image);

		new BbsAsyncImageLoader(this)
				.loadAndSaveImage(imgurl, imageView, progressBar);

	}
}

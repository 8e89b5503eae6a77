/*
 * Help screen with two expandable entries. onCreate builds the entries from string resources, each
 * sharing detailClickListener, shows them through DropDownAdapter and sends item clicks to
 * HelpItemClickListener.
 */
package com.zalrinia.tfbbs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalrinia.tfbbs.R;
import com.zalrinia.tfbbs.adapter.DropDownAdapter;
import com.zalrinia.tfbbs.control.ListViewforMore;
import com.zalrinia.tfbbs.entity.DropDownDetail;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity {
	private final Context context = this;
	private final List detailList = new ArrayList();
	DropDownAdapter adapter;
	int selectedIndex = 0;
	int detailCount = 0;
	
	/**
	 * Only appends to detailList, so a second call would list each entry twice. The first entry
	 * starts open and the second starts closed.
	 */
	public void buildDetails(){
		DropDownDetail detail1 = new DropDownDetail();
		detail1.setText(getString(R.string.help_center_contact_manager_title));
		detail1.setDetail(getString(R.string.help_center_contact_manager_detail));
		detail1.setListener(this.detailClickListener);
		detail1.setDefaultShow(true);
		
		DropDownDetail detail2 = new DropDownDetail();
		detail2.setText(getString(R.string.help_center_cooperation_title));
		detail2.setDetail(getString(R.string.help_center_cooperation_detail));
		detail2.setListener(this.detailClickListener);
		detail2.setDefaultShow(false);
		
		detailList.add(detail1);
		detailList.add(detail2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		ImageView backButton = (ImageView) findViewById(R.id.back_to_more);
		backButton.setOnClickListener(new HelpCloseListener(this));
		
		this.buildDetails();
		
		ListViewforMore moreList = (ListViewforMore)findViewById(R.id.about_us_detail_list);
		adapter = new DropDownAdapter(this.detailList,this.context);
		moreList.setAdapter(adapter);
		moreList.setOnItemClickListener(new HelpItemClickListener(this));

	}
	
	/**
	 * Field initializers run before onCreate, so this listener is already set when buildDetails
	 * reads it, even though it is declared last.
	 */
	View.OnClickListener detailClickListener = new HelpDropDownClickListener(this);

}

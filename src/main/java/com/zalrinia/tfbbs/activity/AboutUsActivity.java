/*
 * Builds the "about us" screen as an expandable list of three text entries: a community
 * introduction, a milestone timeline and contact details. onCreate inflates the layout, wires the
 * back button, fills the entry list with initDetails and only then hands that list to a
 * DropDownAdapter. The adapter keeps a reference to the same details list the activity fills.
 * Every entry and the list's item clicks are routed back through listeners built with this
 * activity. Only the first entry is marked to show its text when the screen opens.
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

public class AboutUsActivity extends BaseActivity {
	private final Context context = this;

	/**
	 * Raw list of DropDownDetail entries. The adapter created in onCreate reads this same list
	 * object, so items added here appear in the list view.
	 */
	private final List details = new ArrayList();

	public void initDetails() {
		DropDownDetail detail1 = new DropDownDetail();
		detail1.setText("社区简介");
		detail1.setDetail("  星河家园(www.xinghe.example)隶属于星河传媒公司旗下，诞生于2001年，十多年来其“生活、人文、城市”的品牌内涵深入人心，截止2012年1月，注册用户近100万，日均PV逾100万，合作伙伴涵盖国内国际各知名品牌，深入渗透四川各二级市州，已成为四川地区最具影响力最大的城市生活社区，曾赢得过“2009中国最具影响力的20大地方互动论坛”、“2010全球中文论坛100强第9名”等荣誉称号。星河家园以“SoLoMo”为运营理念，努力为四川地区网友提供Social（社交的）、Local（本地的）、Mobile（移动的）最新、最全的生活消费分享平台，内容囊括房产、家居、汽车、旅游、婚嫁、时尚、数码、卖场、母婴、健康等各个行业，为本土城市生活提供全行业导航服务。我们的宗旨：口碑影响四川！");
		detail1.setListener(this.detailClickListener);
		// The introduction is the only entry expanded at start; the other two start collapsed.
		detail1.setDefaultShow(true);

		DropDownDetail detail2 = new DropDownDetail();
		detail2.setText("里程碑");
		detail2.setDetail(" 2001年，星河论坛诞生。\r\n 2005年，大型民间公益组织“春雨工程”成立，6年来资助贫困学生近千人，累计捐款近百万。\r\n 2006年，大旗年度中文论坛排行榜最具人气论坛。 \r\n 2007年，星河论坛博客荣获2006年度博客大赛最佳BSP银奖。\r\n 2008年，5.12地震后7分钟，发布全球网络首个直播贴联动网友，播报灾情，传递求助信息。\r\n 2009年，荣获“2009中国最有影响力的20大地方性互动网站”。 \r\n 2010年，星河论坛荣获“2010年全球中文论坛100强”第9名。\r\n 2011年，星河论坛日流量逾百万，星河论坛十年华丽蜕变升级，成立“星河家园”，启用独立域名 (www.xinghe.example )。");
		detail2.setListener(this.detailClickListener);
		detail2.setDefaultShow(false);

		DropDownDetail detail3 = new DropDownDetail();
		detail3.setText("联系我们");
		detail3.setDetail("服务电话：55501234 55505678 \r\n服务QQ：123456789 \r\n工作时间：\r\n  周一至周五 上午8:00——11:30；下午12:30——18:30 \r\n 咨询投诉请至网友中心发帖：点击这里(http://www.xinghe.example/forum-35-1.html) ");
		detail3.setListener(this.detailClickListener);
		detail3.setDefaultShow(false);

		this.details.add(detail1);
		this.details.add(detail2);
		this.details.add(detail3);
	}

	DropDownAdapter detailAdapter;
	int selectedIndex = 0;
	int lastIndex = 0;

	/**
	 * A field initializer runs when the activity is constructed, before onCreate calls
	 * initDetails. Each entry therefore receives this listener as a non-null value.
	 */
	View.OnClickListener detailClickListener = new DropDownClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.about_us);

		ImageView backToMore = (ImageView) findViewById(R.id.back_to_more);
		backToMore.setOnClickListener(new AboutUsCloseListener(this));

		// The entries must exist before the adapter is built below, so the first layout pass
		// already sees all three rows.
		initDetails();

		ListViewforMore lv = (ListViewforMore) findViewById(R.id.about_us_detail_list);

		this.detailAdapter = new DropDownAdapter(this.details, this.context);

		lv.setAdapter(this.detailAdapter);

		lv.setOnItemClickListener(new AboutUsItemClickListener(this));

	}
}

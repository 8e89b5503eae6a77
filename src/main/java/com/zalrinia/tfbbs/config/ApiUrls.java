/*
 * Endpoint addresses for the forum's mobile API, each built once at class load by appending a
 * query to BASE_URL. Because the fields are plain static and not final, reassigning BASE_URL
 * afterwards leaves every derived address unchanged. Addresses with {0} and {1} follow
 * java.text.MessageFormat syntax, which writes an integer argument such as 1234 as 1,234. Those
 * with %s are meant for String.format, filled in the order the slots appear.
 */
package com.zalrinia.tfbbs.config;

/**
 * - 网络请求地址(接口)
 * 
 */
public class ApiUrls {

	/** 站点地址 */
	public static String SITE_URL = "http://www.forum.example/";

	/** 接口根目录 */
	public static String BASE_URL = "http://www.forum.example/";

	/** 获取论坛焦点新闻地址 */
	public static String FOCUS_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=focus";

	/** 获取论坛热帖地址 */
	public static String HOT_THREAD_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=hotthread";

	/** 获取论坛热帖(分页)地址 */
	public static String HOT_THREAD_LIST_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=hotthread&type=list&page={0}";

	/** 获取版块内帖子地址 */
	public static String FORUM_POSTS_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=forumdisplay&submodule=checkpost&tpp=20&orderby=dateline&fid={0}&page={1}";

	/** 获取帖子内容地址 */
	public static String POST_DETAIL_URL = BASE_URL + "/api/mobile/index.php?mobile=no&version=101" + "&module=viewthread&ppp=10&submodule=checkpost&tid={0}&page={1}";

	/** 获取热门版块地址 */
	public static String HOT_FORUM_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=hotforum";

	/** 获取我的收藏地址 */
	public static String MY_FAV_FORUM_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=myfavforum";

	/** 获取推荐版块地址 */
	public static String RECOMMEND_FORUM_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=recommendforum";

	/** 用户登陆地址 */
	public static String LOGIN_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=login&loginsubmit=yes&loginfield=auto&submodule=checkpos";

	/** 获取个人资料接口地址 */
	public static String PROFILE_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=profile";

	/** 获取用户的主题 */
	public static String MY_THREAD_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=mythread&page=%s";

	/** 获取别人的主题 */
	public static String HER_THREAD_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=herthread&uid=%s&page=%s";

	/** 获取我的活动接口地址 */
	public static String MY_ACTIVITY_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=myactivity&view=me&type=apply&uid=%s";

	/** 获取我的提醒列表地址 */
	public static String NOTE_LIST_URL = BASE_URL + "/api/mobile/index.php?mobile=no&version=101" + "&module=mynotelist&page=%s&isread=%s";

	/** 版本更新接口API */
	public static String VERSION_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=version";

	/** 回帖/发表回复 */
	public static String SEND_REPLY_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=sendreply&replysubmit=yes";

	/** 添加好友 */
	public static String MAKE_FRIEND_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=makefriend&uid=%s&from=notice";

	/** 好友列表 */
	public static String FRIEND_LIST_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=friend&uid=%s&page=%s";

	/** 用户资料 */
	public static String USER_PROFILE_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=profile&uid=%s";

	/** 添加收藏 */
	public static String ADD_FAVORITE_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=favforum&mod=spacecp&ac=favorite&type=forum" + "&handlekey=favoriteforum&infloat=yes&handlekey=a_favorite";

	/** 删除收藏 */
	public static String DELETE_FAVORITE_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=favforum&mod=spacecp&ac=favorite&op=delete" + "&deletesubmit=true&type=all&inajax=1";

	/** 私信 */
	public static String PM_LIST_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=mypm&page=%s";

	/**
	 * Two %s slots, peer uid then page: String.format(PM_VIEW_URL, "12", "3") ends in
	 * &touid=12&page=3.
	 */
	public static String PM_VIEW_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=mypm" + "&subop=view&touid=%s&page=%s";

	/**
	 * One %s slot for the recipient uid, while pmid is fixed at 0 and pmsubmit=yes is sent with
	 * every request built from it.
	 */
	public static String SEND_PM_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=sendpm&touid=%s&pmid=0&pmsubmit=yes";

	/**
	 * Unlike the others this goes to connect.php rather than the api/mobile index, and it takes no
	 * placeholders.
	 */
	public static String CONNECT_LOGIN_URL = BASE_URL + "connect.php?mod=login&op=init" + "&mobile=no&oauth_style=mobile&referer=Mobile_Android";

	/**
	 * Carries only the connect module and mobilemessage=1, without the mobile and version
	 * parameters that the other api/mobile addresses include.
	 */
	public static String CONNECT_MESSAGE_URL = BASE_URL + "/api/mobile/index.php?module=connect" + "&mobilemessage=1";

	/**
	 * Fixed address with no slots, asking the forumupload module for an image upload in simple
	 * mode.
	 */
	public static String UPLOAD_IMAGE_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=forumupload&simple=1&type=image&fid=null";

	/**
	 * Fixed address with no slots; md5=1 is part of every formhash request built from it.
	 */
	public static String FORM_HASH_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=formhash&md5=1";

	public static String FORUM_NAV_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101&module=forumnav";

	/**
	 * One %s slot for the forum id: String.format(NEW_THREAD_URL, "7") ends in &fid=7.
	 */
	public static String NEW_THREAD_URL = BASE_URL + "api/mobile/index.php?mobile=no&version=101" + "&module=newthread&topicsubmit=yes&fid=%s";

}

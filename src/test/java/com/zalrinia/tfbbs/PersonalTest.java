/*
 * Tests the personal screens against ForumServer, started before each test. They cover notices
 * with paging, tabs and a friend link, private message lists and conversations with replies, the
 * activity, post and friend lists of several users, and another user's profile with its message
 * button. Most screens need a login through Host.launchAs and are opened with Host.open, often
 * with a uid extra. Helpers poll until a list reaches a row count or a view becomes visible,
 * counting rows inside any HeaderViewListAdapter wrapper so that a loading footer is not counted.
 */
package com.zalrinia.tfbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinia.tfbbs.activity.MineActiveActivity;
import com.zalrinia.tfbbs.activity.MineFriendsActivity;
import com.zalrinia.tfbbs.activity.MineNotifyActivity;
import com.zalrinia.tfbbs.activity.MinePostsActivity;
import com.zalrinia.tfbbs.activity.MiniLoginActivity;
import com.zalrinia.tfbbs.activity.PMDetailActivity;
import com.zalrinia.tfbbs.activity.PMListActivity;
import com.zalrinia.tfbbs.activity.TaActivity;
import com.zalrinia.tfbbs.entity.PersonalMessage;

import forumserver.ForumServer;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

	@Before
	public void forum() throws Exception {
		ForumServer.start();
	}

	/** The list's rows without its loading footer, which a short list drops as soon as it is laid out. */
	static int items(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// A list with a footer wraps its adapter in HeaderViewListAdapter, whose count includes
		// the footer, so the wrapped adapter's count gives the rows alone. A list with no adapter
		// yet gives -1, so a wait for 0 rows can't pass too early.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter()
				.getCount() : adapter == null ? -1 : adapter.getCount();
	}

	static void untilItems(final ListView list, final int count, final boolean atLeast) throws Exception {
		try {
			Host.until(new Callable<Boolean>() {
				public Boolean call() {
					// atLeast accepts any count from count upward, for a first load that may
					// already hold more rows; otherwise the count must match exactly.
					return atLeast ? items(list) >= count : items(list) == count;
				}
			});
		} catch (AssertionError e) {
			// If Host.until gives up with an AssertionError, this reports the expected and actual
			// counts instead, and still passes if the count matches at that moment.
			assertEquals(count, items(list));
		}
	}

	static void untilVisible(final View view) throws Exception {
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return view.getVisibility() == View.VISIBLE;
			}
		});
	}

	static Intent uid(String uid) {
		// Screens opened with this intent read the user id as a String extra named uid.
		return new Intent().putExtra("uid", uid);
	}

	@Test
	public void noticesTabsPagingAndAddFriendLink() throws Exception {
		Host.launchAs("tester", "secret1");
		MineNotifyActivity notices = Host.open(MineNotifyActivity.class, new Intent());
		ListView list = (ListView) notices.findViewById(R.id.mine_notify_lv);
		untilItems(list, 2, false);
		// the next page is empty: paging stops and the list stays
		((AbsListView.OnScrollListener) list).onScroll(list, 0, 2, 2);
		// The scroll above, with the list as its own scroll listener and rows 0 to 1 of 2 visible,
		// asks for the next page; the forum's empty page yields this toast.
		LoginTest.untilToast("没有更多提醒！");
		assertEquals(2, items(list));

		View row = list.getAdapter().getView(0, null, list);
		ViewGroup note = (ViewGroup) row.findViewById(R.id.note_lv);
		assertEquals("路人甲 请求加您为好友", ((TextView) note.getChildAt(0)).getText().toString());
		TextView link = (TextView) note.getChildAt(1);
		// Tapping the first link in the note's second line accepts the request, which the forum
		// confirms in an alert message.
		Host.tapLink(link, 0);
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& "你和 路人甲 成为了好友".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog())
								.getMessage().toString());
			}
		});

		// The row's header opens the requesting user's profile, here uid "3".
		row.findViewById(R.id.content_header).performClick();
		Intent author = Shadows.shadowOf(notices).getNextStartedActivity();
		assertEquals(TaActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("3", author.getStringExtra("uid"));

		// Switching to the read tab reloads the list, which then holds one notice.
		notices.chanageState(notices.findViewById(R.id.state_read));
		untilItems(list, 1, false);
	}

	@Test
	public void emptyNoticesShowNoContent() throws Exception {
		Host.launchAs("路人甲", "abc12345");
		MineNotifyActivity notices = Host.open(MineNotifyActivity.class, new Intent());
		untilVisible(notices.findViewById(R.id.no_content));
	}

	@Test
	public void messagesListConversationOlderPagesAndReply() throws Exception {
		Host.launchAs("tester", "secret1");
		PMListActivity pms = Host.open(PMListActivity.class, new Intent());
		ListView list = (ListView) pms.findViewById(R.id.pm_list);
		untilItems(list, 2, false);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("星河小编", ((TextView) row.findViewById(R.id.pm_from_name)).getText().toString());
		// Opening row 1 passes the other user's id as the int extra touid, here 1.
		list.performItemClick(row, 1, 1);
		Intent open = Shadows.shadowOf(pms).getNextStartedActivity();
		assertEquals(1, open.getIntExtra("touid", 0));

		PMDetailActivity talk = Host.open(PMDetailActivity.class, open);
		ListView messages = (ListView) talk.findViewById(R.id.pm_detail);
		untilItems(messages, 2, false);
		// The first page holds the two newest messages, 11 and 12, so item 1 is message 12.
		assertEquals("私信内容 12", ((PersonalMessage) messages.getAdapter().getItem(1)).getMessage());
		((AbsListView.OnScrollListener) Shadows.shadowOf(messages).getOnScrollListener())
				.onScrollStateChanged(messages, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		// The touch scroll loads older messages ahead of the shown ones: 2 rows become 12, with
		// message 1 now first.
		untilItems(messages, 12, false);
		assertEquals("私信内容 1", ((PersonalMessage) messages.getAdapter().getItem(0)).getMessage());

		((TextView) talk.findViewById(R.id.pm_reply_content)).setText("收到，谢谢");
		// The sent reply is appended as item 12, the thirteenth row.
		talk.reply(null);
		untilItems(messages, 13, false);
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("收到，谢谢", ((PersonalMessage) messages.getAdapter().getItem(12)).getMessage());
	}

	@Test
	public void activitiesPostsAndFriends() throws Exception {
		Host.launchAs("tester", "secret1");
		MineActiveActivity active = Host.open(MineActiveActivity.class, uid("2"));
		// The activity list for uid "2" holds two rows.
		untilItems((ListView) active.findViewById(R.id.mine_post_lv), 2, false);

		MinePostsActivity mine = Host.open(MinePostsActivity.class, new Intent());
		ListView posts = (ListView) mine.findViewById(R.id.mine_post_lv);
		untilItems(posts, 4, false);
		MinePostsActivity hers = Host.open(MinePostsActivity.class, uid("3"));
		ListView herPosts = (ListView) hers.findViewById(R.id.mine_post_lv);
		// The first page for uid "3" may hold ten or more rows, so this wait uses atLeast.
		untilItems(herPosts, 10, true);
		((AbsListView.OnScrollListener) herPosts).onScroll(herPosts, 0, 11, 11);
		// The scroll above, to the end with 11 of 11 rows visible, loads the next page and brings
		// the list to 18; the next end scroll finds nothing and leaves 18.
		untilItems(herPosts, 18, false);
		((AbsListView.OnScrollListener) herPosts).onScroll(herPosts, 0, 19, 19);
		LoginTest.untilToast("没有更多内容");
		assertEquals(18, items(herPosts));

		MineFriendsActivity friends = Host.open(MineFriendsActivity.class, uid("2"));
		ListView friendList = (ListView) friends.findViewById(R.id.mine_friends_lv);
		untilItems(friendList, 1, false);
		friendList.performItemClick(friendList.getAdapter().getView(0, null, friendList), 0, 0);
		Intent profile = Shadows.shadowOf(friends).getNextStartedActivity();
		assertEquals(TaActivity.class.getName(), profile.getComponent().getClassName());
		// The only friend of uid "2" is uid "1", whose profile opens in TaActivity.
		assertEquals("1", profile.getStringExtra("uid"));

		MinePostsActivity none = Host.open(MinePostsActivity.class, uid("4"));
		// uid "4" has no posts, so the no-content view must become visible.
		untilVisible(none.findViewById(R.id.no_content));
	}

	@Test
	public void anotherUsersProfileAndMessageButton() throws Exception {
		final TaActivity ta = Host.open(TaActivity.class, uid("1"));
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// findViewById returns null until the profile layout holding user_name is shown,
				// so a non-null result marks loading done.
				return ta.findViewById(R.id.user_name) != null;
			}
		});
		assertEquals("星河小编", ((TextView) ta.findViewById(R.id.user_name)).getText().toString());
		assertEquals("积分：1200", ((TextView) ta.findViewById(R.id.content_jifen)).getText().toString());
		ListView rows = (ListView) ta.findViewById(R.id.lv_ta_profile);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		assertEquals(MinePostsActivity.class.getName(),
				Shadows.shadowOf(ta).getNextStartedActivity().getComponent().getClassName());
		// logged out, sending a message asks for a login first
		ta.findViewById(R.id.txt_sendmsg).performClick();
		// Confirming the login prompt opens MiniLoginActivity.
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MiniLoginActivity.class.getName(),
				Shadows.shadowOf(ta).getNextStartedActivity().getComponent().getClassName());

		// logged in, a first message to someone with no conversation yet reaches the forum
		Host.launchAs("路人甲", "abc12345");
		final TaActivity editor = Host.open(TaActivity.class, uid("1"));
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return editor.findViewById(R.id.user_name) != null;
			}
		});
		editor.findViewById(R.id.txt_sendmsg).performClick();
		// The message button starts a conversation; with no conversation yet, loading it toasts
		// that there is no more content.
		Intent chat = Shadows.shadowOf(editor).getNextStartedActivity();
		PMDetailActivity talk = Host.open(PMDetailActivity.class, chat);
		LoginTest.untilToast("没有更多内容了");
		((TextView) talk.findViewById(R.id.pm_reply_content)).setText("你好，第一次私信");
		talk.reply(null);
		LoginTest.untilToast("发送成功");
		// A new PMDetailActivity for the same intent loads the conversation again, showing that
		// the forum stored the message.
		ListView served = (ListView) Host.open(PMDetailActivity.class, chat).findViewById(R.id.pm_detail);
		untilItems(served, 1, false);
		assertEquals("你好，第一次私信", ((PersonalMessage) served.getAdapter().getItem(0)).getMessage());

		TaActivity nobody = Host.open(TaActivity.class, uid("0"));
		// uid "0" names no user, so the screen toasts and finishes at once.
		assertEquals("对应的用户不存在！", ShadowToast.getTextOfLatestToast());
		assertTrue(nobody.isFinishing());

		// a profile the forum doesn't answer closes the loading dialog
		ForumServer.stop();
		Host.open(TaActivity.class, uid("99"));
		LoginTest.untilToast("获取用户信息失败,服务器无响应!");
		// The loading dialog must be dismissed after the failed request, not left showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}

/*
 * Checks that the chat tab and the dealer market open RongIM conversations with the right target
 * and first message. Each test logs in a different user, waits for the RongIM instance, then
 * follows the started ConversationActivity and checks its text. last reads the messages RongIM
 * recorded for a target.
 */
package com.jalvono.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.jalvono.JobTest;
import com.jalvono.activity.MainActivity;
import com.jalvono.android.R;
import com.jalvono.bean.HomeExcellentBean;
import com.jalvono.home.CarDealerDetailsActivity;
import com.jalvono.home.ForMerchantActivity;

import org.junit.Test;

import java.util.List;

import backend.Store;
import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;

public class ChatTest extends JobTest {

	private static String last(String target) {
		List<String> sent = RongIM.getMessages(target);
		// It returns an empty string when nothing was sent, so callers need no null or size check.
		return sent.isEmpty() ? "" : sent.get(sent.size() - 1);
	}

	@Test
	public void theChatTabConnectsWithTheUsersTokenAndCustomerServiceGetsTheUserId() {
		login("13800000001");
		FriendMainActivity chat = tab(start(MainActivity.class), "聊天", FriendMainActivity.class);
		// The service entry is used only once the RongIM instance exists.
		waitUntil(() -> RongIM.getInstance() != null);
		chat.findViewById(R.id.service_ly).performClick();
		ConversationActivity service = follow(chat, ConversationActivity.class);
		// The screen text begins with the title and then the target id.
		assertTrue(text(service).startsWith("在线客服\nYOUR_CUSTOMER_SERVICE_ID\n"));
		assertEquals("连接客服成功，受理编号1", last("YOUR_CUSTOMER_SERVICE_ID"));
		assertTrue(text(service).contains("连接客服成功，受理编号1"));
	}

	@Test
	public void aDealerAsksTheInspectorFromTheReportOfACarOnTheDealersMarket() {
		login("13800000002");
		ForMerchantActivity market = start(ForMerchantActivity.class);
		ListView lv = market.findViewById(R.id.customListView1);
		// More than two items means the scan below can find a car past the leading rows.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
		int p = 1;
		// The scan starts at 1 and skips items that are not HomeExcellentBean.
		while (!(lv.getAdapter().getItem(p) instanceof HomeExcellentBean)) {
			p++;
		}
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
		CarDealerDetailsActivity car = follow(market, CarDealerDetailsActivity.class);
		WebView report = car.findViewById(R.id.zjbg_webview);
		waitUntil(() -> shadowOf(report).getWebViewClient() != null);

		// the first tap may only connect the chat client; the user taps again
		int chats = Store.all("chats").size();
		// The report's js-call link is passed straight to the WebViewClient, as a link in the page
		// would be.
		shadowOf(report).getWebViewClient().shouldOverrideUrlLoading(report, "js-call://zixun/3");
		// A new Store chat record shows that the request reached the backend.
		waitUntil(() -> RongIM.getInstance() != null && Store.all("chats").size() > chats);
		// The second tap is made only if the first did not start a screen.
		if (shadowOf(car).peekNextStartedActivity() == null) {
			shadowOf(report).getWebViewClient().shouldOverrideUrlLoading(report, "js-call://zixun/3");
			waitUntil(() -> shadowOf(car).peekNextStartedActivity() != null);
		}
		ConversationActivity talk = follow(car, ConversationActivity.class);
		assertTrue(text(talk).startsWith("王检测师\n王检测师 (3)\n"));
		// The opening message sent to the inspector has a fixed start.
		assertTrue(last("3"), last("3").startsWith("质检师你好,我在优驰达app上看到了一台"));
	}
}

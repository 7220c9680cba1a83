package io.rong.imkit;

import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in conversation screen for RongIM, written for this project (views built in code).
 * Shows the title, the target (with the name from the user info provider), the texts sent to
 * that target, and an input with a send button.
 */
public class ConversationActivity extends Activity {

	static final String EXTRA_TYPE = "rong_type";
	static final String EXTRA_TARGET = "rong_target";
	static final String EXTRA_TITLE = "rong_title";

	private RongIMClient.ConversationType type;
	private String targetId;
	private TextView messagesView;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String typeName = getIntent().getStringExtra(EXTRA_TYPE);
		type = typeName != null ? RongIMClient.ConversationType.valueOf(typeName) : RongIMClient.ConversationType.PRIVATE;
		targetId = getIntent().getStringExtra(EXTRA_TARGET);
		String title = getIntent().getStringExtra(EXTRA_TITLE);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		TextView titleView = new TextView(this);
		titleView.setText(title);
		root.addView(titleView);

		// 对方: 名字来自用户信息提供者
		TextView targetView = new TextView(this);
		String name = null;
		RongIM.GetUserInfoProvider provider = RongIM.getUserInfoProvider();
		if (provider != null && targetId != null) {
			RongIMClient.UserInfo info = provider.getUserInfo(targetId);
			if (info != null) {
				name = info.getName();
			}
		}
		targetView.setText(TextUtils.isEmpty(name) ? targetId : name + " (" + targetId + ")");
		root.addView(targetView);

		ScrollView scroll = new ScrollView(this);
		messagesView = new TextView(this);
		scroll.addView(messagesView);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		input = new EditText(this);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		Button send = new Button(this);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString();
				if (TextUtils.isEmpty(text) || RongIM.getInstance() == null) {
					return;
				}
				RongIM.getInstance().sendTextMessage(type, targetId, text, null);
				input.setText("");
				showMessages();
			}
		});
		bar.addView(send);
		root.addView(bar);

		setContentView(root);
		showMessages();
	}

	@Override
	protected void onResume() {
		super.onResume();
		showMessages();
	}

	/**
	 * Shows only texts sent from this screen, which RongIM keeps in memory for the process; unlike
	 * the RongCloud chat screen, nothing from the other side ever appears here.
	 */
	private void showMessages() {
		List<String> list = RongIM.getMessages(targetId);
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(s);
		}
		messagesView.setText(sb.toString());
	}
}

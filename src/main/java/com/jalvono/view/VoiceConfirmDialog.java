/*
 * Shows a dialog built from the voicecaptcha_dialog layout whose confirm button forwards its
 * clicks to a caller-supplied LeaveMyDialogListener. Only the three-argument constructor sets that
 * listener. The button is looked up and wired in onCreate, so it exists only once the dialog has
 * been created.
 */
package com.jalvono.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalvono.android.R;

public class VoiceConfirmDialog extends Dialog implements android.view.View.OnClickListener {
	private Context context;
	private LeaveMyDialogListener listener;
	private Button btn_voiceConfirm;// 语音验证

	public interface LeaveMyDialogListener {
		public void onClick(View v);
	}

	public VoiceConfirmDialog(Context context) {
		super(context);
		this.context = context;
	}

	private int theme;

	public VoiceConfirmDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
	}

	public VoiceConfirmDialog(Context context, int theme, LeaveMyDialogListener listener) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicecaptcha_dialog);
		btn_voiceConfirm = (Button) findViewById(R.id.btn_voiceConfirm);
		// The dialog itself is the button's listener, so every click passes through onClick below.
		btn_voiceConfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
}

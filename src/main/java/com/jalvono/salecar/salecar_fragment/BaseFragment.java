/*
 * Base for the sale-car evaluation step fragments. onAttach caches the host Activity as context
 * and registers the fragment in MyApplication, and onDetach unregisters it. Subclasses only supply
 * their root view through initView. switchContent moves between sibling steps inside one container
 * by hiding and showing rather than replacing, so a step that is switched away from keeps its
 * views and entered state.
 */
package com.jalvono.salecar.salecar_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.activity.MyApplication;

/**
 * 卖车评估各步骤的基类: onCreateView 返回 initView(), 打开时登记到 MyApplication.fragments,
 * 脱离 Activity 时移除.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Context context;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// context is set here, so it is usable only from onAttach onward; subclasses read it in
		// initView, which runs later through onCreateView.
		context = getActivity();
		MyApplication.addFragment(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView();
	}

	public abstract View initView();

	/**
	 * 隐藏 from, 显示 to (未添加时先添加到 containerId)
	 */
	public void switchContent(int containerId, Fragment from, Fragment to) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.hide(from);
		// Only the first visit adds the target; later visits show the existing instance.
		if (!to.isAdded()) {
			transaction.add(containerId, to);
		} else {
			transaction.show(to);
		}
		transaction.commit();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		MyApplication.removeFragment(this);
	}
}

/*
 * Sixth sale-car step: shows 33 equipment rows, each with a "have" and a "fault" checkbox, and
 * keeps their state as "have:fault" strings in values. When publishing from drafts, it restores
 * these strings from the draft bean. Each checkbox change writes the string back into the matching
 * draft field through reflection and passes the bean to SaleCarNetMainActivity.UpdateBean. The
 * next button turns values into numbered children on the shared evaluateImport object, calls the
 * three earlier loaders, then creates or updates the "imp" part depending on import_update. Any
 * exception in either button path falls back to saveDraft.
 */
package com.jalvono.salecar.salecar_fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.android.R;
import com.jalvono.bean.Children;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 第六步: 重要配置. 33项, 每项的值为 "有:故障" (有 1/无 0, 故障 1/正常 0), 与草稿字段 import1..import33 相同.
 * 下一步提交 evaluateImport (N4, 子项 N4_1..N4_33), "imp" 的返回结束整个流程.
 */
public class Car_importFragment extends BaseFragment {
	private View importView;
	/**
	 * names and values are parallel: index i is row i, child N4_(i+1) and draft field import(i+1).
	 */
	private String[] names = { "ABS防抱死", "制动力分配(EBD)", "车身稳定控制(ESP)", "主驾驶安全气囊", "副驾驶安全气囊",
			"前排侧气囊", "后排侧气囊", "头部气帘", "胎压监测", "发动机电子防盗", "中控锁", "遥控钥匙", "无钥匙启动", "定速巡航",
			"倒车雷达", "倒车影像", "GPS导航", "电动天窗", "全景天窗", "真皮座椅", "电动座椅调节", "座椅加热", "多功能方向盘",
			"自动空调", "后排出风口", "氙气大灯", "LED日间行车灯", "自动头灯", "前雾灯", "电动后视镜", "后视镜加热", "电动车窗",
			"铝合金轮圈" };
	private String[] values = new String[names.length];
	/** 提交的列表, 只有 evaluateImport 一项 */
	private List<Children> importList = new ArrayList<Children>();

	@Override
	public View initView() {
		importView = View.inflate(context, R.layout.importcar, null);
		for (int i = 0; i < values.length; i++) {
			// Each row starts as "0:0"; a draft value replaces it only if it contains ":", so a
			// null or malformed field keeps the default.
			values[i] = "0:0";
			// 草稿箱发车: 读取草稿中的值
			if ("1".equals(SaleCarNetMainActivity.saletype) && SaleCarNetMainActivity.saveDataBean != null) {
				String value = getImport(SaleCarNetMainActivity.saveDataBean, i + 1);
				if (value != null && value.contains(":")) {
					values[i] = value;
				}
			}
		}
		ListView importlist = (ListView) importView.findViewById(R.id.importlist);
		importlist.setAdapter(new ImportAdapter());
		importView.findViewById(R.id.importnext).setOnClickListener(this);
		importView.findViewById(R.id.btn_import_previous).setOnClickListener(this);
		return importView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_import_previous:
			try {
				SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_control, "操控性评估");
				SaleCarNetMainActivity.car_control.setTextColor(getResources().getColor(R.color.orange));
				switchContent(R.id.fl_content, this, getActivity().getSupportFragmentManager().findFragmentByTag("Car_controlFragment"));
			} catch (Exception e) {
				saveDraft();
			}
			break;
		case R.id.importnext:
			try {
				if ("1".equals(SaleCarNetMainActivity.saletype)) {
					// The draft is written to the database before submitting, so the latest
					// checkbox states are stored even if the submission throws.
					SaleCarNetMainActivity.dbUtils.update(SaleCarNetMainActivity.saveDataBean);
				}
				// Row 0 becomes num N4_1 with the first name and values[0], for example "1:0".
				List<Children> childrens = new ArrayList<Children>();
				for (int i = 0; i < names.length; i++) {
					Children children = new Children();
					children.setCarid(SaleCarNetMainActivity.evaluatesCarid);
					children.setNum("N4_" + (i + 1));
					children.setName(names[i]);
					children.setValue(values[i]);
					childrens.add(children);
				}
				SaleCarNetMainActivity.evaluateImport.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				SaleCarNetMainActivity.evaluateImport.setChildren(childrens);
				// Clearing first keeps importList at exactly one element no matter how many times
				// next is pressed.
				importList.clear();
				importList.add(SaleCarNetMainActivity.evaluateImport);
				// 先补交未成功的前三部分, 再提交重要配置
				SaleCarNetMainActivity.getSaleCarNetMainActivity().detectionLoader();
				SaleCarNetMainActivity.getSaleCarNetMainActivity().safeLoader();
				SaleCarNetMainActivity.getSaleCarNetMainActivity().controllLoader();
				// import_update 0 means the part is created; any other value updates it instead.
				if (SaleCarNetMainActivity.import_update == 0) {
					SaleCarNetMainActivity.getSaleCarNetMainActivity().createChildrenJson("imp", importList);
				} else {
					SaleCarNetMainActivity.getSaleCarNetMainActivity().updateChildrenJson("imp", importList);
				}
			} catch (Exception e) {
				saveDraft();
			}
			break;
		}
	}

	/**
	 * The toast always appears, but the bean is saved only when it exists and saletype is not
	 * "100".
	 */
	private void saveDraft() {
		ToastUtils.show(context, "已存入草稿箱");
		if (SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype)) {
			try {
				SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
			} catch (DbException e1) {
				e1.printStackTrace();
			}
		}
	}

	/** 草稿字段 import1..import33 */
	private String getImport(SaveDataBean bean, int index) {
		try {
			return (String) SaveDataBean.class.getMethod("getImport" + index).invoke(bean);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Mirrors getImport with setImport<index>; failures are only printed, so values still changes
	 * even when the draft field does not.
	 */
	private void setImport(SaveDataBean bean, int index, String value) {
		try {
			SaveDataBean.class.getMethod("setImport" + index, String.class).invoke(bean, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 每行: 名称, "有", "故障" */
	private class ImportAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is built on every call and convertView is not reused, so each row's
			// checkboxes are bound to their own position.
			LinearLayout row = new LinearLayout(context);
			TextView name = new TextView(context);
			name.setText(names[position]);
			row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			final CheckBox have = new CheckBox(context);
			have.setText("有");
			final CheckBox broken = new CheckBox(context);
			broken.setText("故障");
			// For "1:0", have is checked and fault is not; the length check covers "1:", which
			// splits into a single part and leaves fault unchecked.
			String[] parts = values[position].split(":");
			have.setChecked("1".equals(parts[0]));
			broken.setChecked(parts.length > 1 && "1".equals(parts[1]));
			CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Both boxes share this listener, which rebuilds the whole string from their
					// current states: checking only have gives "1:0", then checking fault gives
					// "1:1".
					values[position] = (have.isChecked() ? "1" : "0") + ":" + (broken.isChecked() ? "1" : "0");
					setImport(SaleCarNetMainActivity.saveDataBean, position + 1, values[position]);
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
			};
			// Listeners are attached after the initial setChecked calls, so restoring a row does
			// not write back to the draft.
			have.setOnCheckedChangeListener(listener);
			broken.setOnCheckedChangeListener(listener);
			row.addView(have);
			row.addView(broken);
			return row;
		}
	}
}

/*
 * Runs the safety-evaluation step of a car appraisal form: tread depth and brake-pad thickness for
 * four wheels, four fluid levels, coolant, and four brake-system checks. Text watchers and spinner
 * listeners take each edit. They scale the value into a numList that a BarView draws, write the
 * raw value into a leaf Children node under one of five group nodes (children13 to children17),
 * and copy it into the activity's static saveDataBean through UpdateBean. initView must run
 * newObject before initEditView, because the watchers write into nodes that newObject builds.
 * setsecurity replays a reopened draft into the widgets, and the next button bundles the five
 * groups under evaluatesafe before showing the handling step.
 */
package com.jalvono.salecar.salecar_fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvono.android.R;
import com.jalvono.bean.Children;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.view.BarView;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全性评估
 */
public class Car_safeFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Index 0 to 3 of the wheel whose tread or pad field was last touched. One watcher serves four
	 * fields, so both watchers use this index to pick the list slot and the leaf node.
	 */
	private int flag;
	private EditText h1_et1, h1_et2, h1_et3, h1_et4, h2_et1, h2_et2, h2_et3, h2_et4, h4_et1;
	private Spinner h3_sp1, h3_sp2, h3_sp3, h3_sp4, h5_sp1, h5_sp2, h5_sp3, h5_sp4, water_sp;
	private TextView h5_tv1, h5_tv2, h5_tv3, h5_tv4;
	private Children children13, children14, children15, children16, children17;
	private List<Children> publiclist;
	private View safeView;

	/**
	 * Bar labels: arr1 names the four wheels for the tread and pad charts, and arr3 names the four
	 * fluids for the level chart.
	 */
	private String[] arr1 = { "左前轮", "左后轮", "右前轮", "右后轮" };
	private String[] arr3 = { "制动液", "机油", "助力油", "变速箱" };
	/**
	 * Options of the four fluid-level spinners. spListener1 swaps positions 0 and 1 before
	 * scaling, so the normal level draws as the middle bar.
	 */
	private String[] TYPE = { "正常L-F", "小于最低警戒线", "大于最高警戒线" };

	/**
	 * Options of the four brake-system spinners. Index 0 is the good state and 1 the faulty one,
	 * and setZhidongValues stores that index as text.
	 */
	private String[] h5_arr1 = { "总泵分泵回位正常，无渗油", "总泵分泵回位异常，渗油" };
	private String[] h5_arr2 = { "制动踏板无漏真空现象，行程正常", "制动踏板有漏真空现象，行程异常" };
	private String[] h5_arr3 = { "管路安装牢靠，无渗漏情况", "管路安装不牢靠，有渗漏情况" };
	private String[] h5_arr4 = { "ABS传感器牢靠，感应信号正常，无损坏", "ABS传感器有问题，感应信号异常，有损坏" };
	/**
	 * Coolant spinner options. The listener turns positions 0, 1 and 2 into the stored values 35,
	 * 55 and 17.
	 */
	private String[] water_arr = { "正常", "低于正常", "高于正常" };

	/**
	 * Bar labels for charts 1 to 4. initStrList fills them in initEditView.
	 */
	private ArrayList<String> strList1 = new ArrayList<String>();
	private ArrayList<String> strList2 = new ArrayList<String>();
	private ArrayList<String> strList3 = new ArrayList<String>();
	private ArrayList<String> strList4 = new ArrayList<String>();
	/**
	 * Bar heights for charts 1 to 4. numList1 to numList3 hold four slots each after initNumList,
	 * and numList4 holds one slot for coolant.
	 */
	private ArrayList<Double> numList1 = new ArrayList<Double>();
	private ArrayList<Double> numList2 = new ArrayList<Double>();
	private ArrayList<Double> numList3 = new ArrayList<Double>();
	private ArrayList<Double> numList4 = new ArrayList<Double>();

	/**
	 * Leaf nodes: tw for tread depth, sc for pad thickness, yt for fluid levels and zd for the
	 * brake system, numbered by wheel or fluid 1 to 4.
	 */
	private Children tw1, tw2, tw3, tw4;
	private Children sc1, sc2, sc3, sc4;
	private Children yt1, yt2, yt3, yt4;
	private Children zd1, zd2, zd3, zd4;
	/**
	 * Leaf lists attached to children13, children14 and children15. The set helpers replace
	 * entries by index, so each list must already hold four items before the first write.
	 */
	private List<Children> childrenyt1 = new ArrayList<Children>();
	private List<Children> childrenyt2 = new ArrayList<Children>();
	private List<Children> childrenyt3 = new ArrayList<Children>();

	/**
	 * Count how often each spinner listener has fired. The first four callbacks carry the initial
	 * selections of the four spinners, so leaves and bean are only written once the count passes
	 * 3.
	 */
	private int ytflag = 0;
	private int zdflag = 0;
	/**
	 * Whether the safety list matched the copy saved in shared preferences at the last next click.
	 * It decides whether an existing record is updated.
	 */
	private boolean isequals = true;
	/**
	 * The five group nodes handed to evaluatesafe when moving to the next step.
	 */
	private List<Children> childrenListSafe = new ArrayList<Children>();

	/**
	 * Serves all four tread-depth fields. Empty input counts as 0. The value times 30 becomes the
	 * bar height, so 0 to 5 maps onto 0 to 150; for example, 3.5 gives 105, the default bar.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (TextUtils.isEmpty(str)) {
				str = "0";
			}
			// Skips parsing while the text ends in a decimal point, so a half-typed number such as
			// "3." is not stored; the bar is still redrawn below.
			if (!".".equals(str.substring(str.length() - 1, str.length()))) {
				double i = Double.parseDouble(str) * 30;
				// Only 0 to 5 passes, since 5 times 30 is 150. For example, 6 gives 180, which
				// shows the error toast and changes no slot.
				if (i >= 0 && i <= 150) {
					// The index comes from flag, which onTouch sets, and setsecurity before each
					// text it restores.
					numList1.set(flag, i);
					if (flag == 0) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 5) {
							// setBarValues rewrites the wheel's leaf in childrenyt1 and reattaches
							// that list to children13. The bean copy then keeps the draft in step.
							setBarValues(0, "13", childrenyt1, tw1, str);
							SaleCarNetMainActivity.saveDataBean.setTaiwen1(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					} else if (flag == 1) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 5) {
							setBarValues(1, "13", childrenyt1, tw2, str);
							SaleCarNetMainActivity.saveDataBean.setTaiwen2(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					} else if (flag == 2) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 5) {
							setBarValues(2, "13", childrenyt1, tw3, str);
							SaleCarNetMainActivity.saveDataBean.setTaiwen3(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					} else if (flag == 3) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 5) {
							setBarValues(3, "13", childrenyt1, tw4, str);
							SaleCarNetMainActivity.saveDataBean.setTaiwen4(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					}
				} else {
					ToastUtils.show(context, "您的输入有误");
				}
			}
			// Redraws on every change, including rejected or unfinished input, from whatever
			// numList1 holds now.
			randomSet(bar_view1, strList1, numList1);
		}
	};

	/**
	 * Same flow for the four brake-pad fields, but with factor 75, so 0 to 2 maps onto 0 to 150.
	 * The default 1.2 gives 90.
	 */
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			if (TextUtils.isEmpty(str)) {
				str = "0";
			}
			if (!".".equals(str.substring(str.length() - 1, str.length()))) {
				double i = Double.parseDouble(str) * 75;
				if (i >= 0 && i <= 150) {
					numList2.set(flag, i);
					if (flag == 0) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 2) {
							// Writes the pad value into childrenyt2 under children14, then into
							// the bean's shache fields.
							setScValues(0, "14", childrenyt2, sc1, str);
							SaleCarNetMainActivity.saveDataBean.setShache1(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					} else if (flag == 1) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 2) {
							setScValues(1, "14", childrenyt2, sc2, str);
							SaleCarNetMainActivity.saveDataBean.setShache2(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					} else if (flag == 2) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 2) {
							setScValues(2, "14", childrenyt2, sc3, str);
							SaleCarNetMainActivity.saveDataBean.setShache3(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					} else if (flag == 3) {
						if (0 <= Double.valueOf(str) && Double.valueOf(str) <= 2) {
							setScValues(3, "14", childrenyt2, sc4, str);
							SaleCarNetMainActivity.saveDataBean.setShache4(str);
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						}
					}
				} else {
					ToastUtils.show(context, "您的输入有误");
				}
			}
			randomSet(bar_view2, strList2, numList2);
		}
	};

	/**
	 * Shared by the four fluid-level spinners. The spinner id decides which fluid and which slot
	 * are meant.
	 */
	private AdapterView.OnItemSelectedListener spListener1 = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
			int j = position;
			// Swaps the first two positions and then uses d = (j + 1) * 40. Normal (0) draws as
			// 80, below minimum (1) as 40, and above maximum (2) as 120; setsecurity uses the same
			// table.
			if (position == 0) {
				j = 1;
			} else if (position == 1) {
				j = 0;
			}
			// children15 is created on the first callback only and serves as the group for the
			// fluid leaves.
			createSaveYtChildren();
			// On the fourth callback, the four leaves are filled and added to childrenyt3, so
			// later index writes have slots. The values come from the stored draft when saletype
			// is "1", and are "0" otherwise.
			if (ytflag == 3) {
				if (SaleCarNetMainActivity.saletype.equals("1")) {
					yt1.setValue(SaleCarNetMainActivity.saveDataBean.getYeti1());
					yt2.setValue(SaleCarNetMainActivity.saveDataBean.getYeti2());
					yt3.setValue(SaleCarNetMainActivity.saveDataBean.getYeti3());
					yt4.setValue(SaleCarNetMainActivity.saveDataBean.getYeti4());
				} else {
					yt1.setValue("0");
					yt2.setValue("0");
					yt3.setValue("0");
					yt4.setValue("0");
				}
				childrenyt3.add(yt1);
				childrenyt3.add(yt2);
				childrenyt3.add(yt3);
				childrenyt3.add(yt4);
				children15.setChildren(childrenyt3);
				// The bean's yeti fields keep the values yt1 to yt4 took, so a reopened draft
				// stays as it was stored.
				SaleCarNetMainActivity.saveDataBean.setYeti1(yt1.getValue());
				SaleCarNetMainActivity.saveDataBean.setYeti2(yt2.getValue());
				SaleCarNetMainActivity.saveDataBean.setYeti3(yt3.getValue());
				SaleCarNetMainActivity.saveDataBean.setYeti4(yt4.getValue());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
			double d = (j + 1) * 40;
			System.out.println("aaa" + d);
			switch (adapterView.getId()) {
			case R.id.h3_sp1:
				// The bar always follows the selection. The leaf and the bean change only after
				// the initial callbacks, and the bean stores the raw position, not the swapped
				// one.
				numList3.set(0, d);
				if (ytflag > 3) {
					setWaterValues(0, "15", childrenyt3, yt1, position);
					SaleCarNetMainActivity.saveDataBean.setYeti1(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			case R.id.h3_sp2:
				numList3.set(1, d);
				if (ytflag > 3) {
					setWaterValues(1, "15", childrenyt3, yt2, position);
					SaleCarNetMainActivity.saveDataBean.setYeti2(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			case R.id.h3_sp3:
				numList3.set(2, d);
				if (ytflag > 3) {
					setWaterValues(2, "15", childrenyt3, yt3, position);
					SaleCarNetMainActivity.saveDataBean.setYeti3(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			case R.id.h3_sp4:
				numList3.set(3, d);
				if (ytflag > 3) {
					setWaterValues(3, "15", childrenyt3, yt4, position);
					SaleCarNetMainActivity.saveDataBean.setYeti4(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			}
			randomSet(bar_view3, strList3, numList3);
			// The counter rises after the checks above, so on the fourth callback the ytflag == 3
			// block runs but the write-through in the switch does not.
			ytflag++;
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	/**
	 * Shared by the four brake-system spinners. It mirrors spListener1, using zdflag, children17
	 * and publiclist, but it draws no bar; instead it colours the matching text view.
	 */
	private AdapterView.OnItemSelectedListener spListener2 = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
			// Creates children17 and an empty publiclist on first use. The four zd leaves are
			// added on the fourth callback.
			createSaveZdChildren();
			if (zdflag == 3) {
				if (SaleCarNetMainActivity.saletype.equals("1")) {
					zd1.setValue(SaleCarNetMainActivity.saveDataBean.getZhidong1());
					zd2.setValue(SaleCarNetMainActivity.saveDataBean.getZhidong2());
					zd3.setValue(SaleCarNetMainActivity.saveDataBean.getZhidong3());
					zd4.setValue(SaleCarNetMainActivity.saveDataBean.getZhidong4());
				} else {
					zd1.setValue("0");
					zd2.setValue("0");
					zd3.setValue("0");
					zd4.setValue("0");
				}
				publiclist.add(zd1);
				publiclist.add(zd2);
				publiclist.add(zd3);
				publiclist.add(zd4);
				children17.setChildren(publiclist);
				SaleCarNetMainActivity.saveDataBean.setZhidong1(zd1.getValue());
				SaleCarNetMainActivity.saveDataBean.setZhidong2(zd2.getValue());
				SaleCarNetMainActivity.saveDataBean.setZhidong3(zd3.getValue());
				SaleCarNetMainActivity.saveDataBean.setZhidong4(zd4.getValue());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
			switch (adapterView.getId()) {
			case R.id.h5_sp1:
				// The background changes on every selection, the initial ones included.
				setFiveState(h5_tv1, position);
				if (zdflag > 3) {
					setZhidongValues(0, "17", publiclist, zd1, position);
					SaleCarNetMainActivity.saveDataBean.setZhidong1(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			case R.id.h5_sp2:
				setFiveState(h5_tv2, position);
				if (zdflag > 3) {
					setZhidongValues(1, "17", publiclist, zd2, position);
					SaleCarNetMainActivity.saveDataBean.setZhidong2(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			case R.id.h5_sp3:
				setFiveState(h5_tv3, position);
				if (zdflag > 3) {
					setZhidongValues(2, "17", publiclist, zd3, position);
					SaleCarNetMainActivity.saveDataBean.setZhidong3(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			case R.id.h5_sp4:
				setFiveState(h5_tv4, position);
				if (zdflag > 3) {
					setZhidongValues(3, "17", publiclist, zd4, position);
					SaleCarNetMainActivity.saveDataBean.setZhidong4(String.valueOf(position));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				}
				break;
			}
			zdflag++;
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	/* 初始化spinner数据 */
	private void initSpinner(Spinner spinners, String[] arr) {
		// Binds the given options to the platform's simple spinner item and dropdown layouts.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, arr);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinners.setAdapter(adapter);
	}

	@Override
	public View initView() {
		// newObject must run before initEditView. It builds children13, children14 and the tw and
		// sc leaves, which the watchers write into, including when a draft is replayed.
		safeView = View.inflate(context, R.layout.sellcar_evaluation_safe, null);
		newObject();
		initEditView();
		return safeView;
	}

	private BarView bar_view1, bar_view2, bar_view3, bar_view4;
	private Button safetnext, btn_safe_previous;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Goes back to the accident-check step. If the switch throws, the current bean is saved as
		// a draft instead, except when saletype is "100".
		case R.id.btn_safe_previous:
			try {
				SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_detection, "事故排查");
				SaleCarNetMainActivity.car_detection.setTextColor(getResources().getColor(R.color.orange));
				switchContent(R.id.fl_content, this, getActivity().getSupportFragmentManager().findFragmentByTag("Car_detectionFragment"));
			} catch (Exception e) {
				ToastUtils.show(context, "已存入草稿箱");
				if (SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype)) {
					try {
						SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
			}
			break;
		case R.id.safetnext:
			try {
				// A draft being edited (saletype "1") is written back to the database before
				// moving on.
				if ("1".equals(SaleCarNetMainActivity.saletype)) {
					SaleCarNetMainActivity.dbUtils.update(SaleCarNetMainActivity.saveDataBean);
				}
				System.out.println("第4步fromCaoGao:------" + SaleCarNetMainActivity.fromCaoGao);
				System.out.println("第4步saveDataBean:------" + SaleCarNetMainActivity.saveDataBean);
				SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_control, "操控性评估");
				SaleCarNetMainActivity.car_control.setTextColor(getResources().getColor(R.color.orange));
				// Both lists are emptied first, so repeated clicks do not append the five groups
				// again.
				if (childrenListSafe != null && childrenListSafe.size() > 0) {
					childrenListSafe.clear();
				}
				if (SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList != null && SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList.size() > 0) {
					SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList.clear();
				}
				childrenListSafe.add(children13);
				childrenListSafe.add(children14);
				childrenListSafe.add(children15);
				childrenListSafe.add(children16);
				childrenListSafe.add(children17);
				SaleCarNetMainActivity.evaluatesafe.setChildren(childrenListSafe);
				SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList.add(SaleCarNetMainActivity.evaluatesafe);
				// Compares the new list's string form with the one saved last time, then saves the
				// new one. A first submission (safe_update 0) always creates the record; a later
				// one updates it only when the text changed.
				isequals = SaleCarNetMainActivity.getSaleCarNetMainActivity().listIsEquals(SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList.toString(), SharePreferenceUtils.getNameValue(context, "sp_safe"));
				SharePreferenceUtils.setName(context, "sp_safe", SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList.toString());
				SaleCarNetMainActivity.getSaleCarNetMainActivity().detectionLoader();
				if (SaleCarNetMainActivity.safe_update == 0) {
					SaleCarNetMainActivity.getSaleCarNetMainActivity().createChildrenJson("safe", SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList);
				} else if (SaleCarNetMainActivity.safe_update != 0 && !isequals) {
					SaleCarNetMainActivity.getSaleCarNetMainActivity().updateChildrenJson("safe", SaleCarNetMainActivity.getSaleCarNetMainActivity().anquanList);
				}
				// Sets up the root node of the next step before showing it.
				SaleCarNetMainActivity.evaluatecaokong.setNum("N3");
				SaleCarNetMainActivity.evaluatecaokong.setPid("0");
				SaleCarNetMainActivity.evaluatecaokong.setName("操控性评估");
				SaleCarNetMainActivity.evaluatecaokong.setValue("0");
				SaleCarNetMainActivity.evaluatecaokong.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				// Reuses the next-step fragment if one is already tagged. Otherwise it adds a new
				// one and hides this one.
				if (getActivity().getSupportFragmentManager().findFragmentByTag("Car_controlFragment") != null) {
					switchContent(R.id.fl_content, this, getActivity().getSupportFragmentManager().findFragmentByTag("Car_controlFragment"));
				} else {
					getActivity().getSupportFragmentManager().beginTransaction().hide(this).add(R.id.fl_content, new Car_controlFragment(), "Car_controlFragment").commit();
				}
			} catch (Exception e) {
				// Any exception in the steps above falls back to saving the bean as a draft, which
				// is skipped when saletype is "100".
				ToastUtils.show(context, "已存入草稿箱");
				if (SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype)) {
					try {
						SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Records which wheel the touched field belongs to. Tread fields (h1) and pad fields (h2)
		// share indices 0 to 3, since each group has its own watcher and list.
		switch (view.getId()) {
		case R.id.h1_et1:
			flag = 0;
			break;
		case R.id.h1_et2:
			flag = 1;
			break;
		case R.id.h1_et3:
			flag = 2;
			break;
		case R.id.h1_et4:
			flag = 3;
			break;
		case R.id.h2_et1:
			flag = 0;
			break;
		case R.id.h2_et2:
			flag = 1;
			break;
		case R.id.h2_et3:
			flag = 2;
			break;
		case R.id.h2_et4:
			flag = 3;
			break;
		}
		// Returns false so the field still gets its normal touch handling, such as focus and
		// cursor placement.
		return false;
	}

	/**
	 * 初始化页面控件、数据
	 */
	void initEditView() {
		// Widgets are bound only when iscardealer is "0". Otherwise every field stays null and no
		// listener is attached.
		if (SaleCarNetMainActivity.iscardealer.equals("0")) {
			safetnext = (Button) safeView.findViewById(R.id.safetnext);
			btn_safe_previous = (Button) safeView.findViewById(R.id.btn_safe_previous);
			btn_safe_previous.setOnClickListener(this);
			safetnext.setOnClickListener(this);

			h1_et1 = (EditText) safeView.findViewById(R.id.h1_et1);
			// Defaults are set before the watchers are attached below, so they do not fire the
			// watchers. The bars get matching defaults: 3.5 times 30 = 105 and 1.2 times 75 = 90.
			h1_et1.setText("3.5");
			h1_et2 = (EditText) safeView.findViewById(R.id.h1_et2);
			h1_et2.setText("3.5");
			h1_et3 = (EditText) safeView.findViewById(R.id.h1_et3);
			h1_et3.setText("3.5");
			h1_et4 = (EditText) safeView.findViewById(R.id.h1_et4);
			h1_et4.setText("3.5");

			h2_et1 = (EditText) safeView.findViewById(R.id.h2_et1);
			h2_et1.setText("1.2");
			h2_et2 = (EditText) safeView.findViewById(R.id.h2_et2);
			h2_et2.setText("1.2");
			h2_et3 = (EditText) safeView.findViewById(R.id.h2_et3);
			h2_et3.setText("1.2");
			h2_et4 = (EditText) safeView.findViewById(R.id.h2_et4);
			h2_et4.setText("1.2");

			h3_sp1 = (Spinner) safeView.findViewById(R.id.h3_sp1);
			h3_sp2 = (Spinner) safeView.findViewById(R.id.h3_sp2);
			h3_sp3 = (Spinner) safeView.findViewById(R.id.h3_sp3);
			h3_sp4 = (Spinner) safeView.findViewById(R.id.h3_sp4);

			h5_tv1 = (TextView) safeView.findViewById(R.id.h5_tv1);
			h5_tv2 = (TextView) safeView.findViewById(R.id.h5_tv2);
			h5_tv3 = (TextView) safeView.findViewById(R.id.h5_tv3);
			h5_tv4 = (TextView) safeView.findViewById(R.id.h5_tv4);

			h5_sp1 = (Spinner) safeView.findViewById(R.id.h5_sp1);
			h5_sp2 = (Spinner) safeView.findViewById(R.id.h5_sp2);
			h5_sp3 = (Spinner) safeView.findViewById(R.id.h5_sp3);
			h5_sp4 = (Spinner) safeView.findViewById(R.id.h5_sp4);

			water_sp = (Spinner) safeView.findViewById(R.id.water_sp);

			h4_et1 = (EditText) safeView.findViewById(R.id.h4_et1);
			h4_et1.setText("35");

			bar_view1 = (BarView) safeView.findViewById(R.id.bar_view1);
			bar_view2 = (BarView) safeView.findViewById(R.id.bar_view2);
			bar_view3 = (BarView) safeView.findViewById(R.id.bar_view3);
			bar_view4 = (BarView) safeView.findViewById(R.id.bar_view4);
			numList1 = initNumList(numList1);
			numList1.set(0, 105.0);
			numList1.set(1, 105.0);
			numList1.set(2, 105.0);
			numList1.set(3, 105.0);
			strList1 = initStrList(strList1, arr1);
			randomSet(bar_view1, strList1, numList1);

			numList2 = initNumList(numList2);
			numList2.set(0, 90.0);
			numList2.set(1, 90.0);
			numList2.set(2, 90.0);
			numList2.set(3, 90.0);
			strList2 = initStrList(strList2, arr1);
			randomSet(bar_view2, strList2, numList2);
			numList3 = initNumList(numList3);
			strList3 = initStrList(strList3, arr3);
			randomSet(bar_view3, strList3, numList3);
			// The coolant chart has one unlabelled bar. Its 30.0 is replaced a few steps below.
			numList4.add(30.0);
			strList4.add("");
			randomSet(bar_view4, strList4, numList4);

			/* 初始化数据 */
			initSpinner(h3_sp1, TYPE);
			initSpinner(h3_sp2, TYPE);
			initSpinner(h3_sp3, TYPE);
			initSpinner(h3_sp4, TYPE);

			initSpinner(h5_sp1, h5_arr1);
			initSpinner(h5_sp2, h5_arr2);
			initSpinner(h5_sp3, h5_arr3);
			initSpinner(h5_sp4, h5_arr4);
			initSpinner(water_sp, water_arr);

			h1_et1.setOnTouchListener(this);
			h1_et2.setOnTouchListener(this);
			h1_et3.setOnTouchListener(this);
			h1_et4.setOnTouchListener(this);

			h1_et1.addTextChangedListener(textWatcher1);
			h1_et2.addTextChangedListener(textWatcher1);
			h1_et3.addTextChangedListener(textWatcher1);
			h1_et4.addTextChangedListener(textWatcher1);

			h2_et1.setOnTouchListener(this);
			h2_et2.setOnTouchListener(this);
			h2_et3.setOnTouchListener(this);
			h2_et4.setOnTouchListener(this);

			h2_et1.addTextChangedListener(textWatcher2);
			h2_et2.addTextChangedListener(textWatcher2);
			h2_et3.addTextChangedListener(textWatcher2);
			h2_et4.addTextChangedListener(textWatcher2);

			h3_sp1.setOnItemSelectedListener(spListener1);
			h3_sp2.setOnItemSelectedListener(spListener1);
			h3_sp3.setOnItemSelectedListener(spListener1);
			h3_sp4.setOnItemSelectedListener(spListener1);

			// Coolant bar height is round((77 - v) / 80 * 10000) / 100 - 20, drawn against 80. For
			// the default 35: 42 / 80 = 0.525 gives 52.5, and minus 20 gives 32.5.
			Double fDouble=Math.round(((77-Double.parseDouble("35"))/80*10000))/100.00;
			numList4.set(0, fDouble-20);
			randomSetYt(bar_view4, strList4, numList4);

			h5_sp1.setOnItemSelectedListener(spListener2);
			h5_sp2.setOnItemSelectedListener(spListener2);
			h5_sp3.setOnItemSelectedListener(spListener2);
			h5_sp4.setOnItemSelectedListener(spListener2);
			water_sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					String values = null;
					// Positions 0, 1 and 2 become 35, 55 and 17. By the formula, 55 gives 27.5 -
					// 20 = 7.5, and 17 gives 75 - 20 = 55.
					if (position == 0) {
						values = "35";
					} else if (position == 1) {
						values = "55";
					} else if (position == 2) {
						values = "17";
					}
					Double fDouble=Math.round(((77-Double.parseDouble(values))/80*10000))/100.00;
					// 135 minus the value is 100, 80 or 118 for the three options, so this range
					// check passes for each of them.
					double i = 135-Double.parseDouble(values);
					if (i >= 0 && i <= 150) {
						numList4.set(0, fDouble-20);
						// children16 and the bean keep the raw coolant value, not the bar height.
						children16.setValue(values);
						SaleCarNetMainActivity.saveDataBean.setFangdongye1(values);
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					} else {
						ToastUtils.show(context, "您的输入有误");
					}
					randomSetYt(bar_view4, strList4, numList4);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Reopens a draft after all listeners are attached. findDataById loads the row into
			// fromCaoGao and replays it into the widgets, then returns the activity's current
			// saveDataBean, whose carid becomes evaluatesCarid.
			if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.findid != 0) {
				SaleCarNetMainActivity.saveDataBean = findDataById(SaleCarNetMainActivity.findid);
				SaleCarNetMainActivity.evaluatesCarid = SaleCarNetMainActivity.saveDataBean.getCarid();
			}

		}

	}

	public SaveDataBean findDataById(int caoGaoId) {
		try {
			// If no row is found, the widgets stay untouched, and a database error is only
			// printed. In every case the activity's saveDataBean is returned as it is.
			SaleCarNetMainActivity.fromCaoGao = SaleCarNetMainActivity.dbUtils.findById(SaveDataBean.class, caoGaoId);
			if (SaleCarNetMainActivity.fromCaoGao != null) {
				System.out.println("草稿箱返回设置第四步数据");
				setsecurity();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return SaleCarNetMainActivity.saveDataBean;
	}

	/* 初始化nums数据，固定4项 */
	private ArrayList<Double> initNumList(ArrayList<Double> nums) {
		// Appends four zeros, so the list holds four slots only if it started empty.
		for (int i = 0; i < 4; i++) {
			nums.add(0.0);
		}
		return nums;
	}

	private ArrayList<String> initStrList(ArrayList<String> strs, String[] arr) {
		// Appends every label in order after any existing entries.
		for (int i = 0; i < arr.length; i++) {
			strs.add(arr[i]);
		}
		return strs;
	}

	/**
	 * Passes 150 as the second argument, the top of the range both watchers accept.
	 */
	private void randomSet(BarView barView, ArrayList<String> test, ArrayList<Double> barDataList) {
		barView.setBottomTextList(test);
		barView.setDataList(barDataList, 150);
	}

	/**
	 * Used for the coolant bar, with 80 as the second argument, the same divisor used when
	 * computing its height.
	 */
	private void randomSetYt(BarView barView, ArrayList<String> test, ArrayList<Double> barDataList) {
		barView.setBottomTextList(test);
		barView.setDataList(barDataList, 80);
	}

	/**
	 * Puts a pad value into leaf code, places it at slot i of childrenlist and, when num is "14",
	 * reattaches the list to children14. Slot i must already exist, or set throws.
	 */
	void setScValues(int i, String num, List<Children> childrenlist, Children code, String value) {
		code.setValue(value);
		code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		code.setChildren(null);
		childrenlist.set(i, code);
		if (num.equals("14")) {
			children14.setChildren(childrenlist);
		}
	}

	/**
	 * Replays the stored draft in fromCaoGao into this page. The bars are set directly, then each
	 * field's text is set with flag pointing at its wheel, so the watchers recompute the same
	 * heights and rewrite the leaves and bean. Every stored value must parse as a number.
	 */
	void setsecurity() {
		numList1.set(0, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getTaiwen1()) * 30);
		numList1.set(1, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getTaiwen2()) * 30);
		numList1.set(2, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getTaiwen3()) * 30);
		numList1.set(3, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getTaiwen4()) * 30);

		randomSet(bar_view1, strList1, numList1);
		flag = 0;
		h1_et1.setText(SaleCarNetMainActivity.fromCaoGao.getTaiwen1());
		flag = 1;
		h1_et2.setText(SaleCarNetMainActivity.fromCaoGao.getTaiwen2());
		flag = 2;
		h1_et3.setText(SaleCarNetMainActivity.fromCaoGao.getTaiwen3());
		flag = 3;
		h1_et4.setText(SaleCarNetMainActivity.fromCaoGao.getTaiwen4());

		numList2.set(0, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getShache1()) * 75);
		numList2.set(1, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getShache2()) * 75);
		numList2.set(2, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getShache3()) * 75);
		numList2.set(3, Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getShache4()) * 75);

		randomSet(bar_view2, strList2, numList2);
		flag = 0;
		h2_et1.setText(SaleCarNetMainActivity.fromCaoGao.getShache1());
		flag = 1;
		h2_et2.setText(SaleCarNetMainActivity.fromCaoGao.getShache2());
		flag = 2;
		h2_et3.setText(SaleCarNetMainActivity.fromCaoGao.getShache3());
		flag = 3;
		h2_et4.setText(SaleCarNetMainActivity.fromCaoGao.getShache4());

		// Maps a stored level position to its bar height with the table 80, 40, 120, the same
		// result spListener1 gives. A position outside 0 to 2 throws.
		numList3.set(0, new double[] {80, 40, 120}[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti1())]);
		numList3.set(1, new double[] {80, 40, 120}[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti2())]);
		numList3.set(2, new double[] {80, 40, 120}[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti3())]);
		numList3.set(3, new double[] {80, 40, 120}[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti4())]);
		randomSet(bar_view3, strList3, numList3);
		
		int ytype1 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti1());
		int ytype2 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti2());
		int ytype3 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti3());
		int ytype4 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getYeti4());
		// The coolant value is stored as 35, 55 or 17. It is parsed as an int so the switch below
		// can pick the spinner position.
		int  wt= Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getFangdongye1());
		System.out.println("wt---"+wt);
		Double fDouble=Math.round(((77-Double.parseDouble(SaleCarNetMainActivity.fromCaoGao.getFangdongye1()))/80*10000))/100.00;
		numList4.set(0,fDouble-20);
		randomSetYt(bar_view4, strList4, numList4);
		
		// Any other stored coolant value leaves the spinner on its current position.
		switch (wt) {
		case 35:
			water_sp.setSelection(0);
			break;
		case 55:
			water_sp.setSelection(1);
			break;
		case 17:
			water_sp.setSelection(2);
			break;
		}
		
		// Restores each level spinner to its stored position. Values other than 0 to 2 leave it
		// unchanged.
		switch (ytype1) {
		case 0:
			h3_sp1.setSelection(0);
			break;
		case 1:
			h3_sp1.setSelection(1);
			break;
		case 2:
			h3_sp1.setSelection(2);
			break;
		}
		switch (ytype2) {
		case 0:
			h3_sp2.setSelection(0);
			break;
		case 1:
			h3_sp2.setSelection(1);
			break;
		case 2:
			h3_sp2.setSelection(2);
			break;
		}
		switch (ytype3) {
		case 0:
			h3_sp3.setSelection(0);
			break;
		case 1:
			h3_sp3.setSelection(1);
			break;
		case 2:
			h3_sp3.setSelection(2);
			break;
		}
		switch (ytype4) {
		case 0:
			h3_sp4.setSelection(0);
			break;
		case 1:
			h3_sp4.setSelection(1);
			break;
		case 2:
			h3_sp4.setSelection(2);
			break;
		}

		int zdtype1 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getZhidong1());
		int zdtype2 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getZhidong2());
		int zdtype3 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getZhidong3());
		int zdtype4 = Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getZhidong4());
		// The brake spinners have two options, so only 0 and 1 are restored.
		switch (zdtype1) {
		case 0:
			h5_sp1.setSelection(0);
			break;
		case 1:
			h5_sp1.setSelection(1);
			break;
		default:
			break;
		}
		switch (zdtype2) {
		case 0:
			h5_sp2.setSelection(0);
			break;
		case 1:
			h5_sp2.setSelection(1);
			break;
		default:
			break;
		}
		switch (zdtype3) {
		case 0:
			h5_sp3.setSelection(0);
			break;
		case 1:
			h5_sp3.setSelection(1);
			break;
		default:
			break;
		}
		switch (zdtype4) {
		case 0:
			h5_sp4.setSelection(0);
			break;
		case 1:
			h5_sp4.setSelection(1);
			break;
		default:
			break;
		}

	}

	/**
	 * Same pattern as setScValues for fluid levels. It stores the spinner position as text and
	 * reattaches the list to children15 when num is "15".
	 */
	void setWaterValues(int i, String num, List<Children> childrenlist, Children code, int yt) {
		code.setValue(String.valueOf(yt));
		code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		code.setChildren(null);
		childrenlist.set(i, code);
		if (num.equals("15")) {
			children15.setChildren(childrenlist);
		}
	}

	void createSaveYtChildren() {
		// Builds the fluid-level group once. Later calls keep the existing node and its children.
		if (children15 == null) {
			children15 = getChidren("N2_3");
			children15.setValue("0");
			children15.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			children15.setName("液位");
		}
	}

	Children getChidren(String num) {
		// A node takes evaluatesCarid as it is at creation. The set helpers refresh it on each
		// write.
		Children childrens = new Children();
		childrens.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		childrens.setNum(num);
		return childrens;
	}

	private void setFiveState(TextView tv, int p) {
		// Position 0 (good state) and position 1 (fault) get different backgrounds. Any other
		// position leaves the background as it is.
		if (p == 0) {
			tv.setBackgroundResource(R.drawable.one_bg);
		} else if (p == 1) {
			tv.setBackgroundResource(R.drawable.three_bg);
		}
	}

	void createSaveZdChildren() {
		// Builds the brake group and its empty leaf list once. spListener2 fills the list on its
		// fourth callback.
		if (children17 == null) {
			children17 = getChidren("N2_5");
			children17.setValue("0");
			children17.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			children17.setName("制动系统");
			publiclist = getChildrens();
		}
	}

	List<Children> getChildrens() {
		List<Children> chrens = new ArrayList<Children>();
		return chrens;
	}

	/**
	 * Same pattern for the brake leaves. It stores the spinner position as text and reattaches
	 * publiclist to children17 when num is "17".
	 */
	void setZhidongValues(int i, String num, List<Children> childrenlist, Children code, int zd) {
		code.setValue(String.valueOf(zd));
		code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		code.setChildren(null);
		childrenlist.set(i, code);
		if (num.equals("17")) {
			children17.setChildren(childrenlist);
		}
	}

	/**
	 * Same pattern for tread depth. It reattaches childrenyt1 to children13 when num is "13".
	 */
	void setBarValues(int i, String num, List<Children> childrenlist, Children code, String values) {
		code.setValue(values);
		code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		code.setChildren(null);
		childrenlist.set(i, code);
		if (num.equals("13")) {
			children13.setChildren(childrenlist);
		}
	}

	/**
	 * Builds the tread, pad and coolant groups and all leaves; the fluid and brake groups wait for
	 * their spinner listeners. Tread and pad leaves start from the draft bean when saletype is "1"
	 * and a bean exists, and otherwise from the defaults the fields show, 3.5 and 1.2.
	 */
	void newObject() {
		createSaveTwChildren();
		createSaveScChildren();
		createSaveWdChildren();
		tw1 = getChidren("N2_1_1");
		tw2 = getChidren("N2_1_2");
		tw3 = getChidren("N2_1_3");
		tw4 = getChidren("N2_1_4");
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			tw1.setValue(SaleCarNetMainActivity.saveDataBean.getTaiwen1());
			tw2.setValue(SaleCarNetMainActivity.saveDataBean.getTaiwen2());
			tw3.setValue(SaleCarNetMainActivity.saveDataBean.getTaiwen3());
			tw4.setValue(SaleCarNetMainActivity.saveDataBean.getTaiwen4());
		} else {
			tw1.setValue("3.5");
			tw2.setValue("3.5");
			tw3.setValue("3.5");
			tw4.setValue("3.5");
		}
		sc1 = getChidren("N2_2_1");
		sc2 = getChidren("N2_2_2");
		sc3 = getChidren("N2_2_3");
		sc4 = getChidren("N2_2_4");
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			sc1.setValue(SaleCarNetMainActivity.saveDataBean.getShache1());
			sc2.setValue(SaleCarNetMainActivity.saveDataBean.getShache2());
			sc3.setValue(SaleCarNetMainActivity.saveDataBean.getShache3());
			sc4.setValue(SaleCarNetMainActivity.saveDataBean.getShache4());
		} else {
			sc1.setValue("1.2");
			sc2.setValue("1.2");
			sc3.setValue("1.2");
			sc4.setValue("1.2");
		}

		yt1 = getChidren("N2_3_1");
		yt2 = getChidren("N2_3_2");
		yt3 = getChidren("N2_3_3");
		yt4 = getChidren("N2_3_4");
		zd1 = getChidren("N2_5_1");
		zd2 = getChidren("N2_5_2");
		zd3 = getChidren("N2_5_3");
		zd4 = getChidren("N2_5_4");

		// Leaves are added in wheel order 1 to 4, which is the order the watchers address by flag.
		childrenyt1.add(tw1);
		childrenyt1.add(tw2);
		childrenyt1.add(tw3);
		childrenyt1.add(tw4);
		children13.setChildren(childrenyt1);

		childrenyt2.add(sc1);
		childrenyt2.add(sc2);
		childrenyt2.add(sc3);
		childrenyt2.add(sc4);
		children14.setChildren(childrenyt2);

	}

	/**
	 * Builds the tread-depth group once. Its own value stays "0" while the readings live in its
	 * leaves.
	 */
	void createSaveTwChildren() {
		if (children13 == null) {
			children13 = getChidren("N2_1");
			children13.setValue("0");
			children13.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			children13.setName("胎纹深度");
		}
	}

	void createSaveScChildren() {
		if (children14 == null) {
			children14 = getChidren("N2_2");
			children14.setValue("0");
			children14.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			children14.setName("刹车片厚度");
		}
	}
	
	/**
	 * children16 holds the coolant value itself and has no leaf list. It starts at 35 to match the
	 * spinner's first option.
	 */
	void createSaveWdChildren() {
		if (children16 == null) {
			children16 = getChidren("N2_4_1");
			children16.setValue("35");
			children16.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			children16.setName("防冻液");
		}
	}
}

/*
 * Presents a form of 21 radio groups in five sections, whose choices map to the values "0", "1"
 * and "2". It keeps two copies of every answer in step. One copy is a tree of Children nodes:
 * group nodes N3_1 to N3_5, each holding numbered leaves such as N3_1_1. The other copy is the
 * fields of the shared SaveDataBean, held statically by SaleCarNetMainActivity. initView inflates
 * the layout, newObject builds the tree, and radioViewInit attaches listeners and, when a stored
 * draft is being edited, checks its saved answers, which feeds them back through onCheckedChanged.
 * The next button attaches the five group nodes to evaluatecaokong, compares their text with the
 * copy kept through SharePreferenceUtils under "sp_controll" to choose between creating and
 * updating the JSON, then shows the fragment tagged "Car_importFragment"; the previous button
 * returns to "Car_safeFragment".
 */
package com.jalvono.salecar.salecar_fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvono.android.R;
import com.jalvono.bean.Children;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both navigation buttons and as the checked-change listener for
 * all 21 groups, so every user action on this screen enters through onClick or onCheckedChanged.
 * State shared across screens, such as saletype, saveDataBean and evaluatesCarid, is read from
 * static fields of SaleCarNetMainActivity rather than kept here.
 */
public class Car_controlFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	/**
	 * Root of the inflated layout. Every findViewById in this class goes through it, so no setter
	 * may run before initView has assigned it.
	 */
	private View controlView;
	// 起动
	private RadioGroup qdGroup1, qdGroup2, qdGroup3, qdGroup4;
	// 加速
	private RadioGroup jsGroup1, jsGroup2, jsGroup3;
	// 匀速
	private RadioGroup ysGroup1, ysGroup2, ysGroup3, ysGroup4, ysGroup5;
	// 转弯
	private RadioGroup zwGroup1, zwGroup2, zwGroup3, zwGroup4, zwGroup5, zwGroup6;
	// 制动
	private RadioGroup zdGroup1, zdGroup2, zdGroup3;
	// 操控起动
	private Children caoqidong, ckqd1, ckqd2, ckqd3, ckqd4;
	// 操控加速
	private Children caojiasu, ckjs1, ckjs2, ckjs3;
	// 操控匀速
	private Children caoyunsu, ckys1, ckys2, ckys3, ckys4, ckys5;
	// 操控转弯
	private Children caozhuanwan, ckzw1, ckzw2, ckzw3, ckzw4, ckzw5, ckzw6;
	// 操控制动
	private Children caozhidong, ckzd1, ckzd2, ckzd3;
	/**
	 * Leaves of group N3_1 in fixed order, N3_1_1 to N3_1_4. The setters replace entries by index,
	 * so slot i belongs to the (i+1)th radio group of that section.
	 */
	private List<Children> caokongqdlist = new ArrayList<Children>();
	/**
	 * This list and the next three follow the same layout: three leaves of N3_2, five of N3_3, six
	 * of N3_4 and three of N3_5, in the order newObject adds them.
	 */
	private List<Children> caokongjslist = new ArrayList<Children>();
	private List<Children> caokongyslist = new ArrayList<Children>();
	private List<Children> caokongzwlist = new ArrayList<Children>();
	private List<Children> caokongzdlist = new ArrayList<Children>();
	/**
	 * The five group nodes in order N3_1 to N3_5. They are rebuilt on each press of the next
	 * button and handed to evaluatecaokong as its children.
	 */
	private List<Children> childrenListCao = new ArrayList<Children>();
	/**
	 * Result of the last comparison between the current tree text and the stored copy. It starts
	 * true and only matters when control_update is nonzero, where false leads to an update of the
	 * stored JSON.
	 */
	private boolean listIsEquals = true;

	/**
	 * Inflates the layout, then builds the node tree before wiring the radio groups. The order
	 * matters: radioViewInit may restore a draft, and each restored check fires onCheckedChanged,
	 * whose setters call set(index, ...) on the leaf lists. With those lists still empty, that
	 * call would throw IndexOutOfBoundsException.
	 */
	@Override
	public View initView() {
		controlView = View.inflate(context, R.layout.controlcar, null);
		newObject();
		radioViewInit();
		return controlView;
	}

	/**
	 * Handles the two navigation buttons. Both paths run inside a catch-all. On any exception it
	 * shows a toast and, if a bean exists and saletype is not "100", saves saveDataBean through
	 * dbUtils; a DbException from that save is only printed, not rethrown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_control_previous:
				try {
					// The label of the earlier step is retitled and coloured orange before the
					// switch, so the label has already changed even if switchContent then throws.
					SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_safe, "安全性评估");
					SaleCarNetMainActivity.car_safe.setTextColor(getResources().getColor(R.color.orange));
					// The earlier step is looked up by its tag instead of being recreated, so the
					// fragment already held by the manager is shown again with its state.
					switchContent(R.id.fl_content, this, getActivity().getSupportFragmentManager().findFragmentByTag("Car_safeFragment"));
				} catch (Exception e) {
					// The toast comes before the save attempt, so it appears even when no save
					// happens because saveDataBean is null or saletype is "100".
					ToastUtils.show(context, "已存入草稿箱");
					if (SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype))
						try {
							SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
						} catch (DbException e1) {
							e1.printStackTrace();
						}
				}
				break;
			case R.id.controlnext:
				// 重要配置
				try {
					// For saletype "1", the shared bean is written with update before any other
					// step. If that update throws, control jumps to the catch below, which tries
					// save instead.
					if ("1".equals(SaleCarNetMainActivity.saletype)) {
						SaleCarNetMainActivity.dbUtils.update(SaleCarNetMainActivity.saveDataBean);
					}
					SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_import, "重要配置");
					SaleCarNetMainActivity.car_import.setTextColor(getResources().getColor(R.color.orange));
					// Both lists are emptied first so that repeated presses do not pile up
					// entries. Without the clears, a second press would leave childrenListCao with
					// ten group nodes and caokongList with two copies of evaluatecaokong.
					if (childrenListCao != null && childrenListCao.size() > 0)
						childrenListCao.clear();
					if (SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList != null && SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList.size() > 0)
						SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList.clear();

					// The add order fixes the order of the groups in the tree and in its text
					// form, N3_1 first and N3_5 last. Changing it would make the comparison with
					// the stored string see a difference even when no answer changed.
					childrenListCao.add(caoqidong);
					childrenListCao.add(caojiasu);
					childrenListCao.add(caoyunsu);
					childrenListCao.add(caozhuanwan);
					childrenListCao.add(caozhidong);
					// After the next line, caokongList holds exactly one entry, evaluatecaokong.
					// Its children are the five group nodes and, through them, every leaf.
					SaleCarNetMainActivity.evaluatecaokong.setChildren(childrenListCao);
					SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList.add(SaleCarNetMainActivity.evaluatecaokong);

					// The stored string is read here, before the next line overwrites it with the
					// current text. Swapping the two lines would compare the current text with
					// itself instead of with the text from the previous press.
					listIsEquals = SaleCarNetMainActivity.getSaleCarNetMainActivity().listIsEquals(SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList.toString(), SharePreferenceUtils.getNameValue(context, "sp_controll"));
					SharePreferenceUtils.setName(context, "sp_controll", SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList.toString());
					// control_update chooses the JSON call: 0 creates it, and any other value
					// updates it only when the text changed. Example: with control_update 2 and
					// the same text as last time, neither call is made and the flow goes straight
					// on to the loaders.
					if (SaleCarNetMainActivity.control_update == 0)
						SaleCarNetMainActivity.getSaleCarNetMainActivity().createChildrenJson("controll", SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList);
					else if (SaleCarNetMainActivity.control_update != 0 && !listIsEquals)
						SaleCarNetMainActivity.getSaleCarNetMainActivity().updateChildrenJson("controll", SaleCarNetMainActivity.getSaleCarNetMainActivity().caokongList);
					// detectionLoader and safeLoader run after the JSON step on every press that
					// reaches this point, whether or not the tree changed.
					SaleCarNetMainActivity.getSaleCarNetMainActivity().detectionLoader();
					SaleCarNetMainActivity.getSaleCarNetMainActivity().safeLoader();

					// Fills evaluateImport before switching screens: num "N4", pid "0", value "0"
					// and the current evaluatesCarid.
					SaleCarNetMainActivity.evaluateImport.setNum("N4");
					SaleCarNetMainActivity.evaluateImport.setPid("0");
					SaleCarNetMainActivity.evaluateImport.setName("重要配置");
					SaleCarNetMainActivity.evaluateImport.setValue("0");
					SaleCarNetMainActivity.evaluateImport.setCarid(SaleCarNetMainActivity.evaluatesCarid);
					// A fragment already tagged "Car_importFragment" is reused. Otherwise this
					// fragment is hidden and a new one is added under that tag, so later presses
					// find and reuse it.
					if (getActivity().getSupportFragmentManager().findFragmentByTag("Car_importFragment") != null) {
						switchContent(R.id.fl_content, this, getActivity().getSupportFragmentManager().findFragmentByTag("Car_importFragment"));
					} else {
						getActivity().getSupportFragmentManager().beginTransaction().hide(this).add(R.id.fl_content, new Car_importFragment(), "Car_importFragment").commit();
					}
				} catch (Exception e) {
					ToastUtils.show(context, "已存入草稿箱");
					if (SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype))
						try {
							SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
						} catch (DbException e1) {
							e1.printStackTrace();
						}
				}
				break;
		}
	}

	/**
	 * Finds the 21 radio groups (four, three, five, six and three per section), registers this
	 * fragment as the listener of each, and then loads a stored draft when one is being edited.
	 * The listeners are registered before the draft is loaded, so the restored checks reach
	 * onCheckedChanged.
	 */
	void radioViewInit() {
		controlView.findViewById(R.id.controlnext).setOnClickListener(this);
		controlView.findViewById(R.id.btn_control_previous).setOnClickListener(this);
		// 起动
		qdGroup1 = (RadioGroup) controlView.findViewById(R.id.qdgroup1);
		qdGroup2 = (RadioGroup) controlView.findViewById(R.id.qdgroup2);
		qdGroup3 = (RadioGroup) controlView.findViewById(R.id.qdgroup3);
		qdGroup4 = (RadioGroup) controlView.findViewById(R.id.qdgroup4);
		qdGroup1.setOnCheckedChangeListener(this);
		qdGroup2.setOnCheckedChangeListener(this);
		qdGroup3.setOnCheckedChangeListener(this);
		qdGroup4.setOnCheckedChangeListener(this);
		// 加速
		jsGroup1 = (RadioGroup) controlView.findViewById(R.id.jsgroup1);
		jsGroup2 = (RadioGroup) controlView.findViewById(R.id.jsgroup2);
		jsGroup3 = (RadioGroup) controlView.findViewById(R.id.jsgroup3);
		jsGroup1.setOnCheckedChangeListener(this);
		jsGroup2.setOnCheckedChangeListener(this);
		jsGroup3.setOnCheckedChangeListener(this);
		// 匀速
		ysGroup1 = (RadioGroup) controlView.findViewById(R.id.ysgroup1);
		ysGroup2 = (RadioGroup) controlView.findViewById(R.id.ysgroup2);
		ysGroup3 = (RadioGroup) controlView.findViewById(R.id.ysgroup3);
		ysGroup4 = (RadioGroup) controlView.findViewById(R.id.ysgroup4);
		ysGroup5 = (RadioGroup) controlView.findViewById(R.id.ysgroup5);
		ysGroup1.setOnCheckedChangeListener(this);
		ysGroup2.setOnCheckedChangeListener(this);
		ysGroup3.setOnCheckedChangeListener(this);
		ysGroup4.setOnCheckedChangeListener(this);
		ysGroup5.setOnCheckedChangeListener(this);
		// 转弯
		zwGroup1 = (RadioGroup) controlView.findViewById(R.id.zwgroup1);
		zwGroup2 = (RadioGroup) controlView.findViewById(R.id.zwgroup2);
		zwGroup3 = (RadioGroup) controlView.findViewById(R.id.zwgroup3);
		zwGroup4 = (RadioGroup) controlView.findViewById(R.id.zwgroup4);
		zwGroup5 = (RadioGroup) controlView.findViewById(R.id.zwgroup5);
		zwGroup6 = (RadioGroup) controlView.findViewById(R.id.zwgroup6);
		zwGroup1.setOnCheckedChangeListener(this);
		zwGroup2.setOnCheckedChangeListener(this);
		zwGroup3.setOnCheckedChangeListener(this);
		zwGroup4.setOnCheckedChangeListener(this);
		zwGroup5.setOnCheckedChangeListener(this);
		zwGroup6.setOnCheckedChangeListener(this);
		// 制动
		zdGroup1 = (RadioGroup) controlView.findViewById(R.id.zdgroup1);
		zdGroup2 = (RadioGroup) controlView.findViewById(R.id.zdgroup2);
		zdGroup3 = (RadioGroup) controlView.findViewById(R.id.zdgroup3);
		zdGroup1.setOnCheckedChangeListener(this);
		zdGroup2.setOnCheckedChangeListener(this);
		zdGroup3.setOnCheckedChangeListener(this);
		// The draft is loaded only when saletype is "1" and findid is nonzero. A found record
		// becomes the shared saveDataBean and supplies evaluatesCarid; when nothing is found, both
		// keep their previous values.
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.findid != 0) {
			SaveDataBean found = findDataById(SaleCarNetMainActivity.findid);
			if (found != null) {
				SaleCarNetMainActivity.saveDataBean = found;
				SaleCarNetMainActivity.evaluatesCarid = found.getCarid();
			}
		}
	}

	/**
	 * Loads the SaveDataBean with the given id into the static fromCaoGao and, when one exists,
	 * checks the matching radio buttons through setoperate. If findById throws a DbException, the
	 * assignment never happens, so the method returns whatever fromCaoGao held before the call.
	 */
	public SaveDataBean findDataById(int id) {
		try {
			SaleCarNetMainActivity.fromCaoGao = SaleCarNetMainActivity.dbUtils.findById(SaveDataBean.class, id);
			if (SaleCarNetMainActivity.fromCaoGao != null) {
				System.out.println("草稿箱返回设置第五步数据");
				setoperate();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return SaleCarNetMainActivity.fromCaoGao;
	}

	/**
	 * Checks the radio button matching each of the 21 stored fields of fromCaoGao. "0" checks the
	 * group's child at index 0 and "1" the child at index 1; any other value leaves that group as
	 * it is. Each setChecked fires onCheckedChanged, which recolours the label, rewrites the leaf
	 * and writes the same value back into saveDataBean. The child index relies on the layout
	 * placing the radio buttons as the group's first children.
	 */
	void setoperate() {
		// Example: if getQidong1() returns "1", the second child of qdGroup1 is checked and
		// onCheckedChanged receives that button's id.
		if (SaleCarNetMainActivity.fromCaoGao.getQidong1().equals("0")) {
			RadioButton radioButton = (RadioButton) qdGroup1.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getQidong1().equals("1")) {
			RadioButton radioButton = (RadioButton) qdGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getQidong2().equals("0")) {
			RadioButton radioButton = (RadioButton) qdGroup2.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getQidong2().equals("1")) {
			RadioButton radioButton = (RadioButton) qdGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getQidong3().equals("0")) {
			RadioButton radioButton = (RadioButton) qdGroup3.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getQidong3().equals("1")) {
			RadioButton radioButton = (RadioButton) qdGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getQidong4().equals("0")) {
			RadioButton radioButton = (RadioButton) qdGroup4.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getQidong4().equals("1")) {
			RadioButton radioButton = (RadioButton) qdGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}
		// From here the same mapping repeats for jsGroup1 to jsGroup3, then ysGroup1 to ysGroup5,
		// zwGroup1 to zwGroup6 and zdGroup1 to zdGroup3. This follows the same order in which
		// newObject copies these fields into the leaves.
		if (SaleCarNetMainActivity.fromCaoGao.getJiasu1().equals("0")) {
			RadioButton radioButton = (RadioButton) jsGroup1.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getJiasu1().equals("1")) {
			RadioButton radioButton = (RadioButton) jsGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getJiasu2().equals("0")) {
			RadioButton radioButton = (RadioButton) jsGroup2.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getJiasu2().equals("1")) {
			RadioButton radioButton = (RadioButton) jsGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getJiasu3().equals("0")) {
			RadioButton radioButton = (RadioButton) jsGroup3.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getJiasu3().equals("1")) {
			RadioButton radioButton = (RadioButton) jsGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}
		// The five ysGroup fields are read through getYunsu1 to getYunsu5, the same getters
		// newObject uses to fill ckys1 to ckys5.
		if (SaleCarNetMainActivity.fromCaoGao.getYunsu1().equals("0")) {
			RadioButton radioButton = (RadioButton) ysGroup1.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getYunsu1().equals("1")) {
			RadioButton radioButton = (RadioButton) ysGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getYunsu2().equals("0")) {
			RadioButton radioButton = (RadioButton) ysGroup2.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getYunsu2().equals("1")) {
			RadioButton radioButton = (RadioButton) ysGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getYunsu3().equals("0")) {
			RadioButton radioButton = (RadioButton) ysGroup3.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getYunsu3().equals("1")) {
			RadioButton radioButton = (RadioButton) ysGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getYunsu4().equals("0")) {
			RadioButton radioButton = (RadioButton) ysGroup4.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getYunsu4().equals("1")) {
			RadioButton radioButton = (RadioButton) ysGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getYunsu5().equals("0")) {
			RadioButton radioButton = (RadioButton) ysGroup5.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getYunsu5().equals("1")) {
			RadioButton radioButton = (RadioButton) ysGroup5.getChildAt(1);
			radioButton.setChecked(true);
		}
		// The six zwGroup fields come from getZhuanwan1 to getZhuanwan6, matching slots 0 to 5 of
		// caokongzwlist.
		if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan1().equals("0")) {
			RadioButton radioButton = (RadioButton) zwGroup1.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan1().equals("1")) {
			RadioButton radioButton = (RadioButton) zwGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan2().equals("0")) {
			RadioButton radioButton = (RadioButton) zwGroup2.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan2().equals("1")) {
			RadioButton radioButton = (RadioButton) zwGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan3().equals("0")) {
			RadioButton radioButton = (RadioButton) zwGroup3.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan3().equals("1")) {
			RadioButton radioButton = (RadioButton) zwGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan4().equals("0")) {
			RadioButton radioButton = (RadioButton) zwGroup4.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan4().equals("1")) {
			RadioButton radioButton = (RadioButton) zwGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan5().equals("0")) {
			RadioButton radioButton = (RadioButton) zwGroup5.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan5().equals("1")) {
			RadioButton radioButton = (RadioButton) zwGroup5.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan6().equals("0")) {
			RadioButton radioButton = (RadioButton) zwGroup6.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getZhuanwan6().equals("1")) {
			RadioButton radioButton = (RadioButton) zwGroup6.getChildAt(1);
			radioButton.setChecked(true);
		}
		// The last three fields are read through getKzhidong1 to getKzhidong3, whose values
		// newObject also copies into ckzd1 to ckzd3.
		if (SaleCarNetMainActivity.fromCaoGao.getKzhidong1().equals("0")) {
			RadioButton radioButton = (RadioButton) zdGroup1.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getKzhidong1().equals("1")) {
			RadioButton radioButton = (RadioButton) zdGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getKzhidong2().equals("0")) {
			RadioButton radioButton = (RadioButton) zdGroup2.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getKzhidong2().equals("1")) {
			RadioButton radioButton = (RadioButton) zdGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getKzhidong3().equals("0")) {
			RadioButton radioButton = (RadioButton) zdGroup3.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getKzhidong3().equals("1")) {
			RadioButton radioButton = (RadioButton) zdGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}
	}

	/**
	 * Dispatches on the group first, because every group reuses the same button ids radio0, radio1
	 * and radio2, so checkedId alone cannot tell which answer changed. Each branch passes the
	 * section setter the leaf's slot in its section list, the section tag, the list, the leaf and
	 * the id of the label to recolour. It then stores "0", "1" or "2" in the matching SaveDataBean
	 * field and calls UpdateBean. When a group is cleared, checkedId is -1, which matches no case,
	 * so neither the leaf value nor the bean changes.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.equals(qdGroup1)) {
			// Slot 0 of caokongqdlist holds ckqd1, so the index passed must match the leaf passed.
			// A mismatch would put one leaf into another leaf's slot.
			setCaoKQdCar(0, "ckqd", caokongqdlist, ckqd1, checkedId, R.id.qidongone);
			switch (checkedId){
				case R.id.radio0:
					// Example: checking radio1 in qdGroup1 stores "1" in ckqd1 through the setter
					// above and "1" in the bean's Qidong1 field here, keeping the two copies
					// equal.
					SaleCarNetMainActivity.saveDataBean.setQidong1("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setQidong1("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setQidong1("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(qdGroup2)) {
			setCaoKQdCar(1, "ckqd", caokongqdlist, ckqd2, checkedId, R.id.qidongtwo);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setQidong2("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setQidong2("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setQidong2("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(qdGroup3)) {
			setCaoKQdCar(2, "ckqd", caokongqdlist, ckqd3, checkedId, R.id.qidongthree);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setQidong3("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setQidong3("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setQidong3("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(qdGroup4)) {
			setCaoKQdCar(3, "ckqd", caokongqdlist, ckqd4, checkedId, R.id.qidongfour);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setQidong4("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setQidong4("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setQidong4("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(jsGroup1)) {
			// The tag must equal the string the section setter tests, here "jiasu". Any other tag
			// would still change the leaf but would skip handing the list to caojiasu again.
			setCaoKJsCar(0, "jiasu", caokongjslist, ckjs1, checkedId, R.id.jiasuone);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setJiasu1("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setJiasu1("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setJiasu1("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(jsGroup2)) {
			setCaoKJsCar(1, "jiasu", caokongjslist, ckjs2, checkedId, R.id.jiasutwo);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setJiasu2("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setJiasu2("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setJiasu2("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(jsGroup3)) {
			setCaoKJsCar(2, "jiasu", caokongjslist, ckjs3, checkedId, R.id.jiasuthree);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setJiasu3("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setJiasu3("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setJiasu3("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(ysGroup1)) {
			// setCaoKYsCar hands its list to caoyunsu without testing the tag, so in this section
			// the tag string has no effect.
			setCaoKYsCar(0, "yunsu", caokongyslist, ckys1, checkedId, R.id.yunsuone);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setYunsu1("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setYunsu1("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setYunsu1("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(ysGroup2)) {
			setCaoKYsCar(1, "yunsu", caokongyslist, ckys2, checkedId, R.id.yunsutwo);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setYunsu2("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setYunsu2("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setYunsu2("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(ysGroup3)) {
			setCaoKYsCar(2, "yunsu", caokongyslist, ckys3, checkedId, R.id.yunsuthree);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setYunsu3("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setYunsu3("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setYunsu3("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(ysGroup4)) {
			setCaoKYsCar(3, "yunsu", caokongyslist, ckys4, checkedId, R.id.yunsufour);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setYunsu4("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setYunsu4("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setYunsu4("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(ysGroup5)) {
			setCaoKYsCar(4, "yunsu", caokongyslist, ckys5, checkedId, R.id.yunsufive);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setYunsu5("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setYunsu5("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setYunsu5("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zwGroup1)) {
			// Slots 0 to 5 of caokongzwlist match zwGroup1 to zwGroup6. "zw" is the tag
			// setCaoKZwCar tests before handing the list back to caozhuanwan.
			setCaoKZwCar(0, "zw", caokongzwlist, ckzw1, checkedId, R.id.zhuanone);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan1("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan1("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan1("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zwGroup2)) {
			setCaoKZwCar(1, "zw", caokongzwlist, ckzw2, checkedId, R.id.zhuantwo);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan2("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan2("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan2("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zwGroup3)) {
			setCaoKZwCar(2, "zw", caokongzwlist, ckzw3, checkedId, R.id.zhuanthree);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan3("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan3("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan3("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zwGroup4)) {
			setCaoKZwCar(3, "zw", caokongzwlist, ckzw4, checkedId, R.id.zhuanfour);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan4("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan4("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan4("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zwGroup5)) {
			setCaoKZwCar(4, "zw", caokongzwlist, ckzw5, checkedId, R.id.zhuanfive);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan5("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan5("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan5("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zwGroup6)) {
			setCaoKZwCar(5, "zw", caokongzwlist, ckzw6, checkedId, R.id.zhuansix);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan6("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan6("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setZhuanwan6("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zdGroup1)) {
			// The last three branches feed caokongzdlist through setCaoKZdCar with tag "zd". A
			// group that matches none of the branches is ignored without error.
			setCaoKZdCar(0, "zd", caokongzdlist, ckzd1, checkedId, R.id.zhidongone);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setKzhidong1("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setKzhidong1("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setKzhidong1("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zdGroup2)) {
			setCaoKZdCar(1, "zd", caokongzdlist, ckzd2, checkedId, R.id.zhidongtwo);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setKzhidong2("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setKzhidong2("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setKzhidong2("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		} else if (group.equals(zdGroup3)) {
			setCaoKZdCar(2, "zd", caokongzdlist, ckzd3, checkedId, R.id.zhidongthree);
			switch (checkedId){
				case R.id.radio0:
					SaleCarNetMainActivity.saveDataBean.setKzhidong3("0");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio1:
					SaleCarNetMainActivity.saveDataBean.setKzhidong3("1");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.radio2:
					SaleCarNetMainActivity.saveDataBean.setKzhidong3("2");
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
			}
		}
	}

	/**
	 * 操控起动.
	 */
	void setCaoKQdCar(int index, String tag, List<Children> childrenlist, Children code, int checkedId, int id) {
		// Rules shared by all five setters: radio0 sets the leaf to "0" with one_bg, radio1 sets
		// it to "1" with two_bg, and radio2 to "2" with three_bg. The
		// car id is copied again on each change because evaluatesCarid may be assigned after the
		// leaf was built. Leaves carry no children, hence null. set(index, ...) keeps the list
		// size, so index must fall within the list filled in newObject.
		TextView textView = (TextView) controlView.findViewById(id);
		if (checkedId == R.id.radio0) {
			textView.setBackgroundResource(R.drawable.one_bg);
			code.setValue("0");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio1) {
			textView.setBackgroundResource(R.drawable.two_bg);
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio2) {
			textView.setBackgroundResource(R.drawable.three_bg);
			code.setValue("2");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// Only the "ckqd" tag hands the list back to caoqidong. This also runs when checkedId
		// matched none of the three ids, in which case the list is passed again unchanged.
		if (tag.equals("ckqd"))
			caoqidong.setChildren(childrenlist);
	}

	/**
	 * 操控加速.
	 */
	void setCaoKJsCar(int index, String tag, List<Children> childrenlist, Children code, int checkedId, int id) {
		// Same steps as setCaoKQdCar, applied to caokongjslist. Example: index 2 with radio2 gives
		// ckjs3 the value "2" and the label jiasuthree the three_bg background, and slot 2 of the
		// list is set to ckjs3 again.
		TextView textView = (TextView) controlView.findViewById(id);
		if (checkedId == R.id.radio0) {
			textView.setBackgroundResource(R.drawable.one_bg);
			code.setValue("0");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			// set replaces the slot with the same object newObject put there, so the list stays at
			// three entries and only the leaf's fields change.
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio1) {
			textView.setBackgroundResource(R.drawable.two_bg);
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio2) {
			textView.setBackgroundResource(R.drawable.three_bg);
			code.setValue("2");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// With tag "jiasu", the edited list is handed to caojiasu again; any other tag leaves the
		// parent's children as they were.
		if (tag.equals("jiasu"))
			caojiasu.setChildren(childrenlist);
	}

	/**
	 * 操控匀速.
	 */
	void setCaoKYsCar(int index, String tag, List<Children> childrenlist, Children code, int checkedId, int id) {
		// Same steps on caokongyslist, whose five slots hold ckys1 to ckys5. Index 4 is the
		// highest valid one; a larger index would make set throw IndexOutOfBoundsException.
		TextView textView = (TextView) controlView.findViewById(id);
		if (checkedId == R.id.radio0) {
			textView.setBackgroundResource(R.drawable.one_bg);
			code.setValue("0");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio1) {
			textView.setBackgroundResource(R.drawable.two_bg);
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio2) {
			textView.setBackgroundResource(R.drawable.three_bg);
			code.setValue("2");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// Unlike the other setters, this line runs for every tag, so caoyunsu receives its list on
		// every call.
		caoyunsu.setChildren(childrenlist);
	}

	/**
	 * 操控转弯.
	 */
	void setCaoKZwCar(int index, String tag, List<Children> childrenlist, Children code, int checkedId, int id) {
		// Same steps on caokongzwlist, the largest section, with six slots at indices 0 to 5.
		TextView textView = (TextView) controlView.findViewById(id);
		if (checkedId == R.id.radio0) {
			textView.setBackgroundResource(R.drawable.one_bg);
			code.setValue("0");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio1) {
			textView.setBackgroundResource(R.drawable.two_bg);
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio2) {
			textView.setBackgroundResource(R.drawable.three_bg);
			code.setValue("2");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// Only the tag "zw" hands the edited list back to caozhuanwan.
		if (tag.equals("zw"))
			caozhuanwan.setChildren(childrenlist);
	}

	/**
	 * 操控制动.
	 */
	void setCaoKZdCar(int index, String tag, List<Children> childrenlist, Children code, int checkedId, int id) {
		// Same steps on caokongzdlist, whose three slots hold ckzd1 to ckzd3.
		TextView textView = (TextView) controlView.findViewById(id);
		if (checkedId == R.id.radio0) {
			textView.setBackgroundResource(R.drawable.one_bg);
			code.setValue("0");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio1) {
			textView.setBackgroundResource(R.drawable.two_bg);
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio2) {
			textView.setBackgroundResource(R.drawable.three_bg);
			code.setValue("2");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// Only the tag "zd" hands the edited list back to caozhidong.
		if (tag.equals("zd"))
			caozhidong.setChildren(childrenlist);
	}

	/**
	 * 初始化所有对象.
	 */
	void newObject() {
		// 操控起动实体类
		createCaoQdChildren();
		// 操控加速实体类
		createCaoJsChildren();
		// 操控匀速实体类
		createCaoYsChildren();
		// 操控转弯实体类
		createCaoZwChildren();
		// 操控制动实体类
		createCaoZDChildren();

		// 操控起动
		ckqd1 = getChidren("N3_1_1");
		ckqd2 = getChidren("N3_1_2");
		ckqd3 = getChidren("N3_1_3");
		ckqd4 = getChidren("N3_1_4");
		// Leaf values come from saveDataBean only when saletype is "1" and a bean is present;
		// otherwise every leaf starts at "0". Example: with saletype "0", all four N3_1 leaves
		// start at "0" whatever the bean holds.
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			ckqd1.setValue(SaleCarNetMainActivity.saveDataBean.getQidong1());
			ckqd2.setValue(SaleCarNetMainActivity.saveDataBean.getQidong2());
			ckqd3.setValue(SaleCarNetMainActivity.saveDataBean.getQidong3());
			ckqd4.setValue(SaleCarNetMainActivity.saveDataBean.getQidong4());
		} else {
			ckqd1.setValue("0");
			ckqd2.setValue("0");
			ckqd3.setValue("0");
			ckqd4.setValue("0");
		}
		// The lists are appended to and never cleared, so newObject must run once per fragment
		// instance. A second run would leave eight leaves in caokongqdlist, while the setters only
		// touch slots 0 to 3.
		caokongqdlist.add(ckqd1);
		caokongqdlist.add(ckqd2);
		caokongqdlist.add(ckqd3);
		caokongqdlist.add(ckqd4);
		// Gives group node N3_1 its four leaves; each later edit through setCaoKQdCar passes this
		// same list object again.
		caoqidong.setChildren(caokongqdlist);

		// 操控加速
		ckjs1 = getChidren("N3_2_1");
		ckjs2 = getChidren("N3_2_2");
		ckjs3 = getChidren("N3_2_3");
		// Same edit-or-default choice as above, for the three leaves of N3_2.
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			ckjs1.setValue(SaleCarNetMainActivity.saveDataBean.getJiasu1());
			ckjs2.setValue(SaleCarNetMainActivity.saveDataBean.getJiasu2());
			ckjs3.setValue(SaleCarNetMainActivity.saveDataBean.getJiasu3());
		} else {
			ckjs1.setValue("0");
			ckjs2.setValue("0");
			ckjs3.setValue("0");
		}
		// The add order fixes the slots setCaoKJsCar writes: slot 0 for jsGroup1 through slot 2
		// for jsGroup3.
		caokongjslist.add(ckjs1);
		caokongjslist.add(ckjs2);
		caokongjslist.add(ckjs3);
		caojiasu.setChildren(caokongjslist);

		// 操控匀速
		ckys1 = getChidren("N3_3_1");
		ckys2 = getChidren("N3_3_2");
		ckys3 = getChidren("N3_3_3");
		ckys4 = getChidren("N3_3_4");
		ckys5 = getChidren("N3_3_5");
		// Five leaves of N3_3 take their values from the Yunsu fields when editing, otherwise "0".
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			ckys1.setValue(SaleCarNetMainActivity.saveDataBean.getYunsu1());
			ckys2.setValue(SaleCarNetMainActivity.saveDataBean.getYunsu2());
			ckys3.setValue(SaleCarNetMainActivity.saveDataBean.getYunsu3());
			ckys4.setValue(SaleCarNetMainActivity.saveDataBean.getYunsu4());
			ckys5.setValue(SaleCarNetMainActivity.saveDataBean.getYunsu5());
		} else {
			ckys1.setValue("0");
			ckys2.setValue("0");
			ckys3.setValue("0");
			ckys4.setValue("0");
			ckys5.setValue("0");
		}
		// Slots 0 to 4 here are the indices onCheckedChanged passes for ysGroup1 to ysGroup5.
		caokongyslist.add(ckys1);
		caokongyslist.add(ckys2);
		caokongyslist.add(ckys3);
		caokongyslist.add(ckys4);
		caokongyslist.add(ckys5);
		caoyunsu.setChildren(caokongyslist);

		// 操控转弯
		ckzw1 = getChidren("N3_4_1");
		ckzw2 = getChidren("N3_4_2");
		ckzw3 = getChidren("N3_4_3");
		ckzw4 = getChidren("N3_4_4");
		ckzw5 = getChidren("N3_4_5");
		ckzw6 = getChidren("N3_4_6");
		// Six leaves of N3_4 take their values from the Zhuanwan fields when editing, otherwise
		// "0".
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			ckzw1.setValue(SaleCarNetMainActivity.saveDataBean.getZhuanwan1());
			ckzw2.setValue(SaleCarNetMainActivity.saveDataBean.getZhuanwan2());
			ckzw3.setValue(SaleCarNetMainActivity.saveDataBean.getZhuanwan3());
			ckzw4.setValue(SaleCarNetMainActivity.saveDataBean.getZhuanwan4());
			ckzw5.setValue(SaleCarNetMainActivity.saveDataBean.getZhuanwan5());
			ckzw6.setValue(SaleCarNetMainActivity.saveDataBean.getZhuanwan6());
		} else {
			ckzw1.setValue("0");
			ckzw2.setValue("0");
			ckzw3.setValue("0");
			ckzw4.setValue("0");
			ckzw5.setValue("0");
			ckzw6.setValue("0");
		}
		// Slots 0 to 5 match zwGroup1 to zwGroup6 in onCheckedChanged.
		caokongzwlist.add(ckzw1);
		caokongzwlist.add(ckzw2);
		caokongzwlist.add(ckzw3);
		caokongzwlist.add(ckzw4);
		caokongzwlist.add(ckzw5);
		caokongzwlist.add(ckzw6);
		caozhuanwan.setChildren(caokongzwlist);

		// 操控制动
		ckzd1 = getChidren("N3_5_1");
		ckzd2 = getChidren("N3_5_2");
		ckzd3 = getChidren("N3_5_3");
		// The N3_5 leaves read the Kzhidong fields, the same ones zdGroup1 to zdGroup3 write back.
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			ckzd1.setValue(SaleCarNetMainActivity.saveDataBean.getKzhidong1());
			ckzd2.setValue(SaleCarNetMainActivity.saveDataBean.getKzhidong2());
			ckzd3.setValue(SaleCarNetMainActivity.saveDataBean.getKzhidong3());
		} else {
			ckzd1.setValue("0");
			ckzd2.setValue("0");
			ckzd3.setValue("0");
		}
		caokongzdlist.add(ckzd1);
		caokongzdlist.add(ckzd2);
		caokongzdlist.add(ckzd3);
		// After this line, all five group nodes have their children and the tree is ready for the
		// listeners that radioViewInit attaches.
		caozhidong.setChildren(caokongzdlist);
	}

	/**
	 * 自定义方法，方便获取对象.
	 */
	Children getChidren(String num) {
		// Creates a node with only carid and num set; value, name and children are left to the
		// caller. The car id is read at call time, so nodes built here carry whatever
		// evaluatesCarid held when newObject ran.
		Children Children = new Children();
		Children.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		Children.setNum(num);

		return Children;
	}

	/**
	 * 以下是初始化数据.
	 */
	void createCaoQdChildren() {
		// Creates the N3_1 group node only while the field is null, so a repeated call keeps the
		// existing node and the children already attached to it. Its value starts at "0" and is
		// not changed anywhere else in this class.
		if (caoqidong == null) {
			caoqidong = getChidren("N3_1");
			caoqidong.setValue("0");
			caoqidong.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			caoqidong.setName("启动");
		}
	}

	/**
	 * Same guarded creation for group node N3_2, which caojiasu keeps for the life of the
	 * fragment.
	 */
	void createCaoJsChildren() {
		if (caojiasu == null) {
			caojiasu = getChidren("N3_2");
			caojiasu.setValue("0");
			caojiasu.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			caojiasu.setName("加速");
		}
	}

	/**
	 * Same guarded creation for group node N3_3; caoyunsu is the parent that setCaoKYsCar
	 * refreshes on every call.
	 */
	void createCaoYsChildren() {
		if (caoyunsu == null) {
			caoyunsu = getChidren("N3_3");
			caoyunsu.setValue("0");
			caoyunsu.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			caoyunsu.setName("匀速");
		}
	}

	/**
	 * Same guarded creation for group node N3_4, parent of the six zw leaves.
	 */
	void createCaoZwChildren() {
		if (caozhuanwan == null) {
			caozhuanwan = getChidren("N3_4");
			caozhuanwan.setValue("0");
			caozhuanwan.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			caozhuanwan.setName("转弯");
		}
	}

	/**
	 * Same guarded creation for group node N3_5, the last entry added to childrenListCao on the
	 * next button.
	 */
	void createCaoZDChildren() {
		if (caozhidong == null) {
			caozhidong = getChidren("N3_5");
			caozhidong.setValue("0");
			caozhidong.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			caozhidong.setName("制动");
		}
	}
}

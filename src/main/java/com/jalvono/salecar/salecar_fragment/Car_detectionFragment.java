/*
 * Runs the inspection step of a multi-step car sale form. Each RadioGroup answer updates one leaf
 * Children node, the shared breakList of labels, an on-screen marker and the shared saveDataBean
 * draft. newObject builds the node tree before any listener is registered, so every handler finds
 * its node and its parent ready. For a stored draft, findDataById loads the record and
 * setGroupSelect re-checks the buttons, which replays those same handlers. The next button
 * assembles the tree under evaluatesg, compares its text with the copy kept in SharedPreferences,
 * then creates or updates the JSON through SaleCarNetMainActivity and shows the safety fragment.
 */
package com.jalvono.salecar.salecar_fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
 * Implements both checked-change callbacks. The RadioGroup callback serves every grouped question,
 * and the CompoundButton callback serves the bjBox check boxes. The buttons pass this to
 * setOnClickListener, so the fragment must also be a View.OnClickListener; that comes through
 * BaseFragment, which also supplies context and switchContent. Answers are written into static
 * fields of SaleCarNetMainActivity such as saveDataBean, breakList and shiguList. The fragment
 * itself holds the node tree and the view references.
 */
public class Car_detectionFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,CompoundButton.OnCheckedChangeListener{
	/**
	 * Root view inflated in initView. Every findViewById here searches under it, including the
	 * lookups that setImg, setFiredCar and setWaterCar repeat on each change, so it must be set
	 * before any handler can run.
	 */
	private View detectionView;
	/**
	 * Previous and next navigation buttons. Both register this as their click listener, and
	 * onClick tells them apart by view id.
	 */
	private Button btn_detection_previous,detectionnext;
	/**
	 * Labels read from R.array.netsalercar_detection, indexed by question position: 0-2 head, 3-10
	 * left, 11-18 right, 19-23 foot, 24-26 dipan, 27-30 huoshao, 31-36 shuijin, 37-39 fadong and
	 * 40-52 banjin. The array therefore needs at least 53 entries, or the last handlers throw
	 * ArrayIndexOutOfBoundsException. The handlers add a question's label to breakList or remove
	 * it as the answer changes.
	 */
	private String[] breakarr;//事故车
	//车头1
	private RadioGroup headGroup0,headGroup1,headGroup2;
	//左侧2
	private RadioGroup leftGroup1,leftGroup2,leftGroup3,leftGroup4,leftGroup5,leftGroup6,leftGroup7,leftGroup8;
	//右侧3
	private RadioGroup rightGroup1,rightGroup2,rightGroup3,rightGroup4,rightGroup5,rightGroup6,rightGroup7,rightGroup8;
	//尾部1
	private RadioGroup footGroup1,footGroup2,footGroup3,footGroup4,footGroup5;
	//底盘1
	private RadioGroup dipanGroup1,dipanGroup2,dipanGroup3;
	//火烧车1
	private RadioGroup huoshaoGroup1,huoshaoGroup2,huoshaoGroup3,huoshaoGroup4;
	//水浸车1
	private RadioGroup shuijinGroup1,shuijinGroup2,shuijinGroup3,shuijinGroup4,shuijinGroup5,shuijinGroup6;
	//发动机故障1
	private RadioGroup fadongGroup1,fadongGroup2,fadongGroup3;
	//钣金修复1
	private RadioGroup banjinGroup1,banjinGroup2,banjinGroup3,banjinGroup4,banjinGroup5,
	banjinGroup6,banjinGroup7,banjinGroup8,banjinGroup9,banjinGroup10,banjinGroup11,banjinGroup12, banjinGroup13;
	//钣金修复1
	private CheckBox bjBox1,bjBox2,bjBox3,bjBox4,bjBox5,bjBox6,bjBox7,bjBox8,bjBox9,bjBox10,bjBox11,bjBox12,bjBox13;

	/**
	 * Thirteen banjin image holders, one per banjin question and sharing its index, so imageView1
	 * goes with index 0 and breakarr[40]. They are created in initDecontol only when iscardealer
	 * is "0", and this class never attaches them to detectionView. setBanjinCar and setBjImg write
	 * drawables into them, and the check-box handler stores the question index as the tag.
	 */
	private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6
				, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13;
	/**
	 * Each section list holds its leaves in the order newObject adds them. Handlers replace
	 * entries by index, so position k must stay the k-th question of the section (head1 at 0,
	 * head2 at 1, head3 at 2). The same list object is attached to the section's parent node, so
	 * in-place changes show up in the tree without rebuilding it.
	 */
	private List<Children> headChildrens = new ArrayList<Children>();//车头1的节点
	private List<Children> leftChildrens = new ArrayList<Children>();//左侧2的节点
	private List<Children> rigrhtChildrens = new ArrayList<Children>();//右侧3的节点
	private List<Children> weiChildrens = new ArrayList<Children>();//尾部4的节点
	private List<Children> dipanChildrens = new ArrayList<Children>();//底盘5的节点
	private List<Children> huoshaoChildrens = new ArrayList<Children>();//火烧车6的节点
	private List<Children> shuijinChildrens = new ArrayList<Children>();//水浸车7的节点
	private List<Children> fadongChildrens = new ArrayList<Children>();//发动机故障8的节点
	/**
	 * Thirteen banjin leaves at indices 0 to 12. Both the four-option groups and the check boxes
	 * write into these same slots, so whichever input fires last decides the node value.
	 */
	private List<Children> banjinChildrens = new ArrayList<Children>();//钣金修复9的节点
	
	//车头1	
	private Children children2,children3,head1,head2,head3;
	//左侧2
	private Children children4,left1,left2,left3,left4,left5,left6,left7,left8;
	//右侧3
	private Children children5,right1,right2,right3,right4,right5,right6,right7,right8;
	//尾部4
	private Children children6,wei1,wei2,wei3,wei4,wei5;
	//底盘5
	private Children children7,dipan1,dipan2,dipan3;
	//火烧车6
	private Children children8,fired1,fired2,fired3,fired4;
	//水浸车7
	private Children children10,water1,water2,water3,water4,water5,water6;
	//发动机故障8
	private Children children11,fadong1,fadong2,fadong3;
	//钣金修复9
	private Children children12,bj1,bj2,bj3,bj4,bj5,bj6,bj7,bj8,bj9,bj10,bj11,bj12,bj13;
	
	/**
	 * Reused child list of children2, holding the head, left, right, tail and bottom parents in
	 * that order. It is cleared and refilled on every next click, so repeated clicks do not stack
	 * duplicate entries.
	 */
	private List<Children> childrenListtwo = new ArrayList<Children>();
	/**
	 * Reused top-level list that is set on evaluatesg: children2, children8, children10,
	 * children11 and children12. Like childrenListtwo, it is cleared and refilled on each next
	 * click.
	 */
	private List<Children> childrenListShigu = new ArrayList<Children>();
	/**
	 * Result of the last comparison between the freshly built shiguList text and the sp_detection
	 * preference. It starts true and is consulted only when detection_update is non-zero.
	 */
	private boolean isEqual = true;
	/**
	 * Inflates the layout and wires every widget before returning. By the time the fragment
	 * manager shows the view, detectionView, the node tree and breakarr are in place for the first
	 * handler call.
	 */
	@Override
	public View initView() {
		detectionView=View.inflate(context,R.layout.salecar_detection_fragment, null);
		initDecontol();
		return detectionView;
	}
	/**
	 * Order matters here. The image holders and node tree are built, breakarr is loaded and the
	 * listeners are registered before the draft-restoration block at the end. Restoring checks
	 * buttons, and each check immediately runs onCheckedChanged, which dereferences the nodes,
	 * breakarr and saveDataBean.
	 */
	private void initDecontol() {
		btn_detection_previous = (Button) detectionView
				.findViewById(R.id.btn_detection_previous);
		detectionnext=(Button) detectionView.findViewById(R.id.detectionnext);
		// The "0".equals form tolerates a null iscardealer. For any other value, including null,
		// the thirteen holders stay unset.
		if ("0".equals(SaleCarNetMainActivity.iscardealer)) {
			imageView1 = new ImageView(context);
			imageView2 = new ImageView(context);
			imageView3 = new ImageView(context);
			imageView4 = new ImageView(context);
			imageView5 = new ImageView(context);
			imageView6 = new ImageView(context);
			imageView7 = new ImageView(context);
			imageView8 = new ImageView(context);
			imageView9 = new ImageView(context);
			imageView10 = new ImageView(context);
			imageView11 = new ImageView(context);
			imageView12 = new ImageView(context);
			imageView13 = new ImageView(context);
		}
		// Runs before any listener is attached, because the handlers read head1 to bj13 and the
		// parents children3 to children12 without null checks.
		newObject();
		// Loaded before the groups are wired, since every RadioGroup and check-box handler indexes
		// into this array.
		breakarr = getResources().getStringArray(R.array.netsalercar_detection);
		// 车头1
		headGroup0 = (RadioGroup) detectionView.findViewById(R.id.headGroup1);
		// The field names are shifted by one against the layout ids: headGroup0 holds
		// R.id.headGroup1, headGroup1 holds R.id.headGroup2 and headGroup2 holds R.id.headGroup3.
		// setGroupSelect pairs getHead1 with headGroup0 to match.
		headGroup1 = (RadioGroup) detectionView.findViewById(R.id.headGroup2);
		headGroup2 = (RadioGroup) detectionView.findViewById(R.id.headGroup3);
		// 左侧2
		leftGroup1 = (RadioGroup) detectionView.findViewById(R.id.leftGroup1);
		leftGroup2 = (RadioGroup) detectionView.findViewById(R.id.leftGroup2);
		leftGroup3 = (RadioGroup) detectionView.findViewById(R.id.leftGroup3);
		leftGroup4 = (RadioGroup) detectionView.findViewById(R.id.leftGroup4);
		leftGroup5 = (RadioGroup) detectionView.findViewById(R.id.leftGroup5);
		leftGroup6 = (RadioGroup) detectionView.findViewById(R.id.leftGroup6);
		leftGroup7 = (RadioGroup) detectionView.findViewById(R.id.leftGroup7);
		leftGroup8 = (RadioGroup) detectionView.findViewById(R.id.leftGroup8);
		// 右侧3
		rightGroup1 = (RadioGroup) detectionView.findViewById(R.id.rightGroup1);
		rightGroup2 = (RadioGroup) detectionView.findViewById(R.id.rightGroup2);
		rightGroup3 = (RadioGroup) detectionView.findViewById(R.id.rightGroup3);
		rightGroup4 = (RadioGroup) detectionView.findViewById(R.id.rightGroup4);
		rightGroup5 = (RadioGroup) detectionView.findViewById(R.id.rightGroup5);
		rightGroup6 = (RadioGroup) detectionView.findViewById(R.id.rightGroup6);
		rightGroup7 = (RadioGroup) detectionView.findViewById(R.id.rightGroup7);
		rightGroup8 = (RadioGroup) detectionView.findViewById(R.id.rightGroup8);
		
		// One listener serves both buttons, and onClick picks the branch from the view id.
		btn_detection_previous.setOnClickListener(this);
		detectionnext.setOnClickListener(this);
		//车头1
		headGroup0.setOnCheckedChangeListener(this);
		// Every group gets the same listener. The switches in onCheckedChanged test the shared ids
		// radio0 to radio3 in every group, so the handler identifies the question by its group
		// argument, not by checkedId.
		headGroup1.setOnCheckedChangeListener(this);
		headGroup2.setOnCheckedChangeListener(this);
		//左侧2
		leftGroup1.setOnCheckedChangeListener(this);
		leftGroup2.setOnCheckedChangeListener(this);
		leftGroup3.setOnCheckedChangeListener(this);
		leftGroup4.setOnCheckedChangeListener(this);
		leftGroup5.setOnCheckedChangeListener(this);
		leftGroup6.setOnCheckedChangeListener(this);
		leftGroup7.setOnCheckedChangeListener(this);
		leftGroup8.setOnCheckedChangeListener(this);
		//右侧3
		rightGroup1.setOnCheckedChangeListener(this);
		rightGroup2.setOnCheckedChangeListener(this);
		rightGroup3.setOnCheckedChangeListener(this);
		rightGroup4.setOnCheckedChangeListener(this);
		rightGroup5.setOnCheckedChangeListener(this);
		rightGroup6.setOnCheckedChangeListener(this);
		rightGroup7.setOnCheckedChangeListener(this);
		rightGroup8.setOnCheckedChangeListener(this);
//尾部4------------------------------
		footGroup1 = (RadioGroup) detectionView.findViewById(R.id.footGroup1);
		// The foot groups are looked up here and registered after the dipan lookups. Only the
		// order relative to the restoration block matters, because that block checks buttons.
		footGroup2 = (RadioGroup) detectionView.findViewById(R.id.footGroup2);
		footGroup3 = (RadioGroup) detectionView.findViewById(R.id.footGroup3);
		footGroup4 = (RadioGroup) detectionView.findViewById(R.id.footGroup4);
		footGroup5 = (RadioGroup) detectionView.findViewById(R.id.footGroup5);
//底盘5------------------------------
		dipanGroup1 = (RadioGroup) detectionView.findViewById(R.id.dipanGroup1);
		dipanGroup2 = (RadioGroup) detectionView.findViewById(R.id.dipanGroup2);
		dipanGroup3 = (RadioGroup) detectionView.findViewById(R.id.dipanGroup3);
		// 尾部4
		footGroup1.setOnCheckedChangeListener(this);
		footGroup2.setOnCheckedChangeListener(this);
		footGroup3.setOnCheckedChangeListener(this);
		footGroup4.setOnCheckedChangeListener(this);
		footGroup5.setOnCheckedChangeListener(this);
		//底盘5
		dipanGroup1.setOnCheckedChangeListener(this);
		dipanGroup2.setOnCheckedChangeListener(this);
		dipanGroup3.setOnCheckedChangeListener(this);
//火烧车6------------------------------
		huoshaoGroup1 = (RadioGroup) detectionView.findViewById(R.id.huoshaogroup1);
		// All four huoshao groups go to setFiredCar, which updates a single shared marker view,
		// fircar_img, instead of one marker per question.
		huoshaoGroup2 = (RadioGroup) detectionView.findViewById(R.id.huoshaogroup2);
		huoshaoGroup3 = (RadioGroup) detectionView.findViewById(R.id.huoshaogroup3);
		huoshaoGroup4 = (RadioGroup) detectionView.findViewById(R.id.huoshaogroup4);
		//火烧车6
		huoshaoGroup1.setOnCheckedChangeListener(this);
		huoshaoGroup2.setOnCheckedChangeListener(this);
		huoshaoGroup3.setOnCheckedChangeListener(this);
		huoshaoGroup4.setOnCheckedChangeListener(this);
//水浸车7------------------------------
		shuijinGroup1 = (RadioGroup) detectionView.findViewById(R.id.shuijingroup1);
		// The six shuijin groups go to setWaterCar, which likewise shares one marker,
		// watercar_img, among them.
		shuijinGroup2 = (RadioGroup) detectionView.findViewById(R.id.shuijingroup2);
		shuijinGroup3 = (RadioGroup) detectionView.findViewById(R.id.shuijingroup3);
		shuijinGroup4 = (RadioGroup) detectionView.findViewById(R.id.shuijingroup4);
		shuijinGroup5 = (RadioGroup) detectionView.findViewById(R.id.shuijingroup5);
		shuijinGroup6 = (RadioGroup) detectionView.findViewById(R.id.shuijingroup6);
		//水浸车7
		shuijinGroup1.setOnCheckedChangeListener(this);
		shuijinGroup2.setOnCheckedChangeListener(this);
		shuijinGroup3.setOnCheckedChangeListener(this);
		shuijinGroup4.setOnCheckedChangeListener(this);
		shuijinGroup5.setOnCheckedChangeListener(this);
		shuijinGroup6.setOnCheckedChangeListener(this);
//发动机故障8------------------------------
		fadongGroup1 = (RadioGroup) detectionView.findViewById(R.id.fadonggroup1);
		// The fadong groups go to setQidongCar, which changes only the node and breakList and has
		// no marker view.
		fadongGroup2 = (RadioGroup) detectionView.findViewById(R.id.fadonggroup2);
		fadongGroup3 = (RadioGroup) detectionView.findViewById(R.id.fadonggroup3);
		//发动机故障8
		fadongGroup1.setOnCheckedChangeListener(this);
		fadongGroup2.setOnCheckedChangeListener(this);
		fadongGroup3.setOnCheckedChangeListener(this);
//钣金修复9------------------------------
		banjinGroup1 = (RadioGroup) detectionView.findViewById(R.id.banjingroup1);
		// The banjin groups offer four options, radio0 to radio3, and each option passes its own
		// drawable to setBanjinCar.
		banjinGroup2 = (RadioGroup) detectionView.findViewById(R.id.banjingroup2);
		banjinGroup3 = (RadioGroup) detectionView.findViewById(R.id.banjingroup3);
		banjinGroup4 = (RadioGroup) detectionView.findViewById(R.id.banjingroup4);
		banjinGroup5 = (RadioGroup) detectionView.findViewById(R.id.banjingroup5);
		banjinGroup6 = (RadioGroup) detectionView.findViewById(R.id.banjingroup6);
		banjinGroup7 = (RadioGroup) detectionView.findViewById(R.id.banjingroup7);
		banjinGroup8 = (RadioGroup) detectionView.findViewById(R.id.banjingroup8);
		banjinGroup9 = (RadioGroup) detectionView.findViewById(R.id.banjingroup9);
		banjinGroup10 = (RadioGroup) detectionView.findViewById(R.id.banjingroup10);
		banjinGroup11 = (RadioGroup) detectionView.findViewById(R.id.banjingroup11);
		banjinGroup12 = (RadioGroup) detectionView.findViewById(R.id.banjingroup12);
		banjinGroup13 = (RadioGroup) detectionView.findViewById(R.id.banjingroup13);
		//钣金修复9
		banjinGroup1.setOnCheckedChangeListener(this);
		// Registration completes here, so the restoration below runs with every group live.
		banjinGroup2.setOnCheckedChangeListener(this);
		banjinGroup3.setOnCheckedChangeListener(this);
		banjinGroup4.setOnCheckedChangeListener(this);
		banjinGroup5.setOnCheckedChangeListener(this);
		banjinGroup6.setOnCheckedChangeListener(this);
		banjinGroup7.setOnCheckedChangeListener(this);
		banjinGroup8.setOnCheckedChangeListener(this);
		banjinGroup9.setOnCheckedChangeListener(this);
		banjinGroup10.setOnCheckedChangeListener(this);
		banjinGroup11.setOnCheckedChangeListener(this);
		banjinGroup12.setOnCheckedChangeListener(this);
		banjinGroup13.setOnCheckedChangeListener(this);

	//初始化4s店评估师已评估数据
		if((SaleCarNetMainActivity.iscardealer.equals("0")&& SaleCarNetMainActivity.cardealertype!=null && SaleCarNetMainActivity.cardealertype.equals("4")
				||"5".equals(SaleCarNetMainActivity.cardealertype)||"6".equals(SaleCarNetMainActivity.cardealertype))
				&& SaleCarNetMainActivity.saletype.equals("1")
				&& SaleCarNetMainActivity.findid != 0
				){
			// Because && binds tighter than ||, the condition reads as (iscardealer "0" and
			// cardealertype "4") or cardealertype "5" or cardealertype "6", and in every case it
			// also needs saletype "1" and a non-zero findid. Example: iscardealer "1",
			// cardealertype "5", saletype "1", findid 7 passes; iscardealer "1" with cardealertype
			// "4" does not. findDataById returns the current saveDataBean, so this assignment
			// keeps the bean that the replayed handlers just wrote into.
			SaleCarNetMainActivity.saveDataBean = findDataById(SaleCarNetMainActivity.findid);
			// evaluatesCarid is read only after the restoration. Nodes that newObject created
			// earlier keep the carid they were built with until a handler stamps them again.
			SaleCarNetMainActivity.evaluatesCarid = SaleCarNetMainActivity.saveDataBean.getCarid();
		}
	}
	/**
	 * Loads the draft row with the given id into fromCaoGao and, when a row is found, replays it
	 * onto the buttons through setGroupSelect. It returns SaleCarNetMainActivity.saveDataBean, not
	 * the loaded record. A DbException is only printed: fromCaoGao keeps its previous value and no
	 * replay happens.
	 */
	public SaveDataBean findDataById(int findid) {
		try {
			SaleCarNetMainActivity.fromCaoGao = SaleCarNetMainActivity.dbUtils.findById(SaveDataBean.class, findid);
			// A null result, meaning no row for this id, skips the replay and leaves the buttons
			// as they are.
			if (SaleCarNetMainActivity.fromCaoGao !=null) {
				System.out.println("草稿箱返回设置第三步数据");
				setGroupSelect();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Returns the shared bean that the replayed handlers updated, not fromCaoGao, so the
		// caller's assignment leaves saveDataBean pointing at the same object.
		return SaleCarNetMainActivity.saveDataBean;
	}

	/**
	 * Handles the two navigation buttons. Each branch wraps its work in a catch-all. On any
	 * exception the user sees a toast, and the draft is written with dbUtils.save when
	 * saveDataBean exists and saletype is not "100".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_detection_previous:
			try {
				// Marks the basic-information tab before switching, so the header highlights the
				// step that becomes visible.
				SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_information, "基本信息");
				SaleCarNetMainActivity.car_information.setTextColor(getResources().getColor(R.color.orange));
				
				// Switches back to the fragment added earlier under the tag
				// Car_informationFragment. switchContent receives this fragment as the one being
				// left.
				switchContent(R.id.fl_content,this,getActivity().getSupportFragmentManager().findFragmentByTag("Car_informationFragment"));
				
			} catch (Exception e) {
				ToastUtils.show(context,"已存入草稿箱");
				// saletype "100" is excluded from the fallback save. For any other type a non-null
				// bean is saved, and a DbException from that save is only printed.
				if (SaleCarNetMainActivity.saveDataBean !=null && !"100".equals(SaleCarNetMainActivity.saletype)) {
					try {
						SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
			}
			break;
		case R.id.detectionnext: // 下一步，安全性评估
			try {
				// Only saletype "1" writes the bean back with dbUtils.update before the tree is
				// rebuilt. If the update throws, the catch path below runs instead of the
				// navigation.
				if ("1".equals(SaleCarNetMainActivity.saletype)) {
					SaleCarNetMainActivity.dbUtils.update(SaleCarNetMainActivity.saveDataBean);
				}
				
				// Highlights the safety tab before the answers are packed, so the header changes
				// even when the JSON call that follows fails.
				SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_safe, "安全性评估");
				SaleCarNetMainActivity.car_safe.setTextColor(getResources().getColor(R.color.orange));
				// 创建json 车身检测
				if (childrenListtwo != null && childrenListtwo.size() > 0)
					childrenListtwo.clear();
				// These lists are fields reused across clicks. Clearing them first keeps a single
				// copy of each node per build; without it, a second click would give children2 ten
				// children instead of five.
				if (childrenListShigu != null && childrenListShigu.size() > 0)
					childrenListShigu.clear();
				// shiguList lives on the activity. Clearing it makes the list end this block with
				// exactly one element, evaluatesg.
				if (SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList != null
						&& SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList.size() > 0)
					SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList.clear();
				// The add order defines the order in the built tree: head (children3), left,
				// right, tail and bottom, all under children2.
				childrenListtwo.add(children3);
				childrenListtwo.add(children4);
				childrenListtwo.add(children5);
				childrenListtwo.add(children6);
				childrenListtwo.add(children7);
				// children2 receives the freshly filled list here, replacing the parent list it
				// was given in any earlier click.
				children2.setChildren(childrenListtwo);
				// Top-level order under evaluatesg: children2 (N1_1), then children8 (N1_2),
				// children10 (N1_3), children11 (N1_4) and children12 (N1_5), matching the num
				// prefixes.
				childrenListShigu.add(children2);
				childrenListShigu.add(children8);
				childrenListShigu.add(children10);
				childrenListShigu.add(children11);
				childrenListShigu.add(children12);
				SaleCarNetMainActivity.evaluatesg.setChildren(childrenListShigu);
				// shiguList ends up as a one-element list holding the whole tree. Both the JSON
				// call and the preference string below use it.
				SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList.add(SaleCarNetMainActivity.evaluatesg);
				// The comparison must run before setName below overwrites sp_detection. Otherwise
				// the stored text would equal the new text and a change would never reach
				// updateChildrenJson. Because it compares toString() output, what counts as a
				// change depends on how Children renders as text.
				isEqual = SaleCarNetMainActivity.getSaleCarNetMainActivity().listIsEquals(SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList
						.toString(),
						SharePreferenceUtils.getNameValue(context,
								"sp_detection"));
				SharePreferenceUtils.setName(context, "sp_detection",
						SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList.toString());
				// A detection_update of 0 creates the JSON. Any other value updates it, and only
				// when isEqual is false. Example: reopening this step and pressing next without
				// changing any answer sends nothing.
				if (SaleCarNetMainActivity.detection_update == 0) {
					SaleCarNetMainActivity.getSaleCarNetMainActivity().createChildrenJson("detection",
							SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList);
				} else {
					// 修改 车身检测
					if (SaleCarNetMainActivity.detection_update != 0 && !isEqual) {
						SaleCarNetMainActivity.getSaleCarNetMainActivity().updateChildrenJson("detection",
								SaleCarNetMainActivity.getSaleCarNetMainActivity().shiguList);
					}
				}
				// end 车身检测
				//--------------车身安全11--------------------------------------------------------------------------------
				SaleCarNetMainActivity.evaluatesafe.setNum("N2");
				// Prepares the root node of the next step (num N2, pid "0", value "0") before that
				// fragment is shown, so it can build on it.
				SaleCarNetMainActivity.evaluatesafe.setPid("0");
				SaleCarNetMainActivity.evaluatesafe.setName("安全性评估");
				SaleCarNetMainActivity.evaluatesafe.setValue("0");
				// Uses the carid resolved during this step, which the draft restoration may have
				// replaced with the stored record's carid.
				SaleCarNetMainActivity.evaluatesafe.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				// Reuses an existing Car_safeFragment when one has been added before. Otherwise it
				// hides this fragment and adds a new one under that tag, so later clicks take the
				// first branch.
				if(getActivity().getSupportFragmentManager().findFragmentByTag("Car_safeFragment") != null){
					switchContent(R.id.fl_content,this,getActivity().getSupportFragmentManager().findFragmentByTag("Car_safeFragment"));
				}else{
					getActivity().getSupportFragmentManager().beginTransaction().hide(this)
					.add(R.id.fl_content, new Car_safeFragment(),"Car_safeFragment").commit();
				}
			} catch (Exception e) {
				// Same fallback as the previous button: a toast, then a save of the draft unless
				// saletype is "100". This path also runs when the update, the JSON call or the
				// transaction throws.
				ToastUtils.show(context,"已存入草稿箱");
				if (SaleCarNetMainActivity.saveDataBean !=null && !"100".equals(SaleCarNetMainActivity.saletype)) {
					try {
						SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
					} catch (DbException e1) {
						e1.printStackTrace();
					}
				}
			}
			break;
		}
	}
	//选择车身检测结果
	void setGroupSelect(){
		// Replays the stored draft onto the buttons. For three-option groups, "0" checks child 0,
		// "1" checks child 1 and any other value checks child 2. Each check fires
		// onCheckedChanged, which updates the nodes, breakList and saveDataBean as a tap would, so
		// saveDataBean must be non-null. A child that is already checked fires nothing. Each
		// getter must return non-null, and the child at each index must be a RadioButton.
		if (SaleCarNetMainActivity.fromCaoGao.getHead1().equals("0")) {
			RadioButton radioButton = (RadioButton)headGroup0.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getHead1().equals("1")) {
			RadioButton radioButton = (RadioButton)headGroup0.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)headGroup0.getChildAt(2);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getHead2().equals("0")) {
			RadioButton radioButton = (RadioButton)headGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getHead2().equals("1")) {
			RadioButton radioButton = (RadioButton)headGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)headGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getHead3().equals("0")) {
			RadioButton radioButton = (RadioButton)headGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getHead3().equals("1")) {
			RadioButton radioButton = (RadioButton)headGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)headGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}

		// The left getters map in order onto leftGroup1 to leftGroup8. The numbering matches here,
		// unlike the head groups, whose fields start at 0.
		if (SaleCarNetMainActivity.fromCaoGao.getLeft1().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft1().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getLeft2().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft2().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getLeft3().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup3.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft3().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getLeft4().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup4.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft4().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup4.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getLeft5().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup5.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft5().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup5.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup5.getChildAt(2);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getLeft6().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup6.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft6().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup6.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup6.getChildAt(2);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getLeft7().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup7.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft7().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup7.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup7.getChildAt(2);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getLeft8().equals("0")) {
			RadioButton radioButton = (RadioButton)leftGroup8.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getLeft8().equals("1")) {
			RadioButton radioButton = (RadioButton)leftGroup8.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)leftGroup8.getChildAt(2);
			radioButton.setChecked(true);
		}

		// The right getters map onto rightGroup1 to rightGroup8 with the same three-way rule, so a
		// stored "2" or any unexpected code checks child 2.
		if (SaleCarNetMainActivity.fromCaoGao.getRight1().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight1().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getRight2().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight2().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getRight3().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup3.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight3().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getRight4().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup4.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight4().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup4.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getRight5().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup5.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight5().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup5.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup5.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getRight6().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup6.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight6().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup6.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup6.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getRight7().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup7.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight7().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup7.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup7.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getRight8().equals("0")) {
			RadioButton radioButton = (RadioButton)rightGroup8.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getRight8().equals("1")) {
			RadioButton radioButton = (RadioButton)rightGroup8.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)rightGroup8.getChildAt(2);
			radioButton.setChecked(true);
		}
		
		// The wei getters feed footGroup1 to footGroup5. These are the same fields the foot
		// handlers write through setWei1 to setWei5.
		if (SaleCarNetMainActivity.fromCaoGao.getWei1().equals("0")) {
			RadioButton radioButton = (RadioButton)footGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWei1().equals("1")) {
			RadioButton radioButton = (RadioButton)footGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)footGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWei2().equals("0")) {
			RadioButton radioButton = (RadioButton)footGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWei2().equals("1")) {
			RadioButton radioButton = (RadioButton)footGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)footGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWei3().equals("0")) {
			RadioButton radioButton = (RadioButton)footGroup3.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWei3().equals("1")) {
			RadioButton radioButton = (RadioButton)footGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)footGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWei4().equals("0")) {
			RadioButton radioButton = (RadioButton)footGroup4.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWei4().equals("1")) {
			RadioButton radioButton = (RadioButton)footGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)footGroup4.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWei5().equals("0")) {
			RadioButton radioButton = (RadioButton)footGroup5.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWei5().equals("1")) {
			RadioButton radioButton = (RadioButton)footGroup5.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)footGroup5.getChildAt(2);
			radioButton.setChecked(true);
		}
		
		// The down getters feed dipanGroup1 to dipanGroup3, pairing with the setDown writes in the
		// dipan handlers.
		if (SaleCarNetMainActivity.fromCaoGao.getDown1().equals("0")) {
			RadioButton radioButton = (RadioButton)dipanGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getDown1().equals("1")) {
			RadioButton radioButton = (RadioButton)dipanGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)dipanGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getDown2().equals("0")) {
			RadioButton radioButton = (RadioButton)dipanGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getDown2().equals("1")) {
			RadioButton radioButton = (RadioButton)dipanGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)dipanGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getDown3().equals("0")) {
			RadioButton radioButton = (RadioButton)dipanGroup3.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getDown3().equals("1")) {
			RadioButton radioButton = (RadioButton)dipanGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)dipanGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}
		// The fir getters feed the huoshao groups. Each replayed check goes through setFiredCar,
		// so the shared fircar_img marker ends up showing the state of the last group processed,
		// huoshaoGroup4.
		if (SaleCarNetMainActivity.fromCaoGao.getFir1().equals("0")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getFir1().equals("1")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)huoshaoGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getFir2().equals("0")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getFir2().equals("1")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)huoshaoGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getFir3().equals("0")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup3.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getFir3().equals("1")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)huoshaoGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getFir4().equals("0")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup4.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getFir4().equals("1")) {
			RadioButton radioButton = (RadioButton)huoshaoGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)huoshaoGroup4.getChildAt(2);
			radioButton.setChecked(true);
		}
		
		// The water getters feed the shuijin groups. As with huoshao, watercar_img finishes
		// reflecting shuijinGroup6, the last one replayed.
		if (SaleCarNetMainActivity.fromCaoGao.getWater1().equals("0")) {
			RadioButton radioButton = (RadioButton)shuijinGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWater1().equals("1")) {
			RadioButton radioButton = (RadioButton)shuijinGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)shuijinGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWater2().equals("0")) {
			RadioButton radioButton = (RadioButton)shuijinGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWater2().equals("1")) {
			RadioButton radioButton = (RadioButton)shuijinGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)shuijinGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWater3().equals("0")) {
			RadioButton radioButton = (RadioButton)shuijinGroup3.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWater3().equals("1")) {
			RadioButton radioButton = (RadioButton)shuijinGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)shuijinGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWater4().equals("0")) {
			RadioButton radioButton = (RadioButton)shuijinGroup4.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWater4().equals("1")) {
			RadioButton radioButton = (RadioButton)shuijinGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)shuijinGroup4.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWater5().equals("0")) {
			RadioButton radioButton = (RadioButton)shuijinGroup5.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWater5().equals("1")) {
			RadioButton radioButton = (RadioButton)shuijinGroup5.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)shuijinGroup5.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getWater6().equals("0")) {
			RadioButton radioButton = (RadioButton)shuijinGroup6.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getWater6().equals("1")) {
			RadioButton radioButton = (RadioButton)shuijinGroup6.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)shuijinGroup6.getChildAt(2);
			radioButton.setChecked(true);
		}
		// The fadong getters feed fadongGroup1 to fadongGroup3. These replays change only nodes,
		// breakList and saveDataBean, since setQidongCar has no marker.
		if (SaleCarNetMainActivity.fromCaoGao.getFadong1().equals("0")) {
			RadioButton radioButton = (RadioButton)fadongGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getFadong1().equals("1")) {
			RadioButton radioButton = (RadioButton)fadongGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)fadongGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getFadong2().equals("0")) {
			RadioButton radioButton = (RadioButton)fadongGroup2.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getFadong2().equals("1")) {
			RadioButton radioButton = (RadioButton)fadongGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)fadongGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}if (SaleCarNetMainActivity.fromCaoGao.getFadong3().equals("0")) {
			RadioButton radioButton = (RadioButton)fadongGroup3.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getFadong3().equals("1")) {
			RadioButton radioButton = (RadioButton)fadongGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}else {
			RadioButton radioButton = (RadioButton)fadongGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}
		// The four-option groups use a crossed mapping: "0" checks child 0, "1" checks child 3,
		// "2" checks child 2 and "3" checks child 1. This mirrors onCheckedChanged, where radio1
		// stores "3" and radio3 stores "1", as long as child k carries the id radio k. Any other
		// stored value checks nothing and leaves the group as it was.
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin1().equals("0")) {
			RadioButton radioButton = (RadioButton)banjinGroup1.getChildAt(0);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin1().equals("1")) {
			RadioButton radioButton = (RadioButton)banjinGroup1.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin1().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup1.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin1().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup1.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin2().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup2.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin2().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup2.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin2().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup2.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin2().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup2.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin3().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup3.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin3().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup3.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin3().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup3.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin3().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup3.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin4().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup4.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin4().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup4.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin4().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup4.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin4().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup4.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin5().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup5.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin5().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup5.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin5().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup5.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin5().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup5.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin6().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup6.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin6().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup6.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin6().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup6.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin6().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup6.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin7().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup7.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin7().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup7.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin7().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup7.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin7().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup7.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin8().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup8.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin8().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup8.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin8().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup8.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin8().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup8.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin9().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup9.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin9().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup9.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin9().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup9.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin9().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup9.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin10().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup10.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin10().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup10.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin10().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup10.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin10().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup10.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin11().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup11.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin11().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup11.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin11().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup11.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin11().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup11.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin12().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup12.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin12().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup12.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin12().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup12.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin12().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup12.getChildAt(1);
			radioButton.setChecked(true);
		}
		if (SaleCarNetMainActivity.fromCaoGao.getBanjin13().equals("0")) {
			RadioButton radioButton = (RadioButton) banjinGroup13.getChildAt(0);
			radioButton.setChecked(true);
		} else if (SaleCarNetMainActivity.fromCaoGao.getBanjin13().equals("1")) {
			RadioButton radioButton = (RadioButton) banjinGroup13.getChildAt(3);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin13().equals("2")) {
			RadioButton radioButton = (RadioButton)banjinGroup13.getChildAt(2);
			radioButton.setChecked(true);
		}else if (SaleCarNetMainActivity.fromCaoGao.getBanjin13().equals("3")) {
			RadioButton radioButton = (RadioButton)banjinGroup13.getChildAt(1);
			radioButton.setChecked(true);
		}
	}

	// 车身检测选项变化，记录结果并保存到草稿数据
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.equals(headGroup0)) {
					// Index 0 and label breakarr[0] both identify the first head question. The tag
					// "3" tells setImg to reattach headChildrens to children3, and R.id.headone is
					// the marker that changes color.
					setImg(0, "3", headChildrens, head1,breakarr[0], checkedId,
							R.id.headone);
					 // The helper runs before the switch, so node, marker and breakList are
					 // updated before saveDataBean gets the same code and UpdateBean persists it.
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setHead1("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setHead1("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setHead1("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(headGroup1)) {
					setImg(1, "3", headChildrens, head2,breakarr[1], checkedId,
							R.id.headtwo);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setHead2("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setHead2("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setHead2("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(headGroup2)) {
					setImg(2, "3", headChildrens, head3,breakarr[2], checkedId,
							R.id.headthree);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setHead3("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setHead3("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setHead3("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}

				} else if (group.equals(leftGroup1)) {
					// Left-side indices restart at 0 for leftChildrens while breakarr continues
					// from 3, so the list index and the label index differ by three across this
					// section.
					setImg(0, "4", leftChildrens, left1,breakarr[3], checkedId,
							R.id.leftone);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft1("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft1("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft1("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(leftGroup2)) {
					setImg(1, "4", leftChildrens, left2,breakarr[4], checkedId,
							R.id.lefttwo);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft2("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft2("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft2("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(leftGroup3)) {
					setImg(2, "4", leftChildrens, left3,breakarr[5], checkedId,
							R.id.leftthree);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft3("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft3("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft3("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(leftGroup4)) {
					// Example: choosing radio2 here calls setImg(3, "4", leftChildrens, left4,
					// breakarr[6], radio2, R.id.leftfour). leftfour gets three_bg, breakarr[6] is
					// added to breakList, left4 becomes "2" at index 3 and leftChildrens is
					// reattached to children4; then saveDataBean.left4 becomes "2".
					setImg(3, "4", leftChildrens, left4,breakarr[6], checkedId,
							R.id.leftfour);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft4("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft4("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft4("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(leftGroup5)) {
					setImg(4, "4", leftChildrens, left5,breakarr[7], checkedId,
							R.id.leftfive);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft5("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft5("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft5("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(leftGroup6)) {
					setImg(5, "4", leftChildrens, left6,breakarr[8], checkedId,
							R.id.leftsix);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft6("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft6("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft6("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(leftGroup7)) {
					setImg(6, "4", leftChildrens, left7,breakarr[9], checkedId,
							R.id.leftseven);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft7("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft7("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft7("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
					
				} else if (group.equals(leftGroup8)) {
					setImg(7, "4", leftChildrens, left8,breakarr[10], checkedId,
							R.id.lefteight);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setLeft8("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setLeft8("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setLeft8("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(rightGroup1)) {
					// The right section uses the misspelled list rigrhtChildrens, with indices 0-7
					// against breakarr 11-18 and the tag "5" for children5.
					setImg(0, "5", rigrhtChildrens, right1,breakarr[11],checkedId,
							R.id.rightone);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight1("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight1("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight1("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(rightGroup2)) {
					setImg(1, "5", rigrhtChildrens, right2,breakarr[12], checkedId,
							R.id.righttwo);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight2("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight2("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight2("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(rightGroup3)) {
					setImg(2, "5", rigrhtChildrens, right3,breakarr[13], checkedId,
							R.id.rightthree);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight3("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight3("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight3("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}

				} else if (group.equals(rightGroup4)) {
					setImg(3, "5", rigrhtChildrens, right4,breakarr[14], checkedId,
							R.id.rightfour);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight4("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight4("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight4("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(rightGroup5)) {
					setImg(4, "5", rigrhtChildrens, right5,breakarr[15], checkedId,
							R.id.rightfive);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight5("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight5("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight5("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(rightGroup6)) {
					setImg(5, "5", rigrhtChildrens, right6,breakarr[16], checkedId,
							R.id.rightsix);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight6("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight6("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight6("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(rightGroup7)) {
					setImg(6, "5", rigrhtChildrens, right7,breakarr[17], checkedId,
							R.id.rightseven);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight7("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight7("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight7("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(rightGroup8)) {
					setImg(7, "5", rigrhtChildrens, right8,breakarr[18], checkedId,
							R.id.righteight);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setRight8("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setRight8("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setRight8("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				}else if (group.equals(footGroup1)) {
					// The foot groups use weiChildrens with tag "6" and breakarr 19-23, and they
					// store their answers in the wei fields of saveDataBean.
					setImg(0, "6", weiChildrens, wei1,breakarr[19], checkedId,
							R.id.footone);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setWei1("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setWei1("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setWei1("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(footGroup2)) {
					setImg(1, "6", weiChildrens, wei2,breakarr[20], checkedId,
							R.id.foottwo);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setWei2("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setWei2("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setWei2("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(footGroup3)) {
					setImg(2, "6", weiChildrens, wei3,breakarr[21], checkedId,
							R.id.footthree);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setWei3("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setWei3("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setWei3("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(footGroup4)) {
					setImg(3, "6", weiChildrens, wei4,breakarr[22], checkedId,
							R.id.footfour);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setWei4("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setWei4("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setWei4("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(footGroup5)) {
					setImg(4, "6", weiChildrens, wei5,breakarr[23], checkedId,
							R.id.footfive);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setWei5("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setWei5("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setWei5("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				}else if (group.equals(dipanGroup1)) {
					// The dipan groups use tag "7" and breakarr 24-26, and they write the down
					// fields of saveDataBean, the same ones newObject and setGroupSelect read.
					setImg(0, "7", dipanChildrens, dipan1,breakarr[24], checkedId,
							R.id.dipanone);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setDown1("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setDown1("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setDown1("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(dipanGroup2)) {
					setImg(1, "7", dipanChildrens, dipan2,breakarr[25], checkedId,
							R.id.dipantwo);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setDown2("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setDown2("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setDown2("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				} else if (group.equals(dipanGroup3)) {
					setImg(2, "7", dipanChildrens, dipan3,breakarr[26], checkedId,
							R.id.dipanthree);
					 switch (checkedId) {
						case R.id.radio0:
							SaleCarNetMainActivity.saveDataBean.setDown3("0");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio1:
							SaleCarNetMainActivity.saveDataBean.setDown3("1");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
						case R.id.radio2:
							SaleCarNetMainActivity.saveDataBean.setDown3("2");
							SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
							break;
					}
				}else if (group.equals(huoshaoGroup1)) {
					// setFiredCar takes checkedId before the label, unlike setImg. The tag "9"
					// selects children8 as the parent.
					setFiredCar(0, "9", huoshaoChildrens, fired1, checkedId,breakarr[27]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setFir1("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setFir1("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setFir1("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(huoshaoGroup2)) {
					setFiredCar(1, "9", huoshaoChildrens, fired2, checkedId,breakarr[28]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setFir2("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setFir2("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setFir2("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(huoshaoGroup3)) {
					setFiredCar(2, "9", huoshaoChildrens, fired3, checkedId,breakarr[29]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setFir3("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setFir3("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setFir3("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}

				} else if (group.equals(huoshaoGroup4)) {
					setFiredCar(3, "9", huoshaoChildrens, fired4, checkedId,breakarr[30]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setFir4("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setFir4("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setFir4("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}else if (group.equals(shuijinGroup1)) {
					// The shuijin groups pass tag "10", which setWaterCar maps to children10, with
					// labels breakarr 31-36.
					setWaterCar(0, "10", shuijinChildrens, water1, checkedId,breakarr[31]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setWater1("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setWater1("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setWater1("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}else if (group.equals(shuijinGroup2)) {
					setWaterCar(1, "10", shuijinChildrens, water2, checkedId,breakarr[32]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setWater2("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setWater2("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setWater2("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(shuijinGroup3)) {
					setWaterCar(2, "10", shuijinChildrens, water3, checkedId,breakarr[33]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setWater3("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setWater3("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setWater3("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(shuijinGroup4)) {
					setWaterCar(3, "10", shuijinChildrens, water4, checkedId,breakarr[34]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setWater4("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setWater4("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setWater4("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(shuijinGroup5)) {
					setWaterCar(4, "10", shuijinChildrens, water5, checkedId,breakarr[35]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setWater5("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setWater5("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setWater5("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(shuijinGroup6)) {
					setWaterCar(5, "10", shuijinChildrens, water6, checkedId,breakarr[36]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setWater6("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setWater6("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setWater6("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}else if (group.equals(fadongGroup1)) {
					// The fadong groups pass tag "11" for children11, with labels breakarr 37-39.
					setQidongCar(0, "11", fadongChildrens, fadong1, checkedId,breakarr[37]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setFadong1("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setFadong1("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setFadong1("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}else if (group.equals(fadongGroup2)) {
					setQidongCar(1, "11", fadongChildrens, fadong2, checkedId,breakarr[38]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setFadong2("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setFadong2("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setFadong2("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}else if (group.equals(fadongGroup3)) {
					setQidongCar(2, "11", fadongChildrens, fadong3, checkedId,breakarr[39]);
					switch (checkedId) {
					case R.id.radio0:
						SaleCarNetMainActivity.saveDataBean.setFadong3("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						SaleCarNetMainActivity.saveDataBean.setFadong3("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						SaleCarNetMainActivity.saveDataBean.setFadong3("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup1)) {
					// Unlike the other sections, the helper call sits inside each case, because
					// each option passes a different drawable: radio1 the red variant, radio2 the
					// green one, radio0 and radio3 the plain one.
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(0, "12", banjinChildrens, bj1, checkedId,breakarr[40],imageView1,R.drawable.ban_1);
						SaleCarNetMainActivity.saveDataBean.setBanjin1("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(0, "12", banjinChildrens, bj1, checkedId,breakarr[40],imageView1,R.drawable.ban_red_1);
						// radio1 stores "3" and radio3 stores "1". These match the values
						// setBanjinCar writes into the node and the crossed mapping in
						// setGroupSelect, so a stored draft restores to the same button.
						SaleCarNetMainActivity.saveDataBean.setBanjin1("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(0, "12", banjinChildrens, bj1, checkedId,breakarr[40],imageView1,R.drawable.ban_green_1);
						SaleCarNetMainActivity.saveDataBean.setBanjin1("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(0, "12", banjinChildrens, bj1, checkedId,breakarr[40],imageView1,R.drawable.ban_1);
						SaleCarNetMainActivity.saveDataBean.setBanjin1("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup2)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(1, "12", banjinChildrens, bj2, checkedId,breakarr[41],imageView2,R.drawable.ban_2);
						SaleCarNetMainActivity.saveDataBean.setBanjin2("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(1, "12", banjinChildrens, bj2, checkedId,breakarr[41],imageView2,R.drawable.ban_red_2);
						SaleCarNetMainActivity.saveDataBean.setBanjin2("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(1, "12", banjinChildrens, bj2, checkedId,breakarr[41],imageView2,R.drawable.ban_green_2);
						SaleCarNetMainActivity.saveDataBean.setBanjin2("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(1, "12", banjinChildrens, bj2, checkedId,breakarr[41],imageView2,R.drawable.ban_2);
						SaleCarNetMainActivity.saveDataBean.setBanjin2("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup3)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(2, "12", banjinChildrens, bj3, checkedId,breakarr[42],imageView3,R.drawable.ban_3);
						SaleCarNetMainActivity.saveDataBean.setBanjin3("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(2, "12", banjinChildrens, bj3, checkedId,breakarr[42],imageView3,R.drawable.ban_red_3);
						SaleCarNetMainActivity.saveDataBean.setBanjin3("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(2, "12", banjinChildrens, bj3, checkedId,breakarr[42],imageView3,R.drawable.ban_green_3);
						SaleCarNetMainActivity.saveDataBean.setBanjin3("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(2, "12", banjinChildrens, bj3, checkedId,breakarr[42],imageView3,R.drawable.ban_3);
						SaleCarNetMainActivity.saveDataBean.setBanjin3("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup4)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(3, "12", banjinChildrens, bj4, checkedId,breakarr[43],imageView4,R.drawable.ban_4);
						SaleCarNetMainActivity.saveDataBean.setBanjin4("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(3, "12", banjinChildrens, bj4, checkedId,breakarr[43],imageView4,R.drawable.ban_red_4);
						SaleCarNetMainActivity.saveDataBean.setBanjin4("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(3, "12", banjinChildrens, bj4, checkedId,breakarr[43],imageView4,R.drawable.ban_green_4);
						SaleCarNetMainActivity.saveDataBean.setBanjin4("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(3, "12", banjinChildrens, bj4, checkedId,breakarr[43],imageView4,R.drawable.ban_4);
						SaleCarNetMainActivity.saveDataBean.setBanjin4("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup5)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(4, "12", banjinChildrens, bj5, checkedId,breakarr[44],imageView5,R.drawable.ban_5);
						SaleCarNetMainActivity.saveDataBean.setBanjin5("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(4, "12", banjinChildrens, bj5, checkedId,breakarr[44],imageView5,R.drawable.ban_red_5);
						SaleCarNetMainActivity.saveDataBean.setBanjin5("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(4, "12", banjinChildrens, bj5, checkedId,breakarr[44],imageView5,R.drawable.ban_green_5);
						SaleCarNetMainActivity.saveDataBean.setBanjin5("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(4, "12", banjinChildrens, bj5, checkedId,breakarr[44],imageView5,R.drawable.ban_5);
						SaleCarNetMainActivity.saveDataBean.setBanjin5("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup6)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(5, "12", banjinChildrens, bj6, checkedId,breakarr[45],imageView6,R.drawable.ban_6);
						SaleCarNetMainActivity.saveDataBean.setBanjin6("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(5, "12", banjinChildrens, bj6, checkedId,breakarr[45],imageView6,R.drawable.ban_red_6);
						SaleCarNetMainActivity.saveDataBean.setBanjin6("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(5, "12", banjinChildrens, bj6, checkedId,breakarr[45],imageView6,R.drawable.ban_green_6);
						SaleCarNetMainActivity.saveDataBean.setBanjin6("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(5, "12", banjinChildrens, bj6, checkedId,breakarr[45],imageView6,R.drawable.ban_6);
						SaleCarNetMainActivity.saveDataBean.setBanjin6("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup7)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(6, "12", banjinChildrens, bj7, checkedId,breakarr[46],imageView7,R.drawable.ban_7);
						SaleCarNetMainActivity.saveDataBean.setBanjin7("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(6, "12", banjinChildrens, bj7, checkedId,breakarr[46],imageView7,R.drawable.ban_red_7);
						SaleCarNetMainActivity.saveDataBean.setBanjin7("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(6, "12", banjinChildrens, bj7, checkedId,breakarr[46],imageView7,R.drawable.ban_green_7);
						SaleCarNetMainActivity.saveDataBean.setBanjin7("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(6, "12", banjinChildrens, bj7, checkedId,breakarr[46],imageView7,R.drawable.ban_7);
						SaleCarNetMainActivity.saveDataBean.setBanjin7("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup8)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(7, "12", banjinChildrens, bj8, checkedId,breakarr[47],imageView8,R.drawable.ban_8);
						SaleCarNetMainActivity.saveDataBean.setBanjin8("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(7, "12", banjinChildrens, bj8, checkedId,breakarr[47],imageView8,R.drawable.ban_red_8);
						SaleCarNetMainActivity.saveDataBean.setBanjin8("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(7, "12", banjinChildrens, bj8, checkedId,breakarr[47],imageView8,R.drawable.ban_green_8);
						SaleCarNetMainActivity.saveDataBean.setBanjin8("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(7, "12", banjinChildrens, bj8, checkedId,breakarr[47],imageView8,R.drawable.ban_8);
						SaleCarNetMainActivity.saveDataBean.setBanjin8("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				} else if (group.equals(banjinGroup9)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(8, "12", banjinChildrens, bj9, checkedId,breakarr[48],imageView9,R.drawable.ban_9);
						SaleCarNetMainActivity.saveDataBean.setBanjin9("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(8, "12", banjinChildrens, bj9, checkedId,breakarr[48],imageView9,R.drawable.ban_red_9);
						SaleCarNetMainActivity.saveDataBean.setBanjin9("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(8, "12", banjinChildrens, bj9, checkedId,breakarr[48],imageView9,R.drawable.ban_green_9);
						SaleCarNetMainActivity.saveDataBean.setBanjin9("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(8, "12", banjinChildrens, bj9, checkedId,breakarr[48],imageView9,R.drawable.ban_9);
						SaleCarNetMainActivity.saveDataBean.setBanjin9("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}  else if (group.equals(banjinGroup10)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(9, "12", banjinChildrens, bj10, checkedId,breakarr[49],imageView10,R.drawable.ban_10);
						SaleCarNetMainActivity.saveDataBean.setBanjin10("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(9, "12", banjinChildrens, bj10, checkedId,breakarr[49],imageView10,R.drawable.ban_red_10);
						SaleCarNetMainActivity.saveDataBean.setBanjin10("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(9, "12", banjinChildrens, bj10, checkedId,breakarr[49],imageView10,R.drawable.ban_green_10);
						SaleCarNetMainActivity.saveDataBean.setBanjin10("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(9, "12", banjinChildrens, bj10, checkedId,breakarr[49],imageView10,R.drawable.ban_10);
						SaleCarNetMainActivity.saveDataBean.setBanjin10("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}  else if (group.equals(banjinGroup11)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(10, "12", banjinChildrens, bj11, checkedId,breakarr[50],imageView11,R.drawable.ban_11);
						SaleCarNetMainActivity.saveDataBean.setBanjin11("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(10, "12", banjinChildrens, bj11, checkedId,breakarr[50],imageView11,R.drawable.ban_red_11);
						SaleCarNetMainActivity.saveDataBean.setBanjin11("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(10, "12", banjinChildrens, bj11, checkedId,breakarr[50],imageView11,R.drawable.ban_green_11);
						SaleCarNetMainActivity.saveDataBean.setBanjin11("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(10, "12", banjinChildrens, bj11, checkedId,breakarr[50],imageView11,R.drawable.ban_11);
						SaleCarNetMainActivity.saveDataBean.setBanjin11("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}  else if (group.equals(banjinGroup12)) {
					switch (checkedId) {
					case R.id.radio0:
						setBanjinCar(11, "12", banjinChildrens, bj12, checkedId,breakarr[51],imageView12,R.drawable.ban_12);
						SaleCarNetMainActivity.saveDataBean.setBanjin12("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(11, "12", banjinChildrens, bj12, checkedId,breakarr[51],imageView12,R.drawable.ban_red_12);
						SaleCarNetMainActivity.saveDataBean.setBanjin12("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(11, "12", banjinChildrens, bj12, checkedId,breakarr[51],imageView12,R.drawable.ban_green_12);
						SaleCarNetMainActivity.saveDataBean.setBanjin12("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(11, "12", banjinChildrens, bj12, checkedId,breakarr[51],imageView12,R.drawable.ban_12);
						SaleCarNetMainActivity.saveDataBean.setBanjin12("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}else if (group.equals(banjinGroup13)) {
					switch (checkedId) {
					case R.id.radio0:
						// Index 12 and breakarr[52] are the last entries. Adding a banjin question
						// needs a fourteenth node, list slot, image holder, label and saveDataBean
						// field, plus matching replay code.
						setBanjinCar(12, "12", banjinChildrens, bj13, checkedId,breakarr[52],imageView13,R.drawable.ban_13);
						SaleCarNetMainActivity.saveDataBean.setBanjin13("0");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio1:
						setBanjinCar(12, "12", banjinChildrens, bj13, checkedId,breakarr[52],imageView13,R.drawable.ban_red_13);
						SaleCarNetMainActivity.saveDataBean.setBanjin13("3");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio2:
						setBanjinCar(12, "12", banjinChildrens, bj13, checkedId,breakarr[52],imageView13,R.drawable.ban_green_13);
						SaleCarNetMainActivity.saveDataBean.setBanjin13("2");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;
					case R.id.radio3:
						setBanjinCar(12, "12", banjinChildrens, bj13, checkedId,breakarr[52],imageView13,R.drawable.ban_13);
						SaleCarNetMainActivity.saveDataBean.setBanjin13("1");
						SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
						break;

					}
				}
			}
	/**
	 * 车身检测
	 * 
	 * tag: 3代表车头,4代表车身左侧,5代表车身右侧,6代表车身尾部,7代表底盘
	 */
	void setImg(int index, String tag, List<Children> childrenlist, Children code,String whichsString, int checkedId, int id) {
		// Looks up the marker TextView under detectionView on every call, so id must exist in the
		// inflated layout. The branch then sets the marker background and breakList entry, resets
		// the leaf's value, carid and children, writes the leaf back at index, and finally
		// reattaches the section list to the parent chosen by tag.
		TextView textView = (TextView) detectionView.findViewById(id);
		if (checkedId == R.id.radio0) {
			// radio0 clears the question: the one_bg marker is shown and the label is removed from
			// breakList.
			textView.setBackgroundResource(R.drawable.one_bg);
			if(whichsString!=null){
				// The label is guarded against null here and in the two add branches below.
				SaleCarNetMainActivity.breakList.remove(whichsString);
			}
			code.setValue("0");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			// Setting the children to null keeps each answer a leaf in the built tree.
			code.setChildren(null);
			// The list already holds this same node at index, put there by newObject, so set keeps
			// the list length. An index past the list size would throw IndexOutOfBoundsException.
			childrenlist.set(index, code);
		} else if (checkedId == R.id.radio1) {
			textView.setBackgroundResource(R.drawable.two_bg);
			// breakList keeps each label once, so a later radio0 event removes it.
			if(whichsString!=null){
				SaleCarNetMainActivity.breakList.add(whichsString);
			}
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else {
			// Any id other than radio0 and radio1 lands here and is recorded as "2" with the
			// three_bg marker.
			textView.setBackgroundResource(R.drawable.three_bg);
			if(whichsString!=null){
				SaleCarNetMainActivity.breakList.add(whichsString);
			}
			code.setValue("2");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// The tag selects the parent. An unknown tag leaves every parent untouched, although the
		// leaf has already been changed in place.
		if (tag.equals("3")) {
			children3.setChildren(childrenlist);
		} else if (tag.equals("4")) {
			children4.setChildren(childrenlist);
		} else if (tag.equals("5")) {
			children5.setChildren(childrenlist);
		} else if (tag.equals("6")) {
			children6.setChildren(childrenlist);
		} else if (tag.equals("7")) {
			children7.setChildren(childrenlist);
		}

	}

	// 钣金修复
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Handles the bjBox check boxes. setBjImg updates the node, label and image; then checked
		// stores "1" and unchecked stores "0" in the matching banjin field. Checked maps to the
		// same code "1" that radio3 writes in the group handler, so both inputs feed one
		// saveDataBean field.
		if (buttonView.equals(bjBox1)) {
			// The holder's tag is the question index, 0 for bjBox1 up to 12 for bjBox13, set
			// before the image is changed.
			imageView1.setTag(0);
			setBjImg(0, "12", banjinChildrens, bj1,breakarr[40], isChecked,imageView1,R.drawable.ban_1);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin1("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin1("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox2)) {
			imageView2.setTag(1);
			setBjImg(1, "12", banjinChildrens, bj2,breakarr[41], isChecked,imageView2,R.drawable.ban_2);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin2("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin2("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox3)) {
			imageView3.setTag(2);
			setBjImg(2, "12", banjinChildrens, bj3,breakarr[42], isChecked,imageView3,R.drawable.ban_3);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin3("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin3("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox4)) {
			imageView4.setTag(3);
			setBjImg(3, "12", banjinChildrens, bj4,breakarr[43], isChecked,imageView4,R.drawable.ban_4);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin4("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin4("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox5)) {
			imageView5.setTag(4);
			setBjImg(4, "12", banjinChildrens, bj5,breakarr[44], isChecked,imageView5,R.drawable.ban_5);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin5("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin5("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox6)) {
			imageView6.setTag(5);
			setBjImg(5, "12", banjinChildrens, bj6,breakarr[45], isChecked,imageView6,R.drawable.ban_6);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin6("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin6("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox7)) {
			imageView7.setTag(6);
			setBjImg(6, "12", banjinChildrens, bj7,breakarr[46], isChecked,imageView7,R.drawable.ban_7);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin7("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin7("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox8)) {
			imageView8.setTag(7);
			setBjImg(7, "12", banjinChildrens, bj8,breakarr[47], isChecked,imageView8,R.drawable.ban_8);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin8("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin8("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox9)) {
			imageView9.setTag(8);
			setBjImg(8, "12", banjinChildrens, bj9,breakarr[48], isChecked,imageView9,R.drawable.ban_9);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin9("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin9("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox10)) {
			imageView10.setTag(9);
			setBjImg(9, "12", banjinChildrens, bj10,breakarr[49], isChecked,imageView10,R.drawable.ban_10);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin10("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin10("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox11)) {
			imageView11.setTag(10);
			setBjImg(10, "12", banjinChildrens, bj11,breakarr[50], isChecked,imageView11,R.drawable.ban_11);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin11("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin11("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox12)) {
			imageView12.setTag(11);
			setBjImg(11, "12", banjinChildrens, bj12,breakarr[51], isChecked,imageView12,R.drawable.ban_12);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin12("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin12("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		} else if (buttonView.equals(bjBox13)) {
			imageView13.setTag(12);
			setBjImg(12, "12", banjinChildrens, bj13,breakarr[52], isChecked,imageView13,R.drawable.ban_13);
			if (isChecked) {
				SaleCarNetMainActivity.saveDataBean.setBanjin13("1");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}else {
				SaleCarNetMainActivity.saveDataBean.setBanjin13("0");
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		}

	}

	/**
	 * Two-state counterpart of setBanjinCar for check boxes. Checked sets the drawable, adds the
	 * label and records "1". Unchecked removes the label and records "0" without touching the
	 * image. The label is used without the null guard that setBanjinCar applies on removal.
	 */
	void setBjImg(int index, String tag, List<Children> childrenlist,
			Children code,String banjin, boolean isChecked,ImageView imageView,int imgid) {
		if (isChecked) {
			imageView.setImageResource(imgid);
			SaleCarNetMainActivity.breakList.add(banjin);
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else {
			// Unchecking leaves the last drawable on imageView; only the node and breakList are
			// reset.
			SaleCarNetMainActivity.breakList.remove(banjin);
			code.setValue("0");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// Only tag "12" reattaches the list, and both callers in this class pass "12".
		if (tag.equals("12")) {
			children12.setChildren(childrenlist);
		}
	}

	// 火烧车
	void setFiredCar(int index, String tag, List<Children> childrenlist,
			Children code, int checkedId,String broken) {
		// A single marker, fircar_img, is shared by the four huoshao groups, so its background
		// follows whichever group changed last. radio0 shows fircar_bg and any other choice shows
		// firedcar_bg. Example: setting fired1 to radio1 and then fired2 to radio0 leaves
		// fircar_bg showing while fired1 still holds "1".
		TextView textView = (TextView) detectionView.findViewById(R.id.fircar_img);
		if (checkedId == R.id.radio0) {
			textView.setBackgroundResource(R.drawable.fircar_bg);
			code.setValue("0");
			// The node is stored before its fields are set. Since the list holds the same
			// reference, this order gives the same result as the other branches.
			childrenlist.set(index, code);
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			// Here the label is removed after the node update, while the other branches add it
			// first; the final state is the same either way.
			SaleCarNetMainActivity.breakList.remove(broken);
		} else if (checkedId == R.id.radio1) {
			textView.setBackgroundResource(R.drawable.firedcar_bg);
			SaleCarNetMainActivity.breakList.add(broken);
			code.setValue("1");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		} else {
			textView.setBackgroundResource(R.drawable.firedcar_bg);
			SaleCarNetMainActivity.breakList.add(broken);
			code.setValue("2");
			code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			code.setChildren(null);
			childrenlist.set(index, code);
		}
		// The tag "9" reattaches huoshaoChildrens to children8. Any other tag changes the leaf
		// only.
		if (tag.equals("9")) {
			children8.setChildren(childrenlist);
		}
	}
	// 水浸车1 2 3 4 5 6
		void setWaterCar(int index, String tag, List<Children> childrenlist,
				Children code, int checkedId,String broken) {
			// Same scheme as setFiredCar for the six shuijin groups. The shared watercar_img shows
			// watercar_bg for radio0 and inwatercar_bg for any other choice, reflecting the latest
			// change only.
			TextView textView = (TextView) detectionView.findViewById(R.id.watercar_img);
			if (checkedId == R.id.radio0) {
				textView.setBackgroundResource(R.drawable.watercar_bg);
				code.setValue("0");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
				SaleCarNetMainActivity.breakList.remove(broken);
			} else if (checkedId == R.id.radio1) {
				textView.setBackgroundResource(R.drawable.inwatercar_bg);
				SaleCarNetMainActivity.breakList.add(broken);
				code.setValue("1");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			} else {
				textView.setBackgroundResource(R.drawable.inwatercar_bg);
				SaleCarNetMainActivity.breakList.add(broken);
				code.setValue("2");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			}
			// The tag "10" selects children10, the parent created by createWateredChildren.
			if (tag.equals("10")) {
				children10.setChildren(childrenlist);
			}
		}
	///发动机故障8
		void setQidongCar(int index, String tag, List<Children> childrenlist,
				Children code, int checkedId,String broken) {
			// Updates only the node and breakList. The fadong questions have no marker, so no view
			// lookup is made and this helper works without detectionView.
			if (checkedId == R.id.radio0) {
				code.setValue("0");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
				SaleCarNetMainActivity.breakList.remove(broken);
			} else if (checkedId == R.id.radio1) {
				SaleCarNetMainActivity.breakList.add(broken);
				code.setValue("1");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			} else {
				SaleCarNetMainActivity.breakList.add(broken);
				code.setValue("2");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			}
			// The tag "11" reattaches fadongChildrens to children11.
			if (tag.equals("11")) {
				children11.setChildren(childrenlist);
			}
		}
		//钣金修复9
		void setBanjinCar(int index, String tag, List<Children> childrenlist,
				Children code, int checkedId,String banjin,ImageView imageView,int imgid) {
			// radio0 resets the node to "0" and removes the label. It ignores imageView and imgid,
			// so the holder keeps whatever drawable an earlier choice set. The other three options
			// set the caller's drawable, add the label and record "3", "2" or "1". An id matching
			// none of the four leaves the node and breakList untouched, but the list is still
			// reattached to children12.
			if (checkedId == R.id.radio0) {
				// The null guard applies only to removal; the three add branches pass banjin as
				// is.
				if (banjin != null) {
					SaleCarNetMainActivity.breakList.remove(banjin);
				}
				code.setValue("0");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			} else if (checkedId == R.id.radio1) {
				// The drawable depends on the case that called: red for radio1, green for radio2
				// and plain for radio3.
				imageView.setImageResource(imgid);
				SaleCarNetMainActivity.breakList.add(banjin);
				code.setValue("3");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			} else if (checkedId == R.id.radio2){
				imageView.setImageResource(imgid);
				SaleCarNetMainActivity.breakList.add(banjin);
				code.setValue("2");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			}else if (checkedId == R.id.radio3){
				imageView.setImageResource(imgid);
				SaleCarNetMainActivity.breakList.add(banjin);
				code.setValue("1");
				code.setCarid(SaleCarNetMainActivity.evaluatesCarid);
				code.setChildren(null);
				childrenlist.set(index, code);
			}
			// Only tag "12" reattaches the list, and every caller in this class passes "12".
			if (tag.equals("12")) {
				children12.setChildren(childrenlist);
			}
		}
	// 数据
	void newObject() {
		// Parents are created first because the section blocks below attach their lists to
		// children3 through children12. Each create method returns early when its parent already
		// exists, so the same parent objects are reused.
		createHeadChildren();
		createLeftChildren();
		createRightChildren();
		createWeiChildren();
		createDownChildren();
		createFiredChildren();
		createWateredChildren();
		createQidongChildren();
		createBanjinChildren();
		/// 车头////
		head1 = getChidren("N1_1_1_1");
		head2 = getChidren("N1_1_1_2");
		head3 = getChidren("N1_1_1_3");
		// Draft values are used only for saletype "1" with a loaded saveDataBean; otherwise every
		// leaf starts at "0". Example: saletype "1" with getHead2() returning "2" makes head2
		// start at "2" before any button is touched. saletype must be non-null for equals.
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			head1.setValue(SaleCarNetMainActivity.saveDataBean.getHead1());
			head2.setValue(SaleCarNetMainActivity.saveDataBean.getHead2());
			head3.setValue(SaleCarNetMainActivity.saveDataBean.getHead3());
		}
		else{
			head1.setValue("0");
			head2.setValue("0");
			head3.setValue("0");
		}
		// The add order fixes the indices the handlers pass: head1 at 0, head2 at 1, head3 at 2.
		headChildrens.add(head1);
		headChildrens.add(head2);
		headChildrens.add(head3);
		// children3 now holds the same list object that setImg later mutates and reattaches.
		children3.setChildren(headChildrens);

		////左侧/////
		left1 = getChidren("N1_1_2_1");
		// The left leaves are numbered N1_1_2_1 to N1_1_2_8 under children4 (N1_1_2).
		left2 = getChidren("N1_1_2_2");
		left3 = getChidren("N1_1_2_3");
		left4 = getChidren("N1_1_2_4");
		left5 = getChidren("N1_1_2_5");
		left6 = getChidren("N1_1_2_6");
		left7 = getChidren("N1_1_2_7");
		left8 = getChidren("N1_1_2_8");
		// Same draft rule as the head block, reading getLeft1 to getLeft8.
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			left1.setValue(SaleCarNetMainActivity.saveDataBean.getLeft1());
			left2.setValue(SaleCarNetMainActivity.saveDataBean.getLeft2());
			left3.setValue(SaleCarNetMainActivity.saveDataBean.getLeft3());
			left4.setValue(SaleCarNetMainActivity.saveDataBean.getLeft4());
			left5.setValue(SaleCarNetMainActivity.saveDataBean.getLeft5());
			left6.setValue(SaleCarNetMainActivity.saveDataBean.getLeft6());
			left7.setValue(SaleCarNetMainActivity.saveDataBean.getLeft7());
			left8.setValue(SaleCarNetMainActivity.saveDataBean.getLeft8());
		}
		else{
			left1.setValue("0");
			left2.setValue("0");
			left3.setValue("0");
			left4.setValue("0");
			left5.setValue("0");
			left6.setValue("0");
			left7.setValue("0");
			left8.setValue("0");
		}
		// Indices 0-7 here match leftGroup1 to leftGroup8 and labels breakarr 3-10.
		leftChildrens.add(left1);
		leftChildrens.add(left2);
		leftChildrens.add(left3);
		leftChildrens.add(left4);
		leftChildrens.add(left5);
		leftChildrens.add(left6);
		leftChildrens.add(left7);
		leftChildrens.add(left8);
		children4.setChildren(leftChildrens);

		/////右侧/////
		right1 = getChidren("N1_1_3_1");
		right2 = getChidren("N1_1_3_2");
		right3 = getChidren("N1_1_3_3");
		right4 = getChidren("N1_1_3_4");
		right5 = getChidren("N1_1_3_5");
		right6 = getChidren("N1_1_3_6");
		right7 = getChidren("N1_1_3_7");
		right8 = getChidren("N1_1_3_8");
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			right1.setValue(SaleCarNetMainActivity.saveDataBean.getRight1());
			right2.setValue(SaleCarNetMainActivity.saveDataBean.getRight2());
			right3.setValue(SaleCarNetMainActivity.saveDataBean.getRight3());
			right4.setValue(SaleCarNetMainActivity.saveDataBean.getRight4());
			right5.setValue(SaleCarNetMainActivity.saveDataBean.getRight5());
			right6.setValue(SaleCarNetMainActivity.saveDataBean.getRight6());
			right7.setValue(SaleCarNetMainActivity.saveDataBean.getRight7());
			right8.setValue(SaleCarNetMainActivity.saveDataBean.getRight8());
		}else{
			right1.setValue("0");
			right2.setValue("0");
			right3.setValue("0");
			right4.setValue("0");
			right5.setValue("0");
			right6.setValue("0");
			right7.setValue("0");
			right8.setValue("0");
		}
			// Indices 0-7 of rigrhtChildrens match rightGroup1 to rightGroup8 and labels breakarr
			// 11-18.
			rigrhtChildrens.add(right1);
			rigrhtChildrens.add(right2);
			rigrhtChildrens.add(right3);
			rigrhtChildrens.add(right4);
			rigrhtChildrens.add(right5);
			rigrhtChildrens.add(right6);
			rigrhtChildrens.add(right7);
			rigrhtChildrens.add(right8);
		children5.setChildren(rigrhtChildrens);
		////尾部//////
		wei1 = getChidren("N1_1_4_1");
		// The tail leaves use the prefix N1_1_4 under children6.
		wei2 = getChidren("N1_1_4_2");
		wei3 = getChidren("N1_1_4_3");
		wei4 = getChidren("N1_1_4_4");
		wei5 = getChidren("N1_1_4_5");
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			wei1.setValue(SaleCarNetMainActivity.saveDataBean.getWei1());
			wei2.setValue(SaleCarNetMainActivity.saveDataBean.getWei2());
			wei3.setValue(SaleCarNetMainActivity.saveDataBean.getWei3());
			wei4.setValue(SaleCarNetMainActivity.saveDataBean.getWei4());
			wei5.setValue(SaleCarNetMainActivity.saveDataBean.getWei5());
		}else{
			wei1.setValue("0");
			wei2.setValue("0");
			wei3.setValue("0");
			wei4.setValue("0");
			wei5.setValue("0");
		}
		// Indices 0-4 match footGroup1 to footGroup5 and labels breakarr 19-23.
		weiChildrens.add(wei1);
		weiChildrens.add(wei2);
		weiChildrens.add(wei3);
		weiChildrens.add(wei4);
		weiChildrens.add(wei5);
		children6.setChildren(weiChildrens);
		/////底盘/////
		dipan1 = getChidren("N1_1_5_1");
		dipan2 = getChidren("N1_1_5_2");
		dipan3 = getChidren("N1_1_5_3");
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			// The dipan values come from the down getters, the fields the dipan handlers write
			// through setDown1 to setDown3.
			dipan1.setValue(SaleCarNetMainActivity.saveDataBean.getDown1());
			dipan2.setValue(SaleCarNetMainActivity.saveDataBean.getDown2());
			dipan3.setValue(SaleCarNetMainActivity.saveDataBean.getDown3());
		}
		else{
			dipan1.setValue("0");
			dipan2.setValue("0");
			dipan3.setValue("0");
		}
		dipanChildrens.add(dipan1);
		dipanChildrens.add(dipan2);
		dipanChildrens.add(dipan3);
		children7.setChildren(dipanChildrens);
		///火烧车//////
		fired1 = getChidren("N1_2_1");
		// The fire leaves sit one level higher than the body leaves, under children8 (N1_2), which
		// hangs directly off evaluatesg.
		fired2 = getChidren("N1_2_2");
		fired3 = getChidren("N1_2_3");
		fired4 = getChidren("N1_2_4");
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			// The fir getters seed fired1 to fired4, which the huoshao groups later overwrite
			// through setFiredCar.
			fired1.setValue(SaleCarNetMainActivity.saveDataBean.getFir1());
			fired2.setValue(SaleCarNetMainActivity.saveDataBean.getFir2());
			fired3.setValue(SaleCarNetMainActivity.saveDataBean.getFir3());
			fired4.setValue(SaleCarNetMainActivity.saveDataBean.getFir4());
		}
		else{
			fired1.setValue("0");
			fired2.setValue("0");
			fired3.setValue("0");
			fired4.setValue("0");
		}
		huoshaoChildrens.add(fired1);
		huoshaoChildrens.add(fired2);
		huoshaoChildrens.add(fired3);
		huoshaoChildrens.add(fired4);
		children8.setChildren(huoshaoChildrens);
		//////水浸车//////
		water1 = getChidren("N1_3_1");
		// The water leaves are N1_3_1 to N1_3_6 under children10.
		water2 = getChidren("N1_3_2");
		water3 = getChidren("N1_3_3");
		water4 = getChidren("N1_3_4");
		water5 = getChidren("N1_3_5");
		water6 = getChidren("N1_3_6");
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			water1.setValue(SaleCarNetMainActivity.saveDataBean.getWater1());
			water2.setValue(SaleCarNetMainActivity.saveDataBean.getWater2());
			water3.setValue(SaleCarNetMainActivity.saveDataBean.getWater3());
			water4.setValue(SaleCarNetMainActivity.saveDataBean.getWater4());
			water5.setValue(SaleCarNetMainActivity.saveDataBean.getWater5());
			water6.setValue(SaleCarNetMainActivity.saveDataBean.getWater6());
		}else{
			water1.setValue("0");
			water2.setValue("0");
			water3.setValue("0");
			water4.setValue("0");
			water5.setValue("0");
			water6.setValue("0");
		}
		// Indices 0-5 match shuijinGroup1 to shuijinGroup6 and labels breakarr 31-36.
		shuijinChildrens.add(water1);
		shuijinChildrens.add(water2);
		shuijinChildrens.add(water3);
		shuijinChildrens.add(water4);
		shuijinChildrens.add(water5);
		shuijinChildrens.add(water6);
		children10.setChildren(shuijinChildrens);
		//////发动机故障//////
		fadong1 = getChidren("N1_4_1");
		fadong2 = getChidren("N1_4_2");
		fadong3 = getChidren("N1_4_3");
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null){
			fadong1.setValue(SaleCarNetMainActivity.saveDataBean.getFadong1());
			fadong2.setValue(SaleCarNetMainActivity.saveDataBean.getFadong2());
			fadong3.setValue(SaleCarNetMainActivity.saveDataBean.getFadong3());
		}else{
			fadong1.setValue("0");
			fadong2.setValue("0");
			fadong3.setValue("0");
		}
		// Indices 0-2 match fadongGroup1 to fadongGroup3 and labels breakarr 37-39.
		fadongChildrens.add(fadong1);
		fadongChildrens.add(fadong2);
		fadongChildrens.add(fadong3);
		children11.setChildren(fadongChildrens);
		//////钣金修复//////
		bj1 = getChidren("N1_5_1");
		bj2 = getChidren("N1_5_2");
		bj3 = getChidren("N1_5_3");
		bj4 = getChidren("N1_5_4");
		bj5 = getChidren("N1_5_5");
		bj6 = getChidren("N1_5_6");
		bj7 = getChidren("N1_5_7");
		bj8 = getChidren("N1_5_8");
		bj9 = getChidren("N1_5_9");
		bj10 = getChidren("N1_5_10");
		bj11 = getChidren("N1_5_11");
		bj12 = getChidren("N1_5_12");
		bj13 = getChidren("N1_5_13");
		// The banjin values are the stored codes as written by the inputs: "0" to "3" from the
		// group handler (radio1 "3", radio3 "1") or "0" and "1" from the check boxes.
		if (SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean != null) {
			bj1.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin1());
			bj2.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin2());
			bj3.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin3());
			bj4.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin4());
			bj5.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin5());
			bj6.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin6());
			bj7.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin7());
			bj8.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin8());
			bj9.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin9());
			bj10.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin10());
			bj11.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin11());
			bj12.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin12());
			bj13.setValue(SaleCarNetMainActivity.saveDataBean.getBanjin13());
		}
		else{
			bj1.setValue("0");
			bj2.setValue("0");
			bj3.setValue("0");
			bj4.setValue("0");
			bj5.setValue("0");
			bj6.setValue("0");
			bj7.setValue("0");
			bj8.setValue("0");
			bj9.setValue("0");
			bj10.setValue("0");
			bj11.setValue("0");
			bj12.setValue("0");
			bj13.setValue("0");
		}
		// Index k here pairs with banjinGroup k+1, imageView k+1 and breakarr[40+k]; for example,
		// bj5 sits at index 4 with breakarr[44].
		banjinChildrens.add(bj1);
		banjinChildrens.add(bj2);
		banjinChildrens.add(bj3);
		banjinChildrens.add(bj4);
		banjinChildrens.add(bj5);
		banjinChildrens.add(bj6);
		banjinChildrens.add(bj7);
		banjinChildrens.add(bj8);
		banjinChildrens.add(bj9);
		banjinChildrens.add(bj10);
		banjinChildrens.add(bj11);
		banjinChildrens.add(bj12);
		banjinChildrens.add(bj13);
		// children12 holds the list object that setBanjinCar and setBjImg both mutate.
		children12.setChildren(banjinChildrens);
	}

	/**
	 * Creates children2 and children3 together, guarded only by children2, so children3 is
	 * expected to be null whenever children2 is. children2 gets the value "0" and a name;
	 * children3 receives only a name and carid, with no value set.
	 */
	void createHeadChildren() {
		if (children2 == null) {
			// 编号 部位
			children2 = getChidren("N1_1");
			// The parent value stays "0" here; no method in this class changes it from the answers
			// below it.
			children2.setValue("0");
			children2.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			children2.setName("排查车身撞击痕迹");
			children3 = getChidren("N1_1_1");
			children3.setName("车头");
			children3.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		}
	}

	/**
	 * The left parent gets a name and carid but no value, like the other body-side parents.
	 */
	void createLeftChildren() {
		if (children4 == null) {
			children4 = getChidren("N1_1_2");
			children4.setName("左侧");
			children4.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		}
	}

	/**
	 * The right parent N1_1_3 is built the same way; newObject later attaches rigrhtChildrens to
	 * it.
	 */
	void createRightChildren() {
		if (children5 == null) {
			children5 = getChidren("N1_1_3");
			children5.setName("右侧");
			children5.setCarid(SaleCarNetMainActivity.evaluatesCarid);

		}
	}

	/**
	 * The tail parent N1_1_4 is later given weiChildrens.
	 */
	void createWeiChildren() {
		if (children6 == null) {
			children6 = getChidren("N1_1_4");
			children6.setName("车尾");
			children6.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		}
	}

	/**
	 * The bottom parent N1_1_5 is later given dipanChildrens.
	 */
	void createDownChildren() {
		if (children7 == null) {
			children7 = getChidren("N1_1_5");
			children7.setName("底板");
			children7.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		}
	}

	/**
	 * The fire parent gets the value "0", a name and carid, because it sits directly under
	 * evaluatesg rather than under children2.
	 */
	void createFiredChildren() {
		if (children8 == null) {
			// 编号 部位
			children8 = getChidren("N1_2");
			children8.setValue("0");
			children8.setCarid(SaleCarNetMainActivity.evaluatesCarid);
			children8.setName("排查火烧痕迹");
			
		}
	}

	/**
	 * The water parent is set up like the fire parent, with value "0".
	 */
	void createWateredChildren() {
		if (children10 == null) {
			children10 = getChidren("N1_3");
			children10.setValue("0");
			children10.setName("排查水浸车痕迹");
			children10.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		}
	}
	/**
	 * The engine parent children11 likewise starts at value "0".
	 */
	void createQidongChildren() {
		if (children11 == null) {
			children11 = getChidren("N1_4");
			children11.setValue("0");
			children11.setName("发动机故障");
			children11.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		}
	}
	/**
	 * The banjin parent children12 is the one that setBanjinCar and setBjImg reattach their list
	 * to.
	 */
	void createBanjinChildren() {
		if (children12 == null) {
			children12 = getChidren("N1_5");
			children12.setValue("0");
			children12.setName("钣金修复");
			children12.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		}
	}
	/**
	 * Creates a node with the given num and the current evaluatesCarid; name, value and children
	 * are left for the caller to fill.
	 */
	Children getChidren(String num) {
		Children child = new Children();
		// The carid is read at call time, so a node built before evaluatesCarid changes keeps the
		// older value until a handler stamps it again.
		child.setCarid(SaleCarNetMainActivity.evaluatesCarid);
		child.setNum(num);
		return child;
	}

	/**
	 * Returns a new empty ArrayList on each call; nothing is shared between results.
	 */
	List<Children> getChildrens() {
		List<Children> childrenList = new ArrayList<Children>();
		return childrenList;
	}
}

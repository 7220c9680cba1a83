/*
 * Filter screen for car listings. The user picks a brand and a city in separate list screens,
 * three ranges on sliders, a car size in a grid, options in rows built at runtime, and one radio
 * choice. Each pick is stored as a numeric code in map and as a display label in custmap. initView
 * restores the last saved filter from preferences, overlays the intent extras and sets the
 * restored positions; setListener builds the option rows from those positions, so initView must
 * run before it. On OK, setSelectData gives every unchosen filter the code "1", and buyType then
 * decides what happens: "0" posts map as JSON, "1" returns map to the caller, and "2" also saves
 * it as a '#'-joined string before returning it. Both maps keep the 19 keys in the order initMap
 * inserts them, and the saved string depends on that order to round-trip.
 */
package com.jalvono.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.jalvono.android.R;
import com.jalvono.buycar.BuycarMainActivity;
import com.jalvono.home.CustomizeListActivity;
import com.jalvono.home.ForMerchantActivity;
import com.jalvono.salecar.DBCarListActivity;
import com.jalvono.salecar.DBCityListActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.MapSerializable;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.jalvono.view.LineBreakLayout;
import com.jalvono.view.MyGridView;
import com.jalvono.view.SpaceBar;
import com.jalvono.view.SpaceBar.OnSpaceChangeListener;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each filter is kept twice: as a String field and as the matching map entry. setValues and
 * setSelectData write both, and postData copies the fields back into map before sending.
 */
@SuppressLint("ResourceAsColor")
public class ChoiceCarActivity extends BaseActivity implements OnClickListener {
	private TextView carSelect, cityselect, click_tv;
	private SpaceBar pricescope, kmscope, caragescope;
	private RadioGroup mGroup;
	private LineBreakLayout biansuLayout, colorLayout, pailianglayout,
			countrylayout, shuxinglayout, qudonglayout, fromlayout,
			jiegoulayout, zhibaolayout;
	private MyAdapter myAdapter;
	private MyGridView myGridView;
	private TextView ok_btn, reset_tv;
	/**
	 * Static, so its value outlives this activity instance; resetSelect sets it to 1.
	 */
	public static int TAG = 0;
	/**
	 * Each of these holds p + 2 when the option at position p in its row is picked, so "2" means
	 * the first option. setSelectData writes "1" when nothing was picked, and null means not yet
	 * set.
	 */
	private String structure, displacement, qatype, origin, color, drive,
			gearbox;
	/**
	 * Option labels for the rows. Index p in an array is child p of its LineBreakLayout, and it is
	 * also the index setValues reads the custmap label from.
	 */
	private String[] biansu = new String[] { "手动档", "自动档" };
	private String[] colors = new String[] { "黑色", "白色", "银灰色", "深灰色", "红色",
			"蓝色", "绿色", "黄色", "香槟色", "紫色", "其他" };
	private String[] pailiang = new String[] { "1.0L及以下", "1.1L-1.6L",
			"1.7L-2.0L", "2.1L-2.5L", "2.6L-3.0L", "3.1L-4.0L", "4.0L以上" };
	private String[] country = new String[] { "中国", "德国", "美国", "日本", "韩国",
			"法国" };
	private String[] shuxing = new String[] { "合资", "自主", "进口" };
	private String[] qudong = new String[] { "前驱", "后驱", "四驱" };
	private String[] jiegou = new String[] { "两厢", "三厢", "掀背" };
	private String[] from = new String[] { "认证", "商家", "个人" };
	private String[] zhibao = new String[] { "原厂质保", "延长质保" };
	/**
	 * Labels for the three radio buttons, read at index other − 2, so code "2" selects
	 * otherarr[0].
	 */
	private String[] otherarr = new String[] { "准新车", "只看在售", "只看有图" };
	/**
	 * imgs, imgs_bg and imgs_name are parallel arrays of 11 entries each. Grid position p has the
	 * carlevel code p + 2, and for the selected cell imgs_bg replaces imgs.
	 */
	private int[] imgs = new int[] { R.drawable.c1, R.drawable.c2,
			R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6,
			R.drawable.c9, R.drawable.c8, R.drawable.c7, R.drawable.c10,
			R.drawable.c11 };
	private int[] imgs_bg = new int[] { R.drawable.c1_bg, R.drawable.c2_bg,
			R.drawable.c3_bg, R.drawable.c4_bg, R.drawable.c5_bg,
			R.drawable.c6_bg, R.drawable.c9_bg, R.drawable.c8_bg,
			R.drawable.c7_bg, R.drawable.c10_bg, R.drawable.c11_bg };
	private String[] imgs_name = new String[] { "微型车", "小型车", "紧凑型车", "中型车",
			"中大型车", "豪华车", "跑车", "MPV", "SUV", "微面", "皮卡" };
	/**
	 * Request parameters as code strings. initMap fixes the order of its 19 keys, and forMap and
	 * getFmapFromSp rely on that order.
	 */
	public Map<String, String> map = new LinkedHashMap<String, String>();
	/**
	 * Display labels under the same keys as map. The "0" submit joins them into the wish name, and
	 * "no" marks a field that was left unchosen.
	 */
	private Map<String,Object> custmap = new LinkedHashMap<String,Object>();
	private String other;
	private String cityId;
	private String brand;
	private String region;
	private String priceMin, priceMax;
	private String milemin;
	private String milemax;
	private String caragemin;
	private String caragemax;
	private String carlevel;
	private Context mContext = this;
	private String brandintent;
	private String regionintent;
	private String cityname;
	private String brandname;
	private String buycarType;
	private String buycartag;
	private String devproperty;
	private String countrytv;
	/**
	 * Set to true by resetSelect and never set back here. After the first reset,
	 * setLineBreakLayout no longer applies the restored highlights.
	 */
	private boolean isReset = false;
	private String carname;
	private String brandId;

	@Override
	public void setView() {
		setContentView(R.layout.choice);
		// buyType selects the OK behaviour in onClick. The brand and region extras are ids, and
		// getDataFromBuyCarActivity lets them override the restored ones.
		buycarType = getIntent().getStringExtra("buyType");
		buycartag = getIntent().getStringExtra("buycar");
		brandId = getIntent().getStringExtra("brand");
		cityId = getIntent().getStringExtra("region");
		setLeft();
		// A non-empty buycar extra only changes the title here; it does not change how the form
		// works.
		if(buycartag != null && !"".equals(buycartag)){
			setMid("条件筛选");
		}else{
			setMid("我的私人定制");
		}
		// Seeds both maps with every key before initView fills them, so the key order is fixed
		// from the start.
		initMap();
	}

	/**
	 * Intent extras take priority over values restored from preferences. "全部品牌" and "全部城市" mean
	 * nothing was chosen, so the names loaded from preferences are kept, as they are when the extra
	 * is missing.
	 */
	private void getDataFromBuyCarActivity() {
		if (!"全部品牌".equals(getIntent().getStringExtra("brandname")) && getIntent().getStringExtra("brandname") != null) {
			brandname = getIntent().getStringExtra("brandname");
		}
		if (!"全部城市".equals(getIntent().getStringExtra("cityname")) && getIntent().getStringExtra("cityname") != null) {
			cityname = getIntent().getStringExtra("cityname");
		}
		// The price bounds always come from the intent. They replace the values restored by
		// getFmapFromSp and are null when the extras are absent.
		priceMax = getIntent().getStringExtra("priceMax");
		priceMin = getIntent().getStringExtra("priceMin");
		map.put("pricemin", priceMin);
		map.put("pricemax", priceMax);
		// The brand extra wins. Otherwise a restored brand is used unless it is "" or "0", and in
		// every other case brand "0" is sent.
		if (brandId != null) {
			brandintent = brandId;
			map.put("brand", brandintent);
		} else if (brand != null && !brand.equals("") && !brand.equals("0")) {
			map.put("brand", brand);

		} else {
			map.put("brand", "0");
		}
		// A region extra of "0:0" leaves map's region at the null initMap put there; any other
		// extra is used as it is. Without an extra, the restored region is used, or "0".
		if (cityId != null) {
			regionintent = cityId;
			if (!regionintent.equals("0:0"))
				map.put("region", regionintent);
		} else if (region != null && !region.equals("") && !region.equals("0")) {
			map.put("region", region);
		} else
			map.put("region", "0");

	}

	@Override
	public void initView() {
		carSelect = (TextView) findViewById(R.id.carselect);
		cityselect = (TextView) findViewById(R.id.cityselect);
		ok_btn = (TextView) findViewById(R.id.okbtn);
		pricescope = (SpaceBar) findViewById(R.id.pricescope);
		kmscope = (SpaceBar) findViewById(R.id.kmscope);
		caragescope = (SpaceBar) findViewById(R.id.caragescope);
		biansuLayout = (LineBreakLayout) findViewById(R.id.biansulayout);
		colorLayout = (LineBreakLayout) findViewById(R.id.colorlayout);
		pailianglayout = (LineBreakLayout) findViewById(R.id.pailianglayout);
		countrylayout = (LineBreakLayout) findViewById(R.id.countrylayout);
		shuxinglayout = (LineBreakLayout) findViewById(R.id.shuxinglayout);
		qudonglayout = (LineBreakLayout) findViewById(R.id.qudonglayout);
		fromlayout = (LineBreakLayout) findViewById(R.id.fromlayout);
		jiegoulayout = (LineBreakLayout) findViewById(R.id.jiegoulayout);
		zhibaolayout = (LineBreakLayout) findViewById(R.id.zhibaolayout);
		myGridView = (MyGridView) findViewById(R.id.cartype);
		mGroup = (RadioGroup) findViewById(R.id.group);
		reset_tv = (TextView) findViewById(R.id.reste);
		myAdapter = new MyAdapter();
		myGridView.setAdapter(myAdapter);

		// Order matters here. Preferences are read first so the intent extras can override them,
		// and initData needs the result of both to set texts and positions.
		getFmapFromSp();
		getDataFromBuyCarActivity();
		initData();
	}

	private int gearboxPosition;
	private int colorPosition;
	private int displacementPosition;
	private int drivePosition;
	private int structurePosition;
	private int originPosition;
	private int qatypePosition;
	private int otherPosition;

	/**
	 * Turns the restored codes into display state: the two labels, the grid selection, and the
	 * position fields that setLineBreakLayout highlights later.
	 */
	private void initData() {
		carSelect.setText(brandname);
		cityselect.setText(cityname);

		if (carlevel != null &&  !carlevel.equals("")) {
			// The grid position is carlevel − 2. For example, "4" selects position 2 (紧凑型车), while
			// the "1" written for no choice gives −1, which matches no cell.
			int carlevelPostion = Integer.parseInt(carlevel) - 2;
			if (myAdapter != null) {
				myAdapter.setSeclection(carlevelPostion);
			}
		}
		// The positions hold the code unchanged, and setInitSelectPosition subtracts 2 from it
		// later. So a code of "1", or the default 0 when nothing was restored, highlights nothing.
		if (gearbox != null && !gearbox.equals("")) {
			gearboxPosition = Integer.parseInt(gearbox);
		}
		if (color != null && !color.equals("")) {
			colorPosition = Integer.parseInt(color);
		}
		if (displacement != null && !displacement.equals("")) {
			displacementPosition = Integer.parseInt(displacement);
		}

		if (drive != null && !drive.equals("")) {
			drivePosition = Integer.parseInt(drive);
		}

		if (structure != null && !structure.equals("")) {
			structurePosition = Integer.parseInt(structure);
		}
		
		if (origin != null && !origin.equals("")) {
			originPosition = Integer.parseInt(origin);
		}

		if (qatype != null && !qatype.equals("")) {
			qatypePosition = Integer.parseInt(qatype);
		}
		
		// Other codes 2, 3 and 4 map to the three radio buttons. Any other code leaves id at 0, so
		// nothing is checked.
		if (other != null && !other.equals("")) {
			otherPosition = Integer.parseInt(other);
			int id = 0;
			if(otherPosition == 2){
				id = R.id.radio1;
			}else if(otherPosition == 3){
				id = R.id.radio2;
			}else if(otherPosition == 4){
				id = R.id.radio3;
			}
			if(id!=0){
				mGroup.check(id);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setListener() {
		carSelect.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		cityselect.setOnClickListener(this);
		reset_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetSelect();
			}
		});
		// Each slider callback writes the same two number strings into map and custmap, so the
		// wish name shows the raw bounds.
		pricescope.setOnSpaceChangeListener(new OnSpaceChangeListener() {

			@Override
			public void onChangeListener(int min, int max) {
				priceMin = String.valueOf(min);
				priceMax = String.valueOf(max);
				map.put("pricemin", priceMin);
				map.put("pricemax", priceMax);
				custmap.put("pricemin", String.valueOf(priceMin));
				custmap.put("pricemax", String.valueOf(priceMax));
			}
		});
		kmscope.setOnSpaceChangeListener(new OnSpaceChangeListener() {

			@Override
			public void onChangeListener(int min, int max) {
				milemin = String.valueOf(min);
				milemax = String.valueOf(max);
				map.put("milemin", milemin);
				map.put("milemax", milemax);
				custmap.put("milemin", String.valueOf(milemin));
				custmap.put("milemax", String.valueOf(milemax));
			}
		});
		caragescope.setOnSpaceChangeListener(new OnSpaceChangeListener() {

			@Override
			public void onChangeListener(int min, int max) {
				caragemin = String.valueOf(min);
				caragemax = String.valueOf(max);
				map.put("caragemin", caragemin);
				map.put("caragemax", caragemax);
				custmap.put("caragemin", String.valueOf(caragemin));
				custmap.put("caragemax", String.valueOf(caragemax));
			}
		});
		// 车型大小 点击事件
		if (map.get("carlevel") != null) {
			myAdapter.setSeclection(Integer.parseInt(map.get("carlevel")) - 2);
		}

		myGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Grid position p is stored as the code p + 2; for example, position 0 (微型车) gives
				// "2". notifyDataSetChanged redraws the grid so the picked cell shows its imgs_bg
				// image.
				carlevel = (position + 2) + "";
				map.put("carlevel", carlevel);
				custmap.put("carlevel", imgs_name[position]);
				myAdapter.setSeclection(position);
				myAdapter.notifyDataSetChanged();
			}
		});
		// The tag chooses the field and key in setValues, setInitSelectPosition and
		// setSelectPosition: 0 gearbox, 1 color, 2 displacement, 3 country, 4 devproperty, 5
		// drive, 6 structure, 7 origin, 8 qatype.
		setLineBreakLayout(0, biansu, biansuLayout);
		setLineBreakLayout(1, colors, colorLayout);
		setLineBreakLayout(2, pailiang, pailianglayout);
		setLineBreakLayout(3, country, countrylayout);
		setLineBreakLayout(4, shuxing, shuxinglayout);
		setLineBreakLayout(5, qudong, qudonglayout);
		setLineBreakLayout(6, jiegou, jiegoulayout);
		setLineBreakLayout(7, from, fromlayout);
		setLineBreakLayout(8, zhibao, zhibaolayout);

		// The radio buttons map to the other codes "2", "3" and "4". Any other id, such as the −1
		// from clearCheck, leaves other unchanged, but other is still written to map.
		mGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio1:
					other = "2";
					break;
				case R.id.radio2:
					other = "3";
					break;
				case R.id.radio3:
					other = "4";
					break;
				default:
					break;
				}
				map.put("other", other);
				// custmap gets a label only for codes of 2 or more, read from otherarr at code −
				// 2.
				if(other != null && !"".equals(other) && Integer.parseInt(other) >= 2)
					custmap.put("other",otherarr[Integer.parseInt(other) - 2]);
			}
		});

	}

	/**
	 * Adds one TextView per label and wires each one to setColorToView with its position and the
	 * row's tag. The row must be empty first, because children are added at indexes 0 to n − 1;
	 * resetSelect empties the rows before calling this again.
	 */
	void setLineBreakLayout(final int tag, String[] arg,
			final LineBreakLayout breaklayout) {
		for (int i = 0; i < arg.length; i++) {
			final int position = i;
			TextView tip = new TextView(mContext);
			tip.setBackgroundResource(R.drawable.zhijiao);
			// Larger text and padding are used when getDesplayW reports more than 720.
			if (getDesplayW() > 720) {
				tip.setTextSize(18);
				tip.setPadding(18, 15, 18, 10);
			} else {
				tip.setPadding(15, 10, 15, 10);
			}
			tip.setText(arg[i]);
			breaklayout.addView(tip, i);
			// getChildAt(i) returns the view just added at index i, so the listener is attached to
			// tip.
			View addView = breaklayout.getChildAt(i);
			addView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setColorToView(tag, breaklayout, position);
				}
			});
		}
		// Restored highlights apply only before any reset. Tags 3 and 4 (country and devproperty)
		// have no restored position to apply.
		if (!isReset) {
			if (tag == 0) {
				setInitSelectPosition(0, breaklayout, gearboxPosition);
				Log.e("变速箱", gearboxPosition+"");
			}
			if (tag == 1) {
				setInitSelectPosition(1, breaklayout, colorPosition);
			}
			if (tag == 2) {
				setInitSelectPosition(2, breaklayout, displacementPosition);
			}
			if (tag == 5) {
				setInitSelectPosition(5, breaklayout, drivePosition);
			}
			if (tag == 6) {
				setInitSelectPosition(6, breaklayout, structurePosition);
			}
			if (tag == 7) {
				setInitSelectPosition(7, breaklayout, originPosition);
			}
			if (tag == 8) {
				setInitSelectPosition(8, breaklayout, qatypePosition);
			}
		}
		// Also applies any code already present in map for this row.
		setSelectPosition(tag, breaklayout);
	}

	/**
	 * Paints every child black and then the clicked one orange, so a row shows one choice at a
	 * time. Color passes position + 2 and every other row passes position + 1. click_tv is a field
	 * used only as a scratch reference.
	 */
	private void setColorToView(int tag, final LineBreakLayout breaklayout,
			final int position) {
		for (int j = 0; j < breaklayout.getChildCount(); j++) {
			click_tv = (TextView) breaklayout.getChildAt(j);
			click_tv.setTextColor(Color.BLACK);
		}
		click_tv = (TextView) breaklayout.getChildAt(position);
		click_tv.setTextColor(getResources().getColor(R.color.orange));
		if (tag == 1) {
			setValues(tag, String.valueOf((position + 2)));
		} else {
			setValues(tag, String.valueOf((position + 1)));
		}
	}

	/**
	 * Stores the code for the row given by tag in both its field and map, and puts the matching
	 * label in custmap. Rows 0, 2, 5, 6, 7 and 8 add 1, which gives position + 2, and read their
	 * label at code − 2. Color already arrives as position + 2. Country and devproperty keep
	 * position + 1 and read their label at code − 1. Example: picking 自动档 at position 1 gives
	 * result "2", gearbox "3" and label biansu[1].
	 */
	void setValues(int tag, String result) {

		switch (tag) {
		case 0:
			gearbox = String.valueOf(Integer.parseInt(result) + 1);
			map.put("gearbox", gearbox);
			custmap.put("gearbox", biansu[Integer.parseInt(gearbox) - 2]);
			break;
		case 1:
			color = result;
			map.put("color", color);
			custmap.put("color", colors[Integer.parseInt(color) - 2]);
			break;
		case 2:
			displacement = String.valueOf(Integer.parseInt(result) + 1);
			map.put("displacement", displacement);
			custmap.put("displacement", pailiang[Integer.parseInt(displacement) - 2]);
			break;
		case 3:
			countrytv = result;
			map.put("country", countrytv);
			custmap.put("country", country[Integer.parseInt(countrytv) - 1]);
			break;
		case 4:
			devproperty = result;
			map.put("devproperty", devproperty);
			custmap.put("devproperty", shuxing[Integer.parseInt(devproperty) - 1]);
			break;
		case 5:
			drive = String.valueOf(Integer.parseInt(result) + 1);
			map.put("drive", drive);
			custmap.put("drive", qudong[Integer.parseInt(drive) - 2]);
			break;
		case 6:
			structure = String.valueOf(Integer.parseInt(result) + 1);
			map.put("structure", structure);
			custmap.put("structure", jiegou[Integer.parseInt(structure) - 2]);
			break;
		case 7:
			origin = String.valueOf(Integer.parseInt(result) + 1);
			map.put("origin", origin);
			custmap.put("origin", from[Integer.parseInt(origin) - 2]);
			break;
		case 8:
			qatype = String.valueOf(Integer.parseInt(result) + 1);
			map.put("qatype", qatype);
			custmap.put("qatype", zhibao[Integer.parseInt(qatype) - 2]);
			break;

		}
	}

	/**
	 * Every case does the same thing: a stored code c highlights child c − 2, so "2" is the first
	 * option. Codes below 2 highlight nothing, and getChildAt returns null for an index past the
	 * last child, which the null check covers.
	 */
	void setInitSelectPosition(int tag, LineBreakLayout breaklayout,
			int position) {
		TextView view = null;
		switch (tag) {
		case 0:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 1:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;

		case 2:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;

		case 3:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;

		case 4:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 5:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 6:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 7:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 8:
			if (position - 2 >= 0)
				view = (TextView) breaklayout.getChildAt(position - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		}
	}

	/**
	 * Highlights from the codes in map rather than from the position fields. A row is left alone
	 * when its key is null, which is the case for these keys right after initMap.
	 */
	void setSelectPosition(int tag, LineBreakLayout breaklayout) {
		TextView view = null;
		switch (tag) {
		case 0:
			if (map.get("gearbox") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("gearbox")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 1:
			if (map.get("color") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("color")) - 2);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 2:
			if (map.get("displacement") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("displacement")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 3:
			if (map.get("country") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("country")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 4:
			if (map.get("devproperty") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("devproperty")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 5:
			if (map.get("drive") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("drive")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 6:
			if (map.get("structure") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("structure")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 7:
			if (map.get("origin") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("origin")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		case 8:
			if (map.get("qatype") != null)
				view = (TextView) breaklayout.getChildAt(Integer.parseInt(map
						.get("qatype")) - 1);
			if (view != null)
				view.setTextColor(getResources().getColor(R.color.orange));
			break;
		}
	}

	/**
	 * City and brand open the list screens with request codes 1 and 0, which onActivityResult
	 * handles. OK normalizes the selection first and then acts on buycarType.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cityselect: // 选择城市
			intent.setClass(mActivity, DBCityListActivity.class);
			intent.putExtra("citylist", "choice");
			startActivityForResult(intent, 1);
			break;
		case R.id.carselect: // 选择品牌
			intent.setClass(mActivity, DBCarListActivity.class);
			intent.putExtra("carlist", "choice");
			startActivityForResult(intent, 0);
			break;
		case R.id.okbtn:
			setSelectData();
			// Builds the wish name from the custmap values in key order, each followed by a space,
			// skipping null and empty values. The "no" labels from setSelectData are non-empty, so
			// they are included.
			if (buycarType.equals("0")) {// 私人定制
				wishName = new StringBuffer();
				for(Map.Entry<String, Object> entry : custmap.entrySet()){
					if(entry.getValue() != null && !entry.getValue().equals("")){
						wishName.append(entry.getValue() + " ");
					}
				}
				postData();
			} else if (buycarType.equals("1")) {// 商家定制
				SharePreferenceUtils.setName(mContext, "merchoicbrand",carSelect.getText().toString());
				SharePreferenceUtils.setName(mContext, "merchoiccity",cityselect.getText().toString());
				Bundle bundle = new Bundle();
				MapSerializable myMap = new MapSerializable();
				myMap.setMap(map);
				bundle.putSerializable("map", myMap);
				bundle.putString("buycarname", carname);
				intent.putExtras(bundle);
				intent.setClass(mActivity, ForMerchantActivity.class);
				this.setResult(RESULT_OK, intent);
				finish();
			} else if (buycarType.equals("2")) {// 买车条件筛选
				SharePreferenceUtils.setName(mContext, "choicbrand", carSelect.getText().toString());
				SharePreferenceUtils.setName(mContext, "choiccity", cityselect.getText().toString());
				SharePreferenceUtils.setName(mActivity, "priceMin", priceMin);
				SharePreferenceUtils.setName(mActivity, "priceMax", priceMax);
				forMap();
				Bundle bundle = new Bundle();
				MapSerializable myMap = new MapSerializable();
				myMap.setMap(map);
				bundle.putSerializable("map", myMap);
				bundle.putString("buycarname", carname);
				bundle.putString("priceMax", priceMax);
				bundle.putString("priceMin", priceMin);
				intent.putExtras(bundle);
				intent.setClass(mActivity, BuycarMainActivity.class);
				Log.e("CARIDS", "choicecaractivity--CARIDS:" + brand);
				setResult(RESULT_OK, intent);
				finish();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Built in onClick just before postData, which reads it; both network callbacks set it back to
	 * null.
	 */
	private StringBuffer wishName;
	/**
	 * Must run before any result is sent. It turns the "不限" and "全部…" labels into code "0", gives
	 * each unchosen filter code "1" with the custmap label "no", and saves the shown brand and
	 * city labels for getFmapFromSp. After it runs, every filter key in map holds a code.
	 */
	private void setSelectData() {
		if ("不限".equals(carSelect.getText().toString())) {
			map.put("brand", "0");
		} else if ("全部品牌".equals(carSelect.getText().toString())) {
			map.put("brand", "0");
		}
		if ("不限".equals(cityselect.getText().toString())) {
			map.put("region", "0");
		} else if ("全部城市".equals(cityselect.getText().toString())) {
			map.put("region", "0");
		}
		setBrandToSP(carSelect.getText().toString());
		setRegionToSP(cityselect.getText().toString());
		if (carlevel == null){
			carlevel = "1";
			custmap.put("carlevel", "no");
		}
		map.put("carlevel", carlevel);
		if (gearbox == null){
			gearbox = "1";
			custmap.put("gearbox", "no");
		}
		map.put("gearbox", gearbox);
		if (color == null){
			color = "1";
			custmap.put("color", "no");
		}
		map.put("color", color);
		if (displacement == null){
			displacement = "1";
			custmap.put("displacement", "no");
		}
		map.put("displacement", displacement);
		if (countrytv == null){
			countrytv = "1";
			custmap.put("country", "no");
		}
		map.put("country", countrytv);
		if (devproperty == null){
			devproperty = "1";
			custmap.put("devproperty", "no");
		}
		map.put("devproperty", devproperty);
		if (drive == null){
			drive = "1";
			custmap.put("drive", "no");
		}
		map.put("drive", drive);
		if (structure == null){
			structure = "1";
			custmap.put("structure", "no");
		}
		map.put("structure", structure);
		if (origin == null){
			origin = "1";
			custmap.put("origin", "no");
		}
		map.put("origin", origin);
		if (qatype == null){
			qatype = "1";
			custmap.put("qatype", "no");
		}
		map.put("qatype", qatype);
		if (other == null){
			other = "1";
			custmap.put("other", "no");
		}
		map.put("other", other);
	}

	/**
	 * Rewrites every field except brand and region from the activity's own variables before
	 * serializing map to JSON. Brand and region keep the normalized values already in map.
	 */
	void postData() {
		// The progress indicator shown here is hidden in both callbacks.
		showProcess(mActivity);
		BaseParams baseParams = new BaseParams(mActivity);
		map.put("custname", wishName.toString());
		map.put("pricemin", priceMin);
		map.put("pricemax", priceMax);
		map.put("milemin", milemin);
		map.put("milemax", milemax);
		map.put("caragemin", caragemin);
		map.put("caragemax", caragemax);

		map.put("carlevel", carlevel);
		map.put("gearbox", gearbox);
		map.put("color", color);
		map.put("displacement", displacement);
		map.put("country", countrytv);
		map.put("devproperty", devproperty);
		map.put("drive", drive);
		map.put("structure", structure);
		map.put("origin", origin);
		map.put("qatype", qatype);
		map.put("other", other);
		// Keys already in map keep their initMap order in the JSON; custname is added after them
		// the first time it is put.
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.WISHCARD + "customize",
				baseParams, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String msg) {
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络连接失败");
						// On failure the "custom" flag is cleared. The chosen labels are kept for
						// the next submit.
						SharePreferenceUtils.setName(mActivity, "custom", null);
						wishName = null;
					}

					@Override
					public void onSuccess(ResponseInfo<String> obj) {
						// Every response resets the form and empties custmap, even when
						// getResultCode reports failure. custmap.clear also drops the keys that
						// initMap put back, so later labels go in in the order they are chosen.
						resetSelect();
						custmap.clear();
						wishName = null;
						missProcess(mActivity);
						// Only a successful result code sets "custom" to "have" and opens
						// CustomizeListActivity.
						if (getResultCode(obj)) {
							SharePreferenceUtils.setName(mActivity, "custom",
									"have");
							ToastUtils.show(mContext, "添加定制成功");
							startIntent(CustomizeListActivity.class);
						}
					}
				});
	}

	/**
	 * Only result code 10 is handled. Request 0 comes back from the brand list and request 1 from
	 * the city list, as set in onClick.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 10:
			if (requestCode == 0 && data != null) {
				// The brand code joins three ids with ':' in the order BrandId, CarSeriesId,
				// CarModelsId. When no name is returned, the label shown is "不限".
				brand = data.getStringExtra("BrandId") + ":"
						+ data.getStringExtra("CarSeriesId")
						+ ":" + data.getStringExtra("CarModelsId");
				map.put("brand", brand.trim());

				if (data.getStringExtra("name") != null
						&& !data.getStringExtra("name").equals("")) {
					carname = data.getStringExtra("name");
					SharePreferenceUtils.setName(mContext, "choicbrand", carname);
					Log.e("choicbrand", "--choicbrand:"+carname);
					setBrandToSP(data.getStringExtra("name"));
					carSelect.setText(data.getStringExtra("name"));
				} else {
					carSelect.setText("不限");
					setBrandToSP("不限");
				}
				// custmap gets the label now shown, so the wish name lists the chosen brand name.
				if ("不限".equals(carSelect.getText().toString())) {
					custmap.put("brand", "不限");
				}else if("全部品牌".equals(carSelect.getText().toString())){
					custmap.put("brand", "全部品牌");
				}else {
					custmap.put("brand", data.getStringExtra("name"));
				}

			} else if (requestCode == 1 && data != null) {
				// The region code is provinceId:cityId. "0:0" is sent as "0" and shown as 不限; any
				// other pair is sent as it is and shown as "Province City".
				region = data.getStringExtra("provinceId") + ":"
						+ data.getStringExtra("cityId");
				System.out.println("regio----" + region);
				if (region.equals("0:0")) {
					map.put("region", "0");
					cityselect.setText("不限");
					setRegionToSP("不限");
				} else {
					map.put("region", region);
					setRegionToSP(data.getStringExtra("Province") + " "
							+ data.getStringExtra("City"));
					cityselect.setText(data.getStringExtra("Province") + " "
							+ data.getStringExtra("City"));
				}
				if ("不限".equals(cityselect.getText().toString())) {
					custmap.put("region", "不限");
				}else if("全部城市".equals(cityselect.getText().toString())){
					custmap.put("region", "全部城市");
				}else {
					custmap.put("region", data.getStringExtra("Province") + " " + data.getStringExtra("City"));
				}

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}

	/**
	 * Returns the form to its empty state and clears the saved filter in preferences, so a later
	 * launch restores nothing. isReset is set first so the rebuilt rows skip restored highlights,
	 * and map is cleared and then reseeded by initMap to keep its 19-key order.
	 */
	void resetSelect() {
		isReset = true;
		map.clear();
		initMap();
		TAG = 1;
		SharePreferenceUtils.setName(mContext, "panelFilterBrand", "0");
		SharePreferenceUtils.setName(mContext, "choicbrand", null);
		SharePreferenceUtils.setName(mContext, "choiccity", null);
		SharePreferenceUtils.setName(mContext, "carPrice", null);
		SharePreferenceUtils.setName(mContext, "sortMode", null);
		SharePreferenceUtils.setName(mContext, "SelectorValues", null);
		cityselect.setText("全部城市");
		carSelect.setText("全部品牌");
		setBrandToSP("全部品牌");
		setRegionToSP("全部城市");
		carlevel = null;
		gearbox = null;
		color = null;
		displacement = null;
		countrytv = null;
		devproperty = null;
		drive = null;
		structure = null;
		origin = null;
		qatype = null;
		other = null;
		// The sliders go back to 0–100 for price and 0–10 for mileage and car age.
		pricescope.setNum(0, 100);
		kmscope.setNum(0, 10);
		caragescope.setNum(0, 10);
		// A new adapter starts with clickTemp at −1, so no grid cell is highlighted.
		myAdapter = new MyAdapter();
		myGridView.setAdapter(myAdapter);
		// Each row is emptied before it is rebuilt, because setLineBreakLayout only adds views.
		biansuLayout.removeAllViews();
		setLineBreakLayout(0, biansu, biansuLayout);
		colorLayout.removeAllViews();
		setLineBreakLayout(1, colors, colorLayout);
		pailianglayout.removeAllViews();
		setLineBreakLayout(2, pailiang, pailianglayout);
		countrylayout.removeAllViews();
		setLineBreakLayout(3, country, countrylayout);
		shuxinglayout.removeAllViews();
		setLineBreakLayout(4, shuxing, shuxinglayout);
		qudonglayout.removeAllViews();
		setLineBreakLayout(5, qudong, qudonglayout);
		jiegoulayout.removeAllViews();
		setLineBreakLayout(6, jiegou, jiegoulayout);
		fromlayout.removeAllViews();
		setLineBreakLayout(7, from, fromlayout);
		zhibaolayout.removeAllViews();
		setLineBreakLayout(8, zhibao, zhibaolayout);
		// clearCheck reports id −1 to the listener, which leaves other at null and writes null
		// into map.
		mGroup.clearCheck();
	}

	/**
	 * Puts all 19 keys with null values, first into custmap and then into map. A later put on a
	 * LinkedHashMap keeps the key's original place, so this order is what forMap writes and
	 * getFmapFromSp reads by index: brand, region, the six range bounds, then carlevel through
	 * qatype, then other.
	 */
	void initMap() {
		custmap.put("brand", null);
		custmap.put("region", null);
		custmap.put("pricemin", null);
		custmap.put("pricemax", null);
		custmap.put("milemin", null);
		custmap.put("milemax", null);
		custmap.put("caragemin", null);
		custmap.put("caragemax", null);

		custmap.put("carlevel", null);
		custmap.put("gearbox", null);
		custmap.put("color", null);
		custmap.put("displacement", null);
		custmap.put("country", null);
		custmap.put("devproperty", null);
		custmap.put("drive", null);
		custmap.put("structure", null);
		custmap.put("origin", null);
		custmap.put("qatype", null);
		custmap.put("other", null);
		map.put("brand", null);
		map.put("region", null);
		map.put("pricemin", null);
		map.put("pricemax", null);
		map.put("milemin", null);
		map.put("milemax", null);
		map.put("caragemin", null);
		map.put("caragemax", null);

		map.put("carlevel", null);
		map.put("gearbox", null);
		map.put("color", null);
		map.put("displacement", null);
		map.put("country", null);
		map.put("devproperty", null);
		map.put("drive", null);
		map.put("structure", null);
		map.put("origin", null);
		map.put("qatype", null);
		map.put("other", null);
	}

	/**
	 * Writes map's values in key order, each followed by '#', and saves the string as
	 * SelectorValues. A null value becomes the text "null" through string concatenation. With the
	 * 19 initMap keys this gives 19 fields, ending with the other code, for example "…#1#".
	 */
	void forMap() {
		StringBuffer value = new StringBuffer();
		for (String key : map.keySet()) {
			System.out.println("key= " + key + " and value= "
					+ map.get(key));
			value.append(map.get(key) + "#");
		}
		System.out.println("条件筛选结果" + value);
		// 结果
		SharePreferenceUtils.setName(mActivity, "SelectorValues", value.toString());
	}

	/**
	 * Restores the code fields only when the saved string splits into exactly 19 parts, read in
	 * initMap's key order. split drops the empty piece after the trailing '#', so a string from
	 * forMap gives 19 parts; any other count leaves the fields unchanged.
	 */
	private void getFmapFromSp() {
		String value = SharePreferenceUtils.getNameValue(mActivity,
				"SelectorValues");
		if (value != null && !value.equals("")) {
			String[] values = value.split("#");
			if (values.length == 19) {
				brand = values[0];
				region = values[1];
				priceMin = values[2];
				priceMax = values[3];
				milemin = values[4];
				milemax = values[5];
				caragemin = values[6];
				caragemax = values[7];

				carlevel = values[8];
				gearbox = values[9];
				color = values[10];
				displacement = values[11];
				countrytv = values[12];
				devproperty = values[13];
				drive = values[14];
				structure = values[15];
				origin = values[16];
				qatype = values[17];
				other = values[18];
			}
		}
		// The display names come from the labels saved by setRegionToSP and setBrandToSP, falling
		// back to 全部城市 and 全部品牌.
		if (SharePreferenceUtils.getNameValue(mActivity, "Select_Region") != null
				&& !SharePreferenceUtils.getNameValue(mActivity, "Select_Region")
						.equals("")) {
			cityname = SharePreferenceUtils.getNameValue(mActivity,
					"Select_Region");
		} else
			cityname = "全部城市";
		if (SharePreferenceUtils.getNameValue(mActivity, "Select_Brand") != null
				&& !SharePreferenceUtils.getNameValue(mActivity, "Select_Brand")
						.equals("")) {
			brandname = SharePreferenceUtils.getNameValue(mActivity,
					"Select_Brand");
		} else
			brandname = "全部品牌";

	}

	/**
	 * Saves the shown city label, which getFmapFromSp reads back.
	 */
	private void setRegionToSP(String value) {
		SharePreferenceUtils.setName(mActivity, "Select_Region", value);
	}

	/**
	 * Saves the shown brand label, which getFmapFromSp reads back.
	 */
	private void setBrandToSP(String value) {
		SharePreferenceUtils.setName(mActivity, "Select_Brand", value);
	}

	/**
	 * Adapter for the car-size grid; clickTemp is the highlighted position, or −1 for none.
	 */
	class MyAdapter extends BaseAdapter {
		private int clickTemp = -1;

		/**
		 * Does not redraw by itself; the grid click handler calls notifyDataSetChanged afterwards.
		 */
		public void setSeclection(int position) {
			clickTemp = position;
		}

		@Override
		public int getCount() {
			return imgs.length;
		}

		@Override
		public Object getItem(int position) {
			return imgs[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.carselcet_item, null);
			}
			ImageView imageView = ViewHolder.get(convertView, R.id.btn);
			TextView textView = ViewHolder.get(convertView, R.id.txtname);
			// The normal image is set on every call before the selection check, so a recycled view
			// never keeps an earlier highlight.
			imageView.setImageResource(imgs[position]);
			textView.setText(imgs_name[position]);
			if (clickTemp == position) {
				imageView.setImageResource(imgs_bg[position]);
			}
			return convertView;
		}

	}

}

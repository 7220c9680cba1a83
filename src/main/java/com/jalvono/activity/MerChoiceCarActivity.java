/*
 * Lets a user narrow a car search, or save a custom wish, by choosing a brand, a city, price,
 * mileage and age ranges, a body class from an image grid, and single options from rows of text
 * tags. Every choice is written into map as a query code under a fixed set of 19 keys, and some
 * also go into custmap as readable labels used to build a wish name. On start, choices saved in
 * shared preferences by an earlier type "1" confirm are restored and re-highlighted, then the
 * brand, city and price passed in the launching intent override them. The buyType extra decides
 * what the confirm button does: "0" posts the choices to the server as a custom wish, while "1"
 * and "2" hand map back to the caller as a result, and "1" also stores the choices for the next
 * visit.
 */
package com.jalvono.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 商家车主宝  条件筛选
 *	
 */
@SuppressLint("ResourceAsColor") 
public class MerChoiceCarActivity extends BaseActivity implements View.OnClickListener {
	
	//选车车型
	private TextView carSelect, ok_btn, cityselect, click_tv,reset_tv;
	/**
	 * Range sliders for price, mileage and car age. Each reports a min and max pair that is copied
	 * into map; only the max also goes into custmap, with a unit suffix.
	 */
	private SpaceBar pricescope,kmscope,caragescope;
	//品牌ID，区域ID
	private String brand,region,brandintent,regionintent,brandId,cityId,brandname,cityname;
	//变速箱，颜色，排量，国别，属性，驱动，质保，来源，结构，其他，购买方式BUYCARTYPE
	private String gearbox,color,displacement,countrytv,devproperty,drive,qatype,origin,structure,other,buycarType;
	/**
	 * Option labels for each tag row. Array order is the order of the tags on screen, and stored
	 * codes are derived from these indexes, so reordering or inserting entries changes what every
	 * saved code means. colors, country and shuxing are also indexed back from codes to build
	 * custmap labels.
	 */
	private String[] biansu = {"手动档","自动档"},colors={"黑色","白色","银灰色","深灰色","红色","蓝色","绿色","黄色","香槟色","紫色","其他"},
			pailiang={"1.0L及以下","1.1L-1.6L","1.7L-2.0L","2.1L-2.5L","2.6L-3.0L","3.1L-4.0L","4.0L以上"},
			country={"中国","德国","美国","日本","韩国","法国"},
			shuxing={"合资","自主","进口"},
			qudong={"前驱","后驱","四驱"},
			jiegou={"两厢","三厢","掀背"},
			from={"认证","商家","个人"},
			zhibao={"原厂质保","延长质保"},
			otherarr = {"准新车", "只看在售" ,"只看有图"};
	/**
	 * One row of text tags per option array. setLineBreakLayout fills each row, so a tag's child
	 * index equals its array index.
	 */
	private LineBreakLayout biansuLayout,colorLayout,pailianglayout,countrylayout,shuxinglayout,qudonglayout,jiegoulayout,fromlayout,zhibaolayout;
	/**
	 * Three radio buttons that map to the other codes 2, 3 and 4, and to otherarr entries 0 to 2.
	 */
	private RadioGroup mGroup;
	private MyGridView myGridView;
	/**
	 * Slider bounds and the car class code are kept as strings because they go into map unchanged;
	 * buycartag only selects the title.
	 */
	private String priceMax,priceMin,milemax,milemin,caragemax,caragemin,carlevel,buycartag;
	private MyAdapter myAdapter;
	private Context mContext = this;
	private String carname;
	/**
	 * Restored codes parsed to ints by initData so that setInitSelectPosition can subtract 2 to
	 * find the tag to highlight. They stay 0 when nothing was restored, which highlights nothing.
	 */
	private int gearboxPosition,colorPosition,displacementPosition,drivePosition,structurePosition,originPosition,qatypePosition,otherPosition;
	/**
	 * Parallel 11-entry arrays for the car class grid: the normal image, the highlighted image and
	 * the label share an index, and grid position plus 2 is the carlevel code.
	 */
	private int[] imgs = {R.drawable.c1,R.drawable.c2,R.drawable.c3,R.drawable.c4,R.drawable.c5,R.drawable.c6,R.drawable.c9,R.drawable.c8,R.drawable.c7,R.drawable.c10,R.drawable.c11};
	private int[] imgs_bg = {R.drawable.c1_bg,R.drawable.c2_bg,R.drawable.c3_bg,R.drawable.c4_bg,R.drawable.c5_bg,R.drawable.c6_bg,R.drawable.c9_bg,R.drawable.c8_bg,R.drawable.c7_bg,R.drawable.c10_bg,R.drawable.c11_bg};
    private String[] imgs_name={"微型车","小型车","紧凑型车","中型车","中大型车","豪华车","跑车","MPV","SUV","微面","皮卡"};
	
    /**
     * Static, so it is shared across instances and readable from other classes; resetSelect sets
     * it to 1.
     */
    public static int TAG = 0;
	/**
	 * Query codes by key. initMap inserts all 19 keys first, and a LinkedHashMap keeps that first
	 * insertion order on later puts, so forMap writes values in a fixed order that getFmapFromSp
	 * reads back by index.
	 */
	public Map<String, String> map = new LinkedHashMap<String, String>();
	/**
	 * Rebuilt on each confirm from custmap labels and sent as custname; set to null once the
	 * request finishes.
	 */
	private StringBuffer wishName;
	/**
	 * Readable labels in the same key order as map. Unselected entries become "no" on confirm, and
	 * null or empty entries are skipped when the wish name is built.
	 */
	private Map<String, Object> custmap = new LinkedHashMap<String, Object>();
    /**
     * Only resetSelect sets this, to true, and nothing sets it back, so after the first reset
     * setLineBreakLayout stops re-highlighting restored positions.
     */
    private boolean isReset = false;
    
	@Override
	public void setView() {
		setContentView(R.layout.choice);
		// buyType selects the confirm branch in onClick. The brand and region extras are ids that
		// getDataFromBuyCarActivity prefers over restored values.
		buycarType = getIntent().getStringExtra("buyType");
		buycartag = getIntent().getStringExtra("buycar");
		brandId = getIntent().getStringExtra("brand");
		cityId = getIntent().getStringExtra("region");
		
		// leftbtn
		setLeft();
		// A non-empty "buycar" extra means the screen serves as a search filter; otherwise it is
		// titled as the personal custom wish page.
		if (buycartag != null && !"".equals(buycartag)) {
			setMid("条件筛选");  // 購車
		}else {
			setMid("我的私人定制"); // 我的定制
		}
		// Creates all 19 keys in both maps before any value is restored or copied, so the key
		// order never depends on which choice is made first.
		initMap();
	}
	
	/**
	 * 从前一个Acitivity取得的数据
	 */
	private void getDataFromBuyCarActivity() {
		// Placeholder names for all brands or all cities are ignored here, so the names restored
		// from preferences by getFmapFromSp stay in effect.
		if (!"全部品牌".equals(getIntent().getStringExtra("brandname")) && getIntent().getStringExtra("brandname") != null) {
			brandname = getIntent().getStringExtra("brandname");
		}
		if (!"全部城市".equals(getIntent().getStringExtra("cityname")) && getIntent().getStringExtra("cityname") != null) {
			cityname = getIntent().getStringExtra("cityname");
			Log.e("AAAAAAAAAAAAAA", cityname);
		}
		// Price bounds come from the intent as they are, replacing any restored bounds, and are
		// null if the caller sent none.
		priceMax = getIntent().getStringExtra("priceMax");
		priceMin = getIntent().getStringExtra("priceMin");
		map.put("pricemin", priceMin);
		map.put("pricemax", priceMax);
		// Brand precedence: first the intent id, then the value restored from preferences unless
		// it is empty or "0", and otherwise "0". Example: no brand extra and a stored brand of "0"
		// gives "0".
		if (brandId != null) {
			brandintent = brandId;
			map.put("brand", brandintent);
		} else if (brand != null && !brand.equals("") && !brand.equals("0")) {
			map.put("brand", brand);
		} else {
			map.put("brand", "0");
		}
		
		// Region follows the same order, except that an intent value of "0:0" is not written at
		// all. The region entry then keeps what it held, which is null after initMap.
		if (cityId!= null) {
			regionintent = cityId;
			if (!regionintent.equals("0:0")) {
				map.put("region", regionintent);
			}
		} else if (region != null && !region.equals("") && !region.equals("0")) {
			map.put("region", region);
		} else {
			map.put("region", "0");
		}
	}
	
	@Override
	public void initView() {
		carSelect = (TextView) findViewById(R.id.carselect);
		cityselect = (TextView) findViewById(R.id.cityselect);
		ok_btn = (TextView) findViewById(R.id.okbtn);
		pricescope = (SpaceBar)findViewById(R.id.pricescope);
		kmscope = (SpaceBar)findViewById(R.id.kmscope);
		caragescope = (SpaceBar)findViewById(R.id.caragescope);
		biansuLayout = (LineBreakLayout) findViewById(R.id.biansulayout);
		colorLayout = (LineBreakLayout)findViewById(R.id.colorlayout);
		pailianglayout = (LineBreakLayout)findViewById(R.id.pailianglayout);
		countrylayout = (LineBreakLayout)findViewById(R.id.countrylayout);
		shuxinglayout = (LineBreakLayout)findViewById(R.id.shuxinglayout);
		qudonglayout = (LineBreakLayout)findViewById(R.id.qudonglayout);
		fromlayout = (LineBreakLayout)findViewById(R.id.fromlayout);
		jiegoulayout = (LineBreakLayout)findViewById(R.id.jiegoulayout);
		zhibaolayout = (LineBreakLayout)findViewById(R.id.zhibaolayout);
		myGridView = (MyGridView)findViewById(R.id.cartype);
		mGroup = (RadioGroup)findViewById(R.id.group);
		reset_tv = (TextView)findViewById(R.id.reste);
		// The adapter must exist before initData, which sets its selected position.
		myAdapter = new MyAdapter();
		myGridView.setAdapter(myAdapter);
		// Order matters here. Stored choices load first, then intent values override brand, region
		// and price, and only then are the views filled from the result.
		getFmapFromSp();
		getDataFromBuyCarActivity();
		initData();
	}
	
	/**
	 * Fills the views from the fields set by the two loaders. carlevel is grid position plus 2;
	 * for example, a stored "10" selects position 8, SUV.
	 */
	private void initData() {
		carSelect.setText(brandname);
		cityselect.setText(cityname);
		//我的定制进入，赋值
		if (carlevel != null && !carlevel.equals("")) {
			int carlevelPostion =Integer.parseInt(carlevel)-2;// carlevel实际数据是carlevel+2
			if (myAdapter != null) {
				myAdapter.setSeclection(carlevelPostion);
			}
		}
		// Each parsed code is kept for setInitSelectPosition, which subtracts 2. Example: a
		// gearbox of "3" highlights tag 1, 自动档. A null or empty code leaves the position at 0.
		if (gearbox != null && !gearbox.equals("")) {   
			gearboxPosition =Integer.parseInt(gearbox);
		}
		if (color != null && !color.equals("")) {   
			colorPosition = Integer.parseInt(color) ;
		}
		if (displacement != null && !displacement.equals("")) { 
			displacementPosition =Integer.parseInt(displacement);
		}
		if (drive != null && !drive.equals("")) { 
			drivePosition = Integer.parseInt(drive) ;
		}
		if (structure != null && !structure.equals("")) { 
			structurePosition = Integer.parseInt(structure);
		}
		if (origin != null && !origin.equals("")) {  
			originPosition = Integer.parseInt(origin);
		}
		if (qatype != null && !qatype.equals("")) { 
			qatypePosition = Integer.parseInt(qatype) ;
		}
		// 商家其他
		if (other != null && !other.equals("")) {  
			// Other codes 2 to 4 select the three radios; any other value leaves the group
			// unchecked.
			otherPosition = Integer.parseInt(other); 
			int id = 0;
			if (otherPosition == 2) {
				id = R.id.radio1;
				
			}else if (otherPosition == 3) {
				id = R.id.radio2;
			}else if (otherPosition == 4) {
				id = R.id.radio3;
			}
			if (id != 0) {
				mGroup.check(id);
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	/**
	 * Wires the controls. It uses the views and the adapter created in initView, so it needs
	 * initView to have run first.
	 */
	@Override
	public void setListener() {
		carSelect.setOnClickListener(this);
		ok_btn.setOnClickListener(this);
		cityselect.setOnClickListener(this);
		reset_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetSelect();
			}
		});
		// Each slider move replaces both bounds in map, but only the upper bound is labelled; for
		// example, a price max of 30 gives "30万以内" in custmap.
		pricescope.setOnSpaceChangeListener(new SpaceBar.OnSpaceChangeListener() {
			
			@Override
			public void onChangeListener(int min, int max) {
				priceMin = String.valueOf(min);
				priceMax = String.valueOf(max);
				map.put("pricemin", priceMin);
				map.put("pricemax", priceMax);
				custmap.put("pricemax", String.valueOf(priceMax)+"万以内");
			}
		});
		kmscope.setOnSpaceChangeListener(new SpaceBar.OnSpaceChangeListener() {
			
			@Override
			public void onChangeListener(int min, int max) {
				milemin = String.valueOf(min);
				milemax = String.valueOf(max);
				map.put("milemin", milemin);
				map.put("milemax", milemax);
				custmap.put("milemax", String.valueOf(milemax)+"万公里以内");
			}
		}); 
		caragescope.setOnSpaceChangeListener(new SpaceBar.OnSpaceChangeListener() {
		
			@Override
			public void onChangeListener(int min, int max) {
				caragemin = String.valueOf(min);
				caragemax = String.valueOf(max);
				map.put("caragemin", caragemin);
				map.put("caragemax", caragemax);
				custmap.put("caragemax", String.valueOf(caragemax)+"年以内");
			}
		});
		
		// Pre-selects a grid cell only if a carlevel code is already in map, using the same minus
		// 2 offset as initData.
		if (map.get("carlevel")!= null) {
			myAdapter.setSeclection(Integer.parseInt(map.get("carlevel"))-2);
		}
		myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Example: tapping position 8 stores carlevel "10" in map and "SUV" in custmap,
				// then redraws the grid so only that cell shows its highlighted image.
				carlevel = String.valueOf(position+2);
				map.put("carlevel", carlevel);
				custmap.put("carlevel", imgs_name[position]);
				myAdapter.setSeclection(position);
				myAdapter.notifyDataSetChanged();
			}
		});
		
		// Tag numbers 0 to 8 identify the row in setValues, setInitSelectPosition and
		// setSelectPosition, so each must match the array and layout passed with it.
		setLineBreakLayout(0,biansu,biansuLayout);
		setLineBreakLayout(1,colors,colorLayout);
		setLineBreakLayout(2,pailiang,pailianglayout);
		setLineBreakLayout(3,country,countrylayout);
		setLineBreakLayout(4,shuxing,shuxinglayout);
		setLineBreakLayout(5,qudong,qudonglayout);
		setLineBreakLayout(6,jiegou,jiegoulayout);
		setLineBreakLayout(7,from,fromlayout);
		setLineBreakLayout(8,zhibao,zhibaolayout);
		
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// When clearCheck reports no checked id, no case matches and other keeps its
				// value; resetSelect has already set it to null by then.
				switch (checkedId) {
				case R.id.radio1:
					other = "2"; break;
				case R.id.radio2:
					other = "3";  break;
				case R.id.radio3:
					other = "4"; break;
				default:
					break;
				}
				map.put("other", other);
				// A label is looked up only for codes of 2 or more, because the otherarr index is
				// the code minus 2.
				if (other != null && !"".equals(other)) {
					if (Integer.parseInt(other) >= 2) {
						custmap.put("other", otherarr[Integer.parseInt(other)-2]);
					}
				}
			}
		});
		
	}
	
	
	/**
	 * Appends one tag per label, so a row must be emptied before it is rebuilt, as resetSelect
	 * does. It then highlights restored positions unless a reset has happened, and finally any
	 * code currently in map.
	 */
	void setLineBreakLayout(final int tag,final String[] arg,final LineBreakLayout breaklayout){
		for (int i = 0; i < arg.length; i++) {
			final int position = i;
			TextView tip = new TextView(mContext);
			tip.setBackgroundResource(R.drawable.zhijiao);
			// Screens wider than 720 get larger text and padding; setPadding takes pixels.
			if (getDesplayW() > 720) {
				tip.setTextSize(18f);
				tip.setPadding(18, 15, 18, 10);
			}else {
				tip.setPadding(15, 10, 15, 10);
			}
			tip.setText(arg[i]);
			breaklayout.addView(tip, i);
			View addView = breaklayout.getChildAt(i);
			// Paints every tag in the row black and then the clicked one orange, so at most one
			// tag per row is highlighted. The color row passes index plus 2 and every other row
			// passes index plus 1.
			addView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int j = 0; j < breaklayout.getChildCount(); j++) {
						click_tv = (TextView) breaklayout.getChildAt(j);
						click_tv.setTextColor(Color.BLACK);
					}
					click_tv = (TextView) breaklayout.getChildAt(position);
					click_tv.setTextColor(getResources().getColor(R.color.orange));
					if (tag == 1) { 
						setValues(tag, String.valueOf(position+2));
					}else {
						setValues(tag, String.valueOf(position+1));
					}
				}
			});
		}
		
		// The country and property rows, tags 3 and 4, have no restored position and are not
		// matched here.
		if (!isReset) { // 重置时 不走下面
			//变速箱
			if (tag == 0) {
				setInitSelectPosition(0, breaklayout, gearboxPosition);
				Log.e("变速箱", new StringBuilder(String.valueOf(gearboxPosition)).toString());
			}
			//颜色
			if (tag == 1) {
				setInitSelectPosition(1, breaklayout, colorPosition);
			}	
			//排量
			if (tag == 2) {
				setInitSelectPosition(2, breaklayout, displacementPosition);
			}
			//驱动
			if (tag == 5) {
				setInitSelectPosition(5, breaklayout, drivePosition);
			}
			//结构
			if (tag == 6) {
				setInitSelectPosition(6, breaklayout, structurePosition);
			}
			//来源
			if (tag == 7) {
				setInitSelectPosition(7, breaklayout, originPosition);
			}
			//质保
			if (tag == 8) {
				setInitSelectPosition(8, breaklayout, qatypePosition);
			}
		}
		// This also runs right after a reset, when every value in map has just been set to null.
		// Every lookup is then null and no item is highlighted.
		setSelectPosition(tag, breaklayout);
	}
	
	// 点击选择赋值
	void setValues(int tag,String result){
		// Turns a click result into the stored code. Rows 0, 2, 5, 6, 7 and 8 add 1 more, giving
		// index plus 2; color arrives as index plus 2; country and property keep index plus 1.
		// Example: tapping 三厢, index 1, in the structure row stores structure "3". Only color,
		// country and property also write a custmap label, using the matching offset.
		switch (tag) {
		case 0:
			gearbox = String.valueOf((Integer.parseInt(result)+1));
			map.put("gearbox", gearbox);	
			break;
		case 1:
			color = result;
			map.put("color", color);
			custmap.put("color", colors[Integer.parseInt(color)-2]);
			break;
		case 2:
			displacement = String.valueOf((Integer.parseInt(result)+1));
			map.put("displacement", displacement);
		
			break;
		case 3:
			countrytv = result;
			map.put("country",countrytv );
			custmap.put("country", country[Integer.parseInt(countrytv)-1]);
			break;
		case 4:
			devproperty = result;
			map.put("devproperty",devproperty);
			custmap.put("devproperty", shuxing[Integer.parseInt(devproperty)-1]);
			break;
		case 5:
			drive = String.valueOf((Integer.parseInt(result)+1));
			map.put("drive", drive);
			break;
		case 6:
			structure	= String.valueOf((Integer.parseInt(result)+1));
			map.put("structure", structure);
			break;
		case 7:
			origin = String.valueOf((Integer.parseInt(result)+1));
			map.put("origin", origin);
			break;
		case 8:
			qatype =String.valueOf((Integer.parseInt(result)+1));
			map.put("qatype", qatype);
			break;
		default:
			break;
		}
	}
	
	// 按已保存的位置,将对应选项的文字颜色设为高亮
	void setInitSelectPosition(int tag,LineBreakLayout breaklayout,int position) {
		// Each case paints the child at position minus 2 orange, and a position below 2 paints
		// nothing. This matches the index plus 2 codes from setValues; for example, a restored
		// drive of 4 highlights 四驱 at index 2.
		TextView view = null;
		switch (tag) {
		case 0:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 1:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 2:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 3:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 4:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 5:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 6:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 7:	
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;
		case 8:
			if ((position-2) >= 0) {
				view = (TextView) breaklayout.getChildAt(position - 2);
			}
			if (view != null) {
				view.setTextColor(getResources().getColor(R.color.orange));
			}
			break;

		default:
			break;
		}
	}
	
	// 按map中的值,将对应选项的文字颜色设为高亮
		void setSelectPosition(int tag,LineBreakLayout breaklayout) { 
			TextView view = null;
			// Highlights from the current map codes. Color uses the code minus 2 and the other
			// rows use the code minus 1; a null entry paints nothing.
			switch (tag) {
			case 0:
				if (map.get("gearbox")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("gearbox"))-1);
				}
				if(view != null)view.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 1:
				if (map.get("color")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("color"))-2);
				}
				if(view != null)view.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 2:
				if (map.get("displacement")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("displacement"))-1);
				}
				if(view != null)view.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 3:
				if (map.get("country")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("country"))-1);
				}
				if(view != null)view.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 4:
				if (map.get("devproperty")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("devproperty"))-1);
				}
				if(view != null)view.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 5:
				if (map.get("drive")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("drive"))-1);
				}
				if(view!=null)view.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 6:
				if (map.get("structure")!= null) {
					TextView childAt = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("structure"))-1);
				}
				
				break;
			case 7:
				if (map.get("origin")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("origin"))-1);
				}
				if(view != null)view.setTextColor(getResources().getColor(R.color.orange));
				break;
			case 8:
				if (map.get("qatype")!= null) {
					view = (TextView) breaklayout.getChildAt(Integer.parseInt(map.get("qatype"))-1);
				}if(view!=null)
					view.setTextColor(getResources().getColor(R.color.orange));
				break;
			default:
				break;
			}
		}
	@Override
	public void onClick(View v) {
		// One intent serves every branch. The pickers are started with request code 1 for city and
		// 0 for brand, which onActivityResult uses to tell their answers apart.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cityselect:
			intent.setClass(mActivity, DBCityListActivity.class);
			intent.putExtra("citylist", "choice");
			startActivityForResult(intent,1);
			break;
		case R.id.carselect: // 选车
			intent.setClass(mActivity, DBCarListActivity.class);
			intent.putExtra("carlist", "choice");
			startActivityForResult(intent,0);
			break;
		case R.id.okbtn: // 确定按钮
			wishName = new StringBuffer();
			// setSelectData fills every unset choice before any branch reads map or custmap.
			setSelectData();
			 if (buycarType.equals("0")) {
				 // 搜索我的定制数据
				 for (Map.Entry<String, Object> entry : custmap.entrySet()) {
				     if(entry.getValue()!=null && !entry.getValue().equals("")){
				    	 wishName.append(entry.getValue()+" ");
				     }
				 }
				 postData();// 发送定制请求
			} else if (buycarType.equals("1")) {
				// Stores the visible brand and city names and the price bounds, and forMap stores
				// the codes, so a later visit can restore them through getFmapFromSp.
				SharePreferenceUtils.setName(mContext, "merchoicbrand", carSelect.getText().toString());
				SharePreferenceUtils.setName(mContext, "merchoiccity", cityselect.getText().toString());
				SharePreferenceUtils.setName(mActivity, "priceMin2", priceMin);
				SharePreferenceUtils.setName(mActivity, "priceMax2", priceMax);
				forMap();
				// map is wrapped in a MapSerializable so it can travel in the bundle; the caller
				// reads it under the key "map".
				Bundle bundle = new Bundle();
				MapSerializable myMap = new MapSerializable();
				myMap.setMap(map);
				bundle.putSerializable("map", myMap);
				bundle.putString("buycarname", carname);
				bundle.putString("priceMax", priceMax);
				bundle.putString("priceMin", priceMin);
				intent.putExtras(bundle);
				intent.setClass(mActivity, ForMerchantActivity.class);
				// Returns the choices to the caller with RESULT_OK and closes the screen.
				setResult(Activity.RESULT_OK, intent);// 通知ForMerchantActivity
				finish();
			} else if (buycarType.equals("2")) {
				// Type "2" returns the codes and the picked brand name without writing any
				// preferences.
				Bundle bundle = new Bundle();
				MapSerializable myMap = new MapSerializable();
				myMap.setMap(map);
				bundle.putSerializable("map", myMap);
				bundle.putString("buycarname", carname);
				intent.putExtras(bundle);
				intent.setClass(mActivity, BuycarMainActivity.class);
				setResult(Activity.RESULT_OK, intent);// 通知BuycarMainActivity
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	// 确定时 - 设置数据
	private void setSelectData() {
		// Placeholder names in either picker mean no restriction and are sent as "0". The visible
		// names are saved so getFmapFromSp can show them next time.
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
		
		// Each unset choice gets the code "1" and the label "no". For carlevel, gearbox, color,
		// displacement, drive, structure, origin, qatype and other, a real pick is always at least
		// 2, so "1" cannot be mistaken for one.
		if (carlevel == null) {
			carlevel = "1";
			custmap.put("carlevel", "no");
		}
			map.put("carlevel", carlevel);
		
			if (gearbox == null) {
				gearbox = "1";
				custmap.put("gearbox", "no");
			}
			map.put("gearbox", gearbox);
			
			if (color == null) {
				color = "1";
				custmap.put("color", "no");
			}
			map.put("color", color);
			
			if (displacement == null) {
				displacement = "1";
				custmap.put("displacement", "no");
			}
			map.put("displacement", displacement);
			
			if (countrytv == null) {
				countrytv = "1";
				custmap.put("country", "no");
			}
			map.put("country",countrytv );
			
			if (devproperty == null) {
				devproperty = "1";
				custmap.put("devproperty", "no");
			}
			map.put("devproperty",devproperty);
			
			if (drive == null) {
				drive = "1";
				custmap.put("drive", "no");
			}
			map.put("drive", drive);
			
			if (structure == null) {
				structure = "1";
				custmap.put("structure", "no");
			}
			map.put("structure", structure);
			
			if (origin == null) {
				origin = "1";
				custmap.put("origin", "no");
			}
			map.put("origin", origin);
			
			if (qatype == null) {
				qatype = "1";
				custmap.put("qatype", "no");
			}
			map.put("qatype", qatype);
			
			if (other == null) {
				other = "1";
				custmap.put("other", "no");
			}
			map.put("other", other);
	
	}
	
	/**
	 *  条件筛选发送POST数据
	 */
	void postData(){
		 // Shows progress, then rewrites every map entry from the fields and adds custname, so the
		 // request carries the latest values. The brand and region sent are the fields set by
		 // onActivityResult or getFmapFromSp. map is then posted as JSON to the customize endpoint
		 // under BaseParams.WISHCARD.
		 showProcess(mActivity);
		 BaseParams baseParams = new BaseParams(mActivity);
		 map.put("custname", wishName.toString());
		 map.put("brand", brand);
		 map.put("region", region);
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
	     baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
	     HttpUtils httpUtils = new HttpUtils();
	     httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.WISHCARD+"customize", baseParams,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the choices stay on screen so the user can confirm again;
						// only the "custom" preference and the wish name are cleared.
						missProcess(mActivity);
						ToastUtils.show(mActivity, "网络连接失败");
						SharePreferenceUtils.setName(mActivity, "custom", null);
						wishName = null;
						
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The screen and the labels are cleared whatever the server answered. Only
						// a result that getResultCode accepts marks "custom" as "have" and opens
						// the custom list.
						resetSelect();
						custmap.clear();
						wishName = null;
						missProcess(mActivity);
						if (getResultCode(arg0)) {
							SharePreferenceUtils.setName(mActivity, "custom", "have");
							ToastUtils.show(mContext, "添加定制成功");
							//跳转到私人定制列表页
							startIntent(CustomizeListActivity.class);
						}
					}
				});
	}// postData

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 carries a picker answer; the request code tells which picker sent
		// it.
		switch (resultCode) {
		case 10:
			if (requestCode == 0 && data != null) {
				// Brand becomes "brandId:seriesId:modelId". An empty name shows and stores "不限",
				// meaning no restriction.
				brand = data.getStringExtra("BrandId") + ":"+data.getStringExtra("CarSeriesId") + ":" + data.getStringExtra("CarModelsId");
				map.put("brand", brand.trim());
				if (data.getStringExtra("name") != null && !data.getStringExtra("name").equals("")) {
					carname = data.getStringExtra("name");
					SharePreferenceUtils.setName(mContext, "merchoicbrand", carname);
					Log.e("choicbrand", "--choicbrand:"+carname);
					setBrandToSP(data.getStringExtra("name"));
					carSelect.setText(data.getStringExtra("name"));
				} else {
					carSelect.setText("不限");
					setBrandToSP("不限");
				}
				// custmap gets the placeholder text when one is shown, and otherwise the picked
				// name.
				if ("不限".equals(carSelect.getText().toString())) {
					custmap.put("brand", "不限");
				}else if ("全部品牌".equals(carSelect.getText().toString())) {
					custmap.put("brand", "全部品牌");
				}else {
					custmap.put("brand", data.getStringExtra("name"));
				}
			} else if(requestCode == 1 && data != null){
				// Region becomes "provinceId:cityId". "0:0" means any city and is stored in map as
				// "0" with "不限" shown; otherwise the province and city names are shown and saved.
				region = data.getStringExtra("provinceId") + ":" + data.getStringExtra("cityId");
				System.out.println("regio----"+region);
				if (region.equals("0:0")) {
					map.put("region", "0");
					cityselect.setText("不限");
					setRegionToSP("不限");
				}else {
					map.put("region", region);
					setRegionToSP(data.getStringExtra("Province")+" "+data.getStringExtra("City"));// 记住退出时的筛选区域
					cityselect.setText(data.getStringExtra("Province")+" "+data.getStringExtra("City"));
				}
				if ("不限".equals(cityselect.getText().toString())) {
					custmap.put("region", "不限");
				}else if ("全部城市".equals(cityselect.getText().toString())) {
					custmap.put("region", "全部城市");
				}else {
					custmap.put("region",data.getStringExtra("Province")+" "+data.getStringExtra("City"));
				}
			}
			break;
		default:
			break;
		}
	}
	
	// 取消图片加载
	@Override
	public void cleanBitmaptools() {
		// Cancels pending image loads on the base class's bitmap tool, if there is one.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
	
	/**
	 * Clears every choice in place. map values become null but the keys stay, so forMap keeps its
	 * count and order. isReset is set first so the rebuilt rows skip restored positions.
	 */
	void resetSelect() { 
	    isReset = true;
	    for (Map.Entry<String, String> entry : map.entrySet()) {
	    	entry.setValue(null);
	    }
		TAG = 1;
		// Removes the saved names, price, sort mode and encoded choices, then stores the
		// placeholder names for the next visit.
		SharePreferenceUtils.setName(mContext, "merchoicbrand", null);
		SharePreferenceUtils.setName(mContext, "merchoiccity", null);
		SharePreferenceUtils.setName(mContext, "carPrice", null);
		SharePreferenceUtils.setName(mContext, "sortMode", null);
		SharePreferenceUtils.setName(mContext, "Mer_SelectorValues", null);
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
		// Sliders go back to 0 to 100, 0 to 10 and 0 to 10.
		pricescope.setNum(0, 100);
		kmscope.setNum(0, 10);
		caragescope.setNum(0, 10);
		// A fresh adapter starts with no grid selection, and each tag row is emptied before it is
		// rebuilt so no tags are doubled.
		myAdapter = new MyAdapter();
		myGridView.setAdapter(myAdapter);
		biansuLayout.removeAllViews();
		setLineBreakLayout(0,biansu,biansuLayout);
		colorLayout.removeAllViews();
		setLineBreakLayout(1,colors,colorLayout);
		pailianglayout.removeAllViews();
		setLineBreakLayout(2,pailiang,pailianglayout);
		countrylayout.removeAllViews();
		setLineBreakLayout(3,country,countrylayout);
		shuxinglayout.removeAllViews();
		setLineBreakLayout(4,shuxing,shuxinglayout);
		qudonglayout.removeAllViews();
		setLineBreakLayout(5,qudong,qudonglayout);
		jiegoulayout.removeAllViews();
		setLineBreakLayout(6,jiegou,jiegoulayout);
		fromlayout.removeAllViews();
		setLineBreakLayout(7,from,fromlayout);
		zhibaolayout.removeAllViews();
		setLineBreakLayout(8,zhibao,zhibaolayout);
		mGroup.clearCheck();
	}
	
	/**
	 * Defines the 19 keys and their order in both maps. getFmapFromSp depends on this exact order,
	 * so adding, removing or moving a key here must be matched there.
	 */
	void initMap(){
		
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
			custmap.put("devproperty",null);
			custmap.put("drive", null);
			custmap.put("structure", null);
			custmap.put("origin", null);
			custmap.put("qatype",null);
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
			map.put("devproperty",null);
			map.put("drive", null);
			map.put("structure", null);
			map.put("origin", null);
			map.put("qatype",null);
			map.put("other", null);

	}
	
	// 遍历取得Map 存到SharePreferenceUtils里取出后用split("#")分开
		 void forMap() {
			 // Appends each value followed by "#", in key order, and saves the result under
			 // Mer_SelectorValues; 19 values give 19 fields when split.
			 StringBuffer value = new StringBuffer();
			  for (String key : map.keySet()) {
			   System.out.println("key= "+ key + " and value= " + map.get(key));
			   value.append(map.get(key)+"#");
			  }
			  System.out.println("条件筛选结果"+value);
			  SharePreferenceUtils.setName(mActivity, "Mer_SelectorValues", value.toString());
	    }
		 
		 /**
		  * 取得选择的值-给筛选用
		  */
		private void getFmapFromSp() {
			 // Fields are assigned only when the split yields exactly 19 parts; any other count
			 // leaves every field as it was. String.split drops trailing empty parts, so an empty
			 // last value also prevents the restore.
			 String value = SharePreferenceUtils.getNameValue(mActivity, "Mer_SelectorValues");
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
					 caragemax= values[7];
					 carlevel = values[8];
					 gearbox = values[9];
					 color= values[10];
					 displacement=values[11];
					 countrytv = values[12];
					 devproperty = values[13];
					 drive = values[14];
					 structure = values[15];
					 origin = values[16];
					 qatype= values[17];
					 other = values[18];
				  }
			 } // 里面的判断不能省略
			 
			// The displayed city and brand names fall back to the all-cities and all-brands
			// placeholders when nothing is stored.
			if (SharePreferenceUtils.getNameValue(mActivity, "Mer_Select_Region") != null && !SharePreferenceUtils.getNameValue(mActivity, "Mer_Select_Region").equals("")) {
				 cityname =SharePreferenceUtils.getNameValue(mActivity, "Mer_Select_Region");
			 }else {
				 cityname = "全部城市";
			 }
			 if (SharePreferenceUtils.getNameValue(mActivity, "Mer_Select_Brand") != null && !SharePreferenceUtils.getNameValue(mActivity, "Mer_Select_Brand").equals("")) {
				 brandname = SharePreferenceUtils.getNameValue(mActivity, "Mer_Select_Brand");
			 }else {
				 brandname = "全部品牌";
			 }
		}
		 
		 //搜索到的区域
		 private void setRegionToSP(String string) {
			// Stores the displayed region name that getFmapFromSp reads back under
			// Mer_Select_Region.
			SharePreferenceUtils.setName(mActivity, "Mer_Select_Region", string);
		}
		 //搜索到的品牌
		private void setBrandToSP(String string) {
			// Stores the displayed brand name that getFmapFromSp reads back under
			// Mer_Select_Brand.
			SharePreferenceUtils.setName(mActivity, "Mer_Select_Brand", string);
		}
	/**
	 * Grid adapter over the 11 class images; clickTemp holds the single selected position, and -1
	 * means none.
	 */
	class MyAdapter extends BaseAdapter{
		private int clickTemp = -1;
		//标识选择的Item
		public void setSeclection(int position){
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
			// A recycled view is reused when given. The normal image is set on every bind so a
			// reused cell does not keep an old highlight, and then only the selected cell swaps in
			// its _bg image.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.carselcet_item, null);
			}
			ImageView imageView = ViewHolder.get(convertView, R.id.btn);
			TextView textView = ViewHolder.get(convertView, R.id.txtname);
			
		    imageView.setImageResource(imgs[position]);
			textView.setText(imgs_name[position]);
			if(clickTemp == position){
				imageView.setImageResource(imgs_bg[position]);
			}
			return convertView;
		}

	} // MyAdapter

}

/*
 * Shows the records passed in as JSON and lets a logged-in user submit chosen ones to the server.
 * setView copies the plate, engine and frame numbers from the intent into the request map.
 * initView adds a footer submit button and calls jsonWeizhang, which parses the "weizhang" extra,
 * fills in the totals and binds MyAdapter, or shows the empty layout. Ticking a row's checkbox
 * records its state in isCheckMap and adds the record to postItem or removes it. The submit
 * button, shown or hidden by the title bar's right item, sends the map with postItem through
 * commitWei.
 */
package com.jalvono.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.WeiZhangOne;
import com.jalvono.bean.WeiZhangThree;
import com.jalvono.my.MyLoginActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.ViewHolder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代办 列表
 * 
 */
public class WeiZhangResult extends BaseActivity{
	private TextView carNum,noteNum,point,allMoney,tv_right;
	private LinearLayout no_wz_layout,wz_layout;
	private ListView details_lv;
	private List<WeiZhangThree> weiZhangThrees;
	/**
	 * Checked state per list position. getView fills in missing entries with false and reapplies
	 * the stored value, so a recycled row shows the state of its new position.
	 */
	private Map<Integer, Boolean> isCheckMap=new HashMap<Integer, Boolean>();
	private Button btnsubmit ;
	private int count=0;
	private MyAdapter adapter;
	/**
	 * 未处理的违章条数
	 */
	private int willNote=0;
	/**
	 * 总的扣分
	 */
	private int allpoint=0;
	/**
	 * 总的罚款
	 */
	private int allmoney=0;
	/**
	 * Records the user has ticked, in tick order. At submit time the list becomes breakDetailList
	 * in the request map.
	 */
	private List<WeiZhangThree> postItem=new ArrayList<WeiZhangThree>();
	private String weizhang,carcity,carno,fadongjino,chejiano;
	/**
	 * Request body: hphm, engineno and classno from the intent, plus breakDetailList added at
	 * submit. commitWei serializes it to JSON.
	 */
	private Map<String ,Object> map=new HashMap<String, Object>();
	
	@Override
	public void setView() {
		setContentView(R.layout.weizhang);
		setLeft();
		setMid("违章记录");
		setRight("违章代办", 0);
		carcity=getIntent().getStringExtra("city");
		carno=getIntent().getStringExtra("carno");
		fadongjino=getIntent().getStringExtra("fadongnum");
		chejiano=getIntent().getStringExtra("chejianum");
		map.put("hphm", carno);
		map.put("engineno", fadongjino);
		map.put("classno", chejiano);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initView() {
		carNum = (TextView) findViewById(R.id.carNum);
		noteNum= (TextView) findViewById(R.id.noteNum);
		point= (TextView) findViewById(R.id.point);
		allMoney= (TextView) findViewById(R.id.allMoney);
		details_lv = (ListView) findViewById(R.id.details_lv);
		wz_layout = (LinearLayout) findViewById(R.id.wz_layout);
		no_wz_layout = (LinearLayout) findViewById(R.id.no_wz_layout);
		tv_right = (TextView) findViewById(R.id.right);
		LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view=inflater.inflate(R.layout.button_bottom, null);
		// The button sits in a list footer, so it appears after the last row and scrolls with the
		// list.
		details_lv.addFooterView(view);
		// The id is looked up through io.rong.imkit.R instead of this app's R class.
		btnsubmit = (Button) view.findViewById(io.rong.imkit.R.id.button1);
		// Runs after the views are found because jsonWeizhang writes into them.
		jsonWeizhang();
		
	}

	@Override
	public void setListener() {
		// Relies on initView having run first, since tv_right and btnsubmit are assigned there.
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btnsubmit.getVisibility()==View.VISIBLE){
					btnsubmit.setVisibility(View.GONE);
				}else{
					btnsubmit.setVisibility(View.VISIBLE);
				}
			}
		});
		btnsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A stored login name that is null, "0" or empty counts as not logged in. In that
				// case the login screen opens with tag "wz" instead of submitting.
				if (SharePreferenceUtils.getNameValue(mActivity, "shareperference_logoname") == null
						||SharePreferenceUtils.getNameValue(mActivity, "shareperference_logoname").equals("0")||SharePreferenceUtils.getNameValue(mActivity, "shareperference_logoname").equals("")) {
					Bundle bundle = new Bundle();
					bundle.putString("tag", "wz");
					startIntent(bundle, MyLoginActivity.class);
				} else {//提交给服务器
					boolean result=postItem.size()>0&(postItem==null?false:true);
					if(result){
						// Each date is cut to its first ten characters before sending. A shorter
						// date makes substring throw StringIndexOutOfBoundsException. The beans
						// are changed in place, so rows drawn later show the shortened date as
						// well.
						for(int i=0;i<postItem.size();i++){
							postItem.get(i).setDate(postItem.get(i).getDate().substring(0, 10));
						}
						map.put("breakDetailList", postItem);
						commitWei();
					}else{
						ToastUtils.show(mActivity, "请选择代办违章");
					}
				}
			}

		});
	}
	
	/**
	 * 提交代办
	 * */
	void commitWei(){
		// Posts the JSON form of map as the body to BaseParams.BREAKRULESDB. Only when
		// getResultCode accepts the response is the button hidden and a dialog shown whose OK
		// button finishes the screen. Otherwise only the progress indicator is dismissed.
		showProcess(mActivity);
		BaseParams baseParams=new BaseParams(mActivity);
		baseParams.setBodyEntity(getEntity(JsonUtil.objectToJson(map)));
		HttpUtils httpUtils=new HttpUtils();
		System.out.println("postjson"+JsonUtil.objectToJson(map));
		httpUtils.send(HttpRequest.HttpMethod.POST, BaseParams.BREAKRULESDB, baseParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				missProcess(mActivity);
				ToastUtils.show(mActivity, "上传异常");
				System.out.println("weizhangerr---"+error.getMessage());
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				missProcess(mActivity);
				System.out.println("wzres------"+responseInfo.result);
				if(getResultCode(responseInfo)){
					btnsubmit.setVisibility(View.GONE);
					AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
					builder.setTitle("提示");
					builder.setMessage("提交成功，请等待客服人员与您联系");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					builder.create().show();
				}
			}
		});
	}
	
	/**
	 * Puts the same state into isCheckMap for every position. With true, postItem is set to
	 * weiZhangThrees and count to its size; with false, postItem is emptied and count reset.
	 * Checkboxes redraw from the map only when the list rebinds its rows.
	 */
	public void  configCheckMap(boolean state){
		for(int i=0;i<weiZhangThrees.size();i++){
			isCheckMap.put(i, state);
		}
		if(state){
			postItem=weiZhangThrees;
			count=weiZhangThrees.size();
		}else if(!state){		
			postItem.clear();
			count=0;

		}
	}
	/**
	 * 解析weizhang
	 * */
	private void jsonWeizhang() {
		// Expects the "weizhang" extra to be JSON whose result holds the plate number and the
		// record list.
		weizhang=getIntent().getExtras().getString("weizhang");
		WeiZhangOne wzOne = JsonUtil.jsonToBean(weizhang,WeiZhangOne.class);
		if (weiZhangThrees != null) {
			weiZhangThrees.clear();
		}
		weiZhangThrees = wzOne.getResult().getLists();
		// An empty list hides the list and the summary and shows the no-record layout instead.
		if(weiZhangThrees.size()>0){
			carNum.setText(wzOne.getResult().getHphm());
			for (int i = 0; i < weiZhangThrees.size(); i++) {
				// Only records whose handled value is "0" count as outstanding, while points and
				// fines are summed over all records. Fen and money must be integer strings, since
				// parseInt rejects values such as "12.5". For example, fen "3" and "6" give
				// allpoint 9.
				if("0".equals(weiZhangThrees.get(i).getHandled())){
					willNote++;
				}
				allpoint=allpoint+Integer.parseInt(weiZhangThrees.get(i).getFen());
				allmoney=allmoney+Integer.parseInt(weiZhangThrees.get(i).getMoney());
			}
			noteNum.setText("您有  "+willNote+"  条未处理的违章记录");
			point .setText(allpoint+"");
			allMoney.setText(allmoney+"");
			adapter = new MyAdapter(weiZhangThrees);
			details_lv.setAdapter(adapter);
		}else{
			details_lv.setVisibility(View.GONE);
			wz_layout.setVisibility(View.GONE);
			no_wz_layout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 改变字体颜色
	 */
	private String getColorText(String str) {
		String text = "<font color='#F29640'>" + str + "</font>";
		return text;
	}

	/**
	 * adapter
	 * */
	private class MyAdapter extends BaseAdapter{
		private List<WeiZhangThree> threes;
		
		public MyAdapter(List<WeiZhangThree> threes) {
			super();
			this.threes = threes;
		}

		@Override
		public int getCount() {
			return threes.size();
		}

		@Override
		public Object getItem(int position) {
			return threes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(WeiZhangResult.this).inflate(
					R.layout.wz_item, null);
		}
		TextView wz_reason = (TextView) ViewHolder.get(convertView, R.id.wz_reason);
		TextView wz_date = (TextView) ViewHolder.get(convertView, R.id.wz_date);
		TextView wz_address = (TextView) ViewHolder.get(convertView, R.id.wz_address);
		TextView wz_kou = (TextView) ViewHolder.get(convertView, R.id.wz_kou);
		final CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.checkBox_select);
		wz_reason.setText(threes.get(position).getAct());
		wz_date.setText(threes.get(position).getDate());
		wz_address.setText(threes.get(position).getArea());
		wz_kou.setText(Html.fromHtml("扣分  "+threes.get(position).getFen()+"  分\t罚款  "+getColorText(threes.get(position).getMoney())+"  元"));
		// The listener is attached before setChecked below, so checking a recycled row from code
		// fires it too. The isPressed test lets only a real tap change postItem and count. The
		// first map write is harmless because it stores the value just read from the map.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				isCheckMap.put(position, isChecked);
				CheckBox cb = (CheckBox) buttonView;
				if (cb.isPressed() && isChecked) {
					postItem.add(threes.get(position));
					isCheckMap.put(position, true);
					count++;
				} else if (cb.isPressed() && !isChecked) {
					// List.remove drops the first entry equal to this record.
					postItem.remove(threes.get(position));
					count--;
					isCheckMap.put(position, false);
				}
			}
		});
		// Positions not yet seen default to unchecked, so setChecked never unboxes a null.
		if (isCheckMap.get(position) == null) {
			isCheckMap.put(position, false);
		}
		checkBox.setChecked(isCheckMap.get(position));
		
		return convertView;
		}
	}
	
	/**
	 * Cancels mToolBitmap only when it has been set.
	 */
	@Override
	public void cleanBitmaptools() {
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
}

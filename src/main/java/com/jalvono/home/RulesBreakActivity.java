/*
 * Runs a traffic-violation query screen: it fills a form with the car's registration city, plate,
 * vehicle type and optional engine and frame numbers, checks them, and sends a GET query whose
 * successful result goes to WeiZhangResult. initView picks where the prefill comes from: the
 * "test" preferences when the stored login name is missing, empty or "0", otherwise the latest
 * record from the server. cityCode, hpzl, carModel and cityHead are shared fields written by the
 * prefill, the city picker result and the vehicle-type dialog, and read by BeginPost. Whether
 * engine and frame numbers are required is decided only by the visibility of their layouts.
 */
package com.jalvono.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.CarList;
import com.jalvono.bean.CarModel;
import com.jalvono.bean.WeiZhangOne;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RulesBreakActivity extends BaseActivity implements
		View.OnClickListener {
	
	private SharedPreferences sharedPreferences;
	private Button btnOk;
	/**
	 * cityCode and hpzl are the codes sent with the query, while city and carModel are their
	 * display names. cityHead is the first character of the plate and number is the rest. engine,
	 * engineno, classa and classno hold the city picker's field flags.
	 */
	private String city,cityCode,cityHead,number,hpzl,carModel,fadongji,chejia,engine,engineno,classa,classno,userName;
	private TextView txt_City,txt_carModel,txt_CityHead;
	private EditText edit_carNumber,edit_fadongji,edit_chejia;
	private LinearLayout fadongji_ly,chejia_ly;
	/**
	 * Set by postData before simpleDialog runs; the dialog looks up the tapped row by index in
	 * this list.
	 */
	private List<CarModel> carModels;
	private String hpzlname;//车辆种类
	
	public void setView() {
		setContentView(R.layout.fm_violation_query_fragment);
		setLeft();
		setMid("违章查询");
	}
	public void initView(){
		txt_City=(TextView) findViewById(R.id.txt_City);
		txt_CityHead=(TextView) findViewById(R.id.txt_CityHead);
		txt_carModel=(TextView) findViewById(R.id.txt_carModel);
		edit_carNumber=(EditText) findViewById(R.id.edit_carNumber);
		edit_fadongji=(EditText) findViewById(R.id.edit_fadongji);
		edit_chejia=(EditText) findViewById(R.id.edit_chejia);
		fadongji_ly=(LinearLayout) findViewById(R.id.fadongji_ly);
		chejia_ly=(LinearLayout) findViewById(R.id.chejia_ly);
		btnOk=(Button) findViewById(R.id.btnOk);
		
		txt_City.setOnClickListener(this);
		txt_carModel.setOnClickListener(this);
		btnOk.setOnClickListener(this);
		// These preferences are the offline prefill source and also where BeginPost saves the last
		// form that passed its checks.
		sharedPreferences=mActivity.getSharedPreferences("test", Context.MODE_PRIVATE);
		userName=SharePreferenceUtils.getNameValue(mActivity,"shareperference_logoname");
		System.out.println("---userName-----"+userName);
		// A null, empty or "0" name takes the local prefill path; any other value loads the form
		// from the server.
		if(userName==null||userName.equals("")||userName.equals("0"))
		{
			GetDataFromSP();
		}
		else
		{
			GetDataFromServer();
		}
	}
	
	private void GetDataFromServer() {
		showProcess(mActivity);
		BaseParams params=new BaseParams(mActivity);
		HttpUtils httpUtils=new HttpUtils();
		// The reply arrives asynchronously; both callbacks dismiss the progress shown just above.
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.HAOHCEOKURL+"breakRules/latestBreakRule", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("违章请求失败----："+arg0);
				missProcess(mActivity);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("违章请求成功----："+arg0.result);
				missProcess(mActivity);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0.result);
					if(arg0.result!=null){
						String code=jsonObject.getString("resultCode");
						// Only code "1000" fills the form; any other code leaves it as it is and
						// shows no message.
						if("1000".equals(code)){
							JSONObject obj=jsonObject.getJSONObject("obj");
							System.out.println("obj----"+obj);
							String provcityname=obj.getString("provcityname");//车辆所在地（行政区划名称）
							txt_City.setText(provcityname);
							// hpzlname is copied into carModel so a later save in BeginPost stores
							// the type name that came from the server.
							hpzlname=obj.getString("hpzlname");
							carModel=hpzlname;
							txt_carModel.setText(hpzlname);
							// The optional keys below are read with optString, which returns an
							// empty string when a key is absent, so a missing key is skipped.
							if(obj.optString("engineno")!=null&&!"".equals(obj.optString("engineno"))){
								fadongji_ly.setVisibility(View.VISIBLE);
								edit_fadongji.setText(obj.optString("engineno"));
							}
							if(obj.optString("classno")!=null&&!"".equals(obj.optString("classno"))){
								chejia_ly.setVisibility(View.VISIBLE);
								edit_chejia.setText(obj.optString("classno"));
							}if(obj.optString("city")!=null&&!"".equals(obj.optString("city"))){
								cityCode=obj.optString("city");//车行政区划代码
							}if(obj.optString("hpzl")!=null&&!"".equals(obj.optString("hpzl"))){
								hpzl=obj.optString("hpzl");//车辆类型代码
							}
							// The plate is split into its first character, shown beside the input
							// as the prefix, and the remainder, which goes in the editable field;
							// for example a 7-character plate gives a 1-character prefix and a
							// 6-character number. A missing key or an empty plate throws and lands
							// in the catch below.
							String hphm=obj.getString("hphm");//车牌号码
							System.out.println("hphm:"+hphm);
							System.out.println("hphmJX-----"+hphm.substring(0, 1));
							System.out.println("hphm-----"+hphm.substring(1));
							txt_CityHead.setText(hphm.substring(0,1));
							cityHead=hphm.substring(0,1)+"";
							edit_carNumber.setText(hphm.substring(1));
							number=hphm.substring(1)+"";
						}
					}
				}catch (Exception e) {
						e.printStackTrace();
				}
			
				
			}
		});
	}
	/**
	 * 从sp中获取数据并显示
	 */
	private void GetDataFromSP() {
		// These keys are the ones written by BeginPost; an absent key reads as null.
		cityCode = sharedPreferences.getString("cityCode", null);
		cityHead = sharedPreferences.getString("cityHead", null);
		city = sharedPreferences.getString("city", null);
		// cityHead is shown only when a city name was saved with it.
		if(!TextUtils.isEmpty(city)) {
			txt_City.setText(city);
			txt_CityHead.setText(cityHead);
		}
		number = sharedPreferences.getString("number", null);
		if(!TextUtils.isEmpty(number)){
			edit_carNumber.setText(number);
		}
		hpzl = sharedPreferences.getString("hpzl", null);
		carModel = sharedPreferences.getString("carModel", null);
		// When no type was saved, the form falls back to "小型车" with code "02", so BeginPost's
		// vehicle-type check passes on first use.
		if(!TextUtils.isEmpty(carModel)){
			txt_carModel.setText(carModel);
		}else{
			carModel="小型车";
			hpzl="02";
			txt_carModel.setText(carModel);
		}
		fadongji = sharedPreferences.getString("fadongji", null);
		// A saved engine number shows its field again, which makes it required in BeginPost.
		if(!TextUtils.isEmpty(fadongji)){
			fadongji_ly.setVisibility(View.VISIBLE);
			edit_fadongji.setText(fadongji);
		}
		chejia = sharedPreferences.getString("chejia", null);
		if(!TextUtils.isEmpty(chejia)){
			chejia_ly.setVisibility(View.VISIBLE);
			edit_chejia.setText(chejia);
		}
	}
	public void setListener() {}
	/**
	 * Fetches the vehicle-type list from BREAK_RULES + "hpzl" each time the type label is tapped,
	 * with a 10-second socket timeout, then opens the picker. If the inherited getResultCode
	 * rejects the reply, no dialog appears.
	 */
	private void postData() {
		BaseParams params = new BaseParams(mActivity);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configSoTimeout(10000);
		httpUtils.send(HttpRequest.HttpMethod.GET, BaseParams.BREAK_RULES + "hpzl", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(mActivity, "网络连接失败!",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (getResultCode(arg0)) {
							CarList carList=JsonUtil.jsonToBean(arg0.result,CarList.class);
							carModels = carList.getResult();
							simpleDialog();
						}
					}
				});

	}
	/**
	 * Reads the form into the shared fields and checks, in order, cityCode, the plate via
	 * Utils.isLicensePlate, hpzl, and then the engine and frame numbers only when their layouts
	 * are visible. The first failure shows a toast and stops. The values are saved before the
	 * request, so they persist even if the query fails.
	 */
	private void BeginPost(){
		SharedPreferences.Editor editor =sharedPreferences.edit();
		number=edit_carNumber.getText().toString();
		fadongji=edit_fadongji.getText().toString();
		chejia=edit_chejia.getText().toString();
		city=txt_City.getText().toString();//车辆所在地（行政区划名称）
		// cityHead and cityCode are not read from the views here; they keep the values set by the
		// prefill or the city picker.
		hpzlname=txt_carModel.getText().toString();
		
		System.out.println("---cityCode----"+cityCode);
		if(TextUtils.isEmpty(cityCode)){
			Toast.makeText(mActivity,"请选择车辆登记注册地",Toast.LENGTH_SHORT).show();
		}else if(!Utils.isLicensePlate(number)){
			Toast.makeText(mActivity,"请输入正确车牌号",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(hpzl)){
			Toast.makeText(mActivity, "请选择车型",Toast.LENGTH_SHORT).show();
		}else{
			if(fadongji_ly.getVisibility()==View.VISIBLE){
				System.out.println("发动机号码显示");
				if(TextUtils.isEmpty(fadongji)){
					System.out.println("发动机号码空");
					Toast.makeText(mActivity,"请输入发动机号",Toast.LENGTH_SHORT).show();
					return;
				}else if(isChineseChar(fadongji)){
					System.out.println("发动机号码汉字");
					Toast.makeText(mActivity,"发动机号不能是汉字",Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(fadongji_ly.getVisibility()!=View.VISIBLE){
				System.out.println("发动机号码没有");
				fadongji=null;
			}
			if(chejia_ly.getVisibility()==View.VISIBLE){
				System.out.println("车架号码显示");
			if(TextUtils.isEmpty(chejia)){
				System.out.println("车架号码空");
					Toast.makeText(mActivity,"请输入车架号",Toast.LENGTH_SHORT).show();
					return;
				}else if(isChineseChar(chejia)){
					System.out.println("车架号码汉字");
					Toast.makeText(mActivity,"车架号不能是汉字",Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(chejia_ly.getVisibility()!=View.VISIBLE){
				System.out.println("车架号码没有");
				chejia=null;
			}
			editor.putString("checkbox", "1");
			editor.putString("city", city);//汉字城市
			editor.putString("cityCode", cityCode);//城市代码
			editor.putString("cityHead", cityHead);//城市车牌首地
			editor.putString("number", number);//车牌号
			editor.putString("hpzl", hpzl);//车辆类型
			editor.putString("carModel", carModel);//车辆类型
			editor.putString("fadongji", fadongji);//发动机
			editor.putString("chejia", chejia);//车架
			// On Android, putString with a null value removes the key, so a dropped engine or
			// frame number is cleared and stays hidden at the next local prefill. commit writes
			// synchronously, before the query starts.
			editor.commit();
			BaseParams params=new BaseParams(mActivity);
			params.addQueryStringParameter("city",cityCode);
			// The plate goes out in two parts, the prefix as cityJX and the remainder as carNo.
			params.addQueryStringParameter("cityJX",cityHead);
			params.addQueryStringParameter("carNo",number);
			params.addQueryStringParameter("hpzl",hpzl);//车辆种类代码
			params.addQueryStringParameter("provcityname", city);  //车辆所在地（行政区划名称）
			params.addQueryStringParameter("hpzlname",hpzlname); //车辆种类
			// engineNo and classNo are added only when they have a value, which also covers the
			// null set for hidden fields.
			if(!TextUtils.isEmpty(fadongji)){
				params.addQueryStringParameter("engineNo",fadongji);
			}
			if(!TextUtils.isEmpty(chejia)){
				params.addQueryStringParameter("classNo",chejia);
			}
			System.out.println("----city----"+cityCode);
			System.out.println("----cityJX----"+cityHead);
			System.out.println("----carNo----"+number);
			System.out.println("----hpzl----"+hpzl);
			System.out.println("----provcityname----"+city); 
			System.out.println("----hpzlname----"+hpzlname); 
			if(!TextUtils.isEmpty(fadongji)){
				System.out.println("----engineNo----"+fadongji);
			}
			if(!TextUtils.isEmpty(chejia)){
				System.out.println("----classNo----"+chejia);
			}
			showProcess(mActivity);
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.configSoTimeout(10000);
			httpUtils.send(HttpRequest.HttpMethod.GET,BaseParams.BREAK_RULES+"queryIllegal", params,new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					missProcess(mActivity);
					ToastUtils.show(mActivity, "访问失败");
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					missProcess(mActivity);
					WeiZhangOne one=JsonUtil.jsonToBean(arg0.result,WeiZhangOne.class);
					// This endpoint signals success with "200", unlike the "1000" used by
					// latestBreakRule. The raw reply is passed on as "weizhang", together with the
					// displayed values, and finish removes this screen.
					if(one!=null&&one.getResultcode()!=null&&"200".equals(one.getResultcode())){
						Intent intent=new Intent(mActivity,WeiZhangResult.class);
						intent.putExtra("city", txt_City.getText().toString());
						// carno joins the prefix label and the typed remainder into the full
						// plate.
						intent.putExtra("carno", txt_CityHead.getText().toString()+edit_carNumber.getText().toString());
						intent.putExtra("fadongnum", edit_fadongji.getText().toString());
						intent.putExtra("chejianum", edit_chejia.getText().toString());
						intent.putExtra("weizhang", arg0.result);
						startActivity(intent);
						finish();
					}else if(one!=null){
						ToastUtils.show(mActivity, one.getReason());
						System.out.println("-----one.getReason()-----"+one.getReason());
					}
				}
			});
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.txt_City:
			Intent intent = new Intent();
			intent.setClass(mActivity, FmCitySelect.class);
			// Request code 1000 is matched in onActivityResult together with result code 1001.
			startActivityForResult(intent, 1000);
			break;
		case R.id.txt_carModel:
			postData();
			break;
		case R.id.btnOk:
			BeginPost();
			break;
		default:
			break;
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other pair, such as leaving the picker without choosing, leaves the form unchanged.
		if (requestCode == 1000 && resultCode == 1001) {
			city = data.getStringExtra("city");
			txt_City.setText(city);
			cityHead=data.getStringExtra("cityHead");
			txt_CityHead.setText(cityHead);
			cityCode=data.getStringExtra("cityCode");
			engine=data.getStringExtra("engine");
			engineno=data.getStringExtra("engineno");
			classa=data.getStringExtra("classa");
			classno=data.getStringExtra("classno");
			System.out.println("---engine---"+engine);
			System.out.println("---engineno---"+engineno);
			System.out.println("---classa---"+classa);
			System.out.println("---classno---"+classno);
			// engine "1" shows and clears the engine field. engineno "0" asks for the whole
			// number; otherwise it asks for the last N characters, so engineno "6" gives a hint
			// for the last 6. Any other engine value hides the field, which BeginPost treats as
			// not required.
			if("1".equals(engine)){
				fadongji_ly.setVisibility(View.VISIBLE);
				edit_fadongji.setText("");
				if("0".equals(engineno)){
					edit_fadongji.setHint("请输入完整发动机号");
				}else{
					edit_fadongji.setHint("请输入发动机号后"+engineno+"位");
				}
			}else{
				fadongji_ly.setVisibility(View.GONE);
			}
			// Same handling as the engine flags, applied to the frame number.
			if("1".equals(classa)){
				chejia_ly.setVisibility(View.VISIBLE);
				edit_chejia.setText("");
				if("0".equals(classno)){
					edit_chejia.setHint("请输入完整车架号");
				}else{
					edit_chejia.setHint("请输入车架号后"+classno+"位");
				}
			}else{
				chejia_ly.setVisibility(View.GONE);
			}
			System.out.println("view可见性："+fadongji_ly.getVisibility()+"---"+chejia_ly.getVisibility());
		}
	}

	/**
	 * Lists the getCar names in the same order as carModels, so the tapped index maps back to the
	 * same CarModel. Choosing one sets the display name, hpzlname and the hpzl code together;
	 * dismissing the dialog without a choice changes nothing.
	 */
	private void simpleDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("选择车型");
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				carModel = carModels.get(which).getCar();
				txt_carModel.setText(carModel);
				hpzl =carModels.get(which).getId();
				hpzlname=carModels.get(which).getCar();
			}
		};
		String[] arr = new String[carModels.size()];
		for (int i = 0; i < carModels.size(); i++) {
			arr[i] = carModels.get(i).getCar();
		}
		builder.setItems(arr, listener);
		builder.create().show();
	}
	/**
	 * 清除图片请求队列
	 */
	public void cleanBitmaptools() {
		// Cancels only when the inherited bitmap tool exists.
		if (mToolBitmap != null) {
			mToolBitmap.cancel();
		}
	}
	/**
	 * 识别号码里是否包含汉字
	 */
	public boolean isChineseChar(String str){
		 // Returns true if any character falls in U+4E00 to U+9FA5, not only when the whole string
		 // does; for example "AB12中" gives true and an empty string gives false. A null argument
		 // would throw from matcher, but BeginPost calls this only on non-empty values.
		 boolean temp = false;  
		  Pattern p=Pattern.compile("[\u4e00-\u9fa5]");  
		  Matcher m=p.matcher(str);  
		  if(m.find()){  
		   temp =  true;
		   System.out.println("号码是汉字");
		  }else{
			  System.out.println("号码不是汉字");
		  }
		  return temp;  
		 }
	
}

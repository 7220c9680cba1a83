/*
 * Drives the base-information step of listing a car for sale. The form collects brand, dates,
 * city, mileage, price, choice fields and seller details, and each edit is copied into the shared
 * SaleCarNetMainActivity.saveDataBean draft and, for submission, into
 * SaleCarNetMainActivity.saleMap. On creation the form may be filled from a stored draft
 * (findDataById) or from a car-detail bean left by another screen (fromHidCarInfo), which also
 * locks the fields it fills. Choices come back through single-choice dialogs, a date picker, or
 * onActivityResult with request codes 0 to 2. Commit checks the form on the UI thread, then a
 * worker thread posts the data in commitData, and its outcome reaches the handler as message 0, 1
 * or 2.
 */
package com.jalvono.salecar.salecar_fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvono.android.R;
import com.jalvono.bean.Children;
import com.jalvono.bean.MerchCarDetailsBean;
import com.jalvono.bean.MyInfoBean;
import com.jalvono.bean.SaveDataBean;
import com.jalvono.my.MyMerchantActivity;
import com.jalvono.salecar.CarDescriptionActivity;
import com.jalvono.salecar.DBCarListActivity;
import com.jalvono.salecar.DBCityListActivity;
import com.jalvono.salecar.SalecarMainActivity;
import com.jalvono.utils.BaseParams;
import com.jalvono.utils.BaseTest;
import com.jalvono.utils.JsonUtil;
import com.jalvono.utils.SharePreferenceUtils;
import com.jalvono.utils.ToastUtils;
import com.jalvono.utils.Utils;
import com.lidroid.xutils.exception.DbException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Car_informationFragment extends BaseFragment{
	private TextView txtCarBrand, txtRegistrationTime, txtCity, txtKmnumber, txtTransferfee, txtCarColor, 
								txtSellername, txtSellerTEL, txtYeaRexamine, txtPurpose, 
								txtCarDescription, txtSellersex,txtqatype,
								txtqadate,txtjiaoqiangxianTime;
	private EditText txtCarPrice;
	private Button btn_baseinfo_previous;
	private Button btnCommit; 
	
	/**
	 * Index tables used to turn stored codes back into display text. guohu, yongtu and sex take
	 * the stored code directly as the index, zhibao takes the code minus one, and colors takes the
	 * code minus two, matching the offsets written by showDialog.
	 */
	private String[] guohu={"不包含", "包含"};
	private String[] colors={"黑色", "白色", "银灰色", "深灰色", "红色", "蓝色", "绿色", "黄色", "香槟色", "紫色", "其他"};
	private String[] zhibao={"无", "原厂质保", "延长质保"}; 
	private String[] sex = {"先生","女士"};
	private String[] yongtu={"家用", "运营"};
	/**
	 * Seller name and phone read from SharedPreferences in initInfoView to prefill the form.
	 */
	private String nickName,phone;

	private ProgressDialog dialog;

	private View infoView;
	
	@Override
	public View initView() {
		infoView = View.inflate(context, R.layout.layout_netsalecar_fragment_baseinfo, null);
		// Must run after infoView is assigned, because every view is looked up from it.
		initInfoView();
		return infoView;
	}
	
	private void initInfoView() {
		txtCarBrand = (TextView) infoView.findViewById(R.id.txtCarBrand);
		txtRegistrationTime = (TextView) infoView.findViewById(R.id.txtRegistrationTime);
		txtjiaoqiangxianTime = (TextView) infoView.findViewById(R.id.txtjiaoqiangxianTime);
		txtCity = (TextView) infoView.findViewById(R.id.txtCity);
		txtKmnumber = (TextView) infoView.findViewById(R.id.txtKmnumber);
		txtTransferfee = (TextView) infoView.findViewById(R.id.txtTransferfee);
		txtCarColor = (TextView) infoView.findViewById(R.id.txtCarColor);
		txtSellersex = (TextView)infoView.findViewById(R.id.txtSellersex);
		txtSellerTEL= (TextView) infoView.findViewById(R.id.txtSellerTEL);
		txtYeaRexamine = (TextView) infoView.findViewById(R.id.txtYeaRexamine);
		txtPurpose = (TextView)infoView. findViewById(R.id.txtPurpose);
		txtSellername = (TextView) infoView.findViewById(R.id.txtSellername);
		txtCarDescription = (TextView) infoView.findViewById(R.id.txtCarDescription);
		txtqatype = (TextView)infoView.findViewById(R.id.txtzhibao);
		txtqadate= (TextView) infoView.findViewById(R.id.txtzhibaodate);		
		txtCarPrice = (EditText) infoView.findViewById(R.id.txtCarPrice);
		btn_baseinfo_previous = (Button) infoView.findViewById(R.id.btn_baseinfo_previous);
		btnCommit = (Button)infoView. findViewById(R.id.btnCommit);
		
		// Every clickable field reports to this fragment's onClick, which dispatches on the view
		// id.
		txtCarBrand.setOnClickListener(this);
		txtRegistrationTime.setOnClickListener(this);
		txtjiaoqiangxianTime.setOnClickListener(this);
		txtCity.setOnClickListener(this);
		txtTransferfee.setOnClickListener(this);
		txtCarColor.setOnClickListener(this);
		txtSellersex.setOnClickListener(this);
		txtYeaRexamine.setOnClickListener(this);
		txtPurpose.setOnClickListener(this);
		txtCarDescription.setOnClickListener(this);
		txtqatype.setOnClickListener(this);
		txtqadate.setOnClickListener(this);
		btn_baseinfo_previous.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		
		// Draft restore runs before any TextWatcher is attached, so the setText calls inside
		// findDataById do not write back into the bean. It only happens for saletype "1" with a
		// non-zero findid.
		if("1".equals(SaleCarNetMainActivity.saletype) && SaleCarNetMainActivity.findid != 0){
			SaveDataBean draft = findDataById(SaleCarNetMainActivity.findid);
			if(draft != null){
				// The loaded draft replaces the shared bean, so later watchers and pickers edit
				// the draft object itself; evaluatesCarid follows the draft's car id.
				SaleCarNetMainActivity.saveDataBean = draft;
				SaleCarNetMainActivity.evaluatesCarid = draft.getCarid();
			}
		}
		
		//价格监听事件
		txtCarPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				System.out.println("price---"+s.toString());
				// Each text change stores the whole current price text in the shared bean and
				// passes the bean to UpdateBean.
				SaleCarNetMainActivity.saveDataBean.setOriginalprice(s.toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		});
		//里程数监听事件
		txtKmnumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Same pattern for mileage. Because this watcher is attached before fromHidCarInfo
				// runs, mileage set there also reaches the bean.
				SaleCarNetMainActivity.saveDataBean.setMile(s.toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		});
		//手机号
		phone=SharePreferenceUtils.getNameValue(context, "PHONE");
		System.out.println("---phone-----"+phone);
		// Prefill is skipped when the stored phone is null, empty or "0". When present it replaces
		// any phone restored from a draft. The phone watcher is attached only afterwards, so this
		// prefill is not itself copied into the bean.
		if(phone!=null && !phone.equals("") && !phone.equals("0")){
			txtSellerTEL.setText(phone);
		}
		//手机号监听事件
		txtSellerTEL.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				SaleCarNetMainActivity.saveDataBean.setSellerTEL(s.toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		});
		//姓名
		nickName=SharePreferenceUtils.getNameValue(context, "shareperference_logoname");
		System.out.println("---userName-----"+nickName);
		// Same rule for the name. When a name is present the salutation text is also set to "先生",
		// but only on screen: neither saleMap nor the bean's sex changes here.
		if(nickName!=null && !nickName.equals("") && !nickName.equals("0")){
			txtSellername.setText(nickName);
			txtSellersex.setText("先生");
		}
		//姓名监听事件
		txtSellername.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				SaleCarNetMainActivity.saveDataBean.setSellername(s.toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		});
		// Runs last, after all watchers are attached, so the mileage, price and phone it fills
		// pass through their watchers into the shared bean.
		fromHidCarInfo();
	}
	
	/**
	 * Loads a SaveDataBean by primary key into SaleCarNetMainActivity.fromCaoGao and returns it,
	 * or null if no row exists. On a DbException the trace is printed and whatever fromCaoGao
	 * already held is returned. When found, the form fields are refilled and saleMap receives the
	 * same keys that the pickers and commitData use, so a restored draft can be submitted without
	 * picking values again.
	 */
	public SaveDataBean findDataById(int id) {
		try {
			SaleCarNetMainActivity.fromCaoGao = SaleCarNetMainActivity.dbUtils.findById(SaveDataBean.class, id);
			if(SaleCarNetMainActivity.fromCaoGao != null){
				txtCarBrand.setText(SaleCarNetMainActivity.fromCaoGao.getCarname());
				txtRegistrationTime.setText(SaleCarNetMainActivity.fromCaoGao.getRegdate());
				txtjiaoqiangxianTime.setText(SaleCarNetMainActivity.fromCaoGao.getMvidate());
				// Province and city are shown together only when both are stored.
				if(SaleCarNetMainActivity.fromCaoGao.getProvince() != null && SaleCarNetMainActivity.fromCaoGao.getCity() != null){
					txtCity.setText(SaleCarNetMainActivity.fromCaoGao.getProvince()+"   "+SaleCarNetMainActivity.fromCaoGao.getCity());
				}
				txtKmnumber.setText(SaleCarNetMainActivity.fromCaoGao.getMile());
				// Colour codes are stored offset by two, so a stored "3" shows colors[1], "白色",
				// and "0" leaves the field empty. getColor must hold a number, since parseInt
				// throws on null or non-numeric text.
				if(Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getColor()) != 0){
					txtCarColor.setText(colors[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getColor())-2]);
				}
				txtCarPrice.setText(SaleCarNetMainActivity.fromCaoGao.getOriginalprice());
				txtCarDescription.setText(SaleCarNetMainActivity.fromCaoGao.getDescription());
				if(SaleCarNetMainActivity.fromCaoGao.getGuohu() != null){
					// Transfer fee, purpose and sex are stored as zero-based indexes, so "1" shows
					// "包含", "运营" or "女士" respectively.
					txtTransferfee.setText(guohu[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getGuohu())]);
				}
				txtYeaRexamine.setText(SaleCarNetMainActivity.fromCaoGao.getNianjiandq());
				if(SaleCarNetMainActivity.fromCaoGao.getCaryongtu() != null){
					txtPurpose.setText(yongtu[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getCaryongtu())]);
				}
				txtSellername.setText(SaleCarNetMainActivity.fromCaoGao.getSellername());
				if(SaleCarNetMainActivity.fromCaoGao.getSex() != null){
					txtSellersex.setText(sex[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getSex())]);
				}
				txtSellerTEL.setText(SaleCarNetMainActivity.fromCaoGao.getSellerTEL());
				txtqadate.setText(SaleCarNetMainActivity.fromCaoGao.getQadate());
				// Warranty type is offset by one: "1" shows "无", "3" shows "延长质保", and "0" leaves
				// the field empty.
				if(Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getQatype()) != 0){
					txtqatype.setText(zhibao[Integer.parseInt(SaleCarNetMainActivity.fromCaoGao.getQatype())-1]);
				}
				// Refills saleMap so that ids chosen earlier through pickers are present again for
				// submission.
				SaleCarNetMainActivity.saleMap.put("brandid", SaleCarNetMainActivity.fromCaoGao.getBrandid());
				SaleCarNetMainActivity.saleMap.put("carseriesid", SaleCarNetMainActivity.fromCaoGao.getCarseriesid());
				SaleCarNetMainActivity.saleMap.put("carmodelsid", SaleCarNetMainActivity.fromCaoGao.getCarmodelsid());
				SaleCarNetMainActivity.saleMap.put("carname", SaleCarNetMainActivity.fromCaoGao.getCarname());
				SaleCarNetMainActivity.saleMap.put("regdate", SaleCarNetMainActivity.fromCaoGao.getRegdate());
				SaleCarNetMainActivity.saleMap.put("km", SaleCarNetMainActivity.fromCaoGao.getMile());
				SaleCarNetMainActivity.saleMap.put("price", SaleCarNetMainActivity.fromCaoGao.getOriginalprice());
				SaleCarNetMainActivity.saleMap.put("aidate", SaleCarNetMainActivity.fromCaoGao.getNianjiandq());
				SaleCarNetMainActivity.saleMap.put("sellername", SaleCarNetMainActivity.fromCaoGao.getSellername());
				SaleCarNetMainActivity.saleMap.put("sellermob", SaleCarNetMainActivity.fromCaoGao.getSellerTEL());
				SaleCarNetMainActivity.saleMap.put("cardescription", SaleCarNetMainActivity.fromCaoGao.getDescription());
				SaleCarNetMainActivity.saleMap.put("qadate", SaleCarNetMainActivity.fromCaoGao.getQadate());
				SaleCarNetMainActivity.saleMap.put("qatype", SaleCarNetMainActivity.fromCaoGao.getQatype());
				SaleCarNetMainActivity.saleMap.put("color", SaleCarNetMainActivity.fromCaoGao.getColor());
				SaleCarNetMainActivity.saleMap.put("sellersex", SaleCarNetMainActivity.fromCaoGao.getSex());
				SaleCarNetMainActivity.saleMap.put("purpose", SaleCarNetMainActivity.fromCaoGao.getCaryongtu());
				SaleCarNetMainActivity.saleMap.put("istransferfee", SaleCarNetMainActivity.fromCaoGao.getGuohu());
				SaleCarNetMainActivity.saleMap.put("provid", SaleCarNetMainActivity.fromCaoGao.getProvid());
				SaleCarNetMainActivity.saleMap.put("cityid", SaleCarNetMainActivity.fromCaoGao.getCityid());
				SaleCarNetMainActivity.saleMap.put("mvidate", SaleCarNetMainActivity.fromCaoGao.getMvidate());
				SaleCarNetMainActivity.evaluatesCarid = SaleCarNetMainActivity.fromCaoGao.getCarid();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return SaleCarNetMainActivity.fromCaoGao;
	}
	
	void fromHidCarInfo(){
		// HID is sent as "hid" only for saletype "100".
		if(SaleCarNetMainActivity.saletype != null && SaleCarNetMainActivity.saletype.equals("100") && SaleCarNetMainActivity.HID != null){
			SaleCarNetMainActivity.saleMap.put("hid", SaleCarNetMainActivity.HID);
		}
		
		// Prefill from a car-detail bean left in a static field by SalecarMainActivity or
		// MyMerchantActivity; when both are set, SalecarMainActivity's bean wins.
		if(SalecarMainActivity.carDetailsBean  != null  && !SalecarMainActivity.carDetailsBean .equals("") ||
				MyMerchantActivity.carDetailsBean != null && !MyMerchantActivity.carDetailsBean.equals("")){
			System.out.println("carDetailsBean------" + SalecarMainActivity.carDetailsBean);
			MerchCarDetailsBean carDetailsBean = null;
			if(SalecarMainActivity.carDetailsBean != null && !SalecarMainActivity.carDetailsBean.equals("")){
				carDetailsBean = SalecarMainActivity.carDetailsBean;
			}else if(MyMerchantActivity.carDetailsBean != null && !MyMerchantActivity.carDetailsBean.equals("")){
				carDetailsBean = MyMerchantActivity.carDetailsBean;
			}
			txtCarBrand.setText(carDetailsBean.getCarname());
			// Each field filled from the detail bean is disabled, so its value can be neither
			// edited nor picked again.
			txtCarBrand.setEnabled(false);
			// The registration date is cut to month precision: "2015-06-18" becomes "2015-06-01".
			// The value needs at least one "-", otherwise redate[1] throws.
			String[] redate=carDetailsBean.getRegdate().split("-");
			String regate=redate[0]+"-"+redate[1]+"-01";
			txtRegistrationTime.setText(regate);
			txtRegistrationTime.setEnabled(false);
			if(carDetailsBean.getProvname() != null && carDetailsBean.getCityname() != null){
				txtCity.setText(carDetailsBean.getProvname()+"  "+carDetailsBean.getCityname());
			}
			txtCity.setEnabled(false);
			txtKmnumber.setText(carDetailsBean.getKm());
			txtKmnumber.setEnabled(false);
			txtCarColor.setText(carDetailsBean.getColor());
			txtCarColor.setEnabled(false);
			txtCarPrice.setText(carDetailsBean.getPrice());
			txtCarPrice.setEnabled(false);
			txtCarDescription.setText(carDetailsBean.getCardescription());
			txtCarDescription.setEnabled(false);
			// getIsTransferFee is a zero-based index into guohu, while colour and purpose are
			// shown as the text received.
			txtTransferfee.setText(guohu[Integer.parseInt(carDetailsBean.getIsTransferFee())]);
			txtTransferfee.setEnabled(false);
			txtPurpose.setText(carDetailsBean.getPurpose());
			txtPurpose.setEnabled(false);
			txtSellerTEL.setText(carDetailsBean.getSellermob());
			txtSellerTEL.setEnabled(false);
			
			// Only the ids needed for submission go into saleMap here; the remaining values are
			// read from the views in commitData.
			SaleCarNetMainActivity.saleMap.put("brandid", carDetailsBean.getBrandId());
			SaleCarNetMainActivity.saleMap.put("carseriesid", carDetailsBean.getCarSeriesId());
			SaleCarNetMainActivity.saleMap.put("carmodelsid", carDetailsBean.getCarModelsId());
			SaleCarNetMainActivity.saleMap.put("carname", carDetailsBean.getCarname());
			SaleCarNetMainActivity.saleMap.put("provid", carDetailsBean.getProvid());
			SaleCarNetMainActivity.saleMap.put("cityid", carDetailsBean.getCityid());
			
			// Both statics are cleared, so the prefill applies once and a later opening of the
			// form starts without it.
			SalecarMainActivity.carDetailsBean = null;
			MyMerchantActivity.carDetailsBean = null;
		}
	}
	
	@Override
	public void onClick(View view) {
		// One Intent is reused for whichever picker activity the clicked field opens.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.txtCarBrand: //选择品牌
			intent.setClass(context, DBCarListActivity.class);
			intent.putExtra("carlist", "salecar");
			// Request codes 0, 1 and 2 are the ones onActivityResult maps to brand, city and
			// description.
			startActivityForResult(intent, 0);
			break;
		case R.id.txtCity: //选择城市
			intent.setClass(context, DBCityListActivity.class);
			intent.putExtra("citylist", "salecar");
			startActivityForResult(intent, 1);
			break;
		case R.id.txtTransferfee: //是否过户
			// The id passed to showDialog selects which saleMap key and bean field receive the
			// chosen index.
			showDialog(R.id.txtTransferfee, "是否包含过户费", new String[]{"不含","包含"}, txtTransferfee);
			break;
		case R.id.txtCarColor: //车颜色
			// Colour names come from a resource array; the chosen index plus two is stored.
			showDialog(R.id.txtCarColor, "请选择爱车的颜色", context.getResources().getStringArray(R.array.netsalecar_baseinfo), view);
			break;
		case R.id.txtCarDescription:
			intent.setClass(context, CarDescriptionActivity.class);
			intent.putExtra("description", txtCarDescription.getText().toString());
			startActivityForResult(intent, 2);
			break;
		case R.id.txtRegistrationTime: // 上牌时间
			// The date fields share one picker, which writes yyyy-MM-dd text and then updates the
			// bean through getDataString.
			showTimeWidget2(SaleCarNetMainActivity.saveDataBean, (Activity) context, txtRegistrationTime);
			break;
		case R.id.txtYeaRexamine: // 年审时间
			showTimeWidget2(SaleCarNetMainActivity.saveDataBean, (Activity) context, txtYeaRexamine);
			break;
		case R.id.txtPurpose:
			showDialog(R.id.txtPurpose, "车辆用途", new String[]{"家用","运营"}, txtPurpose);
			break;
		case R.id.txtjiaoqiangxianTime:
			showTimeWidget2(SaleCarNetMainActivity.saveDataBean, (Activity) context, txtjiaoqiangxianTime);
			break;
		case R.id.txtzhibao:
			showDialog(R.id.txtzhibao, "质保类型", new String[]{"无","原厂质保","延长质保"}, txtqatype);
			break;
		case R.id.txtzhibaodate:
			showTimeWidget2(SaleCarNetMainActivity.saveDataBean, (Activity) context, txtqadate);
			break;
		case R.id.txtSellersex:
			showDialog(R.id.txtSellersex, "请选择性别", new String[]{"先生","女士"}, view);
			break;
		case R.id.btn_baseinfo_previous:
			System.out.println("SaleCarNetMainActivity.salecarStep----------------" + SaleCarNetMainActivity.salecarStep);
			// The back button depends on salecarStep: on the base-info step it closes the
			// activity, and on the picture step it returns to the fragment tagged
			// "Upload_photoFragment".
			if("baseInfoStep".equals(SaleCarNetMainActivity.salecarStep)){
				getActivity().finish();
			}else if("picStep".equals(SaleCarNetMainActivity.salecarStep)){
				try {
					SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.upload_photo,"上传图片");
					SaleCarNetMainActivity.upload_photo.setTextColor(getResources().getColor(R.color.orange));
					switchContent(R.id.fl_content, Car_informationFragment.this, getActivity().getSupportFragmentManager().findFragmentByTag("Upload_photoFragment"));
				}catch (Exception e) {
					ToastUtils.show(context, "已存入草稿箱");
					if(SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype)){
						try {
							SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
						} catch (DbException e1) {
							e1.printStackTrace();
						}
					}
				}
				
			}
			break;
		case R.id.btnCommit:
			// Mileage is range-checked only when filled; an empty field is left to the required
			// check below. Values above 50 are rejected, and the message reads the unit as ten
			// thousand kilometres. Non-numeric text such as "12a" is rejected through the caught
			// NumberFormatException.
			if(isNull(txtKmnumber)){
				try {
					double km = Double.parseDouble(txtKmnumber.getText().toString());
					if(km > 50){
						ToastUtils.show(context, "里程数不能超过50万公里");
						return;
					}
				} catch (Exception e) {
					ToastUtils.show(context, "请输入有效的行驶里程");
					return;
				}
				
			}
			// Choosing warranty "无" clears the warranty date, and isLegalQADate then accepts the
			// empty date.
			if(txtqatype.getText().toString().equals("无")){
				txtqadate.setText("");
			}
			try {
				// A registration date later than now is rejected. Unparsable text, such as an
				// empty field, only prints the trace and falls through to the required-field
				// check.
				long registerTime = new SimpleDateFormat("yyyy-MM-dd").parse(txtRegistrationTime.getText().toString()).getTime();
				if(registerTime - System.currentTimeMillis() > 0){
					ToastUtils.show(context, "无效的上牌时间");
					return;					
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// isNull is true when a view has text, so this chain needs every field filled, a valid
			// warranty date and a valid phone.
			if(isNull(txtCarBrand) && isNull(txtRegistrationTime) && isNull(txtCity) && isNull(txtKmnumber) && isNull(txtTransferfee) &&
				isNull(txtCarColor) && isNull(txtSellersex) && isNull(txtYeaRexamine) && isNull(txtPurpose) && 
				isNull(txtCarPrice) && isNull(txtqatype) && isNull(txtSellername) && isNull(txtCarDescription) && isNull(txtjiaoqiangxianTime) && isLegalQADate() && isLegalTelNum()){
				if(Utils.hasNetwork(context)){
					SaleCarNetMainActivity.showProcess(context);
					// Network work runs off the UI thread. For saletype "1" the edited draft row
					// is updated before commitData posts.
					new Thread(){
						public void run() {
							try {
								if("1".equals(SaleCarNetMainActivity.saletype)){
									SaleCarNetMainActivity.dbUtils.update(SaleCarNetMainActivity.saveDataBean);
								}
							} catch (DbException e1) {
								e1.printStackTrace();
							}
						commitData();
						};
					}.start();
					
				}else{
					ToastUtils.show(context, "网络不可用,请检查网络连接");
				}
			}else if(isNull(txtCarBrand) && isNull(txtRegistrationTime) && isNull(txtCity) && isNull(txtKmnumber) && isNull(txtTransferfee) &&
					isNull(txtCarColor) && isNull(txtSellersex) && isNull(txtYeaRexamine) && isNull(txtPurpose) && 
					isNull(txtqatype) && isLegalQADate() && isNull(txtCarPrice) && isNull(txtSellername) && isNull(txtCarDescription) && isNull(txtjiaoqiangxianTime)
					 && !isLegalTelNum()){
						ToastUtils.show(context, "请输入正确手机号码");
			}
			else{
				ToastUtils.show(context, "请填写完整信息");
			}
			
			break;

		default:
			break;
		}

	}

	
	/**
	 * True for warranty "无"; otherwise true only when the warranty date is filled.
	 */
	private boolean isLegalQADate() {
		if(txtqatype.getText().toString().equals("无")){
			return true;
		}
		return isNull(txtqadate);
	}

	/**
	 * For saletype "100" any text accepted by Utils.isNumeric passes; other sale types must pass
	 * Utils.isPhoneNumber.
	 */
	public boolean isLegalTelNum(){
		 if(SaleCarNetMainActivity.saletype != null && SaleCarNetMainActivity.saletype.equals("100")){
			return Utils.isNumeric(txtSellerTEL.getText().toString());
		}else{
			
			return Utils.isPhoneNumber(txtSellerTEL.getText().toString());
		}
		
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 10 from the picker activities is handled; any other code leaves the
		// form unchanged.
		switch (resultCode) {// resultCode为回传的标记
		case 10:
			// For a brand pick, the three ids and the name go into both saleMap and the bean.
			if(requestCode == 0 && data != null){
				SaleCarNetMainActivity.saleMap.put("brandid", data.getStringExtra("BrandId"));
				SaleCarNetMainActivity.saleMap.put("carseriesid", data.getStringExtra("CarSeriesId"));
				SaleCarNetMainActivity.saleMap.put("carmodelsid", data.getStringExtra("CarModelsId"));
				SaleCarNetMainActivity.saleMap.put("carname", data.getStringExtra("name"));
				txtCarBrand.setText(data.getStringExtra("name"));
				SaleCarNetMainActivity.saveDataBean.setBrandid(data.getStringExtra("BrandId"));
				SaleCarNetMainActivity.saveDataBean.setCarseriesid(data.getStringExtra("CarSeriesId"));
				SaleCarNetMainActivity.saveDataBean.setCarmodelsid(data.getStringExtra("CarModelsId"));
				SaleCarNetMainActivity.saveDataBean.setCarname(data.getStringExtra("name"));
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
				Log.e("", "brandid:"+data.getStringExtra("BrandId"));
			}else if(requestCode == 1 && data != null){
				// For a city pick, saleMap gets only the ids, while the bean also keeps the names
				// so draft restore can show them.
				SaleCarNetMainActivity.saleMap.put("provid", data.getStringExtra("provinceId"));
				SaleCarNetMainActivity.saleMap.put("cityid", data.getStringExtra("cityId"));
				txtCity.setText(data.getStringExtra("Province")+" "+data.getStringExtra("City"));
				SaleCarNetMainActivity.saveDataBean.setProvid(data.getStringExtra("provinceId"));
				SaleCarNetMainActivity.saveDataBean.setCityid(data.getStringExtra("cityId"));
				SaleCarNetMainActivity.saveDataBean.setCity(data.getStringExtra("City"));
				SaleCarNetMainActivity.saveDataBean.setProvince(data.getStringExtra("Province"));
			}else if(requestCode == 2 && data != null){
				// The text returned by CarDescriptionActivity replaces the description.
				txtCarDescription.setText(data.getStringExtra("description"));
				SaleCarNetMainActivity.saveDataBean.setDescription(data.getStringExtra("description"));
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Runs on the worker thread started by btnCommit. It copies the current text of the free-form
	 * and date fields into saleMap, where picker codes are already present. It adds carid when
	 * needed, sends the map through BaseTest.sendFileData to BaseParams.SELLCAR+"netSell", and
	 * reports the outcome to the handler.
	 */
	private void commitData() {
		System.out.println("SaleCarNetMainActivity.saleMap---------------------" + SaleCarNetMainActivity.saleMap.toString());
		SaleCarNetMainActivity.saleMap.put("regdate", txtRegistrationTime.getText().toString());
		SaleCarNetMainActivity.saleMap.put("km", txtKmnumber.getText().toString());
		SaleCarNetMainActivity.saleMap.put("price", txtCarPrice.getText().toString());
		SaleCarNetMainActivity.saleMap.put("aidate", txtYeaRexamine.getText().toString());
		SaleCarNetMainActivity.saleMap.put("sellername", txtSellername.getText().toString());
		SaleCarNetMainActivity.saleMap.put("sellermob", txtSellerTEL.getText().toString());
		SaleCarNetMainActivity.saleMap.put("cardescription", txtCarDescription.getText().toString());
		SaleCarNetMainActivity.saleMap.put("qadate", txtqadate.getText().toString());
		SaleCarNetMainActivity.saleMap.put("mvidate", txtjiaoqiangxianTime.getText().toString());
		System.out.println("mvidate------- "+txtjiaoqiangxianTime.getText().toString());
		// carid is sent only for saletype "1" when the bean already holds one.
		if(SaleCarNetMainActivity.saletype.equals("1") && SaleCarNetMainActivity.saveDataBean.getCarid() != null){
			SaleCarNetMainActivity.saleMap.put("carid", SaleCarNetMainActivity.saveDataBean.getCarid());
		}
		System.out.println("saleMap------" + SaleCarNetMainActivity.saleMap.toString());
		try {
			String value = BaseTest.sendFileData(SaleCarNetMainActivity.dbUtils, SaleCarNetMainActivity.saveDataBean, null, context, BaseParams.SELLCAR+"netSell", SaleCarNetMainActivity.saleMap);
			// A null response sends no handler message.
			if(value != null){
				System.out.println("resvalues--" + value);
				JSONObject jsonObject = new JSONObject(value);
				String code = jsonObject.getString("resultCode");
				String msg = jsonObject.getString("msg");
				Message message = Message.obtain();
				// resultCode "1000" means success. When iscardealer is not "0", message 0 ends the
				// flow; when it is "0", the car id is taken from the response and a seed Children
				// entry is built for the detection step before message 2.
				if ("1000".equals(code)) {
					if(!SaleCarNetMainActivity.iscardealer.equals("0")){
						message.what = 0;
						handler.sendMessage(message);
					}else{
						SaleCarNetMainActivity.evaluatesg  = new Children();
						
						MyInfoBean infoBean = JsonUtil.jsonToBean(jsonObject.optString("obj"), MyInfoBean.class);
						// The car id from the response's obj is preferred, falling back to the
						// bean's own; the bean is then updated so later saves keep it.
						if(infoBean.getCarid() != null){
							SaleCarNetMainActivity.evaluatesCarid = infoBean.getCarid();
						}else{
							SaleCarNetMainActivity.evaluatesCarid = SaleCarNetMainActivity.saveDataBean.getCarid();
						}
						SaleCarNetMainActivity.saveDataBean.setCarid(SaleCarNetMainActivity.evaluatesCarid);
						// Root entry of the detection data: num "N1", pid "0", value "0", tied to
						// the current car id.
						SaleCarNetMainActivity.evaluatesg.setNum("N1");
						SaleCarNetMainActivity.evaluatesg.setPid("0");
						SaleCarNetMainActivity.evaluatesg.setName("事故排查");
						SaleCarNetMainActivity.evaluatesg.setValue("0");
						SaleCarNetMainActivity.evaluatesg.setCarid(SaleCarNetMainActivity.evaluatesCarid);
						message.what = 2;
						handler.sendMessage(message);
					}
				} else {
					// Any other resultCode passes the server's msg to the handler as message 1 for
					// display.
					message.obj = msg;
					message.what = 1;
					handler.sendMessage(message);
				}
			}
		} catch (JSONException e) {
			// A response that is not valid JSON, or lacks resultCode or msg, is kept locally: the
			// row is updated for saletype "1", otherwise saved as a new draft. No handler message
			// follows.
			try {
				if(SaleCarNetMainActivity.saletype.equals("1")){
					if(SaleCarNetMainActivity.saveDataBean != null){
						SaleCarNetMainActivity.dbUtils.update(SaleCarNetMainActivity.saveDataBean);
						ToastUtils.show(context, "保存编辑");
					}
				}else{
					SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
					ToastUtils.show(context, "已存入草稿箱");
				}
			} catch (DbException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		} catch (RuntimeException e) {
			// sendFileData rethrows a failed request unchecked.
			Message message = Message.obtain();
			message.obj = "提交失败,请稍后重试";
			message.what = 1;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * Message 0 means the submit is finished, 1 means it was rejected or failed, and 2 means the base
	 * info was accepted and the user may continue to detection. The progress dialog is dismissed
	 * at the end for every message.
	 */
	private Handler handler = new Handler(){
		// Runs on the looper of the thread that constructed the fragment, so commitData's worker
		// thread reaches the UI only through these messages.
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 0){
				SaleCarNetMainActivity.compleetedialogShow("提交成功,请等待审核");
				try {
					// After the completion dialog, the draft row with findid is deleted because
					// the listing has been submitted.
					if(SaleCarNetMainActivity.findid != 0){
						System.out.println("------普通发车草稿箱已删除--" + SaleCarNetMainActivity.findid);
						SaleCarNetMainActivity.dbUtils.deleteById(SaveDataBean.class, SaleCarNetMainActivity.findid);
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
				
			}else if(msg.what == 1){
				SaleCarNetMainActivity.missProcess(context);
				ToastUtils.show(context, (String)msg.obj);
			}else if(msg.what == 2){
				SaleCarNetMainActivity.missProcess(context);
				// Yes switches to the detection fragment, reusing the one tagged
				// "Car_detectionFragment" or adding a new one and hiding this one. No deletes the
				// draft row and closes the activity.
				AlertDialog.Builder builder=new AlertDialog.Builder(context);
				builder.setTitle("提示");
				builder.setMessage("基本资料已提交,是否继续提交质检报告?");
				builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							SaleCarNetMainActivity.setTextViewTxt(SaleCarNetMainActivity.car_detection,"事故排查");
							SaleCarNetMainActivity.car_detection.setTextColor(getResources().getColor(R.color.orange));
							if(getActivity().getSupportFragmentManager().findFragmentByTag("Car_detectionFragment")!=null){
								switchContent(R.id.fl_content, Car_informationFragment.this, getActivity().getSupportFragmentManager().findFragmentByTag("Car_detectionFragment"));
							}else{
								getActivity().getSupportFragmentManager().beginTransaction().hide(Car_informationFragment.this).add(R.id.fl_content, new Car_detectionFragment(),"Car_detectionFragment").commit();
							}
						} catch (Exception e) {
							// If switching fails, the bean is saved as a new draft row, except for
							// saletype "100".
							ToastUtils.show(context, "已存入草稿箱");
							if(SaleCarNetMainActivity.saveDataBean != null && !"100".equals(SaleCarNetMainActivity.saletype)){
								try {
									SaleCarNetMainActivity.dbUtils.save(SaleCarNetMainActivity.saveDataBean);
								} catch (DbException e1) {
									e1.printStackTrace();
								}
							}
						}
						
					}

				});
				builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							if(SaleCarNetMainActivity.findid != 0){
								System.out.println("------车商发车草稿箱已删除--" + SaleCarNetMainActivity.findid);
								SaleCarNetMainActivity.dbUtils.deleteById(SaveDataBean.class, SaleCarNetMainActivity.findid);
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
						getActivity().finish();
					}

				});
				builder.create().show();
			}
			SaleCarNetMainActivity.missProcess(context);
		};
	};
	
	/**
	 * Returns true when the view's text is non-empty, so every validation above reads it as "field
	 * is filled".
	 */
	private boolean isNull(TextView textView) {
		return !TextUtils.isEmpty(textView.getText().toString());
	}

	
	
	// 从数组中选择一个
	private void showDialog(final int id,String message,final String[] arr,final View setTextView){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(message);
		dialog.setSingleChoiceItems(arr, 0, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if(setTextView instanceof EditText){
					((EditText)setTextView).setText(arr[which]);
				}else if(setTextView instanceof TextView){
					((TextView)setTextView).setText(arr[which]);
				}
				switch (id) {
				case R.id.txtSellersex://卖家性别
					// Sex, purpose and transfer fee store the index as is. Warranty stores
					// which+1, so "原厂质保" at index 1 becomes "2". Colour stores which+2, so the
					// first colour becomes "2". These offsets are the ones findDataById subtracts.
					SaleCarNetMainActivity.saleMap.put("sellersex", ""+which);
					SaleCarNetMainActivity.saveDataBean.setSex(String.valueOf(which));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.txtzhibao://质保类型
					SaleCarNetMainActivity.saleMap.put("qatype", ""+(which+1));
					SaleCarNetMainActivity.saveDataBean.setQatype(String.valueOf(which+1));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.txtCarColor://车辆颜色
					SaleCarNetMainActivity.saleMap.put("color", String.valueOf(which+2));
					SaleCarNetMainActivity.saveDataBean.setColor(String.valueOf(which+2));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.txtPurpose://车辆用途
					SaleCarNetMainActivity.saleMap.put("purpose", ""+(which));
					SaleCarNetMainActivity.saveDataBean.setCaryongtu(String.valueOf(which));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				case R.id.txtTransferfee://是否过户
					SaleCarNetMainActivity.saleMap.put("istransferfee", ""+which);
					SaleCarNetMainActivity.saveDataBean.setGuohu(String.valueOf(which));
					SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Opens a date picker on today's date and writes the choice as yyyy-MM-dd. monthOfYear is
	 * zero-based, so year 2015, month 5, day 8 gives "2015-06-08". No range is enforced here; a
	 * future registration date is caught on commit.
	 */
	public void showTimeWidget2(final SaveDataBean bean, Activity activity, final TextView txtTime) {
		Calendar c = Calendar.getInstance();
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH);// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

		new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				Calendar calendarSet = Calendar.getInstance();
				calendarSet.set(year, monthOfYear, dayOfMonth);

				DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
				txtTime.setText(format2.format(calendarSet.getTime()));
				getDataString(bean, txtTime);

			}
		}, mYear, mMonth, mDay).show();
	}

	/**
	 * Identifies which date field was set by comparing view ids and copies non-empty text into the
	 * matching field of SaleCarNetMainActivity.saveDataBean (regdate, nianjiandq, qadate or
	 * mvidate), then calls UpdateBean. The date fields have no TextWatcher, so this is the only
	 * route from a picked date into the bean; saleMap receives the dates in commitData.
	 */
	private void getDataString(SaveDataBean bean,TextView txtTime) {
		if (txtTime.getId() == txtRegistrationTime.getId()) {
			if (isNull(txtTime)) {
				SaleCarNetMainActivity.saveDataBean.setRegdate(txtTime.getText().toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		}

		if (txtTime.getId() == txtYeaRexamine.getId()) {
			if (isNull(txtTime)) {
				SaleCarNetMainActivity.saveDataBean.setNianjiandq(txtTime.getText().toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		}
		
		if (txtTime.getId() == txtqadate.getId()) {
			if (isNull(txtTime)) {
				SaleCarNetMainActivity.saveDataBean.setQadate(txtTime.getText().toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		}
		if (txtTime.getId() == txtjiaoqiangxianTime.getId()) {
			if (isNull(txtTime)) {
				SaleCarNetMainActivity.saveDataBean.setMvidate(txtjiaoqiangxianTime.getText().toString());
				SaleCarNetMainActivity.UpdateBean(SaleCarNetMainActivity.saveDataBean);
			}
		}
	}
	
}

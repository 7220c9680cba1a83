/*
 * Shows the evaluation passed from EvaluationCarActivity by parsing the "json" extra into a
 * CarSanBairesult. It fills the price, price-range, model, date, mileage and guide-price views,
 * then routes taps to a detail web page, a loan screen or sale screens. initView finds every view
 * before calling initData, which writes into them. Both computed prices go through getDecimal.
 */
package com.jalvono.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalvono.activity.BaseActivity;
import com.jalvono.android.R;
import com.jalvono.bean.CarSanBairesult;
import com.jalvono.salecar.Salecar8minActivity;
import com.jalvono.salecar.SalecarDiaplayActivity;
import com.jalvono.salecar.salecar_fragment.SaleCarNetMainActivity;
import com.jalvono.utils.JsonUtil;

import java.math.BigDecimal;

public class EvaluationResultActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView price_tv;// 评估价格
	private TextView look_tv;// 查看详细
	private TextView details_tv;// 查看评估详情

	private TextView buy_tv;// 收购价
	private TextView trand_tv;// 成交价
	private TextView sell_tv;// 出售价

	private TextView car_model;// 车型
	private TextView car_time;// 上牌时间
	private TextView car_mile;// 行驶里程
	private TextView car_price;// 新车指导价

	private TextView sellCar, putShop, releaseCar; // 我要卖车到这里来

	private Double evPrice; // 评估价格
	private String json; // 评估结果JSON
	private String time; // 上牌时间
	private String mile; // 行驶里程
	private String taxPrice;

	/**
	 * Parsed once in initData and reused by onClick for the detail url.
	 */
	private CarSanBairesult result;

	private Context mContext = this;

	@Override
	public void setView() {
		setContentView(R.layout.loancar_result_activity);
		setLeft();
		setMid("估值报告");
	}

	@Override
	public void initView() {
		price_tv = (TextView) findViewById(R.id.price_tv);
		look_tv = (TextView) findViewById(R.id.look_tv);
		details_tv = (TextView) findViewById(R.id.details_tv);

		buy_tv = (TextView) findViewById(R.id.buy_tv);
		trand_tv = (TextView) findViewById(R.id.trand_tv);
		sell_tv = (TextView) findViewById(R.id.sell_tv);

		car_model = (TextView) findViewById(R.id.car_model);
		car_time = (TextView) findViewById(R.id.car_time);
		car_mile = (TextView) findViewById(R.id.car_mile);
		car_price = (TextView) findViewById(R.id.car_price);

		sellCar = (TextView) findViewById(R.id.sellCar);
		putShop = (TextView) findViewById(R.id.putShop);
		releaseCar = (TextView) findViewById(R.id.releaseCar);
		initData();
	}

	private void initData() {
		json = getIntent().getStringExtra("json");
		time = getIntent().getStringExtra("time");
		mile = getIntent().getStringExtra("mile");
		System.out.println("评估结果：" + json);
		result = JsonUtil
				.jsonToBean(json, CarSanBairesult.class);
		// Throws when eval_price is missing or not a number; "12.3456" is shown as 12.35.
		evPrice = getDecimal(Double.parseDouble(result.getEval_price()));

		price_tv.setText(Html.fromHtml(getColorText1(String.valueOf(evPrice))));

		// Range values are shown as received with "万" appended, without rounding.
		buy_tv.setText(result.getLow_price() + "万");
		trand_tv.setText(result.getGood_price() + "万");
		sell_tv.setText(result.getHigh_price() + "万");

		car_model.setText(result.getTitle());
		car_time.setText("上牌时间：" + time);
		car_mile.setText("行驶里程：" + mile);
		// price / 1.17 * 0.1, rounded: a price of 11.7 gives 1.0, shown as "(不含购置税1.0万元)".
		// Thousands separators are removed first; other non-numeric text throws.
		taxPrice = "(不含购置税"
				+ getDecimal((Double.parseDouble(result.getPrice().replace(",", "").trim()) / 1.17 * 0.1))
				+ "万元)";
		car_price.setText(Html.fromHtml("新车指导价："
				+ getColorText2(result.getPrice() + "万元") + taxPrice));
	}

	@Override
	public void setListener() {
		look_tv.setOnClickListener(this);
		details_tv.setOnClickListener(this);
		sellCar.setOnClickListener(this);
		putShop.setOnClickListener(this);
		releaseCar.setOnClickListener(this);
	}

	/**
	 * Rounds half-up to two places using the exact binary value of the double. 1.005, stored
	 * slightly below that, therefore gives 1.0. NaN gives 0, and infinity makes the BigDecimal
	 * constructor throw NumberFormatException.
	 */
	public static double getDecimal(double num) {

		if (Double.isNaN(num)) {
			return 0;
		} else {
			BigDecimal bd = new BigDecimal(num);
			BigDecimal bd1 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			return bd1.doubleValue();
		}

	}

	/**
	 * Wraps text in a font tag so Html.fromHtml renders it in a fixed colour; getColorText2 does
	 * the same with another colour.
	 */
	private String getColorText1(String text) {
		return "<font color='#EB3715'>" + text + "</font>";
	}

	private String getColorText2(String text) {
		return "<font color='#F29640'>" + text + "</font>";
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.details_tv:
			System.out.println("url---" + result.getUrl());
			intent.setClass(this, EvaluationWebActivity.class);
			intent.putExtra("weburl", result.getUrl());
			startActivity(intent);
			break;
		case R.id.look_tv:
			intent.setClass(mContext, LoanCarActivity.class);
			// Forwards the same evaluation JSON to LoanCarActivity, with submittype "1".
			intent.putExtra("submittype", "1");
			intent.putExtra("json", json);
			startActivity(intent);
			break;
		case R.id.sellCar:
			startIntent(Salecar8minActivity.class);
			break;
		case R.id.putShop:
			startIntent(SalecarDiaplayActivity.class);
			break;
		case R.id.releaseCar:
			Bundle sale = new Bundle();
			sale.putString("saletype", "0");
			sale.putString("tag", "wz");
			sale.putString("salecarStep", "picStep");
			startIntent(sale, SaleCarNetMainActivity.class);
			break;
		}
	}

	@Override
	public void cleanBitmaptools() {
		// Cancels the inherited mToolBitmap only when it is set.
		if (null != mToolBitmap) {
			mToolBitmap.cancel();
		}
	}
}

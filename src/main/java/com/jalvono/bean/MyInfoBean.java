package com.jalvono.bean;

/**
 * 用户信息, 以及积分、支付等接口返回的数据 (JSON 的 key 即字段名)
 */
public class MyInfoBean {

	private String actionname;
	private String actionscore;
	private String authtoken;
	private String businesstype;
	private String cardealertype;
	private String carid;
	private String companyname;
	private String content;
	private String createtime;
	private String favoriteCount;
	private String ico;
	private String iscardealer;
	private String ispush;
	private String mobile;
	private String name;
	private String nickname;
	private String orderstatus;
	private String pic;
	private String points;
	private String remainmoney;
	private String salestatus;
	private String shuoshuo;
	private String sign;
	private String sign_type;
	private String tn;
	private String todaySum;
	private String totalScore;
	private String totalSum;
	private String userTraceCount;
	private String userid;

	public String getActionname() {
		return actionname;
	}

	public String getActionscore() {
		return actionscore;
	}

	public String getAuthtoken() {
		return authtoken;
	}

	public String getBusinesstype() {
		return businesstype;
	}

	public String getCardealertype() {
		return cardealertype;
	}

	public String getCarid() {
		return carid;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	public String getIco() {
		return ico;
	}

	public String getIscardealer() {
		return iscardealer;
	}

	public String getIspush() {
		return ispush;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public String getPic() {
		return pic;
	}

	public String getPoints() {
		return points;
	}

	public String getRemainmoney() {
		return remainmoney;
	}

	public String getSalestatus() {
		return salestatus;
	}

	public String getShuoshuo() {
		return shuoshuo;
	}

	public String getSign() {
		return sign;
	}

	public String getSign_type() {
		return sign_type;
	}

	public String getTn() {
		return tn;
	}

	public String getTodaySum() {
		return todaySum;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public String getTotalSum() {
		return totalSum;
	}

	public String getUserTraceCount() {
		return userTraceCount;
	}

	public String getUserid() {
		return userid;
	}
}

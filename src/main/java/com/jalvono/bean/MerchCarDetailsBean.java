/*
 * Holds one merchant car record as plain mutable state: vehicle attributes, listing and sale
 * details, order and payment fields, seller and buyer contacts, dealer data and location. Values
 * pass in and out unchanged through matching getter and setter pairs. There is no validation,
 * conversion or cross-field logic, so a null or malformed string set by a caller comes back
 * exactly as given. Nearly every field is a String, including prices, dates and counts. The few
 * primitive fields read zero until set. toString renders a fixed subset of the fields.
 */
package com.jalvono.bean;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves every String field
 * null and every numeric field at zero until a setter runs.
 */
public class MerchCarDetailsBean {

	private String carid;// 车辆唯一标识
	/**
	 * Kept exactly as set; no method in this class reads or derives anything from it besides its
	 * own getter and toString.
	 */
	private String num;
	private String carname;// 车名
	private String carpic;// 车辆图标
	/**
	 * Prices are kept as text, so any comparison or arithmetic must parse them first and handle
	 * null or non-numeric input; for example, the strings "9" and "10" sort with "10" first as
	 * text.
	 */
	private String price;// 价格
	private String originalprice;// 原价
	/**
	 * Dates such as this one are stored in whatever format the setter received; the bean never
	 * parses or checks them, and the same holds for every other date field here.
	 */
	private String regdate;// 登记日期
	/**
	 * mile and km carry the same label but are separate fields with separate accessors; setting
	 * one leaves the other untouched, and toString prints both.
	 */
	private String mile;// 里程
	private String region;// 地区
	private String color;// 颜色
	private String drive;// 驱动类型
	private String gearbox;// 变速器
	private String displacement;// 排量
	private String transfercount;// 过户次数
	private String mvidate;// 购置税发票日期
	/**
	 * aidate and yearExamine share the same label yet are independent fields; a caller updating
	 * one must update the other itself if both are read elsewhere.
	 */
	private String aidate;// 年检日期
	private String publishdate;// 发布日期
	/**
	 * A count held as text, unlike totalcount, salecount and soldcount further down, which are
	 * ints.
	 */
	private String viewcount;// 浏览次数
	private String businesstype;// 经营类型
	/**
	 * Status and flag fields like this one are free text; the bean defines no allowed values, so
	 * every comparison depends on the exact strings the source supplied.
	 */
	private String salestatus;// 销售状态
	/**
	 * Distinct from the isTransferFee field declared further down: getIstransferfee and
	 * setIstransferfee use this field, getIsTransferFee and setIsTransferFee use the other, and
	 * toString prints this one under the label isTransferFee.
	 */
	private String istransferfee;// 是否包含过户费
	private String provid;// 省id
	private String cityid;// 城市id
	private String taxdate;// 交强险日期
	private String regate;// 商业险日期
	private String yearExamine;// 年检日期
	private String cardescription;// 车辆描述
	private String remainmoney;
	private String goodorderno;
	private String km;// 里程

	private String sellermob;
	private String cardealerid;
	private String carconfigure;

	
	private String sellername;/// 卖家用户名
	private String purpose;
	private String orderstatus;
	private String paymobileno;
	private String sellercardealerid;
	/**
	 * id, carid, buyerid, buyeruserid, selleruserid and the dealer ids are independent strings;
	 * nothing here checks that they refer to each other.
	 */
	private String id;
	private String createtime;
	private String buyeruserid;
	private String selleruserid;
	private String sellercardealername;
	private String money;
	private String paystatus;
	private String ordertype;
	private String payflag;
	private String qualityassurestatus;// 优车保状态
	private String carownername;
	private String carownertel;
	private String nickname;
	private String buyermobile;
	private String cardealername;
	private String buyerid;
	
	
	private String sprice;//    成交价
	private String shoufu;
	private String yuegong;
	private String bidate;//过户日期
	private String  appointcode;//红本或蓝本 看车code
	
	
	
	/**
	 * Unlike the text dates, this is a long that defaults to 0, so an unset value cannot be told
	 * apart from an explicit 0.
	 */
	private long expiretime;//过期时间
	private String fen;
	private String hphm;//车牌号
	
	/**
	 * Both coordinates are primitive doubles that default to 0.0, so an unset position reads as
	 * 0,0 rather than null.
	 */
	private double longitude;//经纬度
	private double latitude;
	
	/**
	 * Reached only through getOtherprcie and setOtherprcie, so JavaBeans introspection reports
	 * this property under the name otherprcie, not otherprice.
	 */
	private String otherprice;//机油机封、轮胎完好、上牌费用gps验证、详情参照协议
	
	/**
	 * The explicit null equals the default for a String field; getFavoriteStatus returns null
	 * until the setter is called.
	 */
	private String favoriteStatus=null;
	
	
	
	
	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getOtherprcie() {
		return otherprice;
	}

	public void setOtherprcie(String otherprcie) {
		this.otherprice = otherprcie;
	}

	public long getExpiretime() {
		return expiretime;
	}

	public void setExpiretime(long expiretime) {
		this.expiretime = expiretime;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getHphm() {
		return hphm;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
	}

	public String getAppointcode() {
		return appointcode;
	}

	public void setAppointcode(String appointcode) {
		this.appointcode = appointcode;
	}

	public String getBidate() {
		return bidate;
	}

	public void setBidate(String bidate) {
		this.bidate = bidate;
	}

	private String comment;
	
	
	private String loanprice;


	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getLoanprice() {
		return loanprice;
	}

	public void setLoanprice(String loanprice) {
		this.loanprice = loanprice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Declared after its accessors, which is legal because Java resolves field references across
	 * the whole class regardless of declaration order.
	 */
	private String status;/// 是否投诉
	
	/**
	 * Stored separately from hphm, although the two carry the same label; the bean never copies
	 * one into the other.
	 */
	private String carno;// 车牌号

    private String guaranteegold; // 保证金

    private String purchasetax;// 购置税
    
    private String paylessmoney;//补差价
	
	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getPaylessmoney() {
		return paylessmoney;
	}

	public void setPaylessmoney(String paylessmoney) {
		this.paylessmoney = paylessmoney;
	}

	public String getPurchasetax() {
		return purchasetax;
	}

	public void setPurchasetax(String purchasetax) {
		this.purchasetax = purchasetax;
	}

	public String getGuaranteegold() {
		return guaranteegold;
	}

	public void setGuaranteegold(String guaranteegold) {
		this.guaranteegold = guaranteegold;
	}

	public String getPointid() {
		return pointid;
	}

	public void setPointid(String pointid) {
		this.pointid = pointid;
	}

	private String pointid;

	public String getFavoriteStatus() {
		return favoriteStatus;
	}

	public void setFavoriteStatus(String favoriteStatus) {
		this.favoriteStatus = favoriteStatus;
	}

	public String getShoufu() {
		return shoufu;
	}

	public void setShoufu(String shoufu) {
		this.shoufu = shoufu;
	}

	public String getYuegong() {
		return yuegong;
	}

	public void setYuegong(String yuegong) {
		this.yuegong = yuegong;
	}

	public String getSprice() {
		return sprice;
	}

	public void setSprice(String sprice) {
		this.sprice = sprice;
	}


	public String getSellername() {
		return sellername;
	}

	public void setSellername(String sellername) {
		this.sellername = sellername;
	}

	public String getIsTransferFee() {
		return isTransferFee;
	}

	public void setIsTransferFee(String isTransferFee) {
		this.isTransferFee = isTransferFee;
	}

	/**
	 * Written only through setIsTransferFee and read only through getIsTransferFee; toString does
	 * not print this field.
	 */
	private String isTransferFee;

	/**
	 * These three fields start with a capital letter, so their setters can assign without this:
	 * the lowercase parameter names do not shadow them.
	 */
	private String BrandId;
	private String CarSeriesId;
	private String CarModelsId;

	private String provname;// 省
	private String cityname;// 市
	private String cardealertype;
	private String companyaddress;
	private String companyname;

	public String getBrandId() {
		return BrandId;
	}

	public void setBrandId(String brandId) {
		BrandId = brandId;
	}

	public String getCarSeriesId() {
		return CarSeriesId;
	}

	public void setCarSeriesId(String carSeriesId) {
		CarSeriesId = carSeriesId;
	}

	public String getCarModelsId() {
		return CarModelsId;
	}

	public void setCarModelsId(String carModelsId) {
		CarModelsId = carModelsId;
	}

	public String getProvname() {
		return provname;
	}

	public void setProvname(String provname) {
		this.provname = provname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getCardealertype() {
		return cardealertype;
	}

	public void setCardealertype(String cardealertype) {
		this.cardealertype = cardealertype;
	}

	public String getCompanyaddress() {
		return companyaddress;
	}

	public void setCompanyaddress(String companyaddress) {
		this.companyaddress = companyaddress;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	public String getSellerid() {
		return sellerid;
	}

	public void setSellerid(String sellerid) {
		this.sellerid = sellerid;
	}

	private String more;

	private String sellerid;

	/**
	 * newcarconfig, qcurl and more share names with properties in MerchDetailsTwoBean and
	 * MerchDetailsQcBean, but the types are unrelated and the values are held separately here.
	 */
	public String getNewcarconfig() {
		return newcarconfig;
	}

	public void setNewcarconfig(String newcarconfig) {
		this.newcarconfig = newcarconfig;
	}

	public String getQcurl() {
		return qcurl;
	}

	public void setQcurl(String qcurl) {
		this.qcurl = qcurl;
	}

	private String newcarconfig;

	private String qcurl;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getBusinessid() {
		return businessid;
	}

	public void setBusinessid(String businessid) {
		this.businessid = businessid;
	}

	public int getTotalcount() {
		return totalcount;
	}

	public void setTotalcount(int totalcount) {
		this.totalcount = totalcount;
	}

	public int getSalecount() {
		return salecount;
	}

	public void setSalecount(int salecount) {
		this.salecount = salecount;
	}

	public int getSoldcount() {
		return soldcount;
	}

	public void setSoldcount(int soldcount) {
		this.soldcount = soldcount;
	}

	private String userid;

	private String telephone;

	private String businessid;

	/**
	 * The three counts are primitive ints, so they read 0 until set and can never be null, unlike
	 * the text-based counts above.
	 */
	private int totalcount;

	private int salecount;

	private int soldcount;
	
	
	

	public String getOperateopinion() {
		return operateopinion;
	}

	public void setOperateopinion(String operateopinion) {
		this.operateopinion = operateopinion;
	}

	public String getQualityassurestatus() {
		return qualityassurestatus;
	}

	public void setQualityassurestatus(String qualityassurestatus) {
		this.qualityassurestatus = qualityassurestatus;
	}

	public String getCarownername() {
		return carownername;
	}

	public void setCarownername(String carownername) {
		this.carownername = carownername;
	}

	public String getCarownertel() {
		return carownertel;
	}

	public void setCarownertel(String carownertel) {
		this.carownertel = carownertel;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBuyermobile() {
		return buyermobile;
	}

	public void setBuyermobile(String buyermobile) {
		this.buyermobile = buyermobile;
	}

	public String getCardealername() {
		return cardealername;
	}

	public void setCardealername(String cardealername) {
		this.cardealername = cardealername;
	}

	public String getBuyerid() {
		return buyerid;
	}

	public void setBuyerid(String buyerid) {
		this.buyerid = buyerid;
	}

	private String operateopinion;
	
	
	
	
	
	public String getPaystatus() {
		return paystatus;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getPayflag() {
		return payflag;
	}

	public void setPayflag(String payflag) {
		this.payflag = payflag;
	}

	public String getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(String orderstatus) {
		this.orderstatus = orderstatus;
	}

	public String getPaymobileno() {
		return paymobileno;
	}

	public void setPaymobileno(String paymobileno) {
		this.paymobileno = paymobileno;
	}

	public String getSellercardealerid() {
		return sellercardealerid;
	}

	public void setSellercardealerid(String sellercardealerid) {
		this.sellercardealerid = sellercardealerid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getBuyeruserid() {
		return buyeruserid;
	}

	public void setBuyeruserid(String buyeruserid) {
		this.buyeruserid = buyeruserid;
	}

	public String getSelleruserid() {
		return selleruserid;
	}

	public void setSelleruserid(String selleruserid) {
		this.selleruserid = selleruserid;
	}

	public String getSellercardealername() {
		return sellercardealername;
	}

	public void setSellercardealername(String sellercardealername) {
		this.sellercardealername = sellercardealername;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	public String getCarconfigure() {
		return carconfigure;
	}

	public void setCarconfigure(String carconfigure) {
		this.carconfigure = carconfigure;
	}

	public String getCardealerid() {
		return cardealerid;
	}

	public void setCardealerid(String cardealerid) {
		this.cardealerid = cardealerid;
	}

	public String getCardescription() {
		return cardescription;
	}

	public void setCardescription(String cardescription) {
		this.cardescription = cardescription;
	}

	public String getYearExamine() {
		return yearExamine;
	}

	public void setYearExamine(String yearExamine) {
		this.yearExamine = yearExamine;
	}

	public String getRegate() {
		return regate;
	}

	public void setRegate(String regate) {
		this.regate = regate;
	}

	public String getTaxdate() {
		return taxdate;
	}

	public void setTaxdate(String taxdate) {
		this.taxdate = taxdate;
	}

	public String getIstransferfee() {
		return istransferfee;
	}

	public void setIstransferfee(String istransferfee) {
		this.istransferfee = istransferfee;
	}

	public String getProvid() {
		return provid;
	}

	public void setProvid(String provid) {
		this.provid = provid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getCarpic() {
		return carpic;
	}

	public void setCarpic(String carpic) {
		this.carpic = carpic;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getMile() {
		return mile;
	}

	public void setMile(String mile) {
		this.mile = mile;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDrive() {
		return drive;
	}

	public void setDrive(String drive) {
		this.drive = drive;
	}

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getTransfercount() {
		return transfercount;
	}

	public void setTransfercount(String transfercount) {
		this.transfercount = transfercount;
	}

	public String getMvidate() {
		return mvidate;
	}

	public void setMvidate(String mvidate) {
		this.mvidate = mvidate;
	}

	public String getAidate() {
		return aidate;
	}

	public void setAidate(String aidate) {
		this.aidate = aidate;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getViewcount() {
		return viewcount;
	}

	public void setViewcount(String viewcount) {
		this.viewcount = viewcount;
	}

	public String getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public String getSalestatus() {
		return salestatus;
	}

	public void setSalestatus(String salestatus) {
		this.salestatus = salestatus;
	}

	public String getRemainmoney() {
		return remainmoney;
	}

	public void setRemainmoney(String remainmoney) {
		this.remainmoney = remainmoney;
	}

	public String getGoodorderno() {
		return goodorderno;
	}

	public void setGoodorderno(String goodorderno) {
		this.goodorderno = goodorderno;
	}

	public String getKm() {
		return km;
	}

	public void setKm(String km) {
		this.km = km;
	}

	public String getSellermob() {
		return sellermob;
	}

	public void setSellermob(String sellermob) {
		this.sellermob = sellermob;
	}

	/**
	 * Builds the text by concatenation, so a null field prints as the word null. It covers most
	 * fields declared from carid to buyerid and none declared after them; for example sellername,
	 * carownername, sprice, hphm, carno, expiretime and the coordinates are left out.
	 */
	@Override
	public String toString() {
		return "MerchCarDetailsBean [carid=" + carid + ", num=" + num
				+ ", carname=" + carname + ", carpic=" + carpic + ", price="
				+ price + ", originalprice=" + originalprice + ", regdate="
				+ regdate + ", mile=" + mile + ", region=" + region
				+ ", color=" + color + ", drive=" + drive + ", gearbox="
				+ gearbox + ", displacement=" + displacement
				+ ", transfercount=" + transfercount + ", mvidate=" + mvidate
				+ ", aidate=" + aidate + ", publishdate=" + publishdate
				+ ", viewcount=" + viewcount + ", businesstype=" + businesstype
				+ ", salestatus=" + salestatus + ", isTransferFee="
				+ istransferfee + ", provid=" + provid + ", cityid=" + cityid
				+ ", taxdate=" + taxdate + ", regate=" + regate
				+ ", yearExamine=" + yearExamine + ", cardescription="
				+ cardescription + ", remainmoney=" + remainmoney
				+ ", goodorderno=" + goodorderno + ", km=" + km
				+ ", sellermob=" + sellermob + ", cardealerid=" + cardealerid
				+ ", carconfigure=" + carconfigure + ", purpose=" + purpose
				+ ", orderstatus=" + orderstatus + ", paymobileno="
				+ paymobileno + ", sellercardealerid=" + sellercardealerid
				+ ", id=" + id + ", createtime=" + createtime + ", buyeruserid="
				+ buyeruserid + ", selleruserid=" + selleruserid
				+ ", sellercardealername=" + sellercardealername + ", money="
				+ money + ", paystatus=" + paystatus + ", ordertype="
				+ ordertype + ", payflag=" + payflag + ", cardealername="
				+ cardealername + ", buyerid=" + buyerid + "]";
	}

}

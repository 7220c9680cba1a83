/*
 * Holds one flat record as 169 String fields, one List<String> and one int id, with public getters
 * and setters that only read or overwrite their field and apply no checks. The @Table annotation
 * lets xUtils' DbUtils map instances to a SQLite table, with columns taken from the field names.
 * Fields from head1 through import33, plus carseriesid, carmodelsid, provid, cityid, color,
 * baoxiandq and qatype, start with a fixed string such as "0", "0:0", "3.5", "1.2" or "35". The
 * remaining String fields and imList start as null. No call order is needed, since each setter
 * simply replaces its value, and toString prints every field in one string.
 */
package com.jalvono.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.util.List;

/**
 * The table name comes from this annotation, not from the class name, so renaming the class keeps
 * the same table name. Columns follow the field names as written, including the capitalised ones
 * such as Province and SellerTEL, because no field carries its own column annotation.
 */
@Table(name = "SaveDataBean")
public class SaveDataBean {
	private int id;
	/**
	 * First of 18 imgurl fields, numbered 1 to 18 and each null until set. They are separate
	 * fields rather than an array, so code that walks them has to call each numbered getter by
	 * name. Adding a nineteenth needs a new field, getter, setter and toString entry.
	 */
	private String imgurl1;
	private String imgurl2;
	private String imgurl3;
	private String imgurl4;
	private String imgurl5;
	private String imgurl6;
	private String imgurl7;
	private String imgurl8;
	private String imgurl9;
	private String imgurl10;
	private String imgurl11;
	private String imgurl12;
	private String imgurl13;
	private String imgurl14;
	private String imgurl15;
	private String imgurl16;
	private String imgurl17;
	private String imgurl18;
	/**
	 * brandid starts as null, but carseriesid and carmodelsid below start as "0". A check for an
	 * unset value must therefore test null for brandid and "0" for the other two.
	 */
	private String brandid;
	private String carseriesid = "0";
	private String carmodelsid = "0";
	private String brandname;
	/**
	 * provid and cityid default to "0", while Province and City below default to null. A new
	 * instance thus reports ids of "0" next to null names.
	 */
	private String provid = "0";
	private String cityid = "0";
	/**
	 * Province, City, Sellername and SellerTEL start with a capital letter. Their setters take a
	 * lower-case parameter and assign without this., and their columns keep the capitalised
	 * spelling.
	 */
	private String Province;
	private String City;
	private String description;
	private String carid;
	private String carname;
	private String regdate;
	private String region;
	private String mile;
	/**
	 * color defaults to "0" rather than null, so toString on a new instance prints color=0.
	 */
	private String color = "0";
	private String originalprice;
	private String carmiaoshu;
	private String guohu;
	/**
	 * baoxiandq defaults to "0", but nianjiandq on the next line is null. The two are set
	 * separately and neither setter touches the other.
	 */
	private String baoxiandq = "0";
	private String nianjiandq;
	private String mvidate;
	private String caryongtu;
	/**
	 * Sellername is read and written by two accessor pairs, getSellername/setSellername and
	 * getName/setName. Both pairs share this single field, so there is no separate name field.
	 */
	private String Sellername;
	private String sex;
	private String SellerTEL;
	/**
	 * qatype starts at "0" while qadate starts as null. A new instance therefore carries a qatype
	 * value with no qadate.
	 */
	private String qatype = "0";
	private String qadate;
	/**
	 * imList is not copied on the way in or out. setImList keeps the caller's list object and
	 * getImList returns that same object, so later changes a caller makes to the list show up
	 * here. It is null until set, and toString prints it last even though it is declared here.
	 */
	private List<String> imList;
	/**
	 * Every field from here through import33 has a non-null default. Their getters therefore
	 * return a string on a new instance. A stored "0" cannot be told apart from a "0" a caller set
	 * on purpose.
	 */
	private String head1 = "0";
	private String head2 = "0";
	private String head3 = "0";
	private String left1 = "0";
	private String left2 = "0";
	private String left3 = "0";
	private String left4 = "0";
	private String left5 = "0";
	private String left6 = "0";
	private String left7 = "0";
	private String left8 = "0";
	private String right1 = "0";
	private String right2 = "0";
	private String right3 = "0";
	private String right4 = "0";
	private String right5 = "0";
	private String right6 = "0";
	private String right7 = "0";
	private String right8 = "0";
	private String wei1 = "0";
	private String wei2 = "0";
	private String wei3 = "0";
	private String wei4 = "0";
	private String wei5 = "0";
	private String down1 = "0";
	private String down2 = "0";
	private String down3 = "0";
	private String fir1 = "0";
	private String fir2 = "0";
	private String fir3 = "0";
	private String fir4 = "0";
	private String water1 = "0";
	private String water2 = "0";
	private String water3 = "0";
	private String water4 = "0";
	private String water5 = "0";
	private String water6 = "0";
	private String fadong1 = "0";
	private String fadong2 = "0";
	private String fadong3 = "0";
	private String banjin1 = "0";
	private String banjin2 = "0";
	private String banjin3 = "0";
	private String banjin4 = "0";
	private String banjin5 = "0";
	private String banjin6 = "0";
	private String banjin7 = "0";
	private String banjin8 = "0";
	private String banjin9 = "0";
	private String banjin10 = "0";
	private String banjin11 = "0";
	private String banjin12 = "0";
	private String banjin13 = "0";
	/**
	 * taiwen1 to taiwen4 default to "3.5" as text, not as a number. Any caller that needs a number
	 * must parse it. The setters accept any string, including one that will not parse.
	 */
	private String taiwen1 = "3.5";
	private String taiwen2 = "3.5";
	private String taiwen3 = "3.5";
	private String taiwen4 = "3.5";
	/**
	 * shache1 to shache4 default to "1.2", another text value. Like taiwen, nothing here checks
	 * that a value set later is numeric.
	 */
	private String shache1 = "1.2";
	private String shache2 = "1.2";
	private String shache3 = "1.2";
	private String shache4 = "1.2";
	private String yeti1 = "0";
	private String yeti2 = "0";
	private String yeti3 = "0";
	private String yeti4 = "0";
	/**
	 * fangdongye1 is the only field with that name, unlike the numbered groups around it. It is
	 * also the only field defaulting to "35".
	 */
	private String fangdongye1 = "35";
	private String zhidong1 = "0";
	private String zhidong2 = "0";
	private String zhidong3 = "0";
	private String zhidong4 = "0";
	private String qidong1 = "0";
	private String qidong2 = "0";
	private String qidong3 = "0";
	private String qidong4 = "0";
	private String jiasu1 = "0";
	private String jiasu2 = "0";
	private String jiasu3 = "0";
	private String yunsu1 = "0";
	private String yunsu2 = "0";
	private String yunsu3 = "0";
	private String yunsu4 = "0";
	private String yunsu5 = "0";
	private String zhuanwan1 = "0";
	private String zhuanwan2 = "0";
	private String zhuanwan3 = "0";
	private String zhuanwan4 = "0";
	private String zhuanwan5 = "0";
	private String zhuanwan6 = "0";
	private String kzhidong1 = "0";
	private String kzhidong2 = "0";
	private String kzhidong3 = "0";
	/**
	 * import1 to import33 default to "0:0", two parts joined by a colon. Splitting the default on
	 * ':' yields "0" and "0". The setters do not enforce that shape, so a value without a colon is
	 * stored as given.
	 */
	private String import1 = "0:0";
	private String import2 = "0:0";
	private String import3 = "0:0";
	private String import4 = "0:0";
	private String import5 = "0:0";
	private String import6 = "0:0";
	private String import7 = "0:0";
	private String import8 = "0:0";
	private String import9 = "0:0";
	private String import10 = "0:0";
	private String import11 = "0:0";
	private String import12 = "0:0";
	private String import13 = "0:0";
	private String import14 = "0:0";
	private String import15 = "0:0";
	private String import16 = "0:0";
	private String import17 = "0:0";
	private String import18 = "0:0";
	private String import19 = "0:0";
	private String import20 = "0:0";
	private String import21 = "0:0";
	private String import22 = "0:0";
	private String import23 = "0:0";
	private String import24 = "0:0";
	private String import25 = "0:0";
	private String import26 = "0:0";
	private String import27 = "0:0";
	private String import28 = "0:0";
	private String import29 = "0:0";
	private String import30 = "0:0";
	private String import31 = "0:0";
	private String import32 = "0:0";
	private String import33 = "0:0";

	/**
	 * Accessors are not in field order: mvidate and import17 to import33 come first, and imgurl13
	 * to imgurl18 come last. Find a member by name rather than by position. getMvidate returns
	 * null until setMvidate is called.
	 */
	public String getMvidate() {
		return mvidate;
	}

	/**
	 * Stores the given string as is, with no parsing or format check, so any text, including null,
	 * is kept.
	 */
	public void setMvidate(String mvidate) {
		this.mvidate = mvidate;
	}

	/**
	 * Returns "0:0" on a new instance, as every import field does before its setter runs.
	 */
	public String getImport33() {
		return import33;
	}

	/**
	 * Passing null replaces the "0:0" default with null, and toString then prints import33=null.
	 */
	public void setImport33(String import33) {
		this.import33 = import33;
	}

	public String getImport17() {
		return import17;
	}

	public void setImport17(String import17) {
		this.import17 = import17;
	}

	public String getImport18() {
		return import18;
	}

	public void setImport18(String import18) {
		this.import18 = import18;
	}

	public String getImport19() {
		return import19;
	}

	public void setImport19(String import19) {
		this.import19 = import19;
	}

	public String getImport20() {
		return import20;
	}

	public void setImport20(String import20) {
		this.import20 = import20;
	}

	public String getImport21() {
		return import21;
	}

	public void setImport21(String import21) {
		this.import21 = import21;
	}

	public String getImport22() {
		return import22;
	}

	public void setImport22(String import22) {
		this.import22 = import22;
	}

	public String getImport23() {
		return import23;
	}

	public void setImport23(String import23) {
		this.import23 = import23;
	}

	public String getImport24() {
		return import24;
	}

	public void setImport24(String import24) {
		this.import24 = import24;
	}

	public String getImport25() {
		return import25;
	}

	public void setImport25(String import25) {
		this.import25 = import25;
	}

	public String getImport26() {
		return import26;
	}

	public void setImport26(String import26) {
		this.import26 = import26;
	}

	public String getImport27() {
		return import27;
	}

	public void setImport27(String import27) {
		this.import27 = import27;
	}

	public String getImport28() {
		return import28;
	}

	public void setImport28(String import28) {
		this.import28 = import28;
	}

	public String getImport29() {
		return import29;
	}

	public void setImport29(String import29) {
		this.import29 = import29;
	}

	public String getImport30() {
		return import30;
	}

	public void setImport30(String import30) {
		this.import30 = import30;
	}

	public String getImport31() {
		return import31;
	}

	public void setImport31(String import31) {
		this.import31 = import31;
	}

	public String getImport32() {
		return import32;
	}

	public void setImport32(String import32) {
		this.import32 = import32;
	}

	/**
	 * imgurl10 to imgurl12 sit here, between the import accessors and getImList. imgurl7 to
	 * imgurl9 follow them.
	 */
	public String getImgurl10() {
		return imgurl10;
	}

	public void setImgurl10(String imgurl10) {
		this.imgurl10 = imgurl10;
	}

	public String getImgurl11() {
		return imgurl11;
	}

	public void setImgurl11(String imgurl11) {
		this.imgurl11 = imgurl11;
	}

	public String getImgurl12() {
		return imgurl12;
	}

	public void setImgurl12(String imgurl12) {
		this.imgurl12 = imgurl12;
	}

	public String getImgurl7() {
		return imgurl7;
	}

	public void setImgurl7(String imgurl7) {
		this.imgurl7 = imgurl7;
	}

	public String getImgurl8() {
		return imgurl8;
	}

	public void setImgurl8(String imgurl8) {
		this.imgurl8 = imgurl8;
	}

	public String getImgurl9() {
		return imgurl9;
	}

	public void setImgurl9(String imgurl9) {
		this.imgurl9 = imgurl9;
	}

	/**
	 * Returns null on a new instance, so callers that iterate must check for null first. Changes
	 * made through the returned list affect this bean, since no copy is made.
	 */
	public List<String> getImList() {
		return imList;
	}

	/**
	 * Keeps the list reference itself. A caller that later clears or edits the list it passed also
	 * changes what this bean holds and what toString prints.
	 */
	public void setImList(List<String> imList) {
		this.imList = imList;
	}

	/**
	 * Returns 0 on a new instance. That is the int default, not a value set by any code here.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Overwrites the key value. Two beans given the same id would share one key once stored by
	 * DbUtils.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Reads the same field as getName, so both always return the same value.
	 */
	public String getSellername() {
		return Sellername;
	}

	/**
	 * Assigns without this., which works because the parameter name differs from the field
	 * Sellername only in case. If setName runs after this, its value replaces this one.
	 */
	public void setSellername(String sellername) {
		Sellername = sellername;
	}

	public String getSellerTEL() {
		return SellerTEL;
	}

	/**
	 * Writes SellerTEL without this., for the same reason as setSellername. No format check is
	 * applied to the string.
	 */
	public void setSellerTEL(String sellerTEL) {
		SellerTEL = sellerTEL;
	}

	/**
	 * Returns "0" until setQatype is called, whereas getQadate starts with null.
	 */
	public String getQatype() {
		return qatype;
	}

	/**
	 * Setting null here removes the "0" default, and toString then prints qatype=null.
	 */
	public void setQatype(String qatype) {
		this.qatype = qatype;
	}

	public String getQadate() {
		return qadate;
	}

	public void setQadate(String qadate) {
		this.qadate = qadate;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public void setImgurl1(String imgurl1) {
		this.imgurl1 = imgurl1;
	}

	public String getImgurl2() {
		return imgurl2;
	}

	public void setImgurl2(String imgurl2) {
		this.imgurl2 = imgurl2;
	}

	public String getImgurl3() {
		return imgurl3;
	}

	public void setImgurl3(String imgurl3) {
		this.imgurl3 = imgurl3;
	}

	public String getImgurl4() {
		return imgurl4;
	}

	public void setImgurl4(String imgurl4) {
		this.imgurl4 = imgurl4;
	}

	public String getImgurl5() {
		return imgurl5;
	}

	public void setImgurl5(String imgurl5) {
		this.imgurl5 = imgurl5;
	}

	public String getImgurl6() {
		return imgurl6;
	}

	public void setImgurl6(String imgurl6) {
		this.imgurl6 = imgurl6;
	}

	/**
	 * Returns null on a new instance, unlike getCarseriesid and getCarmodelsid, which return "0".
	 */
	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	/**
	 * Returns the "0" default until set. A caller comparing against null will never see this field
	 * as unset.
	 */
	public String getCarseriesid() {
		return carseriesid;
	}

	public void setCarseriesid(String carseriesid) {
		this.carseriesid = carseriesid;
	}

	public String getCarmodelsid() {
		return carmodelsid;
	}

	public void setCarmodelsid(String carmodelsid) {
		this.carmodelsid = carmodelsid;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getProvid() {
		return provid;
	}

	/**
	 * Overwrites the "0" default with any string. provid and the Province text are independent, so
	 * setting one leaves the other unchanged.
	 */
	public void setProvid(String provid) {
		this.provid = provid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	/**
	 * Returns the capitalised Province field, which is null on a new instance.
	 */
	public String getProvince() {
		return Province;
	}

	/**
	 * Assigns to Province without this., since the parameter is spelled in lower case.
	 */
	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	/**
	 * Assigns to City without this., for the same reason. cityid is not touched here.
	 */
	public void setCity(String city) {
		City = city;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getMile() {
		return mile;
	}

	public void setMile(String mile) {
		this.mile = mile;
	}

	public String getColor() {
		return color;
	}

	/**
	 * Replaces the "0" default. Any string is accepted, including null.
	 */
	public void setColor(String color) {
		this.color = color;
	}

	public String getOriginalprice() {
		return originalprice;
	}

	public void setOriginalprice(String originalprice) {
		this.originalprice = originalprice;
	}

	public String getCarmiaoshu() {
		return carmiaoshu;
	}

	public void setCarmiaoshu(String carmiaoshu) {
		this.carmiaoshu = carmiaoshu;
	}

	public String getGuohu() {
		return guohu;
	}

	public void setGuohu(String guohu) {
		this.guohu = guohu;
	}

	public String getBaoxiandq() {
		return baoxiandq;
	}

	/**
	 * Replaces the "0" default for baoxiandq. The null-defaulted nianjiandq is set only through
	 * its own setter.
	 */
	public void setBaoxiandq(String baoxiandq) {
		this.baoxiandq = baoxiandq;
	}

	public String getNianjiandq() {
		return nianjiandq;
	}

	public void setNianjiandq(String nianjiandq) {
		this.nianjiandq = nianjiandq;
	}

	public String getCaryongtu() {
		return caryongtu;
	}

	public void setCaryongtu(String caryongtu) {
		this.caryongtu = caryongtu;
	}

	/**
	 * A second getter for Sellername, not for a separate field. Bean introspection will report
	 * both a name property and a sellername property holding the same value.
	 */
	public String getName() {
		return Sellername;
	}

	/**
	 * Writes Sellername, the same field setSellername writes. Whichever of the two runs last
	 * decides the stored value.
	 */
	public void setName(String name) {
		this.Sellername = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Returns "0" on a new instance, as every head, left, right, wei, down, fir, water, fadong and
	 * banjin getter does.
	 */
	public String getHead1() {
		return head1;
	}

	/**
	 * Stores the string unchanged, with no range or format check. The "0" default returns only on
	 * a new instance.
	 */
	public void setHead1(String head1) {
		this.head1 = head1;
	}

	public String getHead2() {
		return head2;
	}

	public void setHead2(String head2) {
		this.head2 = head2;
	}

	public String getHead3() {
		return head3;
	}

	public void setHead3(String head3) {
		this.head3 = head3;
	}

	public String getLeft1() {
		return left1;
	}

	public void setLeft1(String left1) {
		this.left1 = left1;
	}

	public String getLeft2() {
		return left2;
	}

	public void setLeft2(String left2) {
		this.left2 = left2;
	}

	public String getLeft3() {
		return left3;
	}

	public void setLeft3(String left3) {
		this.left3 = left3;
	}

	public String getLeft4() {
		return left4;
	}

	public void setLeft4(String left4) {
		this.left4 = left4;
	}

	public String getLeft5() {
		return left5;
	}

	public void setLeft5(String left5) {
		this.left5 = left5;
	}

	public String getLeft6() {
		return left6;
	}

	public void setLeft6(String left6) {
		this.left6 = left6;
	}

	public String getLeft7() {
		return left7;
	}

	public void setLeft7(String left7) {
		this.left7 = left7;
	}

	public String getLeft8() {
		return left8;
	}

	public void setLeft8(String left8) {
		this.left8 = left8;
	}

	public String getRight1() {
		return right1;
	}

	public void setRight1(String right1) {
		this.right1 = right1;
	}

	public String getRight2() {
		return right2;
	}

	public void setRight2(String right2) {
		this.right2 = right2;
	}

	public String getRight3() {
		return right3;
	}

	public void setRight3(String right3) {
		this.right3 = right3;
	}

	public String getRight4() {
		return right4;
	}

	public void setRight4(String right4) {
		this.right4 = right4;
	}

	public String getRight5() {
		return right5;
	}

	public void setRight5(String right5) {
		this.right5 = right5;
	}

	public String getRight6() {
		return right6;
	}

	public void setRight6(String right6) {
		this.right6 = right6;
	}

	public String getRight7() {
		return right7;
	}

	public void setRight7(String right7) {
		this.right7 = right7;
	}

	public String getRight8() {
		return right8;
	}

	public void setRight8(String right8) {
		this.right8 = right8;
	}

	public String getWei1() {
		return wei1;
	}

	public void setWei1(String wei1) {
		this.wei1 = wei1;
	}

	public String getWei2() {
		return wei2;
	}

	public void setWei2(String wei2) {
		this.wei2 = wei2;
	}

	public String getWei3() {
		return wei3;
	}

	public void setWei3(String wei3) {
		this.wei3 = wei3;
	}

	public String getWei4() {
		return wei4;
	}

	public void setWei4(String wei4) {
		this.wei4 = wei4;
	}

	public String getWei5() {
		return wei5;
	}

	public void setWei5(String wei5) {
		this.wei5 = wei5;
	}

	public String getDown1() {
		return down1;
	}

	public void setDown1(String down1) {
		this.down1 = down1;
	}

	public String getDown2() {
		return down2;
	}

	public void setDown2(String down2) {
		this.down2 = down2;
	}

	public String getDown3() {
		return down3;
	}

	public void setDown3(String down3) {
		this.down3 = down3;
	}

	public String getFir1() {
		return fir1;
	}

	public void setFir1(String fir1) {
		this.fir1 = fir1;
	}

	public String getFir2() {
		return fir2;
	}

	public void setFir2(String fir2) {
		this.fir2 = fir2;
	}

	public String getFir3() {
		return fir3;
	}

	public void setFir3(String fir3) {
		this.fir3 = fir3;
	}

	public String getFir4() {
		return fir4;
	}

	public void setFir4(String fir4) {
		this.fir4 = fir4;
	}

	public String getWater1() {
		return water1;
	}

	public void setWater1(String water1) {
		this.water1 = water1;
	}

	public String getWater2() {
		return water2;
	}

	public void setWater2(String water2) {
		this.water2 = water2;
	}

	public String getWater3() {
		return water3;
	}

	public void setWater3(String water3) {
		this.water3 = water3;
	}

	public String getWater4() {
		return water4;
	}

	public void setWater4(String water4) {
		this.water4 = water4;
	}

	public String getWater5() {
		return water5;
	}

	public void setWater5(String water5) {
		this.water5 = water5;
	}

	public String getWater6() {
		return water6;
	}

	public void setWater6(String water6) {
		this.water6 = water6;
	}

	public String getFadong1() {
		return fadong1;
	}

	public void setFadong1(String fadong1) {
		this.fadong1 = fadong1;
	}

	public String getFadong2() {
		return fadong2;
	}

	public void setFadong2(String fadong2) {
		this.fadong2 = fadong2;
	}

	public String getFadong3() {
		return fadong3;
	}

	public void setFadong3(String fadong3) {
		this.fadong3 = fadong3;
	}

	public String getBanjin1() {
		return banjin1;
	}

	public void setBanjin1(String banjin1) {
		this.banjin1 = banjin1;
	}

	public String getBanjin2() {
		return banjin2;
	}

	public void setBanjin2(String banjin2) {
		this.banjin2 = banjin2;
	}

	public String getBanjin3() {
		return banjin3;
	}

	public void setBanjin3(String banjin3) {
		this.banjin3 = banjin3;
	}

	public String getBanjin4() {
		return banjin4;
	}

	public void setBanjin4(String banjin4) {
		this.banjin4 = banjin4;
	}

	public String getBanjin5() {
		return banjin5;
	}

	public void setBanjin5(String banjin5) {
		this.banjin5 = banjin5;
	}

	public String getBanjin6() {
		return banjin6;
	}

	public void setBanjin6(String banjin6) {
		this.banjin6 = banjin6;
	}

	public String getBanjin7() {
		return banjin7;
	}

	public void setBanjin7(String banjin7) {
		this.banjin7 = banjin7;
	}

	public String getBanjin8() {
		return banjin8;
	}

	public void setBanjin8(String banjin8) {
		this.banjin8 = banjin8;
	}

	public String getBanjin9() {
		return banjin9;
	}

	public void setBanjin9(String banjin9) {
		this.banjin9 = banjin9;
	}

	public String getBanjin10() {
		return banjin10;
	}

	public void setBanjin10(String banjin10) {
		this.banjin10 = banjin10;
	}

	public String getBanjin11() {
		return banjin11;
	}

	public void setBanjin11(String banjin11) {
		this.banjin11 = banjin11;
	}

	public String getBanjin12() {
		return banjin12;
	}

	public void setBanjin12(String banjin12) {
		this.banjin12 = banjin12;
	}

	public String getBanjin13() {
		return banjin13;
	}

	public void setBanjin13(String banjin13) {
		this.banjin13 = banjin13;
	}

	/**
	 * Returns "3.5" until setTaiwen1 is called. The same holds for taiwen2 to taiwen4.
	 */
	public String getTaiwen1() {
		return taiwen1;
	}

	public void setTaiwen1(String taiwen1) {
		this.taiwen1 = taiwen1;
	}

	public String getTaiwen2() {
		return taiwen2;
	}

	public void setTaiwen2(String taiwen2) {
		this.taiwen2 = taiwen2;
	}

	public String getTaiwen3() {
		return taiwen3;
	}

	public void setTaiwen3(String taiwen3) {
		this.taiwen3 = taiwen3;
	}

	public String getTaiwen4() {
		return taiwen4;
	}

	public void setTaiwen4(String taiwen4) {
		this.taiwen4 = taiwen4;
	}

	/**
	 * Returns "1.2" on a new instance. shache2 to shache4 behave the same way.
	 */
	public String getShache1() {
		return shache1;
	}

	public void setShache1(String shache1) {
		this.shache1 = shache1;
	}

	public String getShache2() {
		return shache2;
	}

	public void setShache2(String shache2) {
		this.shache2 = shache2;
	}

	public String getShache3() {
		return shache3;
	}

	public void setShache3(String shache3) {
		this.shache3 = shache3;
	}

	public String getShache4() {
		return shache4;
	}

	public void setShache4(String shache4) {
		this.shache4 = shache4;
	}

	public String getYeti1() {
		return yeti1;
	}

	public void setYeti1(String yeti1) {
		this.yeti1 = yeti1;
	}

	public String getYeti2() {
		return yeti2;
	}

	public void setYeti2(String yeti2) {
		this.yeti2 = yeti2;
	}

	public String getYeti3() {
		return yeti3;
	}

	public void setYeti3(String yeti3) {
		this.yeti3 = yeti3;
	}

	public String getYeti4() {
		return yeti4;
	}

	public void setYeti4(String yeti4) {
		this.yeti4 = yeti4;
	}

	/**
	 * Returns "35" until set, the only field in the class with that default.
	 */
	public String getFangdongye1() {
		return fangdongye1;
	}

	public void setFangdongye1(String fangdongye1) {
		this.fangdongye1 = fangdongye1;
	}

	/**
	 * Returns "0" on a new instance, as do the other zhidong, qidong, jiasu, yunsu, zhuanwan and
	 * kzhidong getters.
	 */
	public String getZhidong1() {
		return zhidong1;
	}

	public void setZhidong1(String zhidong1) {
		this.zhidong1 = zhidong1;
	}

	public String getZhidong2() {
		return zhidong2;
	}

	public void setZhidong2(String zhidong2) {
		this.zhidong2 = zhidong2;
	}

	public String getZhidong3() {
		return zhidong3;
	}

	public void setZhidong3(String zhidong3) {
		this.zhidong3 = zhidong3;
	}

	public String getZhidong4() {
		return zhidong4;
	}

	public void setZhidong4(String zhidong4) {
		this.zhidong4 = zhidong4;
	}

	public String getQidong1() {
		return qidong1;
	}

	public void setQidong1(String qidong1) {
		this.qidong1 = qidong1;
	}

	public String getQidong2() {
		return qidong2;
	}

	public void setQidong2(String qidong2) {
		this.qidong2 = qidong2;
	}

	public String getQidong3() {
		return qidong3;
	}

	public void setQidong3(String qidong3) {
		this.qidong3 = qidong3;
	}

	public String getQidong4() {
		return qidong4;
	}

	public void setQidong4(String qidong4) {
		this.qidong4 = qidong4;
	}

	public String getJiasu1() {
		return jiasu1;
	}

	public void setJiasu1(String jiasu1) {
		this.jiasu1 = jiasu1;
	}

	public String getJiasu2() {
		return jiasu2;
	}

	public void setJiasu2(String jiasu2) {
		this.jiasu2 = jiasu2;
	}

	public String getJiasu3() {
		return jiasu3;
	}

	public void setJiasu3(String jiasu3) {
		this.jiasu3 = jiasu3;
	}

	public String getYunsu1() {
		return yunsu1;
	}

	public void setYunsu1(String yunsu1) {
		this.yunsu1 = yunsu1;
	}

	public String getYunsu2() {
		return yunsu2;
	}

	public void setYunsu2(String yunsu2) {
		this.yunsu2 = yunsu2;
	}

	public String getYunsu3() {
		return yunsu3;
	}

	public void setYunsu3(String yunsu3) {
		this.yunsu3 = yunsu3;
	}

	public String getYunsu4() {
		return yunsu4;
	}

	public void setYunsu4(String yunsu4) {
		this.yunsu4 = yunsu4;
	}

	public String getYunsu5() {
		return yunsu5;
	}

	public void setYunsu5(String yunsu5) {
		this.yunsu5 = yunsu5;
	}

	public String getZhuanwan1() {
		return zhuanwan1;
	}

	public void setZhuanwan1(String zhuanwan1) {
		this.zhuanwan1 = zhuanwan1;
	}

	public String getZhuanwan2() {
		return zhuanwan2;
	}

	public void setZhuanwan2(String zhuanwan2) {
		this.zhuanwan2 = zhuanwan2;
	}

	public String getZhuanwan3() {
		return zhuanwan3;
	}

	public void setZhuanwan3(String zhuanwan3) {
		this.zhuanwan3 = zhuanwan3;
	}

	public String getZhuanwan4() {
		return zhuanwan4;
	}

	public void setZhuanwan4(String zhuanwan4) {
		this.zhuanwan4 = zhuanwan4;
	}

	public String getZhuanwan5() {
		return zhuanwan5;
	}

	public void setZhuanwan5(String zhuanwan5) {
		this.zhuanwan5 = zhuanwan5;
	}

	public String getZhuanwan6() {
		return zhuanwan6;
	}

	public void setZhuanwan6(String zhuanwan6) {
		this.zhuanwan6 = zhuanwan6;
	}

	public String getKzhidong1() {
		return kzhidong1;
	}

	public void setKzhidong1(String kzhidong1) {
		this.kzhidong1 = kzhidong1;
	}

	public String getKzhidong2() {
		return kzhidong2;
	}

	public void setKzhidong2(String kzhidong2) {
		this.kzhidong2 = kzhidong2;
	}

	public String getKzhidong3() {
		return kzhidong3;
	}

	public void setKzhidong3(String kzhidong3) {
		this.kzhidong3 = kzhidong3;
	}

	/**
	 * Returns "0:0" on a new instance. A caller splitting on ':' gets two parts, as it does for
	 * every import default.
	 */
	public String getImport1() {
		return import1;
	}

	/**
	 * Any string is stored as given, so a value without a colon will give a single part when split
	 * on ':'.
	 */
	public void setImport1(String import1) {
		this.import1 = import1;
	}

	public String getImport2() {
		return import2;
	}

	public void setImport2(String import2) {
		this.import2 = import2;
	}

	public String getImport3() {
		return import3;
	}

	public void setImport3(String import3) {
		this.import3 = import3;
	}

	public String getImport4() {
		return import4;
	}

	public void setImport4(String import4) {
		this.import4 = import4;
	}

	public String getImport5() {
		return import5;
	}

	public void setImport5(String import5) {
		this.import5 = import5;
	}

	public String getImport6() {
		return import6;
	}

	public void setImport6(String import6) {
		this.import6 = import6;
	}

	public String getImport7() {
		return import7;
	}

	public void setImport7(String import7) {
		this.import7 = import7;
	}

	public String getImport8() {
		return import8;
	}

	public void setImport8(String import8) {
		this.import8 = import8;
	}

	public String getImport9() {
		return import9;
	}

	public void setImport9(String import9) {
		this.import9 = import9;
	}

	public String getImport10() {
		return import10;
	}

	public void setImport10(String import10) {
		this.import10 = import10;
	}

	public String getImport11() {
		return import11;
	}

	public void setImport11(String import11) {
		this.import11 = import11;
	}

	public String getImport12() {
		return import12;
	}

	public void setImport12(String import12) {
		this.import12 = import12;
	}

	public String getImport13() {
		return import13;
	}

	public void setImport13(String import13) {
		this.import13 = import13;
	}

	public String getImport14() {
		return import14;
	}

	public void setImport14(String import14) {
		this.import14 = import14;
	}

	public String getImport15() {
		return import15;
	}

	public void setImport15(String import15) {
		this.import15 = import15;
	}

	public String getImport16() {
		return import16;
	}

	public void setImport16(String import16) {
		this.import16 = import16;
	}

	/**
	 * imgurl13 to imgurl18 accessors sit at the end of the class, separate from imgurl1 to
	 * imgurl12.
	 */
	public String getImgurl13() {
		return imgurl13;
	}

	public void setImgurl13(String imgurl13) {
		this.imgurl13 = imgurl13;
	}

	public String getImgurl14() {
		return imgurl14;
	}

	public void setImgurl14(String imgurl14) {
		this.imgurl14 = imgurl14;
	}

	public String getImgurl15() {
		return imgurl15;
	}

	public void setImgurl15(String imgurl15) {
		this.imgurl15 = imgurl15;
	}

	public String getImgurl16() {
		return imgurl16;
	}

	public void setImgurl16(String imgurl16) {
		this.imgurl16 = imgurl16;
	}

	public String getImgurl17() {
		return imgurl17;
	}

	public void setImgurl17(String imgurl17) {
		this.imgurl17 = imgurl17;
	}

	public String getImgurl18() {
		return imgurl18;
	}

	/**
	 * Last setter in the class. Like the other imgurl setters, it stores null or any text
	 * unchanged.
	 */
	public void setImgurl18(String imgurl18) {
		this.imgurl18 = imgurl18;
	}
	
	/**
	 * Builds one string of every field, listed by hand in declaration order except that imList
	 * comes last. String concatenation prints null fields as "null", and imList through
	 * List.toString, for example "[a, b]". A new instance starts "SaveDataBean [id=0,
	 * imgurl1=null" and contains "taiwen1=3.5" and "import1=0:0". The output includes Sellername
	 * and SellerTEL whenever it is logged. A newly added field appears here only if it is added to
	 * this list by hand.
	 */
	@Override
	public String toString() {
		return "SaveDataBean [id=" + id + ", imgurl1=" + imgurl1 + ", imgurl2=" + imgurl2 + ", imgurl3=" + imgurl3
				+ ", imgurl4=" + imgurl4 + ", imgurl5=" + imgurl5 + ", imgurl6=" + imgurl6 + ", imgurl7=" + imgurl7
				+ ", imgurl8=" + imgurl8 + ", imgurl9=" + imgurl9 + ", imgurl10=" + imgurl10 + ", imgurl11=" + imgurl11
				+ ", imgurl12=" + imgurl12 + ", imgurl13=" + imgurl13 + ", imgurl14=" + imgurl14 + ", imgurl15="
				+ imgurl15 + ", imgurl16=" + imgurl16 + ", imgurl17=" + imgurl17 + ", imgurl18=" + imgurl18
				+ ", brandid=" + brandid + ", carseriesid=" + carseriesid + ", carmodelsid=" + carmodelsid
				+ ", brandname=" + brandname + ", provid=" + provid + ", cityid=" + cityid + ", Province=" + Province
				+ ", City=" + City + ", description=" + description + ", carid=" + carid + ", carname=" + carname
				+ ", regdate=" + regdate + ", region=" + region + ", mile=" + mile + ", color=" + color
				+ ", originalprice=" + originalprice + ", carmiaoshu=" + carmiaoshu + ", guohu=" + guohu
				+ ", baoxiandq=" + baoxiandq + ", nianjiandq=" + nianjiandq + ", mvidate=" + mvidate + ", caryongtu="
				+ caryongtu + ", Sellername=" + Sellername + ", sex=" + sex + ", SellerTEL=" + SellerTEL + ", qatype="
				+ qatype + ", qadate=" + qadate + ", head1=" + head1 + ", head2=" + head2 + ", head3=" + head3
				+ ", left1=" + left1 + ", left2=" + left2 + ", left3=" + left3 + ", left4=" + left4 + ", left5=" + left5
				+ ", left6=" + left6 + ", left7=" + left7 + ", left8=" + left8 + ", right1=" + right1 + ", right2="
				+ right2 + ", right3=" + right3 + ", right4=" + right4 + ", right5=" + right5 + ", right6=" + right6
				+ ", right7=" + right7 + ", right8=" + right8 + ", wei1=" + wei1 + ", wei2=" + wei2 + ", wei3=" + wei3
				+ ", wei4=" + wei4 + ", wei5=" + wei5 + ", down1=" + down1 + ", down2=" + down2 + ", down3=" + down3
				+ ", fir1=" + fir1 + ", fir2=" + fir2 + ", fir3=" + fir3 + ", fir4=" + fir4 + ", water1=" + water1
				+ ", water2=" + water2 + ", water3=" + water3 + ", water4=" + water4 + ", water5=" + water5 + ", water6="
				+ water6 + ", fadong1=" + fadong1 + ", fadong2=" + fadong2 + ", fadong3=" + fadong3 + ", banjin1="
				+ banjin1 + ", banjin2=" + banjin2 + ", banjin3=" + banjin3 + ", banjin4=" + banjin4 + ", banjin5="
				+ banjin5 + ", banjin6=" + banjin6 + ", banjin7=" + banjin7 + ", banjin8=" + banjin8 + ", banjin9="
				+ banjin9 + ", banjin10=" + banjin10 + ", banjin11=" + banjin11 + ", banjin12=" + banjin12
				+ ", banjin13=" + banjin13 + ", taiwen1=" + taiwen1 + ", taiwen2=" + taiwen2 + ", taiwen3=" + taiwen3
				+ ", taiwen4=" + taiwen4 + ", shache1=" + shache1 + ", shache2=" + shache2 + ", shache3=" + shache3
				+ ", shache4=" + shache4 + ", yeti1=" + yeti1 + ", yeti2=" + yeti2 + ", yeti3=" + yeti3 + ", yeti4="
				+ yeti4 + ", fangdongye1=" + fangdongye1 + ", zhidong1=" + zhidong1 + ", zhidong2=" + zhidong2
				+ ", zhidong3=" + zhidong3 + ", zhidong4=" + zhidong4 + ", qidong1=" + qidong1 + ", qidong2=" + qidong2
				+ ", qidong3=" + qidong3 + ", qidong4=" + qidong4 + ", jiasu1=" + jiasu1 + ", jiasu2=" + jiasu2
				+ ", jiasu3=" + jiasu3 + ", yunsu1=" + yunsu1 + ", yunsu2=" + yunsu2 + ", yunsu3=" + yunsu3
				+ ", yunsu4=" + yunsu4 + ", yunsu5=" + yunsu5 + ", zhuanwan1=" + zhuanwan1 + ", zhuanwan2=" + zhuanwan2
				+ ", zhuanwan3=" + zhuanwan3 + ", zhuanwan4=" + zhuanwan4 + ", zhuanwan5=" + zhuanwan5 + ", zhuanwan6="
				+ zhuanwan6 + ", kzhidong1=" + kzhidong1 + ", kzhidong2=" + kzhidong2 + ", kzhidong3=" + kzhidong3
				+ ", import1=" + import1 + ", import2=" + import2 + ", import3=" + import3 + ", import4=" + import4
				+ ", import5=" + import5 + ", import6=" + import6 + ", import7=" + import7 + ", import8=" + import8
				+ ", import9=" + import9 + ", import10=" + import10 + ", import11=" + import11 + ", import12="
				+ import12 + ", import13=" + import13 + ", import14=" + import14 + ", import15=" + import15
				+ ", import16=" + import16 + ", import17=" + import17 + ", import18=" + import18 + ", import19="
				+ import19 + ", import20=" + import20 + ", import21=" + import21 + ", import22=" + import22
				+ ", import23=" + import23 + ", import24=" + import24 + ", import25=" + import25 + ", import26="
				+ import26 + ", import27=" + import27 + ", import28=" + import28 + ", import29=" + import29
				+ ", import30=" + import30 + ", import31=" + import31 + ", import32=" + import32 + ", import33="
				+ import33 + ", imList=" + imList + "]";
	}

}

/*
 * Row class for the xUtils database table HomeNewCarBean. The annotated fields carid, carpic and
 * businesstype map to columns of the same names.
 */
package com.jalvono.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "HomeNewCarBean")
public class HomeNewCarBean {
	public int id;
	@Column(column = "carid")
	private String carid;
	@Column(column = "carpic")
	private String carpic;
	@Column(column = "businesstype")
	private String businesstype;
	
	public String getBusinesstype() {
		return businesstype;
	}

	public void setBusinesstype(String businesstype) {
		this.businesstype = businesstype;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCarpic() {
		return carpic;
	}

	public void setCarpic(String carpic) {
		this.carpic = carpic;
	}
	
	@Override
	public String toString() {
		return "HomeNewCarBean [id=" + id + ", carid=" + carid + ", carpic=" + carpic + ", businesstype=" + businesstype + "]";
	}
	
	
}

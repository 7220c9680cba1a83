/*
 * Holds one price range entry for the xUtils database layer: an id, a price id, a display name and
 * a number string. Unlike the other models here, every field names its column explicitly, and the
 * table name is spelled out in full.
 */
package com.jalvono.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "com_jalvono_android_db_DBPriceModel")
public class DBPriceModel {

	/**
	 * Each column name is given as exactly the field name, so renaming a field leaves its stored
	 * column unchanged.
	 */
	@Column(column="id")
	public int id;
	@Column(column="PriceId")
	public String PriceId;
	@Column(column="Pricename")
	public String Pricename;
	@Column(column="Pricenumber")
	public String Pricenumber;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		return "DBPriceModel [id=" + id + ", PriceId=" + PriceId
				+ ", Pricename=" + Pricename + ", Pricenumber=" + Pricenumber
				+ "]";
	}

	public String getPriceId() {
		return PriceId;
	}

	public void setPriceId(String priceId) {
		PriceId = priceId;
	}

	public String getPricename() {
		return Pricename;
	}

	public void setPricename(String pricename) {
		Pricename = pricename;
	}

	public String getPricenumber() {
		return Pricenumber;
	}

	public void setPricenumber(String pricenumber) {
		Pricenumber = pricenumber;
	}

}

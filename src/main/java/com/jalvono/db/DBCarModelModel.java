/*
 * Holds one car model row for the xUtils database layer in ModelsTable, linking a model id and
 * name to its series id. The series id is reached through getCarserieId and setCarserieId, whose
 * names differ from the field.
 */
package com.jalvono.db;

import com.lidroid.xutils.db.annotation.Table;

@Table(name = "ModelsTable")
public class DBCarModelModel {
	public int id;// 主Id
	public String CarModelsId;// 车型id
	public String CarSeriesId;// 车系id
	public String CarModelsname;// 车型名称

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCarserieId() {
		return CarSeriesId;
	}

	public void setCarserieId(String carserieId) {
		CarSeriesId = carserieId;
	}

	public String getCarModelsId() {
		return CarModelsId;
	}

	public void setCarModelsId(String carModelsId) {
		CarModelsId = carModelsId;
	}

	public String getCarModelsname() {
		return CarModelsname;
	}

	public void setCarModelsname(String carModelsname) {
		CarModelsname = carModelsname;
	}

}

/*
 * Pairs a car id with a list of Children entries. toString joins both and relies on each entry's
 * own toString for the list items.
 */
package com.jalvono.bean;

import java.util.List;

public class EvaluateBean {
	private String carid;
	private List<Children> evaluate;
	
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public List<Children> getEvaluate() {
		return evaluate;
	}
	public void setEvaluate(List<Children> evaluate) {
		this.evaluate = evaluate;
	}
	@Override
	public String toString() {
		return "EvaluateBean [carid=" + carid + ", evaluate=" + evaluate + "]";
	}
	
	
}

package com.jalvono.bean;

import java.util.List;

/**
 * 评估报告节点: num 如 "N3_1_2", pid 为上级 num (根为 "0"), name 项目名, value 选项.
 * toString lists every field; the fragments compare list snapshots by it.
 */
public class Children {

	private String carid;
	private String pid;
	private String num;
	private String name;
	private String value;
	private List<Children> children;

	public String getValue() {
		return value;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setChildren(List<Children> children) {
		this.children = children;
	}

	@Override
	public String toString() {
		return "Children [carid=" + carid + ", pid=" + pid + ", num=" + num + ", name=" + name + ", value=" + value + ", children=" + children + "]";
	}
}

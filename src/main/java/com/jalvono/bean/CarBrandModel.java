package com.jalvono.bean;

/**
 * 品牌列表项
 */
public class CarBrandModel {

}

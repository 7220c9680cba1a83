package com.jalvono.bean;

/**
 * 城市列表项
 */
public class CarCityList {

}

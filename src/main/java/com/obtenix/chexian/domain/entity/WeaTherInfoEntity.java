/*
 * Holds four weather values as plain strings with direct getters and setters. Temperature, tail
 * number and description are not parsed, so their units and formats depend on whatever sets them.
 */
package com.obtenix.chexian.domain.entity;

public class WeaTherInfoEntity {

	// 温度	
	public String Temperature;
	// 洗车建议
	public String WashCarTip;
	// 尾号
	public String TailNumber;

	public String getTemperature() {
		return Temperature;
	}

	public void setTemperature(String temperature) {
		Temperature = temperature;
	}

	public String getWashCarTip() {
		return WashCarTip;
	}

	public void setWashCarTip(String washCarTip) {
		WashCarTip = washCarTip;
	}

	public String getTailNumber() {
		return TailNumber;
	}

	public void setTailNumber(String tailNumber) {
		TailNumber = tailNumber;
	}

	public String getWeatherDesc() {
		return WeatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		WeatherDesc = weatherDesc;
	}

	/**
	 * Declared after the accessors that use it, which Java allows because a field can be
	 * referenced anywhere in its class.
	 */
	public String WeatherDesc;



}

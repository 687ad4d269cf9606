/*
 * Adds a WeaTherInfoEntity payload, WeatherInfo, to the fields inherited from ResponseInfoEnity;
 * it is null until set.
 */
package com.obtenix.chexian.domain.entity;

public class WeaTherEntity extends ResponseInfoEnity {

	WeaTherInfoEntity WeatherInfo;

	public WeaTherInfoEntity getWeatherInfo() {
		return WeatherInfo;
	}

	public void setWeatherInfo(WeaTherInfoEntity weatherInfo) {
		WeatherInfo = weatherInfo;
	}
}

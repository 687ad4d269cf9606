/*
 * Holds the detail of one merchant, topic or activity as strings: identity and type, two status
 * fields, title and short intro, mall name, distance and location, sign-in value and time, and
 * start and end times. Each field has a getter and a setter that only store or return the value,
 * with no checks or conversion. Serializable lets one instance be passed as a whole.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 商家/话题/活动的详细信息. Every field is a string and null until set.
 * Lonlat is spelled so here; NearMallPage spells it LonLat.
 */
public class DetailPage implements Serializable {

	private String Id;
	private String Type;
	/**
	 * RunningStatus and Status are two separate string fields, each set on its own.
	 */
	private String RunningStatus;
	private String Title;
	private String ShortIntro;
	private String Status;
	private String MallName;
	/**
	 * Distance, the sign-in fields and the start and end times are plain strings, so any numeric
	 * or time comparison needs parsing by the caller.
	 */
	private String Distance;
	private String Lonlat;
	private String SignValue;
	private String SignTime;
	private String StartTime;
	private String EndTime;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		this.Type = type;
	}

	public String getRunningStatus() {
		return RunningStatus;
	}

	public void setRunningStatus(String runningStatus) {
		this.RunningStatus = runningStatus;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getShortIntro() {
		return ShortIntro;
	}

	public void setShortIntro(String shortIntro) {
		this.ShortIntro = shortIntro;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String mallName) {
		this.MallName = mallName;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		this.Distance = distance;
	}

	public String getLonlat() {
		return Lonlat;
	}

	/**
	 * The accessor pair follows this field's lower-case spelling, getLonlat and setLonlat, not the
	 * setLonLat form used by NearActitityPage.
	 */
	public void setLonlat(String lonlat) {
		this.Lonlat = lonlat;
	}

	public String getSignValue() {
		return SignValue;
	}

	public void setSignValue(String signValue) {
		this.SignValue = signValue;
	}

	public String getSignTime() {
		return SignTime;
	}

	public void setSignTime(String signTime) {
		this.SignTime = signTime;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		this.StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}
}

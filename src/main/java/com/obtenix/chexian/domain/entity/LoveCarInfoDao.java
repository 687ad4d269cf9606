/*
 * Stores a user's chosen car as an ORMLite row keyed by user id, holding the brand, line and type
 * names with their ids, all as strings. It is also Serializable, so the same object can be passed
 * through Java serialization.
 */
package com.obtenix.chexian.domain.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class LoveCarInfoDao implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id=true makes UserId the primary key, so the table holds at most one row per user id.
	 */
	@DatabaseField(id=true)
	public String UserId;
	@DatabaseField
	public String Name;
	@DatabaseField
	public String ImgPath;
	@DatabaseField
	private String CarBand;
	@DatabaseField
	private String CarLine;
	/**
	 * This annotation still applies to CarType below despite the blank line, so CarType is a
	 * persisted column like the others.
	 */
	@DatabaseField

	private String CarType;
	@DatabaseField
	private String CarBandID;
	@DatabaseField
	private String CarLineID;
	@DatabaseField
	private String CarTypeID;
	

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getCarBand() {
		return CarBand;
	}

	public void setCarBand(String carBand) {
		CarBand = carBand;
	}

	public String getCarLine() {
		return CarLine;
	}

	public void setCarLine(String carLine) {
		CarLine = carLine;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

	public String getCarBandID() {
		return CarBandID;
	}

	public void setCarBandID(String carBandID) {
		CarBandID = carBandID;
	}

	public String getCarLineID() {
		return CarLineID;
	}

	public void setCarLineID(String carLineID) {
		CarLineID = carLineID;
	}

	public String getCarTypeID() {
		return CarTypeID;
	}

	public void setCarTypeID(String carTypeID) {
		CarTypeID = carTypeID;
	}

}

package com.dalvetix.pickerview;

/**
 * One picker entry: id, name, parent id and type. The picker shows getPickerViewText().
 */
public class RegionInfo {

	private int id;
	private String name;
	private int parent;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getPickerViewText() {
		return name;
	}
}

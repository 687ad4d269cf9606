package com.obtenix.chexian.domain;

/**
 * 推荐应用: name, url, description and image, each "" until set.
 */
public class App {

	private String name = "";
	private String url = "";
	private String description = "";
	private String image = "";

	public void setName(String n) {
		this.name = n;
	}

	public void setURL(String u) {
		this.url = u;
	}

	public void setDescription(String d) {
		this.description = d;
	}

	public void setImage(String i) {
		this.image = i;
	}

	/**
	 * For the log. Capital T: it does not override Object.toString.
	 */
	public String ToString() {
		return "name:" + name + "  ,url:" + url + "  ,description:" + description + "  ,image:" + image;
	}
}

package com.obtenix.chexian.net.network;

import java.util.HashMap;

/**
 * 缓存对象: one URL with its post data, the Last-Modified and ETag the server sent and the path of
 * the cached body. GalDBHelper keeps one per URL.
 */
public class GALURL {
	private String url;
	private HashMap<String, String> postData;
	private String lastModified;
	private String etag;
	private String localData;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public HashMap<String, String> getPostData() {
		return postData;
	}

	public void setPostData(HashMap<String, String> postData) {
		this.postData = postData;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getLocalData() {
		return localData;
	}

	public void setLocalData(String localData) {
		this.localData = localData;
	}
}

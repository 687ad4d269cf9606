/*
 * One comment on a target named by Tid and Ttype, with the author's nickname, title, content and
 * post time, all as strings and all null until set.
 */
package com.obtenix.chexian.domain;

import java.io.Serializable;

/**
 * 评论: Tid/Ttype are the id and type of the commented target.
 */
public class Comment implements Serializable {

	/**
	 * This is the comment's own id, separate from Tid, the id of the target it belongs to.
	 */
	private String Id;
	private String Tid;
	private String Ttype;
	private String NickName;
	private String Title;
	private String Content;
	private String PostTime;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getTid() {
		return Tid;
	}

	public void setTid(String tid) {
		this.Tid = tid;
	}

	public String getTtype() {
		return Ttype;
	}

	public void setTtype(String ttype) {
		this.Ttype = ttype;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		this.NickName = nickName;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getPostTime() {
		return PostTime;
	}

	/**
	 * PostTime is stored exactly as given. No date parsing or check happens here.
	 */
	public void setPostTime(String postTime) {
		this.PostTime = postTime;
	}
}

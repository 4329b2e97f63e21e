/*
 * Plain holder for one chat record: a name, a time and the content, all kept as strings with no
 * checks or conversion in the accessors.
 */
package com.evdevel.hdlm.entitys;

/**
 * 一条聊天记录
 */
public class ChatRoom {
	private String name;
	private String time;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

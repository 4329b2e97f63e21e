/*
 * Checked exception, with or without a message, raised when a post gets no reply in time.
 */
package com.evdevel.Exception;

/**
 * 请求超时: post 在限定时间内没有收到回复
 */
public class TimeroutException extends Exception {
	private static final long serialVersionUID = 1L;

	public TimeroutException() {
		super();
	}

	public TimeroutException(String message) {
		super(message);
	}
}

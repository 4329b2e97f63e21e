/*
 * One end of an in-process connection made from two string lists. write appends to out and wakes
 * waiters, while nextMessage blocks until in has a message, so a second session built with the
 * same lists swapped would receive what this one writes. Each list is guarded by its own monitor,
 * and the attributes map by another.
 */
package com.evdevel.net;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进程内的连接端: 写入 out 列表, 从 in 列表读取. 两端共用同一对列表 (交叉).
 */
public class IoSession {
	private final List<String> out;
	private final List<String> in;
	private volatile boolean closed = false;
	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public IoSession(List<String> out, List<String> in) {
		this.out = out;
		this.in = in;
	}

	/**
	 * 取下一条消息, 没有消息时等待; 连接关闭或线程被中断时抛出异常
	 */
	public String nextMessage() throws IOException, InterruptedException {
		synchronized (in) {
			while (in.isEmpty()) {
				// Messages already queued are still handed out after close; the exception only
				// comes once in is empty.
				if (closed) {
					throw new IOException("session closed");
				}
				in.wait();
			}
			return in.remove(0);
		}
	}

	public void write(String msg) {
		// Writes after close are dropped without notice.
		if (closed) {
			return;
		}
		synchronized (out) {
			out.add(msg);
			out.notifyAll();
		}
	}

	public void close() {
		// Wakes any reader blocked in nextMessage so it sees closed and throws instead of waiting
		// for ever.
		closed = true;
		synchronized (in) {
			in.notifyAll();
		}
	}

	public Object getAttribute(String key) {
		synchronized (attributes) {
			return attributes.get(key);
		}
	}

	public void setAttribute(String key, Object value) {
		synchronized (attributes) {
			attributes.put(key, value);
		}
	}
}

/*
 * Routes pushed messages by command name to the methods of objects registered at run time. regist
 * scans an object's public methods for @Request and appends one MethodInstance per method under
 * its command name, so several objects can handle one command, and unregist removes every entry of
 * an object. Every access to the handler map is synchronized on it. findMethodInstance hands out a
 * copy, so callers can iterate while other threads register or unregister.
 */
package com.evdevel.mina.client;

import com.evdevel.anotation.Request;
import com.evdevel.refect.MethodInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 客户端: 推送消息 (没有 id) 交给已登记对象的 @Request 方法
 */
public class Client extends BaseClient {
	private Map<String, List<MethodInstance>> handlers = new HashMap<String, List<MethodInstance>>();

	public Client(String driver, String dbUrl, Set<Class<?>> services) {
		super(driver, dbUrl, services);
	}

	@Override
	public List<MethodInstance> findMethodInstance(String action) {
		synchronized (handlers) {
			List<MethodInstance> list = handlers.get(action);
			// Returns null, not an empty list, for a command nobody registered.
			return list == null ? null : new ArrayList<MethodInstance>(list);
		}
	}

	/** 登记对象中带 @Request 的公共方法 */
	public void regist(Object target) {
		if (target == null) {
			return;
		}
		synchronized (handlers) {
			for (Method m : target.getClass().getMethods()) {
				Request request = m.getAnnotation(Request.class);
				if (request != null) {
					List<MethodInstance> list = handlers.get(request.value());
					if (list == null) {
						list = new ArrayList<MethodInstance>();
						handlers.put(request.value(), list);
					}
					// Registering the same object twice adds a second entry for each of its
					// methods.
					list.add(new MethodInstance(target, m));
				}
			}
		}
	}

	/** 去掉对象登记的所有方法 */
	public void unregist(Object target) {
		if (target == null) {
			return;
		}
		synchronized (handlers) {
			for (List<MethodInstance> list : handlers.values()) {
				Iterator<MethodInstance> it = list.iterator();
				while (it.hasNext()) {
					// Compares by identity, so an equal but distinct object is not removed. Lists
					// that become empty stay in the map.
					if (it.next().getTarget() == target) {
						it.remove();
					}
				}
			}
		}
	}
}

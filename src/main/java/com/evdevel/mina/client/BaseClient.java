/*
 * Client that exchanges JSON messages over an IoSession from Server. connect starts this object as
 * the reader thread and also starts a SendThread. post writes {do, param, id} and spins until the
 * reader stores a reply under that id or timeout passes. Messages without an id go to the
 * MethodInstances the subclass returns, with arguments built from @Param and @SrcParam
 * annotations. post and send do nothing until connect succeeds, and close clears connect to stop
 * the reader.
 */
package com.evdevel.mina.client;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SrcParam;
import com.evdevel.hdlm.server.Server;
import com.evdevel.json.JsonCovert;
import com.evdevel.net.IoSession;
import com.evdevel.refect.MethodInstance;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseClient implements Runnable {
	/*************************** 远程方法调用管理 ********************************************/
	private IoSession session;
	private volatile Thread cuThread;
	private SendThread sendThread;
	private Server server;
	private boolean connect = false;
	/**
	 * Static, so ids are shared across all clients in the JVM; they are only advanced under the
	 * BaseClient.class lock in post.
	 */
	private static Long postid = 0L;
	/**
	 * Maps a pending post id to its reply; a null value means the post is still waiting, and
	 * messageReceived fills only ids already present.
	 */
	private static Map<Long, Object> postMap = Collections.synchronizedMap(new HashMap<Long, Object>());// 存放同步请求的返回结果
	/** post 等待回复的最长时间(毫秒), 超过则抛出 TimeroutException */
	protected long timeout = 10000;

	public BaseClient(String driver, String dbUrl,
			Set<Class<?>> classes) {
		server = new Server(driver, dbUrl, classes);
		System.out.println(driver + "\n" + dbUrl);
	}

	public boolean connect(Object arg) {
		if (!connect) {
			session = server.connect();
			// A null session leaves connect false and starts no threads, so a later call tries
			// again.
			if (session != null) {
				connect = true;
				cuThread = new Thread(this);
				cuThread.start();
				sendThread = new SendThread();
				sendThread.start();
			}
		}
		return connect;
	}

	public Object post(String url, Object param) throws TimeroutException {
		Object result = null;
		if (connect) {
			boolean send = false;
			long id;
			synchronized (BaseClient.class) {
				BaseClient.postid = BaseClient.postid + 1;
				id = BaseClient.postid;
			}
			while (!send) {
				send = true;
				JSONObject data = new JSONObject();
				try {
					data.put("do", url);
					data.put("param", param);
					data.put("id", id);
					// The id is registered before the write, so a reply arriving straight after it
					// is accepted; any failure building or writing returns null.
					postMap.put(id, null);
					session.write(data.toString());
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
			}
			// With the default 10000 the wait lasts up to ten seconds; on expiry the entry is
			// removed, so a late reply fails the containsKey check and is dropped.
			long end = System.currentTimeMillis() + timeout;
			while (postMap.get(id) == null) {
				if (System.currentTimeMillis() > end) {
					postMap.remove(id);
					throw new TimeroutException(url);
				}
			}
			result = postMap.remove(id);
		}
		return result;
	}

	public boolean send(String url, Object param) {
		boolean result = false;
		if (connect) {
			JSONObject data = new JSONObject();
			try {
				data.put("do", url);
				data.put("param", param);
				session.write(data.toString());
				result = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Errors from parsing, lookup or invoking are printed and swallowed, so one bad message does
	 * not stop the reader loop.
	 */
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		try {
			JSONObject data = new JSONObject(message.toString());
			String action = data.getString("do");
			Object params = data.get("param");
			if (data.has("id")) {// 如果有ID,是同步消息
				Long id = data.getLong("id");
				if (postMap.containsKey(id))
					postMap.put(id, params);
			} else {
				List<MethodInstance> methods = findMethodInstance(action);// 通过子类实现的方法找到对应的方法实例
				if (methods != null) {
					// Handlers run from last to first, e.g. a size of 3 gives indices 2, 1, 0.
					for(int i=methods.size()-1;i>-1;i--){
						MethodInstance targer=methods.get(i);
						targer.invoke(getParams(params, targer.getMethod()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public abstract List<MethodInstance> findMethodInstance(String action);

	// 取得方法的参数
	private Object[] getParams(Object sourcedata, Method m) {
		Annotation[][] mAnnotations = m.getParameterAnnotations();
		Object[] params = new Object[m.getParameterTypes().length];
		Class<?>[] paramTypes = m.getParameterTypes();
		try {
			for (int j = 0; j < paramTypes.length; j++) {// 循环遍历参数
				Annotation[] annotation = mAnnotations[j];
				if (annotation.length > 0) {
					if (annotation[0] instanceof Param) {
						Param param = (Param) annotation[0];
						String pname = param.value();
						Type type = paramTypes[j];
						params[j] = JsonCovert.covert(type, sourcedata, pname);
					} else if (annotation[0] instanceof SrcParam) {
						params[j] = sourcedata;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}

	@Override
	public void run() {
		// Reads and dispatches its own session until close clears connect or a new connect
		// replaces this thread; read and dispatch errors are dropped and the loop goes on.
		IoSession session = this.session;
		while (connect && cuThread == Thread.currentThread()) {
			
			try {
				messageReceived(session, session.nextMessage());
			} catch (Exception e) {
			}
		}
	}
	/***
	 * 关闭连接
	 * @return
	 */
	public boolean close(){
		// This needs a prior successful connect, since session is used directly; clearing connect
		// ends the reader loop at its next check.
		session.close();
		connect=false;
		session=null;
		return true;
	}
	class SendThread extends Thread {
		private List<String> msgs = new ArrayList<String>();

		public void send(String msg) {
			synchronized (msgs) {
				msgs.add(msg);
				msgs.notify();
			}
		}

		@Override
		public void run() {
			while (connect) {
				synchronized (msgs) {
					if (msgs.isEmpty()) {
						try {
							msgs.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						String msg = msgs.remove(0);
						try {
							// The write happens while holding the msgs lock, so callers of send
							// wait until it finishes.
							session.write(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

		}

	}
}

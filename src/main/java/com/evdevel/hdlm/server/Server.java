/*
 * Runs an in-process request loop. connect builds a pair of IoSessions over two crossed lists,
 * returns the client end and starts a worker thread on the server end. The worker parses each
 * message as JSON, looks up the handler named by "do" in ServiceRefect, builds its arguments from
 * "param" through parameter annotations and invokes it. The constructor creates the connection
 * pool before scanning the service classes, so initFeild can inject it into their @Init
 * ConnectionPool fields.
 */
package com.evdevel.hdlm.server;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Init;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SrcParam;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.json.JsonCovert;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.net.IoSession;
import com.evdevel.refect.MethodInstance;
import com.evdevel.refect.ServiceRefect;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 接收业务逻辑处理
 */
public class Server implements Runnable {
	/**
	 * Cleared by stop; together with the currentThread check it decides when run leaves its loop.
	 */
	private boolean activity = false;
	private ServiceRefect controller;

	private IoSession clientSession;
	private IoSession session; // 给玩家发消息
	
	/**
	 * Volatile so a replaced thread sees the change and leaves its loop; only the thread equal to
	 * currentThread keeps running.
	 */
	private volatile Thread currentThread;
	private final Object lock = new Object();
	private ConnectionPool connectionPool;
	
	public Server(String driver,String dburl,Set<Class<?>> classes) {
		connectionPool = new ConnectionPool(driver, dburl, "", "");
		try {
			connectionPool.createPool();
		} catch (Exception e) {
			e.printStackTrace();
		}
		init(classes);// 初始化控制器
	}
	private void init(Set<Class<?>> classes) {
		try {
			controller = new ServiceRefect(classes);
			initFeild();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initFeild() {
		try {
			List<Object> services = controller.getServices();
			for (Object s : services) {
				Field[] fields = s.getClass().getDeclaredFields();
				for (Field f : fields) {
					Init init = f.getAnnotation(Init.class);
					if(init!=null){
						// Only @Init fields of type ConnectionPool are filled; a static one, like
						// BaseService.pool, is set once for every instance.
						if(f.getType().equals(ConnectionPool.class)){
							boolean access = f.isAccessible();
							f.setAccessible(true);
							f.set(s, connectionPool);
							f.setAccessible(access);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Detaches and interrupts any previous worker before starting a new one, so only the newest
	 * worker passes the loop check.
	 */
	private void start() {
		if(currentThread!=null){
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
		currentThread = new Thread(this);
		currentThread.start();
	}

	public void run() {
		activity = true;
		IoSession session = this.session;
		while (activity && currentThread == Thread.currentThread()) {
			try {
				// Exceptions from reading land in the empty outer catch, and the loop simply
				// checks its condition again.
				String message = session.nextMessage();
				try {
					JSONObject data = new JSONObject(message);
					String name = data.getString("do");
					Object param = data.get("param");
					// Messages with an id get it copied onto the request; otherwise the dispatch
					// is the same. Unknown do names are ignored.
					if (data.has("id")) {
						try{
							HRequset requset = new HRequset(this.session);
							requset.setId(data.getString("id"));
							MethodInstance instance = controller.getHandler(name);
							if (instance != null) {
								instance.invoke(getParams(requset,param, instance.getMethod()));
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}else{
						HRequset requset = new HRequset(this.session);
						MethodInstance instance = controller.getHandler(name);
						if (instance != null) {
							instance.invoke(getParams(requset,param, instance.getMethod()));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
			}
		}
		System.out.println("server stoped");
	}
	
	public void stop(){
		this.activity = false;
		if (currentThread != null) {
			Thread t = currentThread;
			currentThread = null;
			t.interrupt();
		}
	}

	/**
	 * The two lists are crossed: what the client session sends, the server session receives, and
	 * back. Any earlier pair is closed first; null is returned if creating the pair fails.
	 */
	public IoSession connect() {
		IoSession session = null;
		synchronized (lock) {
			if(clientSession!=null){
				clientSession.close();
				clientSession = null;
			}
			if(this.session!=null){
				this.session.close();
				this.session = null;
			}
			try {
				List<String> send = new ArrayList<String>();
				List<String> recv = new ArrayList<String>();
				clientSession = new IoSession(send, recv);
				this.session = new IoSession(recv, send);
				start();
			} catch (Exception e) {
				return session;
			}
			session = clientSession;
		}
		return session;
	}

	private Object[] getParams(HRequset requset,Object params, Method method) {
		Annotation[][] mAnnotations = method.getParameterAnnotations();
		Object[] args = new Object[method.getParameterTypes().length];
		Class<?>[] parameterTypes = method.getParameterTypes();
		try {
			for (int j = 0; j < parameterTypes.length; j++) {
				Annotation[] paramAnnotations = mAnnotations[j];
				if (paramAnnotations.length > 0) {
					if (paramAnnotations[0] instanceof Param) {// 是否是添加的参数变量
						Param param = (Param) paramAnnotations[0];
						String name = param.value();//参数类型哪个key的对应的名字
						Type parameterType = parameterTypes[j];
						args[j] = JsonCovert.covert(parameterType,params, name);
					}else if(paramAnnotations[0] instanceof HReq){
						args[j] = requset;
					}else if(paramAnnotations[0] instanceof SrcParam){
						args[j] = params;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return args;
	}
}

/*
 * Hands out resources made by a ResourceFactory, creating at most maxResources instances, with all
 * state guarded by the pool's monitor. getResource reuses a returned resource first, creates a new
 * one while under the cap, and otherwise waits. returnResource queues a resource and wakes one
 * waiter, while destory sets quit and wakes all waiters so they return null.
 */
package org.evdevel.hdlm.pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 
 * 资源池
 * 
 * 
 */
public class ResourcePool<T> {

	private ResourceFactory<T> factory;// 资源工厂

	private int maxResources;// 最多资源数

	/**
	 * Incremented only when getResource creates a new instance and left unchanged by
	 * returnResource, so a returned resource becomes reusable rather than freeing a slot for a new
	 * one.
	 */
	private int currentResources;// 当前已分配资源数

	private boolean quit;// 是否结束

	private Set<T> takeResources;// 被分配的资源

	private List<T> waitResources;// 存放被释放的资源

	public ResourcePool(ResourceFactory<T> factory, int maxResources) {
		this.factory = factory;
		this.maxResources = maxResources;
		this.currentResources = 0;
		this.takeResources = new HashSet<T>();
		this.waitResources = new ArrayList<T>();
	}

	/**
	 * 获取一个资源，资源池结束后返回null
	 * 
	 * @return
	 */
	public synchronized T getResource() {
		T t = null;
		while (!quit) {
			// 此时有被释放的资源
			if (!waitResources.isEmpty()) {
				t = waitResources.remove(0);
				// A pooled instance is replaced with a new one when validateResource returns false.
				if (!factory.validateResource(t)) {// 验证结果为假时重新创建一个资源
					t = factory.createResource();
				}
				takeResources.add(t);
				return t;
			}

			// 已分配资源数达到上限时等待资源释放
			if (currentResources >= maxResources) {
				// Example: with maxResources 2 and both taken, a third caller waits here until
				// returnResource or destory wakes it, then loops to check the queue and quit
				// again.
				try {
					wait();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				t = factory.createResource();
				takeResources.add(t);
				currentResources++;
				return t;
			}

		}
		t = null;
		return t;

	}

	/**
	 * 释放一个资源
	 */
	public synchronized void returnResource(T t) {
		waitResources.add(t);
		notify();
	}

	/**
	 * 销毁资源
	 */
	public synchronized void destory() {
		quit = true;
		notifyAll();
	}

	public ResourceFactory<T> getFactory() {
		return factory;
	}

	public void setFactory(ResourceFactory<T> factory) {
		this.factory = factory;
	}

	public int getMaxResources() {
		return maxResources;
	}

	public void setMaxResources(int maxResources) {
		this.maxResources = maxResources;
	}

	public int getCurrentResources() {
		return currentResources;
	}

	public void setCurrentResources(int currentResources) {
		this.currentResources = currentResources;
	}

	public boolean isQuit() {
		return quit;
	}

	public void setQuit(boolean quit) {
		this.quit = quit;
	}

	public Set<T> getTakeResources() {
		return takeResources;
	}

	public void setTakeResources(Set<T> takeResources) {
		this.takeResources = takeResources;
	}

	public List<T> getWaitResources() {
		return waitResources;
	}

	public void setWaitResources(List<T> waitResources) {
		this.waitResources = waitResources;
	}
}

package org.evdevel.hdlm.pools;

/**
 * ResourcePool calls createResource whenever it needs a new instance.
 */
public interface ResourceFactory<T> {
	/**
	 * 需要保证创建出来的实例资源是可用的
	 * @return
	 */
	T createResource();
	/**
	 * 验证资源池中的资源是否可用
	 * @param resouce
	 * @return
	 */
	boolean validateResource(T resouce);
}

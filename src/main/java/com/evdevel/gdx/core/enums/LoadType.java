/*
 * The four combinations of unloading the current assets and loading a group.
 */
package com.evdevel.gdx.core.enums;

/**
 * 资源载入方式: DISS先卸载当前资源，LOAD载入指定的资源组
 */
public enum LoadType {
	DISS_LOAD, DISS_NOLOAD, NODISS_LOAD, NODISS_NOLOAD
}

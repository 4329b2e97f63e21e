/*
 * Receives an Info kind naming what changed, plus its untyped payload.
 */
package org.evdevel.hdlm.interfaces;

import org.evdevel.hdlm.enums.Info;

/**
 * 信息更新接口
 * 
 */
public interface InfoListener {
	 void update(Info info,Object data);
}

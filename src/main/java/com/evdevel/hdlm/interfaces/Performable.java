/*
 * Callbacks City.tick makes per counted minute (execute) and at completion (timeOut).
 */
package com.evdevel.hdlm.interfaces;

import com.evdevel.hdlm.entitys.City;
import com.evdevel.mina.handler.HRequset;

public interface Performable {
	void execute(HRequset httpRequset, City city);
	void timeOut(HRequset request, City city);
}

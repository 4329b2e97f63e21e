/*
 * Builds the fixed set of service classes that MainActivity's GameManager returns from
 * getClassSet. A LinkedHashSet keeps the order in which the classes are added, and a class added
 * twice would appear only once.
 */
package org.evdevel.hdlm;

import com.evdevel.hdlm.services.ActivityService;
import com.evdevel.hdlm.services.BaseService;
import com.evdevel.hdlm.services.CardsService;
import com.evdevel.hdlm.services.CompFieldService;
import com.evdevel.hdlm.services.CompestService;
import com.evdevel.hdlm.services.CrazerService;
import com.evdevel.hdlm.services.FightService;
import com.evdevel.hdlm.services.LoginService;
import com.evdevel.hdlm.services.OrderService;
import com.evdevel.hdlm.services.TowerSuperService;
import com.evdevel.hdlm.services.UserService;

import java.util.LinkedHashSet;
import java.util.Set;

public class AndriodClassScaner {

	/**
	 * Creates a new set on each call, so a caller can change the result without affecting later
	 * scans.
	 */
	public static Set<Class<?>> scan(){
		Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
		classes.add(ActivityService.class);
		classes.add(BaseService.class);
		classes.add(CardsService.class);
		classes.add(CompestService.class);
		classes.add(CompFieldService.class);
		classes.add(CrazerService.class);
		classes.add(FightService.class);
		classes.add(LoginService.class);
		classes.add(OrderService.class);
		classes.add(TowerSuperService.class);
		classes.add(UserService.class);
		return classes;
	}
}

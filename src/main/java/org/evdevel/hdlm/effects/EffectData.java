/*
 * Contract for subclasses that build the list of Effect actors for a role within a world.
 */
package org.evdevel.hdlm.effects;

import java.util.List;

import org.evdevel.hdlm.interfaces.IWorld;
import org.evdevel.hdlm.roles.Role;

public abstract class EffectData {
	public abstract List<Effect> createEffect(Role role,IWorld world);
}

package org.evdevel.hdlm.interfaces;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

import org.evdevel.hdlm.roles.Role;

/**
 * 
 *	游戏中场景接口
 *
 */
public interface IWorld {
	/**
	 *  战场中添加人物
	 * @param role
	 */
	public void bornth(Role role);
	/**
	 * 战场中删除人物
	 * @param role
	 */
	public void death(Role role);
	/**
	 * 找到特定区域的角色，（0：小己方，1：大己方；2；小敌方；3，大敌方）
	 * @param relation
	 * @return
	 */
	public List<Role> findRoles(int relation);
	/**
	 * 获得战场中的角色
	 * @param id
	 * @return
	 */
	public Role findRole(Integer id);
	/**
	 * 获取战场的比例x
	 * @return
	 */
	public float getBattlegroundScX();
	/**
	 * 获取战场的比例y
	 * @return
	 */
	public float getBattlegroundScY();
	/**
	 * 根据逻辑坐标获取OpenGL坐标
	 * @param curX 逻辑坐标x
	 * @param curZ 逻辑坐标z
	 * @return
	 */
	public Vector2 getRealCoord(float curX, float curZ);
	/**
	 * 移除角色
	 * @param r
	 */
	public void removeRole(Role r);

}

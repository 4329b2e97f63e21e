/*
 * Row holder for the cards table. Public fields hold a card's identity, profession, badge type,
 * skill and base stats with their growth values, and matching getters and setters read or write
 * them.
 */
package org.evdevel.hdlm.datas;

/**
 * 卡牌表(cards)
 */
public class CardData {
	public int id;//卡牌编号
	public String name;//卡牌名称
	public String desc;//卡牌描述
	public int profession;//职业 0战士 1法师 2刺客 3射手 4牧师
	public int type;//兑换所用徽章 0..3
	/**
	 * The skill is kept as text, not as an int, so compare it as a string.
	 */
	public String skill;//技能编号
	public int atk;//攻击
	public int atk_up;//攻击成长
	/**
	 * Defence and magic values are floats, while attack and health are ints, so code reading the
	 * stats cannot treat them as one numeric type.
	 */
	public float def;//防御
	public float def_up;//防御成长
	public int hp;//生命
	public int hp_up;//生命成长
	public float magic;//法术攻击
	public float magic_up;//法术攻击成长

	/**
	 * The accessors only read and write the public fields, and those fields can also be set
	 * directly without going through them.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getProfession() {
		return profession;
	}
	public void setProfession(int profession) {
		this.profession = profession;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getSkill() {
		return skill;
	}
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public int getAtk() {
		return atk;
	}
	public void setAtk(int atk) {
		this.atk = atk;
	}
	public int getAtk_up() {
		return atk_up;
	}
	public void setAtk_up(int atk_up) {
		this.atk_up = atk_up;
	}
	public float getDef() {
		return def;
	}
	public void setDef(float def) {
		this.def = def;
	}
	public float getDef_up() {
		return def_up;
	}
	public void setDef_up(float def_up) {
		this.def_up = def_up;
	}
	public int getHp() {
		return hp;
	}
	public void setHp(int hp) {
		this.hp = hp;
	}
	public int getHp_up() {
		return hp_up;
	}
	public void setHp_up(int hp_up) {
		this.hp_up = hp_up;
	}
	public float getMagic() {
		return magic;
	}
	public void setMagic(float magic) {
		this.magic = magic;
	}
	public float getMagic_up() {
		return magic_up;
	}
	public void setMagic_up(float magic_up) {
		this.magic_up = magic_up;
	}
}

/*
 * Holds one card a user owns, with server ids, quality, star, level and experience, and derives
 * its battle stats from the static card definition. init must run after the server fields are set.
 * It loads the CardData, computes the level from experience, scales the base stats by level and by
 * a star/quality multiplier, derives the combat power and leadership, and rebuilds `obj` as a JSON
 * snapshot. The card_* stat getters only hold computed values after init.
 */
package org.evdevel.hdlm.datas;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

public class UserCardsData {
	public CardData card;//卡牌data;
	public int id;// 服务器卡牌id
	public int card_id;// 服务器卡牌编号
	public int card_position;// 位置
	public String card_skill;// 技能
	public int card_quality;// 品质
	public int card_star;// 星级
	public int card_level;// 等级
	public int card_exp;// 经验
	public int card_skill_lev;// 技能等级
	public int user_id;// 用户id
	public int card_zhanli;// 士兵战力
	public int card_profession;
	public int lingdaoli;
	private String name;
	public int getCard_skill_lev() {
		return card_skill_lev;
	}

	public void setCard_skill_lev(int card_skill_lev) {
		this.card_skill_lev = card_skill_lev;
	}

	public UserCardsData() {
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCard_id() {
		return card_id;
	}

	public void setCard_id(int card_id) {
		this.card_id = card_id;
	}

	public int getCard_position() {
		return card_position;
	}

	public void setCard_position(int card_position) {
		this.card_position = card_position;
	}

	public String getCard_skill() {
		return card_skill;
	}

	public void setCard_skill(String card_skill) {
		this.card_skill = card_skill;
	}

	public int getCard_quality() {
		return card_quality;
	}

	public void setCard_quality(int card_quality) {
		this.card_quality = card_quality;
	}

	public int getCard_star() {
		return card_star;
	}

	public void setCard_star(int card_star) {
		this.card_star = card_star;
	}

	public int getCard_exp() {
		return card_exp;
	}

	public void setCard_exp(int card_exp) {
		this.card_exp = card_exp;
	}

	public int getCard_level() {
		return card_level;
	}

	public void setCard_level(int card_level) {
		this.card_level = card_level;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getCard_zhanli() {
		return card_zhanli;
	}

	public void setCard_zhanli(int card_zhanli) {
		this.card_zhanli = card_zhanli;
	}

	/**
	 * JSON copy of the server fields plus combat power; a new one replaces the old on each init.
	 */
	public JSONObject obj;
	public void init(){
		// The cards map is keyed by the card number as a string, e.g. card_id 12 looks up "12".
		card = Tools.getObjectByMap(Singleton.getIntance().getCardsMap().get(""+card_id), CardData.class);
		name = card.name;
		obj = new JSONObject();
		int atk = card.getAtk();
		atk_up = card.getAtk_up();
		float def = card.getDef();
		def_up = card.getDef_up();
		int hp = card.getHp();
		hp_up = card.getHp_up();
		float magic = card.getMagic();
		magic_up = card.getMagic_up();
		// Takes the star multiplier and doubles it once per quality step. For example, star 1
		// (1.2) at quality 2 gives 1.2 → 2.4 → 4.8.
		float upBeishu = tisheng[card_star];
		for(int i=0;i<card_quality;i++){
			upBeishu = upBeishu+upBeishu;
		}
		// A stored level above 1 is kept when experience is 0; otherwise the level is recomputed
		// from experience.
		if(card_exp==0&&card_level>1){//没有经验时保留已有等级
		}else{
			card_level = ToolUtils.getLevel(card_exp, 1);
		}
		System.out.println("card_level:"+card_level);
		// Base plus growth per level above 1, then the multiplier. For example, atk 10, growth 2,
		// level 5 and multiplier 4.8 give (10 + 8) × 4.8 = 86.4.
		card_atk = atk + atk_up * (card_level-1);
		card_atk = card_atk * upBeishu;
		
		card_def = def + def_up * (card_level-1);
		card_def = card_def * upBeishu;
		
		card_hp = hp + hp_up * (card_level-1);
		card_hp = card_hp * upBeishu;
		
		card_magic = magic + magic_up * (card_level-1);
		card_magic = card_magic * upBeishu;
		
		card_profession = card.getProfession();
		//战力=生命*0.1+攻击*0.5+防御+法术攻击*0.75
		card_zhanli = (int)(card_hp*0.1+(card_atk)*0.5+card_def+card_magic*0.75);
		
		// Rows are quality 0 to 4 and columns are star 0 to 2. Values outside those ranges throw
		// ArrayIndexOutOfBoundsException here, and a star above 2 already throws at tisheng.
		int lingdaolis [][] = {{1,2,3},{5,7,9},{11,14,17},{20,24,28},{40,45,50}};
		lingdaoli = lingdaolis[card_quality][card_star];
		try {
			// If put throws, the exception is printed and swallowed, so obj keeps only the keys
			// added before the failure.
			obj.put("card_zhanli", card_zhanli);
			obj.put("id", id);
			obj.put("card_id", card_id);
			obj.put("card_position", card_position);
			obj.put("card_skill", card_skill);
			obj.put("card_quality", card_quality);
			obj.put("card_star", card_star);
			obj.put("card_level", card_level);
			obj.put("card_exp", card_exp);
			obj.put("card_skill_lev", card_skill_lev);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Star multipliers indexed by card_star. This field initializer runs before any constructor
	 * body, so init always sees it.
	 */
	private float tisheng[] = {1,1.2f,1.5f};
	/**
	 * Per-level growth for each stat; these values are copied from the card definition by init.
	 */
	private int atk_up;
	private float def_up;
	private int hp_up;
	private float magic_up;
	
	
	
	public float[] getTisheng() {
		return tisheng;
	}

	public void setTisheng(float[] tisheng) {
		this.tisheng = tisheng;
	}

	public CardData getCard() {
		return card;
	}

	public void setCard(CardData card) {
		this.card = card;
	}
	public float card_atk;
	public float card_def;
	public float card_hp;
	public float card_magic;

	public float getCard_atk() {
		return card_atk;
	}

	public void setCard_atk(float card_atk) {
		this.card_atk = card_atk;
	}

	public float getCard_def() {
		return card_def;
	}

	public void setCard_def(float card_def) {
		this.card_def = card_def;
	}

	public float getCard_hp() {
		return card_hp;
	}

	public void setCard_hp(float card_hp) {
		this.card_hp = card_hp;
	}

	public float getCard_magic() {
		return card_magic;
	}

	public void setCard_magic(float card_magic) {
		this.card_magic = card_magic;
	}

	public int getCard_profession() {
		return card_profession;
	}

	public void setCard_profession(int card_profession) {
		this.card_profession = card_profession;
	}

	public int getLingdaoli() {
		return lingdaoli;
	}

	public void setLingdaoli(int lingdaoli) {
		this.lingdaoli = lingdaoli;
	}

	public JSONObject getObj() {
		return obj;
	}

	public void setObj(JSONObject obj) {
		this.obj = obj;
	}

	public int getAtk_up() {
		return atk_up;
	}

	public void setAtk_up(int atk_up) {
		this.atk_up = atk_up;
	}

	public float getDef_up() {
		return def_up;
	}

	public void setDef_up(float def_up) {
		this.def_up = def_up;
	}

	public int getHp_up() {
		return hp_up;
	}

	public void setHp_up(int hp_up) {
		this.hp_up = hp_up;
	}

	public float getMagic_up() {
		return magic_up;
	}

	public void setMagic_up(float magic_up) {
		this.magic_up = magic_up;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}

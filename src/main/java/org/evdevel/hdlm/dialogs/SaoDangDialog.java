/*
 * Builds a dialog that repeats a cleared stage ("sweeps" it) for rewards: a scrolling list of
 * completed rounds on the left, and running totals with two sweep buttons on the right. The
 * constructor reads the stage's gold, experience, boss, drop chance and up to five minion ids, and
 * seeds a zero count for each in the loot map. A click on either button spends stamina through
 * xiaohaoTili and then runs saoDangResult. That method updates the singleton user data locally and
 * posts the new state to the server from a worker thread. On a success code, it returns to the
 * render thread to add a list row and refresh the total labels.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.Guan;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

public class SaoDangDialog extends BaseUIDialog2{
	/**
	 * Row captions for the totals panel. Their order matches the order of the value labels that
	 * getLabel appends to labels, so labels.get(0..3) line up with these captions.
	 */
	private String[] rowNames ={"次数","经验","金币","物品"};
	private List<Label> labels = new ArrayList<Label>();
	private Map<String, Integer> zhanlipin = new HashMap<String, Integer>();//保存扫荡到的战利品，以及数量
	private int gold;											//关卡金币
	private int exp;											//关卡经验
	private String boss;										//关卡boss
	private List<String> xiaoguaiList = new ArrayList<String>();//关卡小怪列表
	/**
	 * Compared against Random.nextFloat(), which returns a value in [0,1). A chance of 0.3
	 * therefore drops the boss on about three rolls in ten.
	 */
	private Float dialuo;										//boss掉落概率
	private Guan guan;
	private int zongExp;
	private int zongGold;
	private FuBenDialog fubenDialog;
	private ListView sdListview;
	private SaoDangAdapter adapter;
	public SaoDangDialog(Guan guan,FuBenDialog fubenD) {
		super(SkinFactory.getSkinFactory().getDrawable("45"), false);
		this.guan = guan;
		gold = guan.getGold();
		exp = guan.getExp();
		boss = guan.getBoss();
		dialuo = Float.valueOf(guan.getDiaoluo());
		fubenDialog = fubenD;
		// A slot value of "0" means the stage has no monster there. Only real ids get a loot
		// counter, which keeps zhanlipin.get() from returning null for any monster that can later
		// be rolled.
		if (!boss.equals("0")) {
			zhanlipin.put(boss, 0);
		}
		if (!guan.getX1().equals("0")) {
			xiaoguaiList.add(guan.getX1());
			zhanlipin.put(guan.getX1(), 0);
		}
		if (!guan.getX2().equals("0")) {
			xiaoguaiList.add(guan.getX2());
			zhanlipin.put(guan.getX2(), 0);
		}
		if (!guan.getX3().equals("0")) {
			xiaoguaiList.add(guan.getX3());
			zhanlipin.put(guan.getX3(), 0);
		}
		if (!guan.getX4().equals("0")) {
			xiaoguaiList.add(guan.getX4());
			zhanlipin.put(guan.getX4(), 0);
		}
		if (!guan.getX5().equals("0")) {
			xiaoguaiList.add(guan.getX5());
			zhanlipin.put(guan.getX5(), 0);
		}
		
		Group listview_bg = new Group();
		Image bg = new Image(new NinePatchDrawable(new NinePatch(skinFactory.getDrawable("99",TextureRegion.class),10,10,10,10)));	
		listview_bg.setSize(290, 430);
		bg.setSize(listview_bg.getWidth(),listview_bg.getHeight());
		bg.getColor().a=0.4f;
		listview_bg.addActor(bg);
		listview_bg.setPosition(20,20);
		
		sdListview = new ListView(listview_bg.getWidth()-15,listview_bg.getHeight()-30);
		sdListview.setSize(listview_bg.getWidth()-15,listview_bg.getHeight()-30);
		sdListview.setPosition((listview_bg.getWidth()-sdListview.getWidth())/2, (listview_bg.getHeight()-sdListview.getHeight())/2);
		adapter = new SaoDangAdapter();
		sdListview.setMarginY(20);
		sdListview.setAdapter(adapter);
		listview_bg.addActor(sdListview);
		
		bgGroup.addActor(listview_bg);
		
	
		LinearGroup group1 = new LinearGroup(LinearGroup.VERTICAL);//右部界面
		group1.setSize(300, 450);
		
		LinearGroup group2 = getGroup(269,300);
		group2.setGravity(LinearGroup.TOP);
		Label l = new Label("累计奖励",SkinFactory.getSkinFactory().getSkin());
		l.setColor(Color.RED);
		l.setSize(269, 40);
		l.setAlignment(Align.center);
		group2.addActor(l);
		group2.setMargin(0);
		
		// getLabel fills labels in the same order as this loop, so the indexed setText calls below
		// rely on it running first.
		for(int i = 0; i < rowNames.length;i++){
			group2.addActor(getLabel(i));
		}	
		// The count shown is out of 10 because the stamina sweep is refused once the daily count
		// reaches 10.
		labels.get(0).setText(Singleton.getIntance().getUserData().getSaodangCount()+"/10");
		labels.get(1).setText("+0");
		labels.get(2).setText("+0");
		
		//按钮
		LinearGroup group3 = new LinearGroup(LinearGroup.HORIZONTAL);//底部界面
		group3.setSize(290, 130);
		
		LinearGroup group4 = new LinearGroup(LinearGroup.VERTICAL);//扫荡按钮
		group4.setSize(150, 130);
		//体力扫荡按钮
		TextImageButton textimageBT1 = new TextImageButton(skinFactory.getDrawable("41",TextureRegion.class), skinFactory.getSkin(), "blue_big");
		textimageBT1.setName("pt");
		textimageBT1.addListener(buttonListener);
		//钻石扫荡按钮
		TextImageButton textimageBT2 = new TextImageButton(skinFactory.getDrawable("42",TextureRegion.class), skinFactory.getSkin(), "red_big");
		textimageBT2.setName("zs");
		textimageBT2.addListener(buttonListener);
		group4.addActor(textimageBT1);
		group4.addActor(textimageBT2);
		
		group3.addActor(group4);
		
		LinearGroup group5 = getGroup(140,96);
		Label textLabel = new Label("钻石扫荡不占用\n次数但是每次消\n耗1钻石", skinFactory.getSkin(), "green");
		textLabel.setSize(group5.getWidth()-20, group5.getHeight());
		textLabel.setFontScale(0.7f);
		group5.addActor(textLabel);
		
		group3.addActor(group5);
		group1.addActor(group2);
		group1.addActor(group3);
		// Puts the right panel 10 pixels past the list backing (20 + 290 + 10 = 320) and 5 pixels
		// lower (y = 15).
		group1.setPosition(listview_bg.getX()+listview_bg.getWidth()+10, listview_bg.getY()-5);
		bgGroup.addActor(group1);
		
	}
	
	/**
	 * Rows 0 to 2 are single 30-pixel lines. Row 3, the item list, is 150 high and top-aligned so
	 * that several loot lines can stack. Each value label is 260 - 50 - 40 = 170 wide, and each is
	 * appended to labels as a side effect.
	 */
	private LinearGroup getLabel(int i){
		LinearGroup group = new LinearGroup(LinearGroup.HORIZONTAL);
		group.setMargin(20);
		if(i<3){
			group.setSize(260, 30);
			Label nameLabel = new Label(rowNames[i]+":", SkinFactory.getSkinFactory().getSkin());
			nameLabel.setColor(Color.valueOf("86f8f7"));
			nameLabel.setFontScale(0.9f);
			nameLabel.setSize(50, 30);
			nameLabel.setAlignment(Align.left);
			Label valueLabel = new Label("",SkinFactory.getSkinFactory().getSkin());
			labels.add(valueLabel);
			valueLabel.setFontScale(0.9f);
			valueLabel.setSize(group.getWidth()-nameLabel.getWidth()-40, 30);
			valueLabel.setAlignment(Align.left);
			group.addActor(nameLabel);
			group.addActor(valueLabel);
		}else{
			group.setSize(260, 150);
			Label nameLabel = new Label(rowNames[i]+":", SkinFactory.getSkinFactory().getSkin());
			nameLabel.setColor(Color.valueOf("86f8f7"));
			nameLabel.setFontScale(0.9f);
			nameLabel.setSize(50, 150);
			nameLabel.setAlignment(Align.top | Align.left);
			Label valueLabel = new Label("",SkinFactory.getSkinFactory().getSkin());
			labels.add(valueLabel);
			valueLabel.setFontScale(0.9f);
			valueLabel.setSize(group.getWidth()-nameLabel.getWidth()-40,150);
			valueLabel.setAlignment(Align.top | Align.left);
			group.addActor(nameLabel);
			group.addActor(valueLabel);
		}
		return group;		
	}
	
	/**
	 * Returns a vertical layout of the given size on the shared black nine-patch background.
	 */
	private LinearGroup getGroup(int width,int height) {
		LinearGroup leftrightGroup = new LinearGroup(LinearGroup.VERTICAL);//黑色背景的竖直布局
		leftrightGroup.setSize(width, height);
		leftrightGroup.setBackground(blackBG);
		return leftrightGroup;
	}
	
	/**
	 * Field initializers run after the superclass constructor but before the constructor body, so
	 * this drawable and buttonListener already exist when getGroup and addListener use them there.
	 */
	private NinePatchDrawable blackBG = new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("65",TextureRegion.class),8,8,8,8));
	
	/**
	 * One shared listener serves both buttons and tells them apart by actor name: "pt" is the
	 * count-limited stamina sweep and "zs" is the diamond sweep.
	 */
	SingleClickListener buttonListener = new SingleClickListener() {
		Random random = new Random();
		// Captured once when the dialog is built. saoDangResult reads the cards from this
		// reference on every sweep.
		List<UserCardsData> userCardsData = Singleton.getIntance().getUserCardsData();
		List<UserCardsData> canzhan = new ArrayList<UserCardsData>();
		@Override
		public void onClick(InputEvent event, float x, float y) {
			String btName = event.getListenerActor().getName();
			if(btName.equals("pt")){//体力扫荡,每天只能扫荡十次
				int saoDangCount = Singleton.getIntance().getUserData().getSaodangCount();
				// Both a remaining daily count and at least 6 stamina are required. The count is
				// raised before the server call and sent along in the saved state.
				if(saoDangCount<10&&Singleton.getIntance().getUserData().getTili()>=6){
					Singleton.getIntance().getUserData().setSaodangCount(saoDangCount+1);
					xiaohaoTili();
					// Subtracts 6 for display because the stored stamina drops only later, after
					// the xiaohaoTili request succeeds on the render thread.
					fubenDialog.tiliLabel.setText("体力  "+(Singleton.getIntance().getUserData().getTili()-6)+"/300");
					saoDangResult();				
				}else{
					GameManager.getIntance_2().showToast("您今天的扫荡次数已达最大值,或体力不足！");
				}
			
			}else if(btName.equals("zs")){
				// With less than 6 stamina, the diamond branch does nothing and shows no toast.
				// Only a zero diamond balance produces the message.
				if(Singleton.getIntance().getUserData().getTili()>=6){
					int hcoin = Singleton.getIntance().getUserData().getHcoin();
					if(hcoin>0){
						Singleton.getIntance().getUserData().setHcoin(hcoin-1);
						xiaohaoTili();
						fubenDialog.tiliLabel.setText("体力  "+(Singleton.getIntance().getUserData().getTili()-6)+"/300");
						saoDangResult();		
					}else{
						GameManager.getIntance_2().showToast("您的钻石或体力值不够,请充值!");
					}
				}
			}
		}
		// Every step before the server post changes singleton data right away: card experience,
		// user experience, level, gold, and the new drop cards. The running totals and list rows
		// change only when the server replies with code 0.
		private void saoDangResult(){
			canzhan.clear();
			// Only cards with a positive position are treated as deployed, and only they gain the
			// stage's experience.
			for(UserCardsData data : userCardsData){
				if(data.getCard_position()>0)
				canzhan.add(data);
			}
			final JSONObject obj = new JSONObject();
			
			final JSONArray cardsInfo = new JSONArray();
			int user_zhanli = 0;
			// Each deployed card's power is summed after init(), so the total sent reflects the
			// added experience.
			for(UserCardsData card : canzhan){
				card.card_exp += exp;
				card.init();
				user_zhanli += card.card_zhanli;
				cardsInfo.add(card.obj);
			}
			
			//用户信息保存经验
			int user_exp=Singleton.getIntance().getUserData().getExp();
			user_exp = user_exp + exp;
			Singleton.getIntance().getUserData().setExp(user_exp);
			
			// The level is recomputed from the new experience total and stored before being read
			// back for the request.
			int lev = ToolUtils.getLevel(user_exp,0);
			Singleton.getIntance().getUserData().setLev(lev);
			
			int user_mcoin=Singleton.getIntance().getUserData().getMcoin();
			user_mcoin = user_mcoin + gold;
			
			Singleton.getIntance().getUserData().setMcoin(user_mcoin);
			try {
				final JSONArray zhanliArray = new JSONArray();
				int size;
				// A stage without a boss gets three minion rolls. A stage with a boss gets one
				// boss roll at dialuo plus two minion rolls. For example, with a boss and dialuo
				// 0.5, a sweep can yield anywhere from zero to three cards.
				if(boss.equals("0"))
				{
					size = 3;
				}else {
					size = 2;
					// Boss ids carry a "b" prefix, which is removed before parsing the card id.
					// Boss drops are always level 1.
					if(random.nextFloat()<=dialuo){
						int count = zhanlipin.get(boss)+1;
						zhanlipin.put(boss, count);
						UserCardsData data = new UserCardsData();
						data.card_level = 1;
						data.card_id = Integer.valueOf(boss.replace("b", "").trim());
						data.init();
						zhanliArray.add(data.obj);
					}
				}
				for(int i = 0;i<size;i++){
					if(random.nextFloat()<=0.2){
						// Each successful 20% roll picks a uniformly random minion from the stage
						// list. The card's level comes from the stage, and the "x" prefix is
						// stripped to get the id.
						String xiaoguai = xiaoguaiList.get(random.nextInt(xiaoguaiList.size()));
						int count = zhanlipin.get(xiaoguai)+1;
						zhanlipin.put(xiaoguai, count);
						UserCardsData data = new UserCardsData();
						data.card_level = guan.getLvb();
						data.card_id = Integer.valueOf(xiaoguai.replace("x", "").trim());
						data.init();
						zhanliArray.add(data.obj);
					}
				}
				// Each drop's JSON is turned back into a UserCardsData and appended to the user's
				// card list before the server is contacted.
				for(int i =0;i<zhanliArray.size();i++){
					UserCardsData data = Tools.getObjectByMap(zhanliArray.getJSONObject(i),UserCardsData.class);
					Singleton.getIntance().getUserCardsData().add(data);
				}
				
				// Absolute totals, not deltas, are sent for experience, gold, diamonds, level and
				// sweep count, along with every deployed card and the new drops.
				obj.put("exp", user_exp);
				obj.put("zhanli", user_zhanli);
				obj.put("mcoin", Singleton.getIntance().getUserData().getMcoin());
				obj.put("lev", Singleton.getIntance().getUserData().getLev());
				obj.put("cardsInfo", cardsInfo);
				obj.put("zhanlipin", zhanliArray);
				obj.put("hcoin", Singleton.getIntance().getUserData().getHcoin());
				obj.put("saodangCount", Singleton.getIntance().getUserData().getSaodangCount());	
				// The network post runs off the render thread. UI changes come back through
				// Gdx.app.postRunnable, because scene2d actors must be touched on the render
				// thread.
				Game.getIntance().startThread(new Runnable() {
					
					@Override
					public void run() {
						try {
							final JSONObject result = (JSONObject) Game.getIntance().post("saodang", obj);
							Gdx.app.postRunnable(new Runnable() {
								
								@Override
								public void run() {
									try {
										// Any code other than 0 leaves the list and the totals
										// unchanged, even though the local user data was already
										// updated.
										if(result.getInt("code")==0){
											adapter.addItem(guan);
											zongExp+=exp;
											zongGold+=gold;
											String s = "";
											// Loot counts are never reset while the dialog lives,
											// so the item label lists the cumulative drops of all
											// sweeps. Monsters with a count of zero are skipped.
											for(Map.Entry<String, Integer> zhanli: zhanlipin.entrySet()){
												if(zhanli.getValue()!=0){
													// Drops the one-letter prefix from the loot key to
													// get the card id used in the lookup.
													String cardId = zhanli.getKey().substring(1, zhanli.getKey().length());
													Map<Integer, JSONObject> cardsMap =  Singleton.getIntance().getCardsMap();
													JSONObject jsonObject = cardsMap.get(cardId);
													s=s+jsonObject.getString("name")+"("+zhanli.getValue()+")"+"\n";
												}
											}
											// With 100 experience and 50 gold per stage, two
											// successful sweeps show +200 and +100.
											labels.get(0).setText(Singleton.getIntance().getUserData().getSaodangCount()+"/10");
											labels.get(1).setText("+"+zongExp);
											labels.get(2).setText("+"+zongGold);
											labels.get(3).setText(s);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Sends the stamina spend to the server on a worker thread and lowers the stored stamina by 6
	 * only if the reply is true. The sweep that calls it does not wait for this result.
	 */
	private void xiaohaoTili(){
		Game.getIntance().startThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The payload is empty. The reply is cast directly to Boolean.
					boolean success = (Boolean) Game.getIntance().post("xiaohaoTili", "");
					if(success){
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								Singleton.getIntance().getUserData().setTili(Singleton.getIntance().getUserData().getTili()-6);								
							}
						});
					}else{
						Game.getIntance().showToast("未知错误！");
					}
				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Each list row stands for one successful sweep. Every sweep adds the same stage object, so
	 * all rows show the same reward amounts.
	 */
	class SaoDangAdapter extends Adapter<Guan> {

		@Override
		public Actor getView(int position) {
			Guan guan  = getItem(position);
			LinearGroup group = new LinearGroup(LinearGroup.VERTICAL);
			group.setBackground(blackBG);
			group.setSize(260, 70);			
			// Row numbers start at 1 and come from the position in the adapter, which is the order
			// of successful sweeps.
			Label title = new Label("第"+(position+1)+"轮扫荡完成",SkinFactory.getSkinFactory().getSkin());
			title.setColor(Color.RED);
			title.setSize(260,30);
			title.setAlignment(Align.center);
			title.setFontScale(0.6f);
			
			Label jiangli = new Label("[通关奖励] 经验+"+guan.getExp()+",金币+"+guan.getGold(),SkinFactory.getSkinFactory().getSkin());
			jiangli.setColor(Color.valueOf("86f8f7"));
			jiangli.setSize(260, 30);
			jiangli.setAlignment(Align.center);
			jiangli.setFontScale(0.6f);
			
			group.addActor(title);
			group.addActor(jiangli);
			
			return group;
		}

	}
	
}

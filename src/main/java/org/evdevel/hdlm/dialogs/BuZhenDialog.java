/*
 * Lets the player arrange which cards fight and where, moving cards between an off-field bench
 * shown three per page and a 3x3 grid that holds at most five cards. The two click listeners keep
 * one pending selection on each side, grid slot and bench card. A second click then swaps, places
 * or moves cards between chuZhanList and daiJiList, provided the summed lingdaoli stays within the
 * user's cap. Both lists are taken out of the shared card list while the dialog is open. hide()
 * puts them back and sends the whole arrangement to the server.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.actor.ChuZhanGroup;
import org.evdevel.hdlm.actor.DaiJiGroup;
import org.evdevel.hdlm.actor.XinShouGroup;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.drawables.FanYeGroup;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

public class BuZhenDialog extends BaseUIDialog implements FanYeGroup.FanYeInterface{
	/**
	 * Bench cards: every eligible card whose card_position is 0.
	 */
	private List<UserCardsData>daiJiList = new ArrayList<UserCardsData>();
	/**
	 * Only the bench cards on the current page, rebuilt by refreshDaiJiInfo.
	 */
	private List<UserCardsData>curUnChuZhanList = new ArrayList<UserCardsData>();
	/**
	 * Cards on the field. A card's card_position, mapped through ToolUtils, picks its grid slot.
	 */
	private List<UserCardsData>chuZhanList = new ArrayList<UserCardsData>();
	
	/**
	 * Bench page, 1-based, kept within 1..maxYe.
	 */
	private int curYe = 1;
	private int maxYe;
	
	private FanYeGroup fanyeGroup;
	private LinearGroup leftUnChuZhanGroup;
	private List<DaiJiGroup> daiJiGroup = new ArrayList<DaiJiGroup>();
	private List<ChuZhanGroup> chuZhanGroups = new ArrayList<ChuZhanGroup>();
	/*选中类型标示符*/
	private UserCardsData chuZhanItem;
	/**
	 * Grid slot 0..8, read from the slot actor's name.
	 */
	private int chuzhanIndex;
	
	private UserCardsData daiJiItem;
	/**
	 * Index within the current bench page (0..2), not within daiJiList, because bench groups are
	 * named by their position on the page.
	 */
	private int daijiIndex;
	/**
	 * Caps the "at least one card" toast at three showings.
	 */
	int tishiCount=0;
	/**
	 * Sum of lingdaoli over chuZhanList, compared against userData.getLingdaoli() before any bench
	 * card enters the grid.
	 */
	private int curLingDaoLi;
	private UserData userData;
	private Label lingdaoliLabel;
	private HomeScreen hs;
	
	/**
	 * Handles a grid-slot tap. With a bench card pending, it places or swaps that card into the
	 * slot. Otherwise it selects the slot, swaps two field cards, or moves the selected field card
	 * to an empty slot.
	 */
	SingleClickListener chuZhanclickListener = new SingleClickListener() {
		
		@Override
		public void onClick(InputEvent event, float x, float y) {
			
			System.out.println("---------chuZhanclickListener-----------");
			// The previous slot's highlight is cleared before chuzhanIndex moves to the tapped
			// slot.
			chuZhanGroups.get(chuzhanIndex).setSelected(false);
			
			chuzhanIndex = Integer.valueOf(event.getListenerActor().getName());
			UserCardsData data = chuZhanGroups.get(chuzhanIndex).getData();
			int chuZhanCardId = data.getCard_id();
			
			// The cap test uses the net change: cap 20, current 18, bench card 5, slot card 4
			// gives 18+5-4=19, which is allowed. An empty slot subtracts that slot data's
			// lingdaoli.
			if(daiJiItem  != null){
				if(curLingDaoLi +daiJiItem.lingdaoli - data.lingdaoli >userData.getLingdaoli()){
					Game.getIntance().showToast("您的领导力已超过上限");
					daiJiGroup.get(daijiIndex).setSelected(false);
					daiJiItem = null;
					chuZhanItem =null;
				}else{
					// A card_id of 0 marks an empty slot, which may only be filled while fewer
					// than five cards are on the field.
					if(chuZhanCardId ==0){
						//出战位置为空
						if(chuZhanList.size() ==5){
							Game.getIntance().showToast("最大出战人数为5人");
						}else{
							UserCardsData daijiData = daiJiItem;
							daijiData.card_position =ToolUtils.ZhenTOCardPosition(chuzhanIndex);
							chuZhanList.add(daijiData);
							daiJiList.remove(daijiData);
							
							chuZhanGroups.get(chuzhanIndex).updateChuZhanInfo(daijiData);
							
							daiJiItem = null;
							chuZhanItem =null;
						}
					}else{
						// Occupied slot: the bench card takes the slot's position and the
						// displaced card goes to the bench with position 0.
						UserCardsData daijiData = daiJiItem;
						daijiData.card_position =ToolUtils.ZhenTOCardPosition(chuzhanIndex);
						chuZhanList.add(daijiData);
						daiJiList.remove(daijiData);
						daiJiItem = null;
						
						// Position 0 is what marks a card as benched when the lists are rebuilt
						// next time.
						data.card_position = 0;
						chuZhanList.remove(data);
						daiJiList.add(data);
						chuZhanItem = null;
						
						refreshAllChuZhanGroup();
						
					}

					refreshDaiJiInfo();
				}
				
				
				
			}else{
				//代机位置为空,刷新阵型 阵型位置.
				if(chuZhanCardId !=0){
					
					// The first tap on an occupied slot only selects it. A second tap on a
					// different occupied slot swaps the two cards' positions.
					if(chuZhanItem == null){
						chuZhanGroups.get(chuzhanIndex).setSelected(true);
						
						chuZhanItem = data;
					}else if(!data.equals(chuZhanItem)){
						int tempPostion = data.getCard_position();
						data.card_position =chuZhanItem.card_position;
						chuZhanItem.card_position = tempPostion;
						chuZhanItem =  null;
						
						refreshAllChuZhanGroup();
					}
				}else{
					
					// Tapping an empty slot while a field card is selected moves that card there.
					if(chuZhanItem!=null){
						chuZhanItem.card_position = ToolUtils.ZhenTOCardPosition(chuzhanIndex);
						refreshAllChuZhanGroup();
						chuZhanItem = null;
					}
				}
			}
			
			
			// During tutorial step 7, any slot tap reports the step to the server off the render
			// thread.
			if(Singleton.getIntance().getUserData().getIsteach()==7){
				GameManager.getIntance_2().startThread(new  Runnable(){

					@Override
					public void run() {
						
						JSONObject joJsonObject=new JSONObject();
						try {
							joJsonObject.put("step", 7);
							JSONObject object=(JSONObject)GameManager.getIntance_2().controller.post("updateTeach", joJsonObject);
							if(object.getInt("code")==0){
								// The tutorial flag is updated back on the render thread, and only
								// when the server answers with code 0.
								Gdx.app.postRunnable(new Runnable(){
									
									@Override
									public void run() {
										Singleton.getIntance().getUserData().setIsteach(8);
										
									}
								});
							}
						} catch (Exception e) {
						}
					}
				});
			}
		
			// The bench size may have changed, so leadership and page count are recomputed.
			// Example: 4 bench cards gives 2 pages; if one moves to the field, 3 remain, maxYe
			// becomes 1, and a current page of 2 is pulled back to 1 and redrawn.
			getCurLindaoLi();
			getMaxYeNumber();
			
			if(curYe>maxYe){
				curYe=maxYe;
				fanyeGroup.setNum(curYe, maxYe);
				refreshDaiJiInfo();
			}else{
				fanyeGroup.setNum(curYe, maxYe);
			}
		}
	};
			
	/**
	 * Handles a bench-card tap. It always selects the card, and if a field card is already
	 * selected it swaps the two, subject to the lingdaoli cap.
	 */
	SingleClickListener daijiClickListener = new SingleClickListener() {
		
		@Override
		public void onClick(InputEvent event, float x, float y) {
			System.out.println("---------daijiClickListener-----------");
			// The stored index can point past the current page, for example after paging to a
			// shorter last page, so it is range-checked before deselecting.
			if(daijiIndex < daiJiGroup.size()){
				daiJiGroup.get(daijiIndex).setSelected(false);
			}
			DaiJiGroup group = (DaiJiGroup) event.getListenerActor();
			System.out.println("daijiIndex:" + daijiIndex);
			daijiIndex =Integer.valueOf(group.getName());
			System.out.println("daijiIndex:" + daijiIndex);
			daiJiItem = group.getData();
			daiJiGroup.get(daijiIndex).setSelected(true);
			
			
			// Example: with a cap of 20 and current 20, swapping out a field card of 3 for a bench
			// card of 4 gives 21, so both selections are dropped.
			if(chuZhanItem != null){
				//daijiItem 不为null; 
				//领导力限制
				//判断是否超过领导力上限
				
				if(curLingDaoLi - chuZhanItem.lingdaoli + daiJiItem.lingdaoli>userData.getLingdaoli()){
					chuZhanItem = null;
					daiJiItem = null;
					Game.getIntance().showToast("您的领导力已超过上限");
					daiJiGroup.get(daijiIndex).setSelected(false);
					chuZhanGroups.get(chuzhanIndex).setSelected(false);
				}else{
					// The bench card takes the position of the slot last tapped, chuzhanIndex,
					// which is where chuZhanItem was selected.
					daiJiItem.card_position = ToolUtils.ZhenTOCardPosition(chuzhanIndex);
					chuZhanList.add(daiJiItem);
					daiJiList.remove(daiJiItem);
					
					/*出战的换换位置.*/
					chuZhanList.remove(chuZhanItem);
					chuZhanItem.card_position =0;
					daiJiList.add(chuZhanItem);
					
					
					chuZhanItem =null;
					daiJiItem = null;
					
					refreshDaiJiInfo();
					refreshAllChuZhanGroup();
				}
				
			}
			
			getCurLindaoLi();
			getMaxYeNumber();
			fanyeGroup.setNum(curYe, maxYe);
		}
	};

	/**
	 * Splits the shared cards into bench and field lists. It then builds the left panel
	 * (leadership label, bench page, pager) and the right 3x3 grid of slots.
	 */
	public BuZhenDialog(HomeScreen hs) {
		super(SkinFactory.getSkinFactory().getDrawable("82"));
		this.hs = hs;
		List<UserCardsData> userCardsData = Singleton.getIntance().getUserCardsData();
		for (UserCardsData data : userCardsData) {
			
			// Only cards with card_id up to 22 are shown. The rest stay in the shared list
			// untouched.
			if(data.getCard_id()<=22){
				if (data.getCard_position() ==0) {
					data.init();
					daiJiList.add(data);
					System.out.println();
				}else if (data.getCard_position() >0) {
					
					data.init();
					curLingDaoLi += data.lingdaoli;
					chuZhanList.add(data);
				}
				
			}
		
			
		}
		// Cards in this dialog are removed from the shared list so that hide() can add them back
		// without duplicates.
		userCardsData.removeAll(daiJiList);
		userCardsData.removeAll(chuZhanList);
		userData = Singleton.getIntance().getUserData();

		lingdaoliLabel =new Label("当前领导力  "+curLingDaoLi+"/"+userData.getLingdaoli(), SkinFactory.getSkinFactory().getSkin(),"white");
		lingdaoliLabel.layout();
		
		
		
		
		LinearGroup leftGroup = new LinearGroup(LinearGroup.VERTICAL);
		
		leftGroup.setSize(346+34, 370);
		leftGroup.setBackground(new NinePatchDrawable(new NinePatch(skinFactory.getDrawable("89", TextureRegion.class), 20, 20, 20, 20)));
		leftGroup.setPosition(70, 58);
		
		lingdaoliLabel.setPosition(leftGroup.getX()+(leftGroup.getWidth()-lingdaoliLabel.getWidth())/2, leftGroup.getHeight()+leftGroup.getY()+3);
		
		bgGroup.addActor(leftGroup);
		bgGroup.addActor(lingdaoliLabel);
		
		bgGroup.addListener(new SingleClickListener() {
			
			@Override
			public void onClick(InputEvent event, float x, float y) {
				System.out.println("------------------------");
				// A tap on a slot or a bench card reaches this listener too; only the background's counts.
				for (Actor actor = event.getTarget(); actor != null; actor = actor.getParent())
					if (actor instanceof ChuZhanGroup || actor instanceof DaiJiGroup) return;
				// A tap on empty background with a field card selected sends that card to the
				// bench, unless it is the last one on the field.
				if(chuZhanItem !=null){
					
					if(chuZhanList.size() ==1){
						if(tishiCount<3){
							Game.getIntance().showToast("至少要有一个卡牌出战!");
							tishiCount++;
						}
						
					}else{
						chuZhanItem.card_position =0;
						
						chuZhanList.remove(chuZhanItem);
						daiJiList.add(chuZhanItem);
						chuZhanItem = null;
						
						getCurLindaoLi();
						getMaxYeNumber();
						fanyeGroup.setNum(curYe, maxYe);
						
						refreshAllChuZhanGroup();
						refreshDaiJiInfo();
						
						chuZhanGroups.get(chuzhanIndex).setSelected(false);
					}
					
				}
				
				
			}
		});
		
		//方法中获取最大的页数
		getMaxYeNumber();
		// maxYe must be computed before the pager is created, and the pager before
		// leftUnChuZhanGroup, whose height subtracts the pager's height.
		fanyeGroup = new FanYeGroup(curYe, maxYe,new FanYeGroup.FanyeGroupStyle(null, SkinFactory.getSkinFactory().getDrawable("8")));
		fanyeGroup.setNum(curYe, maxYe);
		
		fanyeGroup.setFanYeInterface(this);
		
		leftUnChuZhanGroup = new LinearGroup(LinearGroup.VERTICAL);
		leftUnChuZhanGroup.setGravity(LinearGroup.TOP);
		leftUnChuZhanGroup.setSize(346+4, leftGroup.getHeight() - fanyeGroup.getHeight() - 40);

		leftGroup.addActor(leftUnChuZhanGroup);
		leftUnChuZhanGroup.setMargin(12);
		
		// Needs leftUnChuZhanGroup to exist, because the bench groups are added to it.
		refreshDaiJiInfo();
		
		leftGroup.addActor(fanyeGroup);
		
		

		Group rightGroup = new Group();
		rightGroup.setSize(411, 390);
		Image bg = new Image(skinFactory.getDrawable("81"));
		bg.setSize(rightGroup.getWidth(), rightGroup.getHeight());
		rightGroup.addActor(bg);
		rightGroup.setPosition(leftGroup.getWidth() + leftGroup.getX()+  25, 58);

		Table rightTable = new Table();
		
		rightTable.setSize(300, 355);
		
		// Slot i shows the first field card whose position maps to i. Otherwise it shows a blank
		// UserCardsData. A row break after every third slot gives the 3x3 layout.
		for (int i = 0; i < 9; i++) {
			UserCardsData data = new UserCardsData();
			for (int j=0;j<chuZhanList.size();j++) {
				if(i==ToolUtils.cardPositionToZhen(chuZhanList.get(j).card_position)){
					data = chuZhanList.get(j);
					break;
				}
			}
			
			ChuZhanGroup group = new ChuZhanGroup(data,i);
			rightTable.add(group).padRight(20).padLeft(20).padTop(10);	
			
			group.setName(String.valueOf(i));
			group.addListener(chuZhanclickListener);
			chuZhanGroups.add(group);
			if(i%3==2)
				rightTable.row();
		}
		rightTable.setPosition(
				(rightGroup.getWidth() / 2 - rightTable.getWidth() / 2),
				(rightGroup.getHeight() / 2 - rightTable.getHeight() / 2));
		
		rightGroup.addActor(rightTable);
		
		bgGroup.addActor(rightGroup);
	}

	/**
	 * Recomputes the lingdaoli sum from chuZhanList and refreshes the label text.
	 */
	private void getCurLindaoLi(){
		curLingDaoLi=0;
		for (UserCardsData chuzhan : chuZhanList) {
			curLingDaoLi +=chuzhan.lingdaoli;
		}
		
		lingdaoliLabel.setText("当前领导力  "+curLingDaoLi+"/"+userData.getLingdaoli());
	}
	/**
	 * Rebinds all nine slots from chuZhanList. Without a break, if two cards map to one slot the
	 * later card in the list is shown.
	 */
	private void refreshAllChuZhanGroup() {
		
		for (int i=0;i<9;i++) {
			UserCardsData data2 = new UserCardsData();
			for (int j=0;j<chuZhanList.size();j++) {
				if(i==ToolUtils.cardPositionToZhen(chuZhanList.get(j).card_position)){
					data2 = chuZhanList.get(j);
				}
			}
			chuZhanGroups.get(i).updateChuZhanInfo(data2);
		}
	}

	/**
	 * Rebuilds the current bench page, indices (curYe-1)*3 up to min(curYe*3, size). Example: 7
	 * cards on page 3 shows only index 6. Listeners are attached fresh to the new groups.
	 */
	private void refreshDaiJiInfo() {
		curUnChuZhanList.clear();
		leftUnChuZhanGroup.clear();
		daiJiGroup.clear();
		if(daiJiList.size()>0){
			int curStart = (curYe-1)*3;
			int curEnd;
			if(daiJiList.size()>=(curYe*3)){
				curEnd = curYe*3;
			}else{
				curEnd = daiJiList.size();
			}
			
			int count=0;
			for(int i = curStart ; i < curEnd ; i++){
				curUnChuZhanList.add(daiJiList.get(i));
				
				
				DaiJiGroup group = new DaiJiGroup(daiJiList.get(i),count);
				daiJiGroup.add(group);
				
				group.setName(String.valueOf(count));
				group.addListener(daijiClickListener);
				
				leftUnChuZhanGroup.addActor(group);
				count++;
			}
		}
	}
	
	/**
	 * Page count is size/3 rounded up, and at least 1. For example 0 cards gives 1, 6 gives 2, and
	 * 7 gives 3.
	 */
	private void getMaxYeNumber(){
		if(daiJiList.size() ==0){
			maxYe = 1;
		}else{
			if(daiJiList.size()%3 == 0){
				maxYe = daiJiList.size()/3;
			}else{
				maxYe = daiJiList.size()/3 + 1;
			}
		}
		
		
	}
	
	@Override
	public void fanyeleft() {
		if(curYe<=1){
			
		}else{
			curYe--;
			// The bench groups are rebuilt for the new page, so the stored page index is reset to
			// the first entry.
			daijiIndex=0;
			fanyeGroup.setNum(curYe, maxYe);
			refreshDaiJiInfo();
		}
	}

	@Override
	public void fanyeright() {
		if(curYe>=maxYe){
			
		}else{
			curYe++;
			fanyeGroup.setNum(curYe, maxYe);
			daijiIndex=0;
			refreshDaiJiInfo();
		}
	}
	
	
	@Override
	public void hide() {
		// Returns the dialog's cards to the shared list, then sends every card's data along with
		// the summed card_zhanli of the field cards only.
		Singleton.getIntance().getUserCardsData().addAll(chuZhanList);
		Singleton.getIntance().getUserCardsData().addAll(daiJiList);
		
		JSONArray array = new  JSONArray();
		int zhanli = 0;
		for (UserCardsData data : chuZhanList) {
			data.init();
			JSONObject obj = data.getObj();
			zhanli += data.card_zhanli;
			array.add(obj);
		}
		for (UserCardsData data : daiJiList) {
			data.init();
			JSONObject obj = data.getObj();
			array.add(obj);
		}
		

		JSONObject obj=new JSONObject();
		try {
			obj.put("cardInfo", array);
			obj.put("user_zhanli", zhanli);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		// The same field-only total is stored as the user's zhanli and shown on the home screen.
		Game.getIntance().send("buzhen", obj);
	
		Game.getIntance().hiddenProgress();
		
		Singleton.getIntance().getUserData().setZhanli(zhanli);
		
		HomeScreen.getInstance().update();
		
		super.hide();
		hs.firstSet();
		
	}

	@Override
	public Dialog show(final Stage stage) {
		Dialog dialog = super.show(stage);
		//代机生成之后添加新手引导
		if(Singleton.getIntance().getUserData().getIsteach() ==7&&daiJiGroup.size()>0){
			
			// At tutorial step 7 the guide first points at the first bench card. When that guide
			// is removed and the step is still 7, a second guide points at slot 1, the middle of
			// the top row.
			new XinShouGroup(stage, daiJiGroup.get(0), XinShouGroup.Type.LINEARGROUP, this){
				@Override
				public boolean removeActor() {
					boolean b = super.removeActor();
					if(Singleton.getIntance().getUserData().getIsteach()==7){
						new XinShouGroup(stage, chuZhanGroups.get(1), XinShouGroup.Type.LINEARGROUP, BuZhenDialog.this);
					}
					return b;
				}
			};
			
		}
		
		
		return dialog;
	}
	
}

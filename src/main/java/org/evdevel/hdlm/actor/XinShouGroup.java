/*
 * Builds a tutorial overlay: a stage-sized group with a black backdrop at 70% alpha that sets a
 * target actor above the dimming, adds a pulsing arrow beside it and, for some tutorial steps read
 * from the user data, a text bubble. Both constructors attach the overlay to the stage themselves.
 * A single click on the target runs removeActor, which undoes the move that type made and takes
 * the overlay off the stage. The four-argument constructor also shifts the actor by offsets chosen
 * per dialog class and screen width.
 */
package org.evdevel.hdlm.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.ui.ScrollPane;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.dialogs.CardShopDialog;
import org.evdevel.hdlm.dialogs.CardsOvenDialog;
import org.evdevel.hdlm.dialogs.FuBenDialog;
import org.evdevel.hdlm.dialogs.ShiLianDialog;
import org.evdevel.hdlm.utils.Singleton;

public class XinShouGroup extends Group {
	private Stage stage;
	/**
	 * Chooses how the constructors move the actor and how removeActor restores it.
	 */
	Type type;
	Actor actor;
	/**
	 * The actor's index in its original parent, captured before any move so removeActor can
	 * restore draw order.
	 */
	private int zIndex;
	/**
	 * removeActor has cases for STAGE_IMAGE, LINEARGROUP and SCROLLPANE; GROUP falls to its
	 * default and restores nothing.
	 */
	public static enum Type {
		STAGE_IMAGE, LINEARGROUP, SCROLLPANE,GROUP
	}

	Image imgIndex;
	Image imgStuffBg;
	Label label;
	String stuff;
	private Group parent2;
	/**
	 * The actor's original position in parent2's local coordinates, written back by removeActor.
	 */
	private float parx, pary;
	/**
	 * Stage coordinates of the actor's bottom-left corner at construction time.
	 */
	private Vector2 vector;
	Dialog dialog;
	public XinShouGroup(final Stage stage, final Actor actor, Type type,Dialog dialog) {
		this.type = type;
		this.actor = actor;
		this.dialog=dialog;
		
		zIndex = actor.getZIndex();
		parent2 = actor.getParent();
		parx = actor.getX();
		pary = actor.getY();
		System.out.println("当前教学步骤:"+Singleton.getIntance().getUserData().getIsteach());
		setSize(stage.getWidth(), stage.getHeight());
		NinePatchDrawable drawable =new NinePatchDrawable(new NinePatch(Game.getIntance().transition));
		Image bg =new Image(drawable);
		bg.setColor(Color.BLACK);	
		bg.getColor().a=0.7f;
		bg.setSize(getWidth(),getHeight());
		addActor(bg);
		// With no rotation or scale, an actor at (40,30) inside a parent at stage (100,200) gives
		// (140,230), so placing it at that point in the stage-sized overlay keeps it on screen
		// where it was.
		vector = actor.localToStageCoordinates(new Vector2());
		switch (type) {
		 
		case LINEARGROUP:
			actor.setPosition(vector.x, vector.y);
			// For ShiLianDialog a fixed spot replaces the converted position.
			if(dialog instanceof ShiLianDialog){
				actor.setPosition(150, 120);
			}
			break;
			
		case SCROLLPANE:
			// The three checks below are not exclusive; a later match overwrites the position set
			// by an earlier one.
			if(parent2.getParent().getParent() instanceof ScrollPane){
				
				if(dialog instanceof CardShopDialog){
					// Widths other than 800, 960 and 1280 leave the actor's position unchanged.
					switch (Constant.SCREEN_WIDTH) {
					case 800:
						actor.setPosition(vector.x, vector.y - 310);
						
						break;
					case 960:
						actor.setPosition(vector.x, vector.y - 290);
						break;
					case 1280:
						actor.setPosition(vector.x, vector.y - 290);
						break;
					default:
						break;
					}
				}else if(dialog instanceof CardsOvenDialog){
					switch (Constant.SCREEN_WIDTH) {
					case 800:
						// getTag() returns 0 in this class, so the first branch is the one taken.
						if(getTag()==0){
							actor.setPosition(vector.x, vector.y - 15);
						}else{
							actor.setPosition(vector.x, vector.y);
						}
						break;
					case 960:
						if(getTag()==0){
							actor.setPosition(vector.x, vector.y - 440);	
						}else{
							actor.setPosition(vector.x, vector.y+5);
						}
						break;
					case 1280:
						if(getTag()==0){
							actor.setPosition(vector.x, vector.y - 15);
						}else{
							actor.setPosition(vector.x, vector.y);
						}
						break;
					default:
						break;
					}
				}else if(dialog instanceof FuBenDialog){
					switch (Constant.SCREEN_WIDTH) {
					case 800:
						actor.setPosition(vector.x, vector.y - 360);
						break;
					case 960:
						actor.setPosition(vector.x, vector.y - 360);
						break;
					case 1280:
						actor.setPosition(vector.x, vector.y - 360);
						break;
					default:
						break;
					}
				}
			}
			
			
			if(parent2.getParent() instanceof LinearGroup){
			if(dialog instanceof CardsOvenDialog){
			switch (Constant.SCREEN_WIDTH) {
			case 800:
				actor.setPosition(vector.x+65, vector.y+75);
				break;
			case 960:
				actor.setPosition(vector.x+65, vector.y+62);
				break;
			case 1280:
				actor.setPosition(vector.x+65, vector.y+75);
				break;
			default:
				break;
			}
			
			}
			}
			// parent2 is declared as a Group, so this holds whenever it is non-null, and for
			// CardsOvenDialog these offsets are the ones that remain.
			if(parent2 instanceof Group){
			if(dialog instanceof CardsOvenDialog){
				switch (Constant.SCREEN_WIDTH) {
				case 800:
					actor.setPosition(vector.x	, vector.y - 15);
					
					break;
				case 960:
					actor.setPosition(vector.x	, vector.y);
					break;
				case 1280:
					actor.setPosition(vector.x	, vector.y);
					
					break;
				default:
					break;
				}
				
				}
			}
			break;

		default:
			break;
		}
		System.out.println("vector.x:"+vector.x+"vector.y:"+vector.y);
		// Adding the actor here takes it out of parent2, since a scene2d actor has one parent;
		// this is why parent2 and its position were saved first.
		addActor(actor);
		// Each click on the target ends the overlay, so the user must tap the highlighted control
		// to continue.
		actor.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				removeActor();
			}
		});
		
		imgIndex = new Image(SkinFactory.getSkinFactory().getDrawable("130"));
		
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("162",TextureRegion.class);
		// The 20-pixel borders of the region stay fixed while the middle stretches to 300 by 200.
		imgStuffBg=new Image(new NinePatch(tr,20,20,20,20));
		imgStuffBg.setSize(300,200);
		
		
		// Puts the arrow at the actor's right edge, centred vertically: an actor at (140,230)
		// sized 80x60 with a 40-high arrow gives (220,240).
		imgIndex.setPosition(actor.getX() + actor.getWidth(), actor.getY() + actor.getHeight() / 2 - imgIndex.getHeight() / 2);
		imgIndex.setOrigin(imgIndex.getWidth() / 2, imgIndex.getHeight() / 2);
		// Mirroring about the centre origin flips the arrow without moving its bounds.
		imgIndex.setScaleX(-1);

		// Fades between 20% and full alpha, one second each way, until the overlay is removed.
		imgIndex.addAction(Actions.forever(Actions.sequence(Actions.alpha(.2f, 1.0f), Actions.alpha(1.0f, 1.0f))));
		addActor(imgIndex);

		int teach = Singleton.getIntance().getUserData().getIsteach();
		
		label = new Label("", SkinFactory.getSkinFactory().getSkin());
		label.setFontScale(0.8f);
		label.setWidth(330);
		label.setWrap(true);
		
		// Only steps 3 and 5 get a text bubble here; other steps show just the arrow.
		if(teach==3||teach==5)
		{
			if(teach==3){
				stuff = "点击解锁的关卡，便可进入征服恶魔岛的征途。在通关副本后，该关卡开启“扫荡”和“跳过”功能，使战斗更加快速便捷。";
				
			}else{
				stuff = "当前您有20枚白色徽章，您可以任意选择购买一张白色的卡片。";
			}
			
			
			label.setText(stuff);
			imgStuffBg.setSize(300,200);
			// The bubble sits 100 pixels right of the actor and 90 below the arrow's bottom; the
			// label goes 20 in and 100 up from the bubble's corner.
			imgStuffBg.setPosition(actor.getX()+actor.getWidth()+100,actor.getY()+actor.getHeight()/2-imgIndex.getHeight()/2-90);
			label.setPosition(imgStuffBg.getX()+20, imgStuffBg.getY() + 100);
			addActor(imgStuffBg);
			addActor(label);
			
		}
		
		
		System.out.println("当前教学步骤:"+Singleton.getIntance().getUserData().getIsteach());
		stage.addActor(this);
	}
	public XinShouGroup(final Stage stage, final Actor actor, Type type) {
		this.type = type;
		this.actor = actor;
		zIndex = actor.getZIndex();
		setSize(stage.getWidth(), stage.getHeight());
		NinePatchDrawable drawable =new NinePatchDrawable(new NinePatch(Game.getIntance().transition));
		Image bg =new Image(drawable);
		bg.setColor(Color.BLACK);	
		bg.getColor().a=0.7f;
		bg.setSize(getWidth(),getHeight());
		addActor(bg);
		// The overlay joins the stage before the switch, so for STAGE_IMAGE the actor stays in its
		// own parent beneath it.
		stage.addActor(this);
		switch (type) {
		case STAGE_IMAGE:
			// scene2d places an actor last when the index passes its sibling count, so this draws
			// it above its siblings without reparenting.
			actor.setZIndex(100);
			break;
		case LINEARGROUP:
			parent2 = actor.getParent();
			parx = actor.getX();
			pary = actor.getY();
			vector = actor.localToStageCoordinates(new Vector2());
			actor.setPosition(vector.x, vector.y);
			addActor(actor);
			break;

		default:
			break;
		}
		actor.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				removeActor();
			}
		});
		
		imgIndex = new Image(SkinFactory.getSkinFactory().getDrawable("130"));
		
		
		imgIndex.setPosition(actor.getX() + actor.getWidth(), actor.getY() + actor.getHeight() / 2 - imgIndex.getHeight() / 2);
		imgIndex.setOrigin(imgIndex.getWidth() / 2, imgIndex.getHeight() / 2);
		imgIndex.setScaleX(-1);

		imgIndex.addAction(Actions.forever(Actions.sequence(Actions.alpha(.2f, 1.0f), Actions.alpha(1.0f, 1.0f))));
		addActor(imgIndex);

		int teach = Singleton.getIntance().getUserData().getIsteach();
		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("162",TextureRegion.class);
		imgStuffBg=new Image(new NinePatch(tr,20,20,20,20));
		imgStuffBg.setSize(300,200);
		
		
		label = new Label("", SkinFactory.getSkinFactory().getSkin());
		label.setFontScale(0.8f);
		label.setWidth(330);
		label.setWrap(true);
		
		// Steps 3 and 7 put the bubble to the right of the actor; step 3 is lowered 90 more.
		if(teach==3||teach==7)
		{
			
			if(teach==3){
				stuff = "点击“征服恶魔岛”可进入关卡之中。选在当前任务关卡，卡牌自动进行战斗。战斗结束后可获得经验、金钱以及饲料卡。";
				imgStuffBg.setPosition(actor.getX()+actor.getWidth()+100,actor.getY()+actor.getHeight()/2-imgIndex.getHeight()/2-90);
			}else{
				stuff = "布阵系统可以调配您所需要的卡片。将当前拥有的卡片置入上阵队列中，以此壮大队伍战力。";
				imgStuffBg.setPosition(actor.getX()+actor.getWidth()+100,actor.getY()+actor.getHeight()/2-imgIndex.getHeight()/2);
			}
			
			
			
			label.setText(stuff);
			label.setPosition(imgStuffBg.getX()+20, imgStuffBg.getY() + 100);
			addActor(imgStuffBg);
			addActor(label);
		}else if(teach==5||teach==12||teach==16){
			if(teach==5){
				stuff = "徽章商店出售白、绿、蓝、紫四种级别的卡牌，您可以在徽章充足的前提下购买相应颜色的卡牌。";
			}else if(teach==12){
				stuff = "卡牌熔炉用以强化卡牌。吞噬饲料卡，可强化选中的卡牌。吞噬的饲料卡越多，卡片等级越高，战力越强大。饲料卡从普通副本中战斗获得。";
			}else{
				stuff = "爬塔是每日的必须课之一。随着试炼塔层数越高，关卡越难，奖励就越多。每日有一次重置机会，回到试炼塔底层，如果战斗失败三次，当日将不可再爬塔。";
			}
			
			
			
			label.setText(stuff);
			imgStuffBg.setPosition(actor.getX()+actor.getWidth()-450,actor.getY()+actor.getHeight()/2-imgIndex.getHeight()/2-100);
			label.setPosition(imgStuffBg.getX()+20, imgStuffBg.getY() + 100);
			addActor(imgStuffBg);
			addActor(label);
		}
		
	}

	/**
	 * Returns the field set through setStage, which scene2d calls when the group is added to or
	 * removed from a stage.
	 */
	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public void setStage(Stage stage) {
		this.stage = stage;
	}

	/**
	 * Puts the actor back the way its type moved it. Re-added to parent2, it gets its saved z-index
	 * back, then the overlay leaves the stage.
	 */
	public boolean removeActor() {
		switch (type) {
		case STAGE_IMAGE:
			actor.setZIndex(zIndex);
			break;

		case LINEARGROUP:
		case SCROLLPANE:
			// parx and pary are parent2-local, so they are valid once the actor is back there;
			// addActor appends it last, which is why the saved z-index is applied afterwards.
			actor.setPosition(parx, pary);
			parent2.addActor(actor);
			actor.setZIndex(zIndex);

			break;
		default:
			break;
		}
		// Returns true only if the overlay still had a parent to leave.
		return super.remove();
	}
	/**
	 * Constant 0, which selects the first offset in the CardsOvenDialog width cases.
	 */
	public int getTag(){
		return 0;
	}
}

/*
 * Builds a fixed-layout header panel of images and labels for the current player and refreshes it
 * from the user data held by Singleton. The constructor creates each actor, positions it in group
 * coordinates and adds it in back-to-front order; update() then rewrites the head drawable, the
 * label texts and the ProcessBar target from that same user data. The plain int and String fields
 * are read and written only by their accessors, so setting them changes nothing on screen. Callers
 * must call update() after the user data changes, because the labels hold plain text.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.utils.SkinFactory;

import org.evdevel.hdlm.utils.Singleton;

public class PlayerHeadUI extends Group {
	int hCoin;
	Image imgHeadFrame;
	int mCoin;
	String nickName;
	int tili;
	int tiliAll;
	int zhanlizhi;
	/**
	 * The bar takes its region from the skin when the field is initialised, so SkinFactory must be
	 * ready before any PlayerHeadUI is created; the bar's size comes from that region.
	 */
	ProcessBar tiliBar = new ProcessBar(SkinFactory.getSkinFactory().getDrawable("228", TextureRegion.class));
	/**
	 * Default 60 matches the initial lLevel text, but only the accessors read or write this field.
	 */
	int level = 60;
	Image imgHead;
	Image imgLevel;
	Image imgHcoin;
	Image ImgHcoinGround;
	Image imgMcoin;
	Image imgMcoinGround;
	Image imgTili;
	public Label lLevel;
	public Label lHcoin;
	public Label lMcoin;
	public Label lingdaoli;
	Image imgZhanBg, imgZhanli;
	public Label lZhanli;
	Label lName;
	public Label lTili;


	/**
	 * Reads hcoin and mcoin from Singleton's user data, so that data must exist before
	 * construction; the level, zhanli, name and tili labels start with literal text that update()
	 * replaces.
	 */
	public PlayerHeadUI() {
		this.setSize(400, 100);
		imgHead = new Image(SkinFactory.getSkinFactory().getDrawable("222"));
		imgLevel = new Image(SkinFactory.getSkinFactory().getDrawable("232"));
		imgHcoin = new Image(SkinFactory.getSkinFactory().getDrawable("67"));
		ImgHcoinGround = new Image(SkinFactory.getSkinFactory().getDrawable("84"));
		Image imgLingDaoli = new Image(SkinFactory.getSkinFactory().getDrawable("231"));
		Image imgLingDaoliBG = new Image(SkinFactory.getSkinFactory().getDrawable("84"));

		imgMcoin = new Image(SkinFactory.getSkinFactory().getDrawable("68"));
		imgMcoinGround = new Image(SkinFactory.getSkinFactory().getDrawable("84"));
		imgTili = new Image(SkinFactory.getSkinFactory().getDrawable("227"));
		imgHead.setPosition(0, 60);
		imgLevel.setPosition(70, 60);
		// Each of the three background strips is sized 70x20 and scaled 1.5, so it covers 105x30
		// on screen; its icon is placed a few units inside it.
		this.ImgHcoinGround.setPosition(110, 140);
		this.ImgHcoinGround.setSize(70, 20);
		this.ImgHcoinGround.setScale(1.5f);
		imgHcoin.setPosition(113, 142);
		imgHcoin.setScale(1.2f);

		this.imgMcoinGround.setPosition(227, 140);
		this.imgMcoinGround.setSize(70, 20);
		this.imgMcoinGround.setScale(1.5f);
		imgMcoin.setPosition(230, 140);
		imgTili.setPosition(100, 95);

		imgLingDaoliBG.setPosition(345, 140);
		imgLingDaoliBG.setSize(70, 20);
		imgLingDaoliBG.setScale(1.5f);
		imgLingDaoli.setPosition(345, 140);

		// The order of addActor is the draw order: backgrounds go in before their icons so the
		// icons render on top, and the labels are added later so they sit above the images.
		this.addActor(imgHead);
		this.addActor(imgLevel);
		this.addActor(this.ImgHcoinGround);
		this.addActor(this.imgMcoinGround);
		this.addActor(this.imgHcoin);
		this.addActor(this.imgMcoin);
		this.addActor(imgTili);
		this.addActor(imgLingDaoliBG);
		this.addActor(imgLingDaoli);

		tiliBar.setPosition(100, 110);

		lLevel = new Label("60", SkinFactory.getSkinFactory().getSkin(), "white");
		lLevel.setFontScale(0.7f);
		lLevel.setPosition(77, 60);
		this.addActor(lLevel);

		lHcoin =new Label(Singleton.getIntance().getUserData().getHcoin()+"", SkinFactory.getSkinFactory().getSkin(), "white");
		lHcoin.setFontScale(0.8f);
		lHcoin.setPosition(135, 136);
		this.addActor(lHcoin);

		lMcoin = new Label(Singleton.getIntance().getUserData().getMcoin()+"", SkinFactory.getSkinFactory().getSkin(), "white");
		lMcoin.setFontScale(0.8f);
		lMcoin.setPosition(260, 136);
		this.addActor(lMcoin);

		lingdaoli = new Label(Singleton.getIntance().getUserData().getMcoin()+"", SkinFactory.getSkinFactory().getSkin(), "white");
		lingdaoli.setFontScale(0.8f);
		lingdaoli.setPosition(380, 136);
		this.addActor(lingdaoli);

		imgZhanBg = new Image(SkinFactory.getSkinFactory().getDrawable("234"));
		imgZhanBg.setPosition(95, 60);
		this.addActor(imgZhanBg);
		imgZhanli = new Image(SkinFactory.getSkinFactory().getDrawable("233"));
		imgZhanli.setPosition(140, 60);
		this.addActor(imgZhanli);
		lZhanli = new Label("9999", SkinFactory.getSkinFactory().getSkin(), "white");
		lZhanli.setPosition(220, 55);
		this.addActor(lZhanli);

		lName = new Label("9999", SkinFactory.getSkinFactory().getSkin());
		lName.setPosition(10, 30);

		lTili = new Label("1/5", SkinFactory.getSkinFactory().getSkin(),"white");
		lTili.setPosition(150, 100);

		// The bar is added before lTili so the tili text is drawn over the bar.
		this.addActor(tiliBar);
		this.addActor(lTili);
		this.addActor(lName);
		// Height ends as the head image height plus 70, replacing the 100 set at the top; width
		// stays 400.
		this.setHeight(imgHead.getHeight() + 70);
	}
	/**
	 * Reads every value again from Singleton on each call; none of this class's own int or String
	 * fields are consulted.
	 */
	public void update(){
		// Profession codes 1, 3, 6, 8 and 10 each pick a head drawable; any other code leaves the
		// current drawable in place, so the head keeps what the constructor or an earlier call
		// set.
		switch (Singleton.getIntance().getUserData().getProfession()) {

		case 1:
			imgHead.setDrawable(SkinFactory.getSkinFactory().getDrawable("223"));
			break;
		case 3:
			imgHead.setDrawable(SkinFactory.getSkinFactory().getDrawable("222"));

			break;
		case 6:
			imgHead.setDrawable(SkinFactory.getSkinFactory().getDrawable("226"));

			break;
		case 8:
			imgHead.setDrawable(SkinFactory.getSkinFactory().getDrawable("225"));

			break;
		case 10:
			imgHead.setDrawable(SkinFactory.getSkinFactory().getDrawable("224"));

			break;

		default:
			break;
		}
		lName.setText(Singleton.getIntance().getUserData().getNickname());
		lLevel.setText(Singleton.getIntance().getUserData().getLev()+"");
		// Only values strictly above 10000 are divided by 10000 and shown with the suffix, e.g.
		// 25000 gives 2.5 and 12345 gives 1.2345; exactly 10000 still shows as 10000. The mcoin
		// branch below uses the same rule.
		if (Singleton.getIntance().getUserData().getHcoin() > 10000) {
			int tempHcoin = Singleton.getIntance().getUserData().getHcoin();
			float f = tempHcoin/10000f;
			lHcoin.setText(f+"万");
		} else {
			lHcoin.setText(Singleton.getIntance().getUserData().getHcoin()+"");
		}
		if (Singleton.getIntance().getUserData().getMcoin() > 10000) {
			int tempMcoin = Singleton.getIntance().getUserData().getMcoin();
			float f = tempMcoin/10000f;
			lMcoin.setText(f+"万");
		} else {
			lMcoin.setText(Singleton.getIntance().getUserData().getMcoin()+"");
		}
		lZhanli.setText(Singleton.getIntance().getUserData().getZhanli()+"");
		// The 300 in this text and the 300 divisor below must change together, or the label and
		// the bar disagree.
		lTili.setText(Singleton.getIntance().getUserData().getTili()+"/300");
		lingdaoli.setText(Singleton.getIntance().getUserData().getLingdaoli()+"");
		
		// Casting to float before dividing avoids integer truncation: tili 150 gives 150/300*100 =
		// 50, while tili 1 gives 0.33, which the int cast below turns into 0.
		float perTili = ((float) Singleton.getIntance().getUserData().getTili() / 300 * 100);
		// processTo only sets the target; the bar steps toward it one percent per draw, so the
		// change animates rather than jumping.
		tiliBar.processTo((int) perTili);
	}
	public Image getImgHeadFrame() {
		return imgHeadFrame;
	}

	public void setImgHeadFrame(Image imgHeadFrame) {
		this.imgHeadFrame = imgHeadFrame;
	}

	public Image getImgHead() {
		return imgHead;
	}

	/**
	 * These setters only replace the field; the actor added in the constructor stays a child of
	 * the group, and update() then writes to the new object instead of the one on screen.
	 */
	public void setImgHead(Image imgHead) {
		this.imgHead = imgHead;
	}

	public Image getImgLevel() {
		return imgLevel;
	}

	public void setImgLevel(Image imgLevel) {
		this.imgLevel = imgLevel;
	}

	public Image getImgTili() {
		return imgTili;
	}

	public void setImgTili(Image imgTili) {
		this.imgTili = imgTili;
	}

	public Image getImgHcoin() {
		return imgHcoin;
	}

	public void setImgHcoin(Image imgHcoin) {
		this.imgHcoin = imgHcoin;
	}

	public Image getImgHcoinGround() {
		return ImgHcoinGround;
	}

	public void setImgHcoinGround(Image imgHcoinGround) {
		ImgHcoinGround = imgHcoinGround;
	}

	public Image getImgMcoin() {
		return imgMcoin;
	}

	public void setImgMcoin(Image imgMcoin) {
		this.imgMcoin = imgMcoin;
	}

	public Image getImgMcoinGround() {
		return imgMcoinGround;
	}

	public void setImgMcoinGround(Image imgMcoinGround) {
		this.imgMcoinGround = imgMcoinGround;
	}

	public Image getImgZhanBg() {
		return imgZhanBg;
	}

	public void setImgZhanBg(Image imgZhanBg) {
		this.imgZhanBg = imgZhanBg;
	}

	public Image getImgZhanli() {
		return imgZhanli;
	}

	public void setImgZhanli(Image imgZhanli) {
		this.imgZhanli = imgZhanli;
	}

	public Label getlName() {
		return lName;
	}

	public void setlName(Label lName) {
		this.lName = lName;
	}

	public Label getlLevel() {
		return lLevel;
	}

	public void setlLevel(Label lLevel) {
		this.lLevel = lLevel;
	}

	public Label getlHcoin() {
		return lHcoin;
	}

	public void setlHcoin(Label lHcoin) {
		this.lHcoin = lHcoin;
	}

	public Label getlMcoin() {
		return lMcoin;
	}

	public void setlMcoin(Label lMcoin) {
		this.lMcoin = lMcoin;
	}

	public Label getlZhanli() {
		return lZhanli;
	}

	public void setlZhanli(Label lZhanli) {
		this.lZhanli = lZhanli;
	}

	public Label getlTili() {
		return lTili;
	}

	public void setlTili(Label lTili) {
		this.lTili = lTili;
	}
	public Label getLingdaoli() {
		return lingdaoli;
	}

	public void setLingdaoli(Label lingdaoli) {
		this.lingdaoli = lingdaoli;
	}

	public ProcessBar getTiliBar() {
		return tiliBar;
	}

	public void setTiliBar(ProcessBar tiliBar) {
		this.tiliBar = tiliBar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int gethCoin() {
		return hCoin;
	}

	public void sethCoin(int hCoin) {
		this.hCoin = hCoin;
	}

	public int getmCoin() {
		return mCoin;
	}

	public void setmCoin(int mCoin) {
		this.mCoin = mCoin;
	}

	public int getTiliAll() {
		return tiliAll;
	}

	public void setTiliAll(int tiliAll) {
		this.tiliAll = tiliAll;
	}

	public int getTili() {
		return tili;
	}

	public void setTili(int tili) {
		this.tili = tili;
	}

	public int getZhanlizhi() {
		return zhanlizhi;
	}

	public void setZhanlizhi(int zhanlizhi) {
		this.zhanlizhi = zhanlizhi;
	}

}

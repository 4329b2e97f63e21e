/*
 * Shows the trial tower dialog: a left panel of six floor tiles for the current block of six
 * floors, and a right panel with the player's floor, record, level, power, remaining challenges,
 * next-floor reward and reset controls. refresh() rebuilds the tiles from the user's pata value
 * and calls getData(). getData() posts to the server on a background thread and hands the reset
 * and challenge counts back to the render thread through Gdx.app.postRunnable. The reset button
 * asks for confirmation in a MessageDialog, posts the reset on another thread and, on success,
 * sets pata to 0 and refreshes. Clicking the current floor's tile switches to a battle screen for
 * that floor.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.enums.LoadType;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.Random;

import org.evdevel.hdlm.actor.XinShouGroup;
import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.screens.CoreScreen;
import org.evdevel.hdlm.utils.Singleton;

/**
 * 试炼
 *
 */
public class ShiLianDialog extends BaseUIDialog {

	/**
	 * Seeded with the current time and used only by addReward for its draw.
	 */
	private Random ramdom = new Random(System.currentTimeMillis()); // 随机数生成器
	private SkinFactory factory = SkinFactory.getSkinFactory();
	private Label cengData;
	/**
	 * Remaining challenges and remaining resets; both start at 0 and are set only by getData's
	 * render-thread callback, so checks made before its first reply see 0.
	 */
	private int tiaozanLeft, times;
	private Label resetData;
	private Label repeatData;
	private Label currentData;
	private Label tiaozhanData;
	/**
	 * Holds the six floor tiles; refresh() empties and refills it, and show() looks up its tile
	 * named lg0.
	 */
	Group group;

	/**
	 * Builds both panels under bgGroup; the labels and the tile group that refresh() writes, and
	 * the labels getData()'s callback writes later, are all created before the refresh() call.
	 */
	public ShiLianDialog(Drawable titleFont) {
		super(titleFont);

		LinearGroup leftGroup = new LinearGroup(LinearGroup.HORIZONTAL);// 左侧横向布局
		leftGroup.setSize(300, 40);
		leftGroup.setGravity(LinearGroup.CENTER);
		leftGroup.setMargin(10);
		Image img = new Image(factory.getDrawable("161"));
		leftGroup.addActor(img);
		resetData = new Label("", factory.getSkin());
		repeatData = new Label("", factory.getSkin());
		currentData = new Label("", factory.getSkin());
		tiaozhanData = new Label("", factory.getSkin());

		group = new Group();
		dengjiData = new Label(Singleton.getIntance().getUserData().getLev() + "", factory.getSkin());

		// Must come after group, dengjiData, currentData and tiaozhanData are created above, since
		// refresh() writes to them at once.
		refresh();

		// **********************中间布局***************************//
		Group leftLayout = new Group();// 试炼塔

		leftLayout.setSize(500, 340);
		leftLayout.setPosition(70, 55);
		Image leftBackgroud1 = new Image(factory.getDrawable("52"));
		leftBackgroud1.setSize(500, 340);
		leftLayout.addActor(leftBackgroud1);
		Image leftBackgroud2 = new Image(factory.getDrawable("164"));
		leftBackgroud2.setSize(470, 320);
		leftBackgroud2.setPosition(10, 10);
		leftLayout.addActor(leftBackgroud2);
		group.setSize(450, 320);
		LinearGroup leftVertical = new LinearGroup(LinearGroup.VERTICAL);
		leftVertical.setMargin(50);
		leftVertical.setPosition(10, 10);
		leftLayout.addActor(group);
		bgGroup.addActor(leftLayout);

		// ************************最右侧***************************//

		Group rightLayout = new Group();
		rightLayout.setSize(240, 340);
		rightLayout.setPosition(600, 55);
		Image rightBackgroud = new Image(factory.getDrawable("91"));
		rightBackgroud.setSize(240, 340);
		rightLayout.addActor(rightBackgroud);

		// 状态信息
		LinearGroup group1 = new LinearGroup(LinearGroup.HORIZONTAL);
		group1.setBackground(factory.getDrawable("117"));
		group1.setSize(185, 155);
		group1.setPosition(5, 170);

		Label space = new Label("", factory.getSkin());
		space.setSize(10, 160);
		LinearGroup lg1 = new LinearGroup(LinearGroup.VERTICAL);
		lg1.setSize(100, 140);
		Label currentLabel = new Label("当前层数", factory.getSkin());
		currentLabel.setSize(105, 25);
		currentLabel.setFontScale(0.6f);
		currentLabel.setColor(Color.YELLOW);
		lg1.addActor(currentLabel);
		Label jiluLabel = new Label("个人记录", factory.getSkin());
		jiluLabel.setSize(100, 25);
		jiluLabel.setFontScale(0.6f);
		jiluLabel.setColor(Color.YELLOW);
		lg1.addActor(jiluLabel);
		Label dengjiLabel = new Label("当前等级", factory.getSkin());
		dengjiLabel.setSize(100, 25);
		dengjiLabel.setFontScale(0.6f);
		dengjiLabel.setColor(Color.YELLOW);
		lg1.addActor(dengjiLabel);
		Label zhanliLabel = new Label("当前战力", factory.getSkin());
		zhanliLabel.setSize(100, 25);
		zhanliLabel.setFontScale(0.6f);
		zhanliLabel.setColor(Color.YELLOW);
		lg1.addActor(zhanliLabel);
		Label tiaozhanLabel = new Label("剩余挑战次数", factory.getSkin());
		tiaozhanLabel.setSize(100, 25);
		tiaozhanLabel.setFontScale(0.6f);
		tiaozhanLabel.setColor(Color.YELLOW);
		lg1.addActor(tiaozhanLabel);
		// 数据
		LinearGroup rg1 = new LinearGroup(LinearGroup.VERTICAL);
		rg1.setSize(105, 140);
		currentData.setSize(70, 25);
		currentData.setFontScale(0.6f);
		rg1.addActor(currentData);
		// Shows the record as it stands at construction; getData() may raise the stored record
		// later, but this label is not rewritten.
		Label jiluData = new Label(Singleton.getIntance().getUserData().getPata_record() + "", factory.getSkin());
		jiluData.setSize(70, 25);
		jiluData.setFontScale(0.6f);
		rg1.addActor(jiluData);
		dengjiData.setSize(70, 25);
		dengjiData.setFontScale(0.6f);
		rg1.addActor(dengjiData);
		zhanliData = new Label(Singleton.getIntance().getUserData().getZhanli() + "", factory.getSkin());
		zhanliData.setSize(70, 25);
		zhanliData.setFontScale(0.6f);
		rg1.addActor(zhanliData);
		tiaozhanData.setSize(70, 25);
		tiaozhanData.setFontScale(0.6f);
		rg1.addActor(tiaozhanData);

		group1.addActor(space);
		group1.addActor(lg1);
		group1.addActor(rg1);

		rightLayout.addActor(group1);

		// 奖励信息
		LinearGroup group2 = new LinearGroup(LinearGroup.HORIZONTAL);
		group2.setBackground(factory.getDrawable("117"));
		group2.setSize(220, 94);
		group2.setPosition(10, 75);
		LinearGroup lg2 = new LinearGroup(LinearGroup.VERTICAL);
		lg2.setSize(100, 94);
		Label cuJiangli = new Label("当前奖励：", factory.getSkin());
		cuJiangli.setFontScale(0.6f);
		cuJiangli.setSize(80, 25);
		cuJiangli.setColor(Color.YELLOW);
		lg2.addActor(cuJiangli);
		huizhangLabel = new Label("", factory.getSkin());
		huizhangLabel.setFontScale(0.6f);
		huizhangLabel.setSize(80, 25);
		huizhangLabel.setColor(Color.YELLOW);
		lg2.addActor(huizhangLabel);
		LinearGroup rg2 = new LinearGroup(LinearGroup.VERTICAL);
		rg2.setSize(100, 94);
		Label cuJiangliData = new Label("    ", factory.getSkin());
		cuJiangliData.setFontScale(0.6f);
		cuJiangliData.setSize(80, 25);
		rg2.addActor(cuJiangliData);
		huizhangData = new Label("", factory.getSkin());
		huizhangData.setFontScale(0.6f);
		huizhangData.setSize(80, 25);
		// Fills huizhangLabel and huizhangData for the floor after pata; it runs only here, so the
		// reward text is not redone after a reset.
		addReward();
		rg2.addActor(huizhangData);
		group2.addActor(lg2);
		group2.addActor(rg2);
		rightLayout.addActor(group2);
		// 重置
		LinearGroup group3 = new LinearGroup(LinearGroup.HORIZONTAL);
		group3.setSize(220, 35);
		group3.setPosition(10, 25);
		TextButton resetButt = new TextButton("重置", SkinFactory.getSkinFactory().getSkin(), "small2");
		resetButt.padBottom(10).padLeft(11);
		resetButt.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {

				try {

					// times is the server's remaining-reset count; at 0 or below nothing is sent.
					if (times <= 0) {
						Game.getIntance().showToast("每天至多重置四次，明天再来看看吧。");
					} else {
						String msg = null;

						// With more than two resets left the reset is free; otherwise the cost is
						// 20 / times in integer division, so 2 left costs 10 and 1 left costs 20
						// diamonds, matching the resetData label.
						if (times > 2)
							msg = "确定要重置数据么？";
						else
							msg = "重置需要花费" + 20 / times + "钻石，是否继续？";

						MessageDialog msgDialog = MessageDialog.make("确定", "取消", msg);
						msgDialog.setLeftClickListener(new SingleClickListener() {
							@Override
							public void onClick(InputEvent event, float x, float y) {

								// Recomputes the same cost when OK is pressed, 0 when more than
								// two resets remain, and freezes it in diamend for the worker
								// thread.
								int i = 0;
								if (times <= 2)
									i = 20 / times;
							final int diamend=i;
								// The post blocks, so it runs off the render thread.
								new Thread() {
									public void run() {
										try {
											JSONObject object = new JSONObject();
											object.put("diamend",diamend);
											// The reply is cast to Boolean; a reply of another
											// type throws ClassCastException, which the catch
											// below only prints.
											boolean success = (Boolean) Game
													.getIntance().post(
															"reset", object);
											if (success) {
												// Only the local pata goes back to 0; the stored
												// record is kept.
												Singleton.getIntance()
														.getUserData()
														.setPata(0);
												// The toast, labels and tiles change on the render thread.
												Gdx.app.postRunnable(new Runnable() {
													public void run() {
														Game.getIntance().showToast("重置成功！");
														// Shows the count minus one at once; the getData()
														// started by the refresh() below later overwrites it
														// with the server's value.
														repeatData.setText((times - 1)
																+ "/4");
														refresh();
													}
												});
											} else {
												Game.getIntance().showToast(
														"重置失败,请检查钻石数量! ");
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}.start();
							}

						});
						// stage is the one saved by show().
						msgDialog.show(stage);
						// Runs as soon as the confirmation opens, before any choice, rebuilding
						// the tiles and refetching the counts.
						refresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		resetButt.setSize(100, 45);
		group3.addActor(resetButt);
		rightLayout.addActor(group3);
		// 次数
		LinearGroup group4 = new LinearGroup(LinearGroup.HORIZONTAL);
		group4.setSize(220, 30);
		group4.setPosition(10, 5);
		group4.setMargin(3);
		Label repeatLabel = new Label("重置次数：", factory.getSkin());
		repeatLabel.setSize(55, 30);
		repeatLabel.setFontScale(0.5f);
		repeatData.setSize(55, 30);
		repeatData.setFontScale(0.5f);
		Label resetLabel = new Label("重置消耗:", factory.getSkin());
		resetLabel.setSize(55, 30);
		resetLabel.setFontScale(0.5f);
		resetData.setSize(55, 30);
		resetData.setFontScale(0.5f);
		group4.addActor(repeatLabel);
		group4.addActor(repeatData);
		group4.addActor(resetLabel);
		group4.addActor(resetData);
		rightLayout.addActor(group4);
		bgGroup.addActor(rightLayout);
	}

	/**
	 * 获取服务器信息
	 * 
	 */
	private void getData() {

		// The post blocks, so it runs on its own thread; each refresh() starts a new one.
		new Thread() {
			public void run() {

				try {
					JSONObject obj = new JSONObject();
					// When the current floor has reached or passed the stored record, the new
					// record is sent with the request and saved locally first; otherwise the
					// request body is empty.
					if (Singleton.getIntance().getUserData().getPata() >= Singleton.getIntance().getUserData().getPata_record()) {
						obj.put("pata_record", Singleton.getIntance().getUserData().getPata());
						Singleton.getIntance().getUserData().setPata_record(Singleton.getIntance().getUserData().getPata()) ;
					} 
					JSONArray data = (JSONArray) Game.getIntance().post("getPataData", obj);
					// The reply is an array whose element at index 1 carries the resets and
					// challenges counts.
					final JSONObject data2 = data.getJSONObject(1);
					// The counts and the labels are written on the render thread, which reads them.
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							try {
								times = data2.getInt("resets");
								tiaozanLeft = data2.getInt("challenges");
								// Same cost rule as the reset button: 1 or 2 resets left cost 20
								// or 10 diamonds, and any other count shows 0.
								if (times > 0 && times <= 2)
									resetData.setText((20 / times) + "钻石");
								else
									resetData.setText("0钻石");
								repeatData.setText(times + "/4");
								tiaozhanData.setText(tiaozanLeft+"");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	private Label dengjiData;
	private Label zhanliData;
	private Label huizhangLabel;
	private Label huizhangData;
	/**
	 * Looks up the tower entry for floor pata + 1, keyed by its decimal string, and shows its
	 * zhanlipin with a count of 1.
	 */
	private void addReward() {
		JSONObject obj = Singleton.getIntance().getTaMap().get(Singleton.getIntance().getUserData().getPata() + 1+"");
		float num = ramdom.nextFloat();
		try {
		// nextFloat is in [0, 1), so against the integer jilv this test holds exactly when jilv is
		// at least 1.
		if (num < obj.getInt("jilv")) {
				huizhangLabel.setText(obj
					.getString("zhanlipin"));
			huizhangData.setText(1 + "");
		} else {
			huizhangData.setText(1 + "");
			huizhangLabel.setText(obj.getString("zhanlipin"));
		}
		} catch (JSONException e) {
			 e.printStackTrace();
		}
	}

	/**
	 * 刷新UI数据
	 */
	private void refresh() {
		// Rewrites the level, current-floor and challenge labels from local data; tiaozanLeft here
		// is still the value from the previous getData reply, and the fresh counts arrive later
		// through getData's callback.
		dengjiData.setText(Singleton.getIntance().getUserData().getLev() + "");
		currentData.setText(Singleton.getIntance().getUserData().getPata() + 1+ "");
		tiaozhanData.setText(tiaozanLeft+"");
		getData();
		// Floors are shown in blocks of six: curent is the index of the current floor inside its
		// block and m the block number. For pata 8, curent is 2 and m is 1, so tiles 0 and 1 show
		// passed floors 7 and 8, tile 2 shows the current floor 9, and tiles 3 to 5 show locked
		// floors 10 to 12.
		int curent = Singleton.getIntance().getUserData().getPata() % 6;
		int m = Singleton.getIntance().getUserData().getPata() / 6;
		// The tiles of an earlier refresh are replaced, not stacked.
		group.clearChildren();
		for (int i = 0; i < 6; i++) {

			LinearGroup lg = new LinearGroup(LinearGroup.VERTICAL);
			// The name lets show() find the first tile with findActor("lg0").
			lg.setName("lg" + i);
			lg.setGravity(LinearGroup.CENTER);
			lg.setSize(140, 50);
			if (i > curent) {// 尚未解锁
				lg.setBackground(factory.getDrawable("168"));

				lg.addActor(new Label(m * 6 + i + 1 + "", factory.getSkin()));
			} else if (i < curent) {// 已经通过
				lg.setBackground(factory.getDrawable("167"));
				LinearGroup g = new LinearGroup(LinearGroup.VERTICAL);
				g.setSize(80, 40);
				g.setBackground(factory.getDrawable("296kl"));
				g.addActor(new Label(m * 6 + i + 1 + "", factory.getSkin()));
				lg.addActor(g);
			} else {
				lg.setBackground(factory.getDrawable("167"));
				// Shows pata + 1, the same number that m * 6 + i + 1 gives for this tile.
				lg.addActor(new Label(Singleton.getIntance().getUserData().getPata()+1+"",factory.getSkin()));
				lg.addListener(new SingleClickListener(true) {

					@Override
					public void onClick(InputEvent event, float x, float y) {
						// Floors above 150 are not entered; the toast reports that the top has
						// been reached.
						if (Singleton.getIntance().getUserData().getPata() + 1 > 150) {
							Game.getIntance().showToast("恭喜您，您已经爬到最顶层了！");
						} else {
							// tiaozanLeft is 0 both before getData's first reply and when the
							// day's challenges are used up.
							if (tiaozanLeft == 0) {
								Game.getIntance().showToast("今天的挑战次数已经用完，明天继续努力吧。");
							} else {
								// Picks a map from 1 to 6 for the battle, then passes the next
								// floor's tower entry to the new CoreScreen.
								int n = new Random().nextInt(6) + 1;
								Singleton.getIntance().setCurMap(n);
								JSONObject obj = Singleton.getIntance().getTaMap().get(Singleton.getIntance().getUserData().getPata() + 1+"");
								GameManager.getIntance_2().change(new CoreScreen(obj,2), LoadType.DISS_LOAD, 2, true);
							}
						}
					}
				});
			}
			Label label = new Label("", factory.getSkin());
			lg.addActor(label);
			// Tiles alternate between x 80 and x 290 while y climbs from 40 to 250, so the six
			// floors zigzag upward with the block's first floor at the bottom.
			switch (i) {
			case 0:
				lg.setPosition(80, 40);
				break;
			case 1:
				lg.setPosition(290, 90);
				break;
			case 2:
				lg.setPosition(80, 120);
				break;
			case 3:
				lg.setPosition(290, 170);
				break;
			case 4:
				lg.setPosition(80, 200);
				break;
			case 5:
				lg.setPosition(290, 250);
				break;
			}
			group.addActor(lg);
		}
	}

	/**
	 * Saved so that the reset confirmation can be shown on the same stage.
	 */
	Stage stage;
	@Override
	public Dialog show(Stage stage) {
		this.stage = stage;
		Dialog dialog = super.show(stage);
		// At isteach value 16 a XinShouGroup is attached to the first tile, found by the name
		// refresh() gave it.
		if (Singleton.getIntance().getUserData().getIsteach()==16){
			new XinShouGroup(stage, group.findActor("lg0"), XinShouGroup.Type.LINEARGROUP, this);
		}
		return dialog;
	}
	@Override
	public void hide() {
		// Clears the flag in Singleton before the dialog is hidden.
		Singleton.getIntance().setShowTa(false);
		super.hide();
	}
}

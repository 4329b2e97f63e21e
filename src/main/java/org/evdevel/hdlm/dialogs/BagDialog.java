/*
 * Shows the player's bag as a dialog with three tabs (gift packs, badges and props), each laid out
 * as pages of four rows of five slots. Bag data comes in through getBagAfter, or is fetched again
 * by updateData; updateList splits it into three per-tab lists. getBagAfter or changeTitleBarItem
 * then works out the page count, and setList fills the cleared rows through addItem. Clicking a
 * slot makes it the current item and shows its catalog details in a floating box. The Use and
 * Abandon buttons post that current item to the server on a background thread; on success they
 * apply the result on the render thread and fetch the bag again.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.Bag;
import org.evdevel.hdlm.drawables.BagItem;
import org.evdevel.hdlm.drawables.FloatingBox;
import org.evdevel.hdlm.drawables.Toast;
import org.evdevel.hdlm.screens.HomeScreen;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;
import org.evdevel.hdlm.utils.UpdateDailyProcess;

/**
 * 背包窗口 .
 */
public class BagDialog extends BaseDialog implements Bag.BagInterface, TitleBar.TitleBarListener {
	private JSONObject current_Json;// 当前点击物品的Json信息
	private BagItem current_eqitem;// 当前点击的物品
	private int current_posX = -1;// 记录当前点击物品的x位置信息
	private int current_posY = -1;// 记录当前点击物品的y位置信息
	private int equipmentCount = 0;// 物品和装备的总数

	/**
	 * Shows "current/total"; setPage replaces this initial text once bag data has been shown.
	 */
	Label lPage = new Label("1/10", SkinFactory.getSkinFactory().getSkin());
	/**
	 * Derived as ceil(count / 20) for the shown tab, and forced to at least 1 by setPage.
	 */
	private int page;// 总的页码数
	/**
	 * Only the first four row groups are added below, so each page shows 20 slots.
	 */
	VerticalGroup verEquip = new VerticalGroup();// 每一行
	
	HorizontalGroup firstRow = new HorizontalGroup();
	HorizontalGroup secondRow = new HorizontalGroup();
	HorizontalGroup thirdRow = new HorizontalGroup();
	HorizontalGroup fourthRow = new HorizontalGroup();
	HorizontalGroup fifthRow = new HorizontalGroup();
	/**
	 * Per-tab lists rebuilt by updateList: gift packs (catalog type 0), badges (one entry per
	 * badge counter above zero) and props. setList reads the one that matches flag.
	 */
	List<JSONObject> liBao_List = new ArrayList<JSONObject>();
	List<JSONObject> huiZhang_List = new ArrayList<JSONObject>();
	List<JSONObject> daoju_List = new ArrayList<JSONObject>();

	// ******分页*************
	private int currentpage = 1;// 当前的页数
	/**
	 * Tab index: 0 gift packs, 1 badges, 2 props. updateData uses it to rebuild the same tab after
	 * a refresh.
	 */
	private int flag = 0;// 记录当前装备的标志

	/**
	 * Entries from arrayNonE, repeated once per unit of their count, so a stack of three fills
	 * three slots.
	 */
	public JSONArray goodArray = new JSONArray();

	private Group layout = new Group();
	/**
	 * Detail popup for the clicked slot; changeTitleBarItem hides it on every tab change.
	 */
	private FloatingBox box;

	private TitleBar titleBar;
	private TitleBarItem item0, item1, item2;
	/**
	 * changeTitleBarItem hides both action buttons on the badge tab and shows them on the other
	 * two.
	 */
	TextImageButton tbUse;
	TextImageButton tbAbandon;

	public BagDialog() {

		layout.setSize(960, 540);
		add(layout);

		setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);
		box = new FloatingBox(100, 400);
		// 背景
		Image imgbg = new Image(
				SkinFactory.getSkinFactory().getDrawable("1"));
		imgbg.setPosition(layout.getWidth() / 2 - imgbg.getWidth() / 2, 10);
		layout.addActor(imgbg);
		// 标题
		Image imgBagTitle = new Image(SkinFactory.getSkinFactory().getDrawable(
				"9"));
		imgBagTitle.setPosition(layout.getWidth() / 2 - imgBagTitle.getWidth()
				/ 2, 490);
		layout.addActor(imgBagTitle);
		// 选项卡
		titleBar = new TitleBar(true);
		item0 = new TitleBarItem(new Label("礼包", SkinFactory.getSkinFactory().getSkin(),"white"),
				SkinFactory.getSkinFactory().getSkin(), "default");

		// The gift-pack tab starts selected, which matches the tab that getBagAfter fills.
		item0.setSelected(true);
		titleBar.addTitleBarItem(item0, false, 5f);

		item1 = new TitleBarItem(new Label("徽章", SkinFactory.getSkinFactory().getSkin(),"white"),
				SkinFactory.getSkinFactory().getSkin(), "default");
		
		titleBar.addTitleBarItem(item1, false, 5f);

		item2 = new TitleBarItem(new Label("道具", SkinFactory.getSkinFactory().getSkin(),"white"),
				SkinFactory.getSkinFactory().getSkin(), "default");
		titleBar.addTitleBarItem(item2, false, 5f);

		titleBar.setPosition(270, 410);
		titleBar.setTitleBarListener(this);

		addActor(titleBar);

		// 关闭按钮
		Image imgClose = new Image(
				SkinFactory.getSkinFactory().getDrawable("2"));
		imgClose.setPosition(650, 450);
		imgClose.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				hide();
			}
		});
		layout.addActor(imgClose);
		// Requests the bag; the rows stay empty until getBagAfter runs.
		getBag();// 获取背包信息
		// 使用按钮
		tbUse = new TextImageButton(
				SkinFactory.getSkinFactory().getDrawable("10",
						TextureRegion.class), SkinFactory.getSkinFactory()
						.getSkin(), "small");
		tbUse.setPosition(280, 30);
		tbUse.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The server call runs off the render thread. equipmentCount holds the size of the
				// shown tab, so an empty tab posts nothing and shows a toast instead.
				GameManager.getIntance().startThread(new Runnable() {
					public void run() {
						try {
							System.out.println(current_Json);
							if (equipmentCount > 0) {
								JSONObject data = (JSONObject) GameManager.getIntance().controller.post(
										"userBag", current_Json);
								// Code 0 means the server accepted the use. The local user data is
								// then changed to match, inside a runnable posted to the render
								// thread.
								if (data.getInt("code") == 0) {
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											try {
												// Type 2 entries call minus on the slot, and all
												// other types call setEquit. A few fixed item ids
												// also change exp, Tili, Mcoin or the badge counters
												// locally.
												if (current_Json.getInt("type") == 2) {
													current_eqitem.minus();
													if (current_Json.getInt("id") == 273) {
														// Adds 5000 exp and recomputes the level from the
														// new total through ToolUtils.getLevel.
														int finalExp = Singleton.getIntance().getUserData().getExp() + 5000;
														Singleton.getIntance().getUserData().setExp(finalExp);
														int finalLevel = ToolUtils.getLevel(finalExp, 0);
														Singleton.getIntance().getUserData().setLev(finalLevel);
													}
													if (current_Json.getInt("id") == 278) {
														// Tili below 250 gains 50, so 240 becomes 290; any
														// other value is set to 300.
														if (Singleton.getIntance().getUserData().getTili() < 250) {
															Singleton.getIntance().getUserData().setTili(
																	Singleton.getIntance().getUserData().getTili() + 50);
														} else {
															Singleton.getIntance().getUserData().setTili(300);
														}
													}
												} else {
													current_eqitem.setEquit();
													if (current_Json.getInt("id") == 276) {
														Singleton.getIntance().getUserData().setMcoin(
																Singleton.getIntance().getUserData().getMcoin() + 500000);
													}
													if (current_Json.getInt("id") == 277) {
														Singleton.getIntance().getUserData().setHuizhang_0(
																Singleton.getIntance().getUserData().getHuizhang_0() + 100);
													}
													if (current_Json.getInt("id") == 281) {
														Singleton.getIntance().getUserData().setHuizhang_1(
																Singleton.getIntance().getUserData().getHuizhang_1() + 100);
														// Each of these three badge grants also reports 100
														// to UpdateDailyProcess under its own index: 3, 4 or
														// 5.
														UpdateDailyProcess.update(3, 100);
													}
													if (current_Json.getInt("id") == 280) {
														Singleton.getIntance().getUserData().setHuizhang_2(
																Singleton.getIntance().getUserData().getHuizhang_2() + 100);
														UpdateDailyProcess.update(4, 100);
													}
													if (current_Json.getInt("id") == 279) {
														Singleton.getIntance().getUserData().setHuizhang_3(
																Singleton.getIntance().getUserData().getHuizhang_3() + 100);
														UpdateDailyProcess.update(5, 100);
													}
												}
												// Fetches the bag again so the lists, counts and
												// grid follow the server.
												updateData();
											} catch (Exception e) {
											}
										}
									});
								}
							} else {
								Toast.makeText(Game.getIntance().upperStage, "没有物品可以使用").show();
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
				});
			}
		});
		layout.addActor(tbUse);
		// 丢弃按钮
		tbAbandon = new TextImageButton(
				SkinFactory.getSkinFactory().getDrawable("11",
						TextureRegion.class), SkinFactory.getSkinFactory()
						.getSkin(), "small");
		tbAbandon.setPosition(600, 30);
		tbAbandon.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {

				// Asks for confirmation first; only the left ("yes") button sends the abandon
				// request.
				MessageDialog mDialog = MessageDialog.make("是", "否", "是否丢弃物品?");
				mDialog.setLeftClickListener(new SingleClickListener() {

					@Override
					public void onClick(InputEvent event, float x, float y) {
						if (equipmentCount > 0) {
							GameManager.getIntance().startThread(new Runnable() {
								public void run() {
									try {

										JSONObject data = (JSONObject) GameManager.getIntance().controller.post(
												"abandon", current_Json);
										if (data.getInt("code") == 0) {
											Gdx.app.postRunnable(new Runnable() {
												@Override
												public void run() {
													current_eqitem.setEquit();
													updateData();
												}
											});
										} else {
											Toast.makeText(Game.getIntance().upperStage, "失败").show();
										}
									} catch (Exception e1) {
										e1.printStackTrace();
									}
								}
							});
						} else {
							Toast.makeText(Game.getIntance().upperStage, "没有物品可以丢弃").show();
						}
					}
				});
				mDialog.show(getStage());
			}
		});
		layout.addActor(tbAbandon);

		lPage.setPosition(450, 50);
		layout.addActor(lPage);
		verEquip.setPosition(420, 320);
		// Overrides the position set just above: the rows are centered horizontally and raised 140
		// above the dialog's center.
		verEquip.setPosition(getWidth() / 2 - verEquip.getWidth() / 2,// 设置行初始位置
				getHeight() / 2 - verEquip.getHeight() / 2 + 140);
		verEquip.addActor(firstRow);
		verEquip.addActor(secondRow);
		verEquip.addActor(thirdRow);
		verEquip.addActor(fourthRow);

		addActor(verEquip);
		System.out.println(current_eqitem);
	}

	/**
	 * Fills the already cleared rows with 20 slots for page currentpage of the list chosen by
	 * flag. count must equal that list's size, and page must already equal ceil(count / 20), or
	 * get() reads past the end of the list. The slot at row r, column c of page p takes index (p -
	 * 1) * 20 + r * 5 + c.
	 */
	public void setList(int count, int currentPage, int flag) {

		List<JSONObject> goodsList = new ArrayList<JSONObject>();

		switch (flag) {
		case 0:
			goodsList = liBao_List;
			break;
		case 1:
			goodsList = huiZhang_List;
			break;
		case 2:
		default:
			goodsList = daoju_List;
			break;
		}
		// An empty tab still shows four rows of blank slots.
		if (count <= 0) {
			for (int i = 0; i < 5; i++) {
				firstRow.addActor(addItem(i, 0, true, null, flag)); // 初始化状态
			}
			for (int j = 0; j < 5; j++) {
				secondRow.addActor(addItem(j, 1, true, null, flag));
			}
			for (int m = 0; m < 5; m++) {
				thirdRow.addActor(addItem(m, 2, true, null, flag));
			}
			for (int o = 0; o < 5; o++) {
				fourthRow.addActor(addItem(o, 3, true, null, flag));
			}
			return;
		}
		// Number of items on the last page: 23 gives 3, and 20 gives 20 rather than 0.
		int left = (count - 1) % 20 + 1;// 计算最后一页剩余数量
		// When page equals ceil(count / 20), a page before the last is full, so all 20 slots hold
		// items.
		if (currentpage < page) {
			for (int i = 0; i < 5; i++) {
				firstRow.addActor(addItem(i, 0, false, goodsList.get((currentpage - 1) * 20 + i), flag));

			}
			for (int j = 0; j < 5; j++) {
				secondRow.addActor(addItem(j, 1, false, goodsList.get((currentpage - 1) * 20 + 5 + j), flag));

			}
			for (int m = 0; m < 5; m++) {
				thirdRow.addActor(addItem(m, 2, false, goodsList.get((currentpage - 1) * 20 + 10 + m), flag));

			}
			for (int o = 0; o < 5; o++) {
				fourthRow.addActor(addItem(o, 2, false, goodsList.get((currentpage - 1) * 20 + 15 + o), flag));

			}
		} else {
			if (currentpage == page) {
				// For left 13, row is 3 and rowleft is 3: rows one and two are full, row three
				// gets 3 items and 2 blanks, and row four is blank.
				int row = (int) Math.ceil(left / 5.0);// 计算最后一页剩余行数
				int rowleft = left % 5;// 计算最后一行剩余数量
				// A multiple of five fills its last row completely: left 10 gives row 2 with
				// rowleft 5.
				if (rowleft == 0)// 如果最后一行剩余数量为0，则剩余数量默认为五个
					rowleft = 5;
				switch (row) {
				case 1:
					for (int i = 0; i < rowleft; i++) {
						firstRow.addActor(addItem(i, 0, false, goodsList.get((currentpage - 1) * 20 + i), flag));

					}
					for (int n = rowleft; n < 5; n++) {
						firstRow.addActor(addItem(n, 0, true, null, flag));

					}
					for (int j = 0; j < 5; j++) {
						secondRow.addActor(addItem(j, 1, true, null, flag));

					}
					for (int m = 0; m < 5; m++) {
						thirdRow.addActor(addItem(m, 2, true, null, flag));

					}
					for (int o = 0; o < 5; o++) {
						fourthRow.addActor(addItem(o, 3, true, null, flag));

					}
					break;
				case 2:
					for (int i = 0; i < 5; i++) {
						System.out.println(goodsList);
						firstRow.addActor(addItem(i, 0, false, goodsList.get((currentpage - 1) * 20 + i), flag));

					}
					for (int j = 0; j < rowleft; j++) {
						secondRow.addActor(addItem(j, 1, false, goodsList.get((currentpage - 1) * 20 + 5 + j), flag));

					}
					for (int n = rowleft; n < 5; n++) {
						secondRow.addActor(addItem(n, 1, true, null, flag));

					}
					for (int m = 0; m < 5; m++) {
						thirdRow.addActor(addItem(m, 2, true, null, flag));

					}
					for (int o = 0; o < 5; o++) {
						fourthRow.addActor(addItem(o, 3, true, null, flag));

					}
					break;
				case 3:
					for (int i = 0; i < 5; i++) {
						firstRow.addActor(addItem(i, 0, false, goodsList.get((currentpage - 1) * 20 + i), flag));
					}
					for (int j = 0; j < 5; j++) {
						secondRow.addActor(addItem(j, 1, false, goodsList.get((currentpage - 1) * 20 + 5 + j), flag));

					}
					for (int m = 0; m < rowleft; m++) {
						thirdRow.addActor(addItem(m, 2, false, goodsList.get((currentpage - 1) * 20 + 10 + m), flag));
					}
					for (int n = rowleft; n < 5; n++) {
						thirdRow.addActor(addItem(n, 2, true, null, flag));

					}
					for (int o = 0; o < 5; o++) {
						fourthRow.addActor(addItem(o, 3, true, null, flag));

					}
					break;
				case 4:
					for (int i = 0; i < 5; i++) {
						firstRow.addActor(addItem(i, 0, false, goodsList.get((currentpage - 1) * 20 + i), flag));

					}
					for (int j = 0; j < 5; j++) {
						secondRow.addActor(addItem(j, 1, false, goodsList.get((currentpage - 1) * 20 + 5 + j), flag));

					}
					for (int m = 0; m < 5; m++) {
						thirdRow.addActor(addItem(m, 2, false, goodsList.get((currentpage - 1) * 20 + 10 + m), flag));

					}
					for (int n = 0; n < rowleft; n++) {
						fourthRow.addActor(addItem(n, 3, false, goodsList.get((currentpage - 1) * 20 + 15 + n), flag));

					}
					for (int o = rowleft; o < 5; o++) {
						fourthRow.addActor(addItem(o, 3, true, null, flag));
					}
					break;
				default:
					break;
				}
			}
		}

	}

	/**
	 * Builds one slot at column x, row y. Empty slots get id 0 and no goods; filled slots take the
	 * id from their goods JSON. The filled slot at the top left is selected, so Use and Abandon
	 * have a current item before any click. If reading the id throws, the exception is printed and
	 * null is returned.
	 */
	public BagItem addItem(int x, int y, boolean isnull, JSONObject good, int flag) {

		BagItem item = null;
		try {
			if (isnull) {
				item = new BagItem(isnull, 0, good, flag);
				item.goodObject = good;
			} else {
				item = new BagItem(isnull, good.getInt("id"), good, flag);
				item.goodObject = good;

				// 设置第一个装备为点击状态（第一页中的第一个）
				if (y == 0 & x == 0) {
					item.setClick();
					current_eqitem = item;
					// Looked up by goodid in the goods map, the same source the click handler
					// uses.
					current_Json = Singleton.getIntance().getGoodsMap()
							.get(String.valueOf(current_eqitem.goodid));
				}
			}
			item.setPos(x, y);
			item.setName("equitment" + x + "1");
			item.addListener(new SingleClickListener() {

				@Override
				public void onClick(InputEvent event, float x, float y) {
					// The listener actor is the clicked slot; the highlight on the previous
					// current slot is removed first.
					BagItem item = (BagItem) event.getListenerActor();
					if (current_eqitem != null) {
						current_eqitem.setNonClick();

					}
					current_eqitem = item;
					try {
						JSONObject obj = Singleton.getIntance().getGoodsMap()
								.get(String.valueOf(current_eqitem.goodid));

						// Places the popup from the slot's stage position: 80 to the left of its
						// right edge and 200 below its top.
						Vector2 vector2 = item.localToStageCoordinates(new Vector2());
						box.setPosition(item.getWidth()+ vector2.x - 80,vector2.y+ item.getHeight()- 200);
						// In scene2d, adding an actor that already has a parent moves it, so
						// repeated clicks keep one box on top rather than stacking copies.
						addActor(box);
						box.show(obj);
						current_Json = obj;
					} catch (Exception e) {
						e.printStackTrace();
					}
					item.setClick();
					// Records the grid position of the clicked slot.
					if (current_posX != item.posX
							|| current_posY != item.posY) {
						current_posX = item.posX;
						current_posY = item.posY;

					} else {
						current_posX = item.posX;
						current_posY = item.posY;
					}
				}
			});
			return item;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * Hands this dialog to Bag as its BagInterface listener.
	 */
	private void getBag() {
		Bag.getBag(this);
	}

	/**
	 * An empty tab gives page 0; it is raised to 1 so the label reads "1/1".
	 */
	private void setPage() {
		if (page != 0) {
			lPage.setText(currentpage + "/" + page);
		} else {
			page = 1;
			lPage.setText(currentpage + "/1");
		}

	}
	


	@Override
	public void getBagAfter(final JSONObject data) {

		// Posted to the render thread because it rebuilds scene2d actors.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Rows are cleared first because setList only appends.
				firstRow.clear();
				secondRow.clear();
				thirdRow.clear();
				fourthRow.clear();// 清空行显
				updateList(data);
				equipmentCount = liBao_List.size();
				// 20 per page (four rows of five): 20 items give 1 page, 21 give 2.
				page = (int) Math.ceil(equipmentCount / (double) 20);
				setPage();
				// Always opens page 1 of the gift-pack tab; flag and the tab selection are left
				// unchanged.
				setList(equipmentCount, 1, 0);// 设置第一页礼包的显示
			}
		});
	}

	@Override
	public void updateBagSuccess() {

	}

	@Override
	public void useEquip(int equip) {

	}



	/**
	 * Fetches the bag again with an empty request on a background thread, then rebuilds the lists
	 * and the shown tab on the render thread. On a timeout the exception is printed and nothing
	 * changes.
	 */
	public void updateData() {
		GameManager.getIntance().startThread(new Runnable() {
			public void run() {
				try {
					final JSONObject dataJson = (JSONObject) GameManager.getIntance().controller.post(
							"getBag", new JSONObject());
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							updateList(dataJson);
							// Rebuilds the shown tab, so its rows and count follow the new lists.
							changeTitleBarItem(flag == 0 ? item0 : flag == 1 ? item1 : item2);
						}
					});

				} catch (TimeroutException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rebuilds all three tab lists from a bag response and resets to page 1. The caller must
	 * rebuild the rows afterwards, because the rows are left as they were.
	 */
	public void updateList(JSONObject data) {
		liBao_List.clear();
		huiZhang_List.clear();
		daoju_List.clear();

		currentpage = 1;
		goodArray.clear();
		JSONArray arrayDaoJu = null;
		int i;
		try {
			// arrayDaoju is read before arrayNonE, so the props loop still has its array when
			// arrayNonE is missing.
			arrayDaoJu = data.getJSONArray("arrayDaoju");
			JSONArray arrayNonE = data.getJSONArray("arrayNonE");
			// Each entry is added count times: count 3 puts three equal entries in goodArray and
			// so fills three slots. An entry that fails to read is skipped.
			for (i = 0; i < arrayNonE.size(); i++) {
				try {
					for (int j = 0; j < arrayNonE.getJSONObject(i).getInt(
							"count"); j++) {
						goodArray.add(arrayNonE.getJSONObject(i));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		for (i = 0; i < goodArray.size(); i++) {
			try {
				int id = goodArray.getJSONObject(i).getInt("good_id");
				// Parsing the catalog entry's text gives a separate JSONObject, so changes made to
				// it do not reach the shared goods map.
				JSONObject goods = new JSONObject(Singleton.getIntance()
						.getGoodsMap().get(String.valueOf(id)).toString());

				// Only type 0 entries go to the gift-pack tab; other arrayNonE types are not
				// listed here.
				if (goods.getInt("type") == 0) {
					liBao_List.add(goods);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Badges come from the user's four counters rather than from the bag response; each
		// counter above zero adds its fixed catalog entry once.
		try {
			if (Singleton.getIntance().getUserData().getHuizhang_0() > 0) {
				JSONObject goods = new JSONObject(Singleton.getIntance()
						.getGoodsMap().get(String.valueOf(282)).toString());
				huiZhang_List.add(goods);
			}

			if (Singleton.getIntance().getUserData().getHuizhang_1() > 0) {
				JSONObject goods = new JSONObject(Singleton.getIntance()
						.getGoodsMap().get(String.valueOf(285)).toString());
				huiZhang_List.add(goods);
			}

			if (Singleton.getIntance().getUserData().getHuizhang_2() > 0) {
				JSONObject goods = new JSONObject(Singleton.getIntance()
						.getGoodsMap().get(String.valueOf(284)).toString());
				huiZhang_List.add(goods);
			}

			if (Singleton.getIntance().getUserData().getHuizhang_3() > 0) {
				JSONObject goods = new JSONObject(Singleton.getIntance()
						.getGoodsMap().get(String.valueOf(283)).toString());
				huiZhang_List.add(goods);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		for (i = 0; i < arrayDaoJu.size(); i++) {
			try {
				JSONObject src = arrayDaoJu.getJSONObject(i);
				int id = src.getInt("good_id");
				JSONObject goods = new JSONObject(Singleton.getIntance()
						.getGoodsMap().get(String.valueOf(id)).toString());
				// Each props entry gets one slot. For type 2, the stack size from the bag is
				// written onto the copy. Entries of any type are added, and an entry that fails is
				// skipped silently.
				if (goods.getInt("type") == 2) {
					goods.put("count", src.getInt("count"));

				}
				daoju_List.add(goods);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void changeTitleBarItem(Actor actor) {

		if (box != null)
			box.hidden();

		firstRow.clear();
		secondRow.clear();
		thirdRow.clear();
		fourthRow.clear();
		fifthRow.clear();

		if (actor.equals(item0)) {
			flag = 0;
			equipmentCount = liBao_List.size();
			tbUse.setVisible(true);
			tbAbandon.setVisible(true);
		}

		if (actor.equals(item1)) {
			flag = 1;
			equipmentCount = huiZhang_List.size();
			tbUse.setVisible(false);
			tbAbandon.setVisible(false);
		}

		if (actor.equals(item2)) {
			flag = 2;
			equipmentCount = daoju_List.size();
			tbUse.setVisible(true);
			tbAbandon.setVisible(true);
		}

		page = (int) Math.ceil(equipmentCount / (double) 20);
		setPage();
		setList(equipmentCount, 1, flag);
	}


	
	@Override
	public void hide() {
		// The home screen is updated before the dialog is hidden.
		HomeScreen.getInstance().update();
		super.hide();
	}
}

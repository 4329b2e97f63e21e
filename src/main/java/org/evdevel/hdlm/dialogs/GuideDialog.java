/*
 * Shows a tutorial panel with a text label and a continue button, driven by the user's isteach
 * step. Each click sends the current step to the server on a worker thread through GameManager.
 * The reply is handled on the render thread via Gdx.app.postRunnable, where the step decides
 * whether to change the text, add a card, hide, or hand control back through InterfaceJiaoxue. The
 * local step moves on as soon as the request starts, without waiting for the reply.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.evdevel.gdx.core.BaseDialog;
import com.evdevel.gdx.core.Constant;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import org.evdevel.hdlm.cores.GameManager;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;

/***
 * 教学引导对话框
 */
public class GuideDialog extends BaseDialog {

	SkinFactory skinFactory = SkinFactory.getSkinFactory();
	private Group layout;
	InterfaceJiaoxue iJiaoxue;
	Label lInfoLabel;

	public GuideDialog(InterfaceJiaoxue iJiaoxue) {
		this.iJiaoxue = iJiaoxue;
		layout = new Group();
		// The layout has a fixed 960x540 size inside a dialog sized to the Constant base size.
		layout.setSize(960, 540);
		this.add(layout);
		this.setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);

		Image imgbg = new Image(SkinFactory.getSkinFactory().getDrawable(
				"teach"));
		imgbg.setScale(0.7f);
		imgbg.setPosition(0, 0);
		layout.addActor(imgbg);

		TextureRegion tr = SkinFactory.getSkinFactory().getDrawable("162",
				TextureRegion.class);
		Image imgContent = new Image(new NinePatch(tr, 20, 20, 20, 20));
		imgContent.setSize(500, 300);
		// Centres the content panel in the dialog, shifted 50 px right; this uses the dialog size
		// set above.
		imgContent.setPosition(
				(getWidth() - imgContent.getWidth()) / 2 + 50,
				(getHeight() - imgContent.getHeight()) / 2);
		layout.addActor(imgContent);

		lInfoLabel = new Label("教学引导，教学引导", SkinFactory.getSkinFactory()
				.getSkin());
		lInfoLabel.setFontScale(0.8f);
		lInfoLabel.setSize(550, 300);
		lInfoLabel.setPosition(320, 150);
		layout.addActor(lInfoLabel);
		lInfoLabel.setWrap(true);

		TextButton tibButton = new TextButton("继续", skinFactory.getSkin(),"small");
		tibButton.setPosition(620, 140);
		tibButton.addListener(new SingleClickListener() {
			@Override
			public void onClick(InputEvent event, float x, float y) {
				// The step reported to the server is the value read at the moment of the click,
				// kept per click so that a second click cannot change it before the reply.
				final int isteach = Singleton.getIntance().getUserData().getIsteach();
				// The request runs off the render thread; all UI changes are posted back with
				// postRunnable.
				GameManager.getIntance_2().startThread(new Runnable() {

					@Override
					public void run() {
						JSONObject joJsonObject = new JSONObject();
						try {
							joJsonObject.put("step", isteach);
							final JSONObject j = (JSONObject) GameManager
									.getIntance_2().controller
									.post("updateTeach", joJsonObject);
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									try {
										// A nonzero code changes nothing; JSON errors are only
										// printed.
										if (j.getInt("code") == 0) {
											// Step 1 shows text 2 and adds the card parsed from
											// the reply's "new" object to the local card list.
											if (isteach == 1) {

												updateContent(2);
												JSONObject jo = j
														.getJSONObject("new");
												UserCardsData card = Tools
														.getObjectByMap(jo,
																UserCardsData.class);
												Singleton.getIntance()
														.getUserCardsData()
														.add(card);
											}
											// These steps close the panel and call showIndex; step
											// 4 also sets huizhang_0 to 20.
											if (isteach == 2 || isteach == 4
													|| isteach == 6
													|| isteach == 9
													|| isteach == 11
													|| isteach == 15) {
												hide();
												iJiaoxue.showIndex();
												if (isteach == 4) {
													Singleton
															.getIntance()
															.getUserData()
															.setHuizhang_0(20);
												}
											}

											// Steps 8, 13 and 14 swap in texts 6, 9 and 10 and
											// keep the panel open.
											if (isteach == 8) {
												updateContent(6);
											}
											if (isteach == 13) {
												updateContent(9);
											}
											if (isteach == 14) {
												updateContent(10);
											}

											if (isteach == 17) {
												hide();
											}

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
				// Step 17 is the last and wraps to 0; any other step adds one, so 8 becomes 9.
				if (isteach == 17) {
					Singleton.getIntance().getUserData().setIsteach(0);
				} else {
					Singleton.getIntance().getUserData().setIsteach(isteach + 1);
				}

			}
		});
		layout.addActor(tibButton);

	}

	/***
	 * 更新对话框内容
	 * 
	 * @param i
	 *            对话框编号
	 */
	public void updateContent(int i) {
		// Looks up the tutorial text for index i in ToolUtils and trims it before display.
		lInfoLabel.setText(ToolUtils.getJiaoxueInfo(i).trim());
	}

	/***
	 * 显示副本或者首页触发教学
	 */
	public interface InterfaceJiaoxue {
		/**
		 * Only showIndex is called in this dialog.
		 */
		void showFuben();

		void showIndex();
	}

}

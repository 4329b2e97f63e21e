/*
 * Runs one battle screen in three modes chosen by the type argument: 0 builds a stage from a Guan,
 * 1 an arena fight from cards sent in the JSON, and 2 a run from a Ta. The constructor parses the
 * JSON and sets the Singleton show flags. build() then creates the top bar, a FightScreenGroup and
 * a list of enemy waves, and hands the first wave over at once. next() advances to the following
 * wave while scrolling a looping two-tile background; after the last wave it works out rewards,
 * posts them on a worker thread, and shows the result dialog on the render thread. setFail() does
 * the same for a loss.
 */
package org.evdevel.hdlm.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.Game;
import com.evdevel.gdx.core.handler.GameScreen;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.utils.SkinFactory;
import com.evdevel.gdx.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.evdevel.hdlm.datas.Guan;
import org.evdevel.hdlm.datas.Ta;
import org.evdevel.hdlm.datas.UserCardsData;
import org.evdevel.hdlm.datas.UserData;
import org.evdevel.hdlm.dialogs.FightMenuDialog;
import org.evdevel.hdlm.dialogs.FightOverDialog;
import org.evdevel.hdlm.drawables.FightScreenGroup;
import org.evdevel.hdlm.roles.Role;
import org.evdevel.hdlm.utils.Singleton;
import org.evdevel.hdlm.utils.ToolUtils;
import org.evdevel.hdlm.utils.UpdateDailyProcess;

/**
 * 战斗界面
 */
public class CoreScreen extends GameScreen {

    /**
     * Shared generator for the drop rolls in next(). build() uses its own local Random instances
     * for enemy generation instead.
     */
    private Random random = new Random();
    /**
     * Menu dialog opened by the settings icon in the top bar. It is created once with the screen
     * and shown again on each click.
     */
    FightMenuDialog dialog = new FightMenuDialog();
    /**
     * Filled only in type 1, by the constructor, from the "cardsInfo" array. build() turns the
     * whole list into a single wave.
     */
    private List<UserCardsData> enemyCards = new ArrayList<UserCardsData>();

    /**
     * Enemy waves not yet fought. build() fills it with three waves for type 0 and one for types 1
     * and 2, then removes the first at once, so during the fight it holds only the waves still
     * waiting. next() removes from the front and treats an empty list as victory.
     */
    public List<List<Role>> enemys = new ArrayList<List<Role>>();
    /**
     * "0" means the stage has no boss. Otherwise it holds the boss id string, whose "b" is
     * stripped to get the card id; for example "b12" gives 12.
     */
    private String boss = "0";

    /**
     * Copied from the Guan in next() on a type 0 win and passed to the result dialog, together
     * with gold.
     */
    private int exp;
    private int gold;
    private FightScreenGroup fightGroup;
    /**
     * Lowest enemy level from the Guan. It is kept after build() because dropped minion cards in
     * next() get this level.
     */
    private int lvb;

    /**
     * Only the first win sends a report; later calls to next() with no waves left only hide the
     * progress indicator.
     */
    int wincount = 0;//胜利计数
    /**
     * Same guard for setFail(): only the first loss sends a request or shows a dialog.
     */
    int failCount;//失败计数
    /**
     * Badge result of a type 2 win: -1 when nothing dropped, otherwise 1, 2 or 3 by the badge name
     * matched. next() resets it to -1 before each result.
     */
    int huizhang = -1;
    /**
     * Drops shown in the type 2 result dialog. The type 0 branch builds its own local list with
     * the same name, so this field stays empty there.
     */
    List<Integer> zhanlipin = new ArrayList<Integer>();
    /**
     * 0, 1 or 2 selects the mode in every method. Any other value leaves enemys empty, and build()
     * then fails at enemys.remove(0).
     */
    public int type;

    public Guan guanInfo;

    /**
     * Total number of waves, fixed in build() from enemys.size() before the first wave is removed.
     * It is the denominator of the stage label.
     */
    private int zongBoShu;
    /**
     * Waves already passed. It is 0 during the first wave, so the labels show movecount + 1.
     */
    private int movecount;

    public Label jieduanlabel;
    private Group bgGroup;

    /**
     * Two full-screen background tiles. Index 0 is the tile on screen and index 1 the tile waiting
     * to its right; they are swapped after each scroll.
     */
    private List<Image> mapList;
    /**
     * Decorations of the current map. They are placed two tile widths to the right so that
     * scrolling brings them into view.
     */
    private List<Image> mapZhuangshi;
    private int curMap;

    public Label huiheLabel;
    public TextButton tiaoGuoButton;
    /**
     * Set by the skip button. When true, mapMove() still updates the label but skips the scroll
     * animation.
     */
    public boolean isTiaoguo;

    private Ta taInfo;

    private UserData enemyUserData;
    /**
     * Minion ids from the Guan other than "0". They are used both for building waves and for
     * minion drops, and are only set in type 0.
     */
    private ArrayList<String> xiaoguaiIds;

    /**
     * Star and quality derived from the Guan's xquality, given to every minion in type 0 together
     * with card_quality_x.
     */
    private int card_star_x;
    private int card_quality_x;

    /**
     * True whenever the JSON has a "pk" key, whatever its value. It changes which flags and
     * counters the arena results touch.
     */
    private boolean pk;

    /**
     * Parses infoObj for the selected mode. Types 0 and 2 turn their own show flag on and the
     * other two off. Type 1 turns off the stage and Ta flags and turns the JJC flag on only when
     * pk is false; in a pk fight it leaves the JJC flag as it was.
     */
    public CoreScreen(JSONObject infoObj, int type) {
        this.type = type;
        if (infoObj.has("pk")) {
            pk = true;
        } else {
            pk = false;
        }
        if (type == 0) {//关卡
            // Only type 0 reads the whole object into a Guan; build() and next() rely on guanInfo
            // being set in that mode.
            Guan guanInfo = Tools.getObjectByMap(infoObj, Guan.class);
            this.guanInfo = guanInfo;
            Singleton.getIntance().setShowTa(false);
            Singleton.getIntance().setShowFuben(true);
            Singleton.getIntance().setShowJJC(false);
        } else if (type == 1) {//竞技场
            try {
                Singleton.getIntance().setShowFuben(false);
                Singleton.getIntance().setShowTa(false);
                if (!pk)
                    Singleton.getIntance().setShowJJC(true);
                // Any JSONException skips the rest of this block, so enemyCards keeps only the
                // cards parsed before the failure.
                JSONArray cardsArray = infoObj.getJSONArray("cardsInfo");
                enemyUserData = Tools.getObjectByMap(infoObj.getJSONObject("enemyUserInfo"), UserData.class);
                for (int i = 0; i < cardsArray.size(); i++) {
                    UserCardsData data = Tools.getObjectByMap(cardsArray.getJSONObject(i), UserCardsData.class);
                    enemyCards.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (type == 2) {//试炼之塔
            Singleton.getIntance().setShowFuben(false);
            Singleton.getIntance().setShowJJC(false);
            Singleton.getIntance().setShowTa(true);
            // The whole object is read into taInfo, which build() and next() use in type 2.
            Ta taInfo = Tools.getObjectByMap(infoObj, Ta.class);
            this.taInfo = taInfo;
        }
    }

    @Override
    public void create() {
        super.create();
    }

    @Override
    protected Group setBackgroud() {
        // Builds the scrolling background: two copies of the map texture side by side inside
        // bgGroup, then the map's decorations.
        mapList = new ArrayList<Image>();
        mapZhuangshi = new ArrayList<Image>();
        curMap = Singleton.getIntance().getCurMap();

        // The texture name is "map" followed by curMap times ten. For example, curMap 5 gives
        // "map50" for both tiles and "map51" to "map53" for its three decorations.
        TextureRegion region = SkinFactory.getSkinFactory().getDrawable("map" + curMap * 10, TextureRegion.class);
        Image bgImage1 = new Image(region);
        bgImage1.setSize(CoreScreen.this.backStage.getWidth(), CoreScreen.this.backStage.getHeight());
        Image bgImage2 = new Image(region);
        bgImage2.setSize(CoreScreen.this.backStage.getWidth(), CoreScreen.this.backStage.getHeight());
        // The second tile starts where the first one ends, so shifting both by one width leaves no
        // gap.
        bgImage2.setPosition(bgImage1.getWidth(), 0);
        bgGroup = new Group();
        bgGroup.addActor(bgImage1);
        // bgGroup gets the size of one tile, and the decoration positions below are measured
        // against it.
        bgGroup.setSize(bgImage1.getWidth(), bgImage1.getHeight());
        bgGroup.addActor(bgImage2);
        mapList.add(bgImage1);
        mapList.add(bgImage2);

        // Arena fights keep the saved map's tiles but use 7 for decorations. That value matches
        // none of the branches, so no decorations are added.
        if (type == 1)
            curMap = 7;

        // Each map has its own decoration count and hand-set offsets within a single tile; maps
        // with no branch get none.
        if (curMap == 1) {
            Image zhuangshi = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 1), TextureRegion.class));
            zhuangshi.setPosition(bgGroup.getWidth() - zhuangshi.getWidth() - 20, (bgGroup.getHeight() - zhuangshi.getHeight()) / 2);
            bgGroup.addActor(zhuangshi);
            mapZhuangshi.add(zhuangshi);
        } else if (curMap == 2) {
            Image zhuangshi = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 1), TextureRegion.class));
            zhuangshi.setPosition(bgGroup.getWidth() - zhuangshi.getWidth(), (bgGroup.getHeight() - zhuangshi.getHeight()) / 2 - 20);
            bgGroup.addActor(zhuangshi);
            mapZhuangshi.add(zhuangshi);
        } else if (curMap == 3) {
            Image zhuangshi = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 1), TextureRegion.class));
            zhuangshi.setPosition(bgGroup.getWidth() - zhuangshi.getWidth() - 20, (bgGroup.getHeight() - zhuangshi.getHeight()) / 2);
            bgGroup.addActor(zhuangshi);
            mapZhuangshi.add(zhuangshi);
        } else if (curMap == 4) {
            Image zhuangshi = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 1), TextureRegion.class));
            zhuangshi.setPosition(bgGroup.getWidth() - zhuangshi.getWidth() - 10, (bgGroup.getHeight() - zhuangshi.getHeight()) / 2);
            bgGroup.addActor(zhuangshi);
            mapZhuangshi.add(zhuangshi);
        } else if (curMap == 5) {
            Image zhuangshi = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 1), TextureRegion.class));
            zhuangshi.setPosition(300, bgGroup.getHeight() - zhuangshi.getHeight());
            bgGroup.addActor(zhuangshi);
            mapZhuangshi.add(zhuangshi);

            Image zhuangshi2 = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 2), TextureRegion.class));
            zhuangshi2.setPosition(bgGroup.getWidth() - zhuangshi2.getWidth() - 20, 0);
            bgGroup.addActor(zhuangshi2);
            mapZhuangshi.add(zhuangshi2);

            Image zhuangshi3 = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 3), TextureRegion.class));
            zhuangshi3.setPosition(bgGroup.getWidth() - zhuangshi3.getWidth() + 25, (bgGroup.getHeight() - zhuangshi3.getHeight()) / 2);
            bgGroup.addActor(zhuangshi3);
            mapZhuangshi.add(zhuangshi3);
        } else if (curMap == 6) {
            Image zhuangshi = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 1), TextureRegion.class));
            zhuangshi.setPosition(bgGroup.getWidth() - zhuangshi.getWidth(), (bgGroup.getHeight() - zhuangshi.getHeight()) / 2 + 5);
            bgGroup.addActor(zhuangshi);
            mapZhuangshi.add(zhuangshi);

            Image zhuangshi2 = new Image(SkinFactory.getSkinFactory().getDrawable("map" + (curMap * 10 + 2), TextureRegion.class));
            zhuangshi2.setPosition((bgGroup.getWidth() - zhuangshi.getWidth()) / 2, (bgGroup.getHeight() - zhuangshi.getHeight()) / 2 + 20);
            bgGroup.addActor(zhuangshi2);
            mapZhuangshi.add(zhuangshi2);
        }

        // Shifts every decoration two tile widths to the right, beyond both tiles. The two
        // one-width scrolls of a three-wave stage bring them back to the positions set above in
        // time for the last wave. Adding an actor that is already in the group moves it to the top
        // of the draw order.
        for (Image image : mapZhuangshi) {
            image.setX(image.getX() + bgGroup.getWidth() * 2);
            bgGroup.addActor(image);
        }

        return bgGroup;
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void build() {
        // super.build() runs first. jieduanlabel and huiheLabel only exist after getTop() below,
        // which must run before the wave label is set further down.
        super.build();


        Group top = getTop();
        // Pins the bar to the top edge, one pixel higher than flush.
        top.setY(gameStage.getHeight() - top.getHeight() + 1);
        gameStage.addActor(top);

        fightGroup = new FightScreenGroup(this);
        // Centres the fight area horizontally, and vertically within the space below the bar.
        fightGroup.setPosition(gameStage.getWidth() / 2 - fightGroup.getWidth() / 2, (gameStage.getHeight() - top.getHeight()) / 2 - fightGroup.getHeight() / 2);
        gameStage.addActor(fightGroup);


        if (type == 0) {
            // type 0: three waves of random minions. The last wave also holds the boss if the Guan
            // names one.
            if (!guanInfo.getBoss().equals("0"))
                boss = guanInfo.getBoss();

            int xcount = guanInfo.getXcount();

            int xquality = guanInfo.getXquality();
            // Quality tier and star come from one number: quality = (q - 1) / 3 and star = q -
            // quality * 3 - 1, so star cycles from 0 to 2 within each tier. For q = 5 this gives
            // quality 1 and star 1; q = 3 gives quality 0 and star 2.
            card_quality_x = (xquality - 1) / 3;

            card_star_x = xquality - (xquality - 1) / 3 * 3 - 1;
            lvb = guanInfo.getLvb();
            int lvt = guanInfo.getLvt();

            xiaoguaiIds = new ArrayList<String>();
            // Any slot holding "0" is left out. At least one id must remain, because drawing a
            // minion from an empty list fails in nextInt.
            if (!guanInfo.getX1().equals("0"))
                xiaoguaiIds.add(guanInfo.getX1());
            if (!guanInfo.getX2().equals("0"))
                xiaoguaiIds.add(guanInfo.getX2());
            if (!guanInfo.getX3().equals("0"))
                xiaoguaiIds.add(guanInfo.getX3());
            if (!guanInfo.getX4().equals("0"))
                xiaoguaiIds.add(guanInfo.getX4());
            if (!guanInfo.getX5().equals("0"))
                xiaoguaiIds.add(guanInfo.getX5());

            Random random = new Random();
            // One wave per pass. Only the third pass adds an extra slot for the boss, and since
            // that is the final pass, the raised xcount is not carried any further.
            for (int i = 0; i < 3; i++) {
                List<Role> enemy = new ArrayList<Role>();
                if (i == 2 && !boss.equals("0"))
                    xcount = xcount + 1;
                // Free formation slots 1 to 9. Each minion takes one and removes it, so no two
                // minions share a slot and a wave can hold at most nine.
                List<Integer> p = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));
                for (int j = 0; j < xcount; j++) {
                    UserCardsData data = new UserCardsData();

                    // The boss is always the last entry of the third wave and always takes slot 8.
                    // It uses its own level and quality from the Guan.
                    if (i == 2 && !boss.equals("0") && j == xcount - 1) {//boss
                        int bquality = guanInfo.getBquality();

                        data.card_level = guanInfo.getBlv();
                        data.card_star = bquality - (bquality - 1) / 3 * 3 - 1;
                        data.card_quality = (bquality - 1) / 3;
                        data.card_position = 8;
                        data.card_id = Integer.valueOf(boss.replace("b", "").trim());

                    } else {

                        // The level is drawn from lvb up to lvt - 1. When the bounds are equal,
                        // the span is forced to 1 so nextInt gets a positive bound and the level
                        // is lvb. Example: lvb 10 and lvt 15 give nextInt(5), so levels 10 to 14.
                        // lvt below lvb makes nextInt throw.
                        int randomLv = lvt - lvb;
                        if (randomLv == 0)
                            randomLv = 1;
                        randomLv = random.nextInt(randomLv);
                        data.card_level = lvb + randomLv;
                        data.card_star = card_star_x;
                        data.card_quality = card_quality_x;
                        int kongweiShuzu = random.nextInt(p.size());
                        int position = p.get(kongweiShuzu);
                        // When the stage has a boss, slot 8 is kept free in every wave, not only
                        // the boss wave. A draw of 8 is repeated until another slot comes up, and
                        // only that slot is removed. With a boss, each wave therefore holds at
                        // most eight minions.
                        if (!boss.equals("0")) {//有boss
                            if (position == 8) {//随机到最后一个位置
                                while (position == 8) {//重新随机
                                    kongweiShuzu = random.nextInt(p.size());
                                    position = p.get(kongweiShuzu);
                                }
                                p.remove(kongweiShuzu);
                            } else
                                p.remove(kongweiShuzu);
                            data.card_position = position;
                        } else {
                            data.card_position = position;
                            p.remove(kongweiShuzu);
                        }

                        // The minion kind is picked uniformly from xiaoguaiIds, and the "x" is
                        // stripped from the id; for example "x7" gives 7.
                        String xiaoguai = xiaoguaiIds.get(random.nextInt(xiaoguaiIds.size()));
                        data.card_id = Integer.valueOf(xiaoguai.replace("x", "").trim());
                    }
                    // init() runs once all fields are set. The hp bar stays hidden until the wave
                    // is in play.
                    data.init();
                    Role role = new Role(data, fightGroup, false);
                    role.hpbar.setVisible(false);
                    enemy.add(role);
                }
                enemys.add(enemy);
            }
        } else if (type == 1) {
            // type 1: a single wave made from the opponent's cards as received.
            List<Role> enemy = new ArrayList<Role>();
            for (UserCardsData data : enemyCards) {
                data.init();
                Role role = new Role(data, fightGroup, false);
                role.hpbar.setVisible(false);
                enemy.add(role);
            }
            enemys.add(enemy);
        } else if (type == 2) {

            int count = taInfo.getCount();// 怪物数量
            int quality_ta = taInfo.getQuality();// 怪物星级
            // Same tier and star split as in type 0.
            int card_quality_ta = (quality_ta - 1) / 3;
            int card_star_ta = quality_ta - (quality_ta - 1) / 3 * 3 - 1;
            float jiacheng = Float.valueOf(taInfo.getJiacheng());// 怪物属性

            // The level is id / 1.2 truncated; for example id 6 gives 5. Ids 0 and 1 give 0, which
            // is raised to 1.
            int lv_ta = (int) (taInfo.getId() / 1.2f);
            if (lv_ta == 0)
                lv_ta = 1;
            Random random = new Random();
            List<Role> enemy = new ArrayList<Role>();

            List<Integer> p = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9));

            for (int j = 0; j < count; j++) {
                UserCardsData data = new UserCardsData();

                data.card_level = lv_ta;
                data.card_star = card_star_ta;
                data.card_quality = card_quality_ta;
                int kongweiShuzu = random.nextInt(p.size());
                int position = p.get(kongweiShuzu);
                data.card_position = position;
                p.remove(kongweiShuzu);
                // The card id is random from 1 to 38. Slots are drawn as in type 0 without any
                // boss reservation, so count must not exceed nine.
                data.card_id = random.nextInt(38) + 1;
                data.init();
                // Scaling comes after init(), so it works on the values init() leaves; a jiacheng
                // of 0.5 makes each stat 1.5 times as large.
                data.card_atk *= 1 + jiacheng;
                data.card_def *= 1 + jiacheng;
                data.card_magic *= 1 + jiacheng;
                data.card_hp *= 1 + jiacheng;
                Role role = new Role(data, fightGroup, false, true);
                role.hpbar.setVisible(false);
                enemy.add(role);
            }
            enemys.add(enemy);

        }

        // Counted before the first wave is removed, for example 3 for type 0, so the label reads
        // "阶段:1/3".
        zongBoShu = enemys.size();
        jieduanlabel.setText("阶段:" + (movecount + 1) + "/" + zongBoShu);

        // The first wave goes to the fight group straight away; enemys keeps only the waves still
        // to come.
        fightGroup.setDefenders(enemys.remove(0));
        fightGroup.first();
    }

    /**
     * 顶部菜单
     */
    private Group getTop() {
        // Builds the top bar from left to right: name box, shalou, stage-and-round box, shandian,
        // hidden skip button, and the settings icon at the right edge. Each element's x is taken
        // from the previous element's right edge plus a gap.
        Group group = new Group();
        Image bg = new Image(SkinFactory.getSkinFactory().getDrawable("216"));
        group.setSize(bg.getWidth(), bg.getHeight());
        group.addActor(bg);
        // Stretchable frame shared by both text boxes, with 120 px fixed at left and right and 10
        // px at top and bottom.
        NinePatch ninePatch = new NinePatch(SkinFactory.getSkinFactory().getDrawable("220", TextureRegion.class), 120, 120, 10, 10);
        LinearGroup nameGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        nameGroup.setBackground(new NinePatchDrawable(ninePatch));
        nameGroup.setSize(225, 30);
        nameGroup.setGravity(LinearGroup.CENTER);

        Label guanKaName = new Label("", SkinFactory.getSkinFactory().getSkin());
        // Title per mode. Type 0 looks up the map name by the saved map index.
        if (type == 0)
            guanKaName.setText(ToolUtils.MapName[Singleton.getIntance().getCurMap()]);
        else if (type == 1)
            guanKaName.setText("竞技场");
        else if (type == 2)
            guanKaName.setText("试炼之塔");
        guanKaName.setSize(95, nameGroup.getHeight());
        nameGroup.addActor(guanKaName);
        nameGroup.setPosition(45, group.getHeight() / 2 - nameGroup.getHeight() / 2);
        group.addActor(nameGroup);

        Image shalou = new Image(SkinFactory.getSkinFactory().getDrawable("219"));
        // Its x and width anchor the position of midGroup below.
        shalou.setPosition(nameGroup.getX() + nameGroup.getWidth() + 32, group.getHeight() / 2 - shalou.getHeight() / 2);

        LinearGroup midGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        midGroup.setBackground(new NinePatchDrawable(ninePatch));
        midGroup.setMargin(30);
        midGroup.setSize(290, 30);
        // enemys is still empty when this runs, so build() rewrites the text once the waves exist.
        jieduanlabel = new Label("阶段:" + 1 + "/" + enemys.size(), SkinFactory.getSkinFactory().getSkin());
        jieduanlabel.setSize(95, midGroup.getHeight());
        midGroup.addActor(jieduanlabel);
        huiheLabel = new Label("回合:" + 1, SkinFactory.getSkinFactory().getSkin());
        huiheLabel.setSize(95, midGroup.getHeight());
        midGroup.addActor(huiheLabel);
        midGroup.setPosition(shalou.getX() + shalou.getWidth() + 35, group.getHeight() / 2 - midGroup.getHeight() / 2);
        group.addActor(midGroup);

        Image shandian = new Image(SkinFactory.getSkinFactory().getDrawable("218"));
        // Its x and width anchor the skip button's position.
        shandian.setPosition(midGroup.getX() + midGroup.getWidth() + 50, group.getHeight() / 2 - shandian.getHeight() / 2);

        tiaoGuoButton = Tools.createTextButton("跳过", SkinFactory.getSkinFactory().getSkin(), "small3");
        tiaoGuoButton.setVisible(false);
        tiaoGuoButton.setHeight(group.getHeight() - 5);
        tiaoGuoButton.setPosition(shandian.getX() + shandian.getWidth() + 10, group.getHeight() / 2 - tiaoGuoButton.getHeight() / 2 + 3);
        group.addActor(tiaoGuoButton);
        tiaoGuoButton.addListener(new SingleClickListener() {

            @Override
            public void onClick(InputEvent event, float x, float y) {
                // Skipping marks the fight group and every waiting enemy, and hides those roles
                // along with their hp bars. The progress indicator shown here is hidden again by
                // setFail(), or by next() once no waves are left.
                isTiaoguo = true;
                fightGroup.setIstiaoguo(isTiaoguo);
                Game.getIntance().showProgress();
                // Only waves still in enemys are touched; the wave already handed to fightGroup is
                // left to it.
                for (int i = 0; i < enemys.size(); i++) {
                    for (Role r : enemys.get(i)) {
                        r.setVisible(false);
                        r.getHpbar().setVisible(false);
                        r.setTiaoguo(true);
                    }
                }
            }
        });

        Image settingImage = new Image(SkinFactory.getSkinFactory().getDrawable("217"));
        // Sits 30 px in from the bar's right edge, vertically centred.
        settingImage.setPosition(group.getWidth() - settingImage.getWidth() - 30, group.getHeight() / 2 - settingImage.getHeight() / 2);
        group.addActor(settingImage);
        settingImage.addListener(new SingleClickListener(true) {

            @Override
            public void onClick(InputEvent event, float x, float y) {
                // Opens the shared menu dialog on the game stage.
                dialog.show(gameStage);
            }
        });

        return group;
    }

    public void mapMove() {
        // Steps to the next wave's label and, unless skipping, scrolls the background one tile
        // width to the left over two seconds. Example: after the first wave, movecount becomes 1
        // and the label reads "阶段:2/3".
        movecount++;

        jieduanlabel.setText("阶段:" + (movecount + 1) + "/" + zongBoShu);
        if (!isTiaoguo) {
            final Image map1 = mapList.get(0);
            // The run action inside parallel finishes on its first frame. The second tile and the
            // decorations therefore start moving at the same time as the first tile, all over two
            // seconds.
            map1.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(-map1.getWidth(), 0, 2), Actions.run(new Runnable() {

                @Override
                public void run() {


                    final Image map2 = mapList.get(1);

                    for (Image image : mapZhuangshi) {
                        image.addAction(Actions.moveBy(-map1.getWidth(), 0, 2));
                    }

                    map2.addAction(Actions.moveTo(0, 0, 2));

                    // Rotates the list so index 0 is the arriving tile; this happens on the first
                    // frame, not after the scroll. The leaving tile ends at minus one width, and
                    // the next call places it back on the right.
                    mapList.remove(0);
                    mapList.add(map1);
                }
            }))));

            // This runs right away, before the action above has stepped, so mapList is still in
            // its old order. The waiting tile is placed flush to the right of the visible one,
            // then it and the decorations are re-added to bring them forward in draw order.
            Image image1 = mapList.get(1);
            float x1 = mapList.get(0).getX();
            image1.setPosition(x1 + mapList.get(0).getWidth(), 0);
            bgGroup.addActor(mapList.get(1));

            for (Image image2 : mapZhuangshi) {
                bgGroup.addActor(image2);
            }
        }
    }

    public void next() {
        System.out.println("++++");
        // Waves left: hands the next one over, scrolls, lets the fight group move roles in, and
        // starts the new stage. mapMove() must come before init() so that movecount is already
        // increased.
        if (enemys.size() > 0) {
            fightGroup.setDefenders(enemys.remove(0));
            mapMove();
            fightGroup.roleMove(true);
            fightGroup.init(movecount);
        } else {
            // No waves left, so the player won. huizhang and zhanlipin are reset so a type 2
            // result starts from no drop.
            huizhang = -1;
            zhanlipin.clear();
            System.out.println("-----------------胜利------------------");
            wincount++;
            Game.getIntance().hiddenProgress();
            // Only the first win reports; repeated calls after that only hide the progress
            // indicator.
            if (wincount <= 1) {
                if (type == 0) {

                    // type 0 rewards: every participating card gains the stage exp. init() is
                    // called after that change and before card_zhanli and card.obj are read, and
                    // the summed card_zhanli is sent as the team power.
                    List<UserCardsData> canzhan = fightGroup.canzhan;
                    exp = guanInfo.exp;
                    gold = guanInfo.gold;
                    JSONArray cardsInfo = new JSONArray();
                    int user_zhanli = 0;
                    for (UserCardsData card : canzhan) {
                        card.card_exp += exp;
                        card.init();
                        user_zhanli += card.card_zhanli;
                        cardsInfo.add(card.obj);
                    }

                    // Player exp, level and coins change locally before the request is sent, and
                    // no outcome below undoes them. The level is recomputed from total exp through
                    // ToolUtils.getLevel.
                    Singleton.getIntance().getUserData().setExp(Singleton.getIntance().getUserData().getExp() + exp);
                    final int user_exp = Singleton.getIntance().getUserData().getExp();
                    Singleton.getIntance().getUserData().setLev(ToolUtils.getLevel(user_exp, 0));
                    Singleton.getIntance().getUserData().setMcoin(Singleton.getIntance().getUserData().getMcoin() + gold);
                    final JSONObject obj = new JSONObject();
                    try {

                        final JSONArray zhanliArray = new JSONArray();

                        // Local list shadowing the field; it collects the card ids for the type 0
                        // result dialog.
                        final List<Integer> zhanlipin = new ArrayList<Integer>();
                        // Three minion drop rolls, or two when a boss exists, since the boss first
                        // gets a roll of its own.
                        int size = 3;
                        if (!boss.equals("0")) {
                            size = 2;

                            float bossDialuo;

                            // The boss drop chance is the Guan's diaoluo value for ids above 120
                            // and 4% otherwise. A dropped boss card is level 1.
                            if (random.nextFloat() <=
                                    (guanInfo.getId() > 120 ? (bossDialuo = Float.valueOf(guanInfo.getDiaoluo())) : (bossDialuo = 0.04f))) {
                                UserCardsData data = new UserCardsData();
                                data.card_level = 1;
                                data.card_id = Integer.valueOf(boss.replace("b", "").trim());
                                data.init();
                                zhanlipin.add(data.card_id);
                                zhanliArray.add(data.obj);
                            }
                        }
                        for (int i = 0; i < size; i++) {

                            // While isteach is 10, every roll drops a minion and the request asks
                            // to move isteach to 11, so the player gets two or three cards.
                            if (Singleton.getIntance().getUserData().getIsteach() == 10) {//引导
                                UserCardsData data = new UserCardsData();
                                data.card_level = lvb;
                                String xiaoguai = xiaoguaiIds.get(random.nextInt(xiaoguaiIds.size()));
                                data.card_id = Integer.valueOf(xiaoguai.replace("x", "").trim());
                                data.init();
                                zhanlipin.add(data.card_id);
                                zhanliArray.add(data.obj);

                                obj.put("isteach", 11);
                            } else {
                                // Otherwise each roll drops a level-lvb minion with a 20% chance,
                                // so any stage yields zero to three cards in total.
                                if (random.nextFloat() <= 0.2) {
                                    UserCardsData data = new UserCardsData();
                                    data.card_level = lvb;
                                    String xiaoguai = xiaoguaiIds.get(random.nextInt(xiaoguaiIds.size()));
                                    data.card_id = Integer.valueOf(xiaoguai.replace("x", "").trim());
                                    data.init();
                                    zhanlipin.add(data.card_id);
                                    zhanliArray.add(data.obj);
                                }

                                // isteach 3 moves to 4 through the request; this put repeats on
                                // each pass with the same value.
                                if (Singleton.getIntance().getUserData().getIsteach() == 3) {
                                    obj.put("isteach", 4);
                                }
                            }

                        }


                        // Progress is encoded as chapter * 100 + stage, with twenty stages per
                        // chapter, and advances only when the cleared stage equals it. Examples:
                        // 305 becomes 306 and 320 becomes 401; replaying 210 while at 305 leaves
                        // it at 305.
                        int progress = Singleton.getIntance().getUserData().getProgress();
                        int guanka = Integer.valueOf(guanInfo.getGuanka());

                        if (guanka == progress) {
                            int zhang = progress / 100;

                            int jie = progress - progress / 100 * 100;
                            if (jie == 20) {
                                progress = (zhang + 1) * 100 + 1;
                            } else
                                progress++;
                        }

                        Singleton.getIntance().getUserData().setProgress(progress);

                        // Drops are added to the local card list from their JSON, again before the
                        // server answers.
                        for (int i = 0; i < zhanliArray.size(); i++) {
                            UserCardsData data = Tools.getObjectByMap(zhanliArray.getJSONObject(i), UserCardsData.class);
                            Singleton.getIntance().getUserCardsData().add(data);
                        }
                        obj.put("exp", user_exp);
                        obj.put("zhanli", user_zhanli);
                        obj.put("mcoin", Singleton.getIntance().getUserData().getMcoin());
                        obj.put("lev", Singleton.getIntance().getUserData().getLev());
                        obj.put("cardsInfo", cardsInfo);
                        obj.put("zhanlipin", zhanliArray);
                        obj.put("progress", progress);
                        // The request runs off the render thread. Results and dialogs come back
                        // through Gdx.app.postRunnable, because libGDX expects scene changes on
                        // its rendering thread.
                        Game.getIntance().startThread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    final JSONObject result = (JSONObject) Game.getIntance().post("fightover", obj);
                                    Gdx.app.postRunnable(new Runnable() {

                                        @Override
                                        public void run() {
                                            try {
                                                // A non-zero code shows nothing. With code 0, the
                                                // dialog appears, daily counter 7 (ids above 120) or
                                                // 6 is bumped, and isteach is taken from the reply
                                                // if present.
                                                if (result.getInt("code") == 0) {
                                                    FightOverDialog dialog = new FightOverDialog(true, exp, gold, zhanlipin, false);
                                                    dialog.show(gameStage);

                                                    if (guanInfo.id > 120)
                                                        UpdateDailyProcess.update(7, 1);
                                                    else
                                                        UpdateDailyProcess.update(6, 1);
                                                    if (result.has("isteach")) {
                                                        int isteach = result.getInt("isteach");
                                                        Singleton.getIntance().getUserData().setIsteach(isteach);
                                                    }

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                } catch (Exception e) {

                                    e.printStackTrace();
                                    // the win is already counted on this side: the player is told the report
                                    // failed and still gets the result dialog, which leads back home
                                    Gdx.app.postRunnable(new Runnable() {

                                        @Override
                                        public void run() {
                                            Game.getIntance().showToast("网络异常,请求超时!");
                                            FightOverDialog dialog = new FightOverDialog(true, exp, gold, zhanlipin, false);
                                            dialog.show(gameStage);
                                        }
                                    });
                                }
                            }
                        });

                    } catch (JSONException e) {
                        // A JSONException while building the request leaves the local changes in
                        // place and sends nothing.
                        e.printStackTrace();
                    }

                }
                // type 1 win: the 500-coin reward is fixed and sent with the opponent id, and the
                // reply carries the new arena rank.
                if (type == 1) {

                    Game.getIntance().startThread(new Runnable() {

                        @Override
                        public void run() {

                            try {

                                final JSONObject win = new JSONObject();

                                win.put("enemyId", enemyUserData.getId());
                                win.put("mcoin", 500);
                                win.put("iswin", true);
                                win.put("pk", pk);

                                final JSONObject obj = (JSONObject) Game.getIntance().post("jjc", win);
                                Gdx.app.postRunnable(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            // On code 0: daily counter 9 only for pk, counter 1
                                            // always, wins +1, arena count +1 only outside pk, and
                                            // 500 coins added locally. Other codes and exceptions
                                            // show no dialog.
                                            if (obj.getInt("code") == 0) {
                                                if (pk)
                                                    UpdateDailyProcess.update(9, 1);
                                                UpdateDailyProcess.update(1, 1);
                                                int ownjjc = obj.getInt("ownjjc");// 更新排名
                                                Singleton.getIntance().getUserData().setJjc(ownjjc);

                                                Singleton.getIntance().getUserData().setWin(Singleton.getIntance().getUserData().getWin() + 1);
                                                if (!pk)
                                                    Singleton.getIntance().getUserData().setJjc_count(Singleton.getIntance().getUserData().getJjc_count() + 1);
                                                Singleton.getIntance().getUserData().setMcoin(Singleton.getIntance().getUserData().getMcoin() + 500);
                                                FightOverDialog dialog = new FightOverDialog(true, 0, 500, null, false);
                                                dialog.show(gameStage);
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

                } else if (type == 2) {

                    Game.getIntance().startThread(new Runnable() {

                        @Override
                        public void run() {

                            try {

                                final JSONObject win = new JSONObject();

                                // Tutorial step 16 asks the server to move to 17.
                                if (Singleton.getIntance().getUserData().getIsteach() == 16) {

                                    win.put("isteach", 17);
                                }

                                // One roll against the jilv chance. The badge name picks huizhang
                                // 1, 2 or 3 and bumps its daily counter at once, before the server
                                // answers. A name matching none leaves huizhang at -1 and adds
                                // nothing.
                                if (random.nextFloat() <= Float.valueOf(taInfo.getJilv())) {
                                    if (taInfo.getZhanlipin().trim().equals("绿色徽章")) {
                                        huizhang = 1;
                                        UpdateDailyProcess.update(3, 1);
                                    } else if (taInfo.getZhanlipin().trim().equals("蓝色徽章")) {
                                        huizhang = 2;
                                        UpdateDailyProcess.update(4, 1);
                                    } else if (taInfo.getZhanlipin().trim().equals("紫色徽章")) {
                                        huizhang = 3;
                                        UpdateDailyProcess.update(5, 1);
                                    }
                                    if (huizhang >= 0)
                                        zhanlipin.add(huizhang);
                                }

                                int pata = Singleton.getIntance().getUserData().getPata();
                                // The next floor is sent as pata + 1, but the stored value comes
                                // from the reply below.
                                pata = pata + 1;

                                win.put("pata", pata);
                                win.put("huizhang", huizhang);
                                win.put("iswin", true);

                                final JSONObject obj = (JSONObject) Game.getIntance().post("ta", win);
                                Gdx.app.postRunnable(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            if (obj.getInt("code") == 0) {
                                                UpdateDailyProcess.update(2, 1);

                                                // Badge counters rise only after a code 0 reply.
                                                if (huizhang == 3)
                                                    Singleton.getIntance().getUserData()
                                                            .setHuizhang_3(Singleton.getIntance().getUserData().getHuizhang_3() + 1);
                                                else if (huizhang == 1)
                                                    Singleton.getIntance().getUserData()
                                                            .setHuizhang_1(Singleton.getIntance().getUserData().getHuizhang_1() + 1);
                                                else if (huizhang == 2)
                                                    Singleton.getIntance().getUserData()
                                                            .setHuizhang_2(Singleton.getIntance().getUserData().getHuizhang_2() + 1);

                                                // The floor from the reply replaces the local one,
                                                // and isteach too when the reply carries it.
                                                int ta = obj.getInt("pata");
                                                if (obj.has("isteach")) {
                                                    int isteach = obj.getInt("isteach");
                                                    Singleton.getIntance().getUserData().setIsteach(isteach);
                                                }
                                                Singleton.getIntance().getUserData().setPata(ta);
                                                FightOverDialog dialog = new FightOverDialog(true, 0, 0, zhanlipin, true);
                                                dialog.show(gameStage);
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

                }
            }
        }

    }

    public void setFail() {
        // Hides the progress indicator on every call, even when the guard below stops the report.
        failCount++;
        Game.getIntance().hiddenProgress();
        if (failCount <= 1) {
            // type 1 loss: on code 0, losses +1 and the arena count +1 outside pk, then the loss
            // dialog.
            if (type == 1) {

                Game.getIntance().startThread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            JSONObject fail = new JSONObject();
                            fail.put("iswin", false);
                            fail.put("pk", pk);
                            final JSONObject obj = (JSONObject) Game.getIntance().post("jjc", fail);
                            Gdx.app.postRunnable(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (obj.getInt("code") == 0) {
                                            Singleton.getIntance().getUserData().setLose(Singleton.getIntance().getUserData().getLose() + 1);
                                            if (!pk)
                                                Singleton.getIntance().getUserData().setJjc_count(Singleton.getIntance().getUserData().getJjc_count() + 1);
                                            FightOverDialog dialog = new FightOverDialog(false, 0, 0, null, false);
                                            dialog.show(gameStage);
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
            } else if (type == 2) {
                // A separate thread posts "challenge" and discards the result. It runs
                // independently of the "ta" request below, so the two may reach the server in
                // either order.
                new Thread() {
                    public void run() {
                        try {
                            ((Boolean) Game.getIntance().post("challenge", 0)).booleanValue();
                        } catch (TimeroutException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

                // Loss of a floor run: on code 0, pata is reset to 0 and the loss dialog is shown;
                // other codes and exceptions show nothing.
                Game.getIntance().startThread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            JSONObject fail = new JSONObject();
                            fail.put("iswin", false);
                            final JSONObject obj = (JSONObject) Game.getIntance().post("ta", fail);
                            Gdx.app.postRunnable(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (obj.getInt("code") == 0) {
                                            Singleton.getIntance().getUserData().setPata(0);
                                            FightOverDialog dialog = new FightOverDialog(false, 0, 0, null, false);
                                            dialog.show(gameStage);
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

            } else {
                // A type 0 loss sends nothing and shows the dialog at once.
                FightOverDialog dialog = new FightOverDialog(false, 0, 0, null, false);
                dialog.show(gameStage);
            }
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

}

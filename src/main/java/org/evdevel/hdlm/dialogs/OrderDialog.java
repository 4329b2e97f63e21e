/*
 * Shows a ranking dialog with three tabs above a header row and a list view. The constructor
 * builds the tabs, the header table and the list, then calls initDate. initDate posts "order"
 * through GameManager.startThread and passes the reply to the render thread with
 * Gdx.app.postRunnable. There it fills three lists and displays the power tab. A tab click clears
 * the header and the list and parses the tab's name into index. update() then rebuilds the header
 * and gives the list a new OrderAdapter filled from the matching list.
 */
package org.evdevel.hdlm.dialogs;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.gdx.utils.SkinFactory;

import java.util.ArrayList;
import java.util.List;

import org.evdevel.hdlm.adapter.OrderAdapter;
import org.evdevel.hdlm.cores.GameManager;

/**
 * 排行界面
 * Leaderboard dialog. All three rankings are fetched in one request when the dialog is built,
 * and the tabs then switch between them locally.
 */
public class OrderDialog extends BaseUIDialog implements TitleBar.TitleBarListener {

    Label pageLabel;
    /**
     * The selected tab: 0 power, 1 consumption, 2 arena; any other value makes update do nothing.
     */
    private int index = 0;
    /**
     * Filled once from the reply's "power" array on the render thread, then only read.
     */
    List<JSONObject> powerList = new ArrayList<>();  //战斗力排行
    List<JSONObject> consumeList = new ArrayList<>();  //消费排行
    List<JSONObject> compList = new ArrayList<>();  //竞技排行
    Table contentTable;
    ListView listView;
    Table listTable;

    public OrderDialog() {
        super(SkinFactory.getSkinFactory().getDrawable("56"));

        LinearGroup titleBarGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        TitleBar titleBar = new TitleBar(true);
        TitleBarItem one = new TitleBarItem(new Label("战斗力排行", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
        TitleBarItem two = new TitleBarItem(new Label("消费排行", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
        TitleBarItem three = new TitleBarItem(new Label("竞技排行", SkinFactory.getSkinFactory().getSkin(), "white"), SkinFactory.getSkinFactory().getSkin(), "big");
        // The names are the indices changeTitleBarItem parses: 0 power, 1 consumption, 2 arena.
        one.setName("0");
        two.setName("1");
        three.setName("2");
        titleBar.addTitleBarItem(one);
        titleBar.addTitleBarItem(two);
        titleBar.addTitleBarItem(three);
        titleBar.setPosition(40, 0);
        titleBar.setTitleBarListener(this);
        titleBarGroup.addActor(titleBar);

        titleBarGroup.setPosition(180, 410);
        bgGroup.addActor(titleBarGroup);
        LinearGroup listGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        // Header row at y 288; it is cleared and rebuilt on every tab switch.
        contentTable = new Table(800, 40);
        contentTable.setPosition(30, 288);

        listView = new ListView(743, 270);
        listTable = new Table(743, 270);
        // Positioned relative to listTable, which has the same 743 by 270 size.
        listView.setPosition(30, 10);

        listGroup.superAddActor(contentTable);
        listTable.addActor(listView);
        listGroup.superAddActor(listTable);
        listGroup.setSize(800, 330);
        // Centers the 800-wide list panel horizontally in bgGroup.
        listGroup.setPosition((bgGroup.getWidth() - listGroup.getWidth()) / 2, 75);
        listGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("52"));
        bgGroup.addActor(listGroup);

        // Called last, so contentTable and listView already exist when the reply is handled.
        initDate();

    }

    private void initDate() {

        GameManager.getIntance_2().startThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The reply to action "order" with argument 0 is cast to a JSON object holding
                    // all three arrays.
                    final JSONObject object = (JSONObject) GameManager.getIntance_2().post("order", 0);
                    // Parsing and UI changes run through Gdx.app.postRunnable, because scene2d
                    // actors are meant to be changed on the render thread.
                    Gdx.app.postRunnable(new Runnable() {

                        @Override
                        public void run() {

                            // If any key is missing, filling stops there; the lists already filled
                            // keep their rows.
                            try {
                                JSONArray powerArray = object.getJSONArray("power");
                                JSONArray consumeArray = object.getJSONArray("consume");
                                JSONArray compArray = object.getJSONArray("comp");

                                for (int i = 0; i < powerArray.size(); i++) {
                                    powerList.add(powerArray.getJSONObject(i));
                                }

                                for (int i = 0; i < consumeArray.size(); i++) {
                                    consumeList.add(consumeArray.getJSONObject(i));
                                }

                                for (int i = 0; i < compArray.size(); i++) {
                                    compList.add(compArray.getJSONObject(i));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Outside the try block, so the header and power tab are built even
                            // when parsing failed, possibly with an empty list.
                            power();
                        }
                    });

                } catch (TimeroutException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 战力
     */
    public void power() {
        // changeTitleBarItem clears contentTable before update runs, and the first call from
        // initDate finds it empty, so there is one header at a time.
        makeContentTableGroup();
        OrderAdapter adapter = new OrderAdapter();
        for (int i = 0; i < powerList.size(); i++) {
            // Rows are added one at a time, while consume and comp pass a whole list to setItems.
            adapter.addItem(powerList.get(i));
        }
        listView.setAdapter(adapter, 1);

    }

    /**
     * 初始化contentTable
     */
    public void makeContentTableGroup() {
        // Six header cells, each 120 by 38 with the same background and its own image, add up to
        // 720 within the 800-wide row.
        LinearGroup group = new LinearGroup(LinearGroup.HORIZONTAL);

        LinearGroup orderGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        orderGroup.setSize(120, 38);
        orderGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("48"));
        orderGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("55")));
        group.addActor(orderGroup);

        LinearGroup nickGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        nickGroup.setSize(120, 38);
        nickGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("48"));
        nickGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("57")));
        group.addActor(nickGroup);

        LinearGroup levelGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        levelGroup.setSize(120, 38);
        levelGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("48"));
        levelGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("58")));
        group.addActor(levelGroup);

        LinearGroup powerGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        powerGroup.setSize(120, 38);
        powerGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("48"));
        powerGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("59")));
        group.addActor(powerGroup);

        LinearGroup proGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        proGroup.setSize(120, 38);
        proGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("48"));
        proGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("60")));
        group.addActor(proGroup);

        LinearGroup winsGroup = new LinearGroup(LinearGroup.HORIZONTAL);
        winsGroup.setSize(120, 38);
        winsGroup.setBackground(SkinFactory.getSkinFactory().getDrawable("48"));
        winsGroup.addActor(new Image(SkinFactory.getSkinFactory().getDrawable("61")));
        group.addActor(winsGroup);

        group.setSize(800, 40);
        contentTable.add(group);
    }


    /**
     * 消费
     */
    private void consume() {
        makeContentTableGroup();
        OrderAdapter adapter = new OrderAdapter();
        // A new list is built, so the adapter is never given the consumeList field itself.
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < consumeList.size(); i++) {
            list.add(consumeList.get(i));
        }
        adapter.setItems(list);
        listView.setAdapter(adapter, 1);

    }

    /**
     * 竞技场
     */
    private void comp() {
        makeContentTableGroup();
        OrderAdapter adapter = new OrderAdapter();
        // Same copying as consume, from the arena list.
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < compList.size(); i++) {
            list.add(compList.get(i));
        }
        adapter.setItems(list);
        listView.setAdapter(adapter, 1);
    }

    @Override
    public void changeTitleBarItem(Actor actor) {
        // Both the list and the header are cleared before the rebuild.
        listView.clear();
        contentTable.clear();
        // Depends on the numeric names given to the tabs; a non-numeric name would throw
        // NumberFormatException.
        index = Integer.parseInt(actor.getName());
        update();

    }

    /**
     * 更新数据
     */
    private void update() {
        // Picks the builder for the tab; each builder recreates the header and the adapter from
        // the lists already loaded, with no new request.
        switch (index) {
            case 0:
                power();
                break;
            case 1:
                consume();
                break;
            case 2:
                comp();
                break;
        }
    }


}

/*
 * Builds one leaderboard row per JSON object with columns for rank, nickname, level, power, win
 * rate and wins. The background alternates with the row index, and an empty 35-high spacer group
 * follows each row.
 */
package org.evdevel.hdlm.adapter;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.evdevel.gdx.core.layout.LinearGroup;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.utils.SkinFactory;

/***
 * 排行榜的适配器
 */
public class OrderAdapter extends Adapter<JSONObject>{


	@Override
	public Actor getView(int i) {
		LinearGroup bigGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		bigGroup.setHeight(30);
		LinearGroup group = new LinearGroup(LinearGroup.HORIZONTAL);
		//设置不同的背景 奇偶设置
		if(i%2==0){
			NinePatchDrawable bgDrawable = new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("62",TextureRegion.class ),
					8, 8, 8, 8));
			group.setBackground(bgDrawable);
		}else{
			NinePatchDrawable bgDrawable = new NinePatchDrawable(new NinePatch(SkinFactory.getSkinFactory().getDrawable("63",TextureRegion.class ),
					8, 8, 8, 8));
			group.setBackground(bgDrawable);
		}
		try {
			JSONObject object = items.get(i);
		
			
			Table orderTable = new Table(120, 35);
			// The rank comes from the list position, so item 0 is shown as 1.
			Label orderLabel = new Label(""+(i+1), SkinFactory.getSkinFactory().getSkin());
			orderTable.add(orderLabel);
			group.addActor(orderTable);
			
			Table nickTable = new Table(120, 35);
			Label nickLabel = new Label(""+object.getString("nickname"), SkinFactory.getSkinFactory().getSkin());
			nickTable.add(nickLabel);
			group.addActor(nickTable);
			
			Table levelTable = new Table(120, 30);
			Label levelLabel = new Label(""+object.getInt("lev"), SkinFactory.getSkinFactory().getSkin());
			levelTable.add(levelLabel);
			group.addActor(levelTable);
			
			Table powerTable = new Table(120, 35);
			Label powerLabel = new Label(""+object.getInt("zhanli"), SkinFactory.getSkinFactory().getSkin());
			powerTable.add(powerLabel);
			group.addActor(powerTable);
			
			Table proTable = new Table(120, 35);
				int win = object.getInt("win");
				int lose = object.getInt("lose");
				String shenglv;
				// Zero games shows 0% and avoids dividing by zero; otherwise the rate is
				// truncated, so 2 wins and 1 loss gives 66%.
				if((win+lose)==0){
					shenglv = "0%";
				}else{
					shenglv = (int)(((float)win/(float)(win+lose)*100))+"%";
				}
				Label proLabel = new Label(shenglv, SkinFactory.getSkinFactory().getSkin());
				proTable.add(proLabel);
			group.addActor(proTable);
			
			Table winsTable = new Table(120, 35);
			Label winsLabel = new Label(""+object.getInt("win"), SkinFactory.getSkinFactory().getSkin());
			winsTable.add(winsLabel);
			group.addActor(winsTable);
			
			group.setSize(750, 30);

		} catch (Exception e) {
			e.printStackTrace();
		}

		bigGroup.addActor(group);
		// Appends an empty horizontal group 35 high after the row.
		bigGroup.addActor(makeCellGroup());
		return bigGroup;
	}
	private LinearGroup makeCellGroup() {
		LinearGroup cellGroup = new LinearGroup(LinearGroup.HORIZONTAL);
		cellGroup.setHeight(35);
		return cellGroup;
	}
	
	


}

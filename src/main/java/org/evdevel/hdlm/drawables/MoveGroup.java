/*
 * Builds a sliding panel: a table with an optional background, a centred ListView and an optional
 * title, plus an arrow button that moves the panel between x 0 and one panel width to the left.
 * The style supplies the drawables, and create() builds the children once from the constructor.
 * draw() places and draws the arrow beside the side chosen by setDirection, then draws the panel.
 * The isShow flag, read and flipped by the click listener, decides which way the next click moves.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Table;
import com.evdevel.gdx.core.ui.ListView;

public class MoveGroup extends Table{
	private ImageButton jiantou;
	private ListView listView;
	private float width,height;
	private boolean isShow;
	private int direction=LEFT;
	private Drawable backGround,titleBackground,title;
	private Interpolation interpolation=new Interpolation.ElasticOut(9, 15);
	//四个方向
	public static final int LEFT=0;
	public static final int RIGHT=1;
	public static final int TOP=2;
	public static final int BOTTOM=3;
	
	public MoveGroup(ImageButton jiantou, MoveGroupStyle style) {
		this.jiantou = jiantou;
		this.backGround=style.background;
		this.titleBackground=style.titleBackground;
		this.title=style.title;
		create();
	}

	public MoveGroup(ImageButton jiantou, Skin skin) {
		this(jiantou,skin.get(MoveGroupStyle.class));
	}

	public MoveGroup(ImageButton jiantou, Skin skin, String styleName) {
		this(jiantou,skin.get(styleName,MoveGroupStyle.class));
	}

	
	/**
	 * Reads the width and height fields as they stand when it runs; the ListView is 50 shorter
	 * than the panel and centred in it.
	 */
	private void create(){
		setSize(width, height);
		if(backGround!=null)
			setBackground(backGround);
		
		listView = new ListView(width, height-50);
		listView.setPosition(
				(getWidth() - listView.getWidth()) / 2,
				(getHeight() - listView.getHeight()) / 2);
		addActor(listView);
		
		if(title!=null){
			Image titleImage=new Image(title);
			Table titleTable=new Table();
			// The title is added only when both title and titleBackground are set; its y puts the
			// table's centre on the panel's top edge.
			if(titleBackground!=null){
				titleTable.setBackground(titleBackground);
				titleTable.add(titleImage);
				titleTable.setPosition(
						(getWidth()- titleTable.getWidth()) / 2,
						getHeight() - titleTable.getHeight() /2 );
				addActor(titleTable);
			}
		}
			

		jiantou.addListener(new SingleClickListener() {

			@Override
			public void onClick(InputEvent event, float x, float y) {
				// Each click runs a 1 s elastic move and turns the arrow half a turn. The first
				// click, with isShow false, slides the panel left by its width.
				if (isShow) { 
						MoveGroup.this.addAction(Actions.moveTo(0, 0, 1,interpolation));
						jiantou.rotate(180);
						
						isShow = false;
				} else { 
					MoveGroup.this.addAction(Actions.moveTo(-MoveGroup.this.getWidth(), 0, 1,interpolation));
					jiantou.rotate(-180);
					isShow = true;
				}
			}
		});
	}
	
	/**
	 * The arrow is not added as a child, so it is placed and drawn here each frame. For LEFT it
	 * sits just past the right edge, vertically centred; any other value than the four constants
	 * draws no arrow.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {
		switch (direction) {
		case LEFT:
			jiantou.setPosition(getWidth(), (getHeight() - jiantou.getHeight())/2);
			jiantou.draw(batch, parentAlpha);
			break;
		case RIGHT:
			jiantou.setPosition(-getWidth()-jiantou.getWidth(), (getHeight() - jiantou.getHeight())/2);
			jiantou.draw(batch, parentAlpha);
			break;
		case TOP:
			jiantou.setPosition((getWidth() - jiantou.getWidth())/2,-getHeight()-jiantou.getHeight());
			jiantou.draw(batch, parentAlpha);
			break;
		case BOTTOM:
			jiantou.setPosition((getWidth() - jiantou.getWidth())/2,getHeight());
			jiantou.draw(batch, parentAlpha);
			break;
		default:
			break;
		}
		super.draw(batch, parentAlpha);
	}

	/**
	 * Only stores the value in the field create() reads; the superclass setter is not called.
	 */
	@Override
	public void setWidth(float width) {
		this.width = width;
	}
	public void setHight(float height) {
		this.height = height;
	}
	
	
	public ListView getListView() {
		return listView;
	}


	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Holds the three drawables the panel uses; any may be null, and the copy constructor copies
	 * the references.
	 */
	static public class MoveGroupStyle{
		public Drawable title,titleBackground,background;
		public MoveGroupStyle() {}
		
		public MoveGroupStyle(Drawable title, Drawable titleBackground,
				Drawable background) {
			this.title = title;
			this.titleBackground = titleBackground;
			this.background = background;
		}
		public MoveGroupStyle(MoveGroupStyle moveGroupStyle){
			this.title =moveGroupStyle.title;
			this.titleBackground =moveGroupStyle.titleBackground;
			this.background =moveGroupStyle.background;
		}
	}
	
}

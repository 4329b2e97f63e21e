/*
 * Builds a button that draws one extra region, the border, centred on itself, and can carry a
 * spinning halo image taken from its style. The z value decides the draw order: at 0 or above the
 * button draws first and the border goes on top, and below 0 the border goes underneath. The
 * preferred size grows to fit the halo region. The constructor sizes the button from that
 * preferred size and then centres the halo in it. setEffect shows or hides the halo.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 通用按钮：包含二层模式带光环和不带光环
 */
public  class TextImageButton extends Button {
	 /**
     * 图标ZIndex(小于0则在文字下面)
     */
    protected int z;
    /**
     * Starts true, so a halo added by the constructor is visible until setEffect(false) is called.
     */
    private boolean effect = true;

    protected TextImageButtonStyle style;
    protected TextureRegion border;
    protected Image light;	// 光环效果
    public TextImageButton(TextureRegion region,TextImageButtonStyle style) {
        super(style);
        
        this.style = style;
        // getPrefWidth reads style.ray, so style must be assigned before this line. For example, a
        // base width of 80 and a ray 120 wide give a width of 120.
        setWidth(getPrefWidth());
        setHeight(getPrefHeight());
        border = region;

        if (style.ray != null) {// 按钮加上光环动画
            light = new Image(style.ray);
            light.setOrigin(light.getWidth() / 2, light.getHeight() / 2);
            // Centres the halo in the button: a button 120 wide with a halo 100 wide puts the halo
            // at x = 10, and a halo wider than the button gets a negative offset.
            light.setPosition((getWidth() - light.getWidth()) / 2, (getHeight() - light.getHeight()) / 2);
            // Turns one full circle every 1.5 seconds around the centre origin set just above,
            // with no end.
            light.addAction(Actions.forever(Actions.rotateBy(360, 1.5f)));
            add(light);

        }
    }

   

	public TextImageButton(TextureRegion region,Skin skin) {
        this(region,skin.get(TextImageButtonStyle.class));
        setSkin(skin);
    }

    public TextImageButton(TextureRegion region,Skin skin, String styleName) {
        this(region,skin.get(styleName, TextImageButtonStyle.class));
        setSkin(skin);
    }

    public void setEffect(boolean effect) {
        // Acts only on a real change. With no halo, only the flag is updated.
        if (this.effect != effect) {
            this.effect = effect;
            if (light != null) {
                light.setVisible(effect);
            }
        }
    }

    public Image getLight() {
        return light;
    }

    public float getPrefWidth() {
        float width = super.getPrefWidth();
        if (style.ray != null) {
            width = Math.max(width, style.ray.getRegionWidth());
        }
        return width;
    }

    public float getPrefHeight() {
        float height = super.getPrefHeight();
        if (style.ray != null) {
            height = Math.max(height, style.ray.getRegionHeight());
        }
        return height;
    }

    /**
     * 设置图标ZIndex
     *
     * @param z
     */
    public void setIconZIndex(int z) {
        this.z = z;
    }

   
    public void setStyle(ButtonStyle style) {
        // Rejects every other ButtonStyle so that the cast below cannot fail.
        if (!(style instanceof TextImageButtonStyle)) throw new IllegalArgumentException("style must be a TextButtonStyle.");
        this.style = (TextImageButtonStyle)style;
        super.setStyle(this.style);
    }

    
    public void setStyle(TextImageButtonStyle style) {
        super.setStyle(style);
        this.style = style;
    }

    public void setBorder(TextureRegion border) {
        this.border = border;
    }
    
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
		// z is 0 unless setIconZIndex was called, so by default the border is drawn over the
		// button.
		if(z >= 0)
			super.draw(batch, parentAlpha);
		// The actor's colour times parentAlpha tints the border; the actor's own colour is left as is.
		Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        if (border != null) {
            // Centres the border at its natural size with scale 1 and no rotation. For example, a
            // width of 120 and a border 64 wide draw it at getX() + 28.
            batch.draw(border, getX()+(getWidth()-this.border.getRegionWidth())/2, getY()+(getHeight()-this.border.getRegionHeight())/2, getOriginX(), getOriginY(), border.getRegionWidth(),
                    border.getRegionHeight(), 1f, 1f, 0);
        }

        if(z < 0)
			super.draw(batch, parentAlpha);
	}


	

    /**
     * Adds the halo region to the button style. A null ray means no halo, and the preferred size
     * then comes from the base style alone.
     */
    static public class TextImageButtonStyle extends ButtonStyle {
        /** 发光效果 */
        public TextureRegion ray;

        public TextImageButtonStyle() {
        }

        public TextImageButtonStyle(Drawable up, Drawable down, Drawable checked) {
            super(up, down, checked);
        }

        public TextImageButtonStyle(Drawable up, Drawable down, Drawable checked, TextureRegion ray) {
            this(up, down, checked); 
            this.ray = ray;

        }

        public TextImageButtonStyle(TextImageButtonStyle style) {
            super(style);
            // Copies the reference, so both styles point to the same region.
            this.ray = style.ray;
        }

		
    }

	public void setFont(TextureRegion region) {
		// Replaces the same region that setBorder sets.
		this.border = region;
	}
}

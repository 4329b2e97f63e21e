/*
 * Builds a scene2d button styled by name from the shared skin, with an optional label inside it
 * using the given text and label style.
 */
package com.evdevel.gdx.core.editor;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.utils.SkinFactory;

public class CustomButton extends Button {
    public Label infoLabel;

    public CustomButton(String buttonInfo,String buttonName,String infoLabelName) {
        super(SkinFactory.getSkinFactory().getSkin(),buttonName);
        // An empty info string leaves infoLabel null, so callers must check it before using it.
        if(!buttonInfo.equals("")){
            infoLabel = new Label(buttonInfo,SkinFactory.getSkinFactory().getSkin(),infoLabelName);
            // The "big" style shrinks the label to 70% and pulls it up 5 pixels with negative top
            // padding.
            if(buttonName.equals("big")){
                infoLabel.setFontScale(0.7f);
                add(infoLabel).padTop(-5);
            }else {
                add(infoLabel);
            }

        }
    }

}

/*
 * Builds a 3-by-3 grid of images as a scene2d actor and repaints its cells to show one of several
 * fixed shapes. The constructor nests three horizontal rows inside this vertical group and gives
 * every cell the skin drawable "119". change picks a shape from a pattern number and a state
 * number, then gives each of the nine cells either "118" or "119", looked up by name from the
 * shared SkinFactory skin. The grid keeps no other state, so the last shape set stays on screen
 * until a later call with a known pattern replaces it.
 */
package org.evdevel.hdlm.drawables;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.evdevel.gdx.utils.SkinFactory;

/**
 * As a VerticalGroup it stacks its children top to bottom in the order they are added, which is
 * what places topRow above middleRow above bottomRow.
 */
public class OffenseRange extends VerticalGroup{
	/**
	 * Each row is a HorizontalGroup, which lays its three cells out left to right in the order
	 * they are added.
	 */
	HorizontalGroup topRow=new HorizontalGroup();
	HorizontalGroup  middleRow=new HorizontalGroup();
	HorizontalGroup bottomRow=new HorizontalGroup();
	/**
	 * Cells are numbered row by row: cell1 to cell3 form the top row from left to right, cell4 to
	 * cell6 the middle row and cell7 to cell9 the bottom row. Every branch of change relies on
	 * this numbering.
	 */
	Image cell1,cell2,cell3,cell4,cell5,cell6,cell7,cell8,cell9;
	/**
	 * Builds the grid in its starting look, with all nine cells showing "119". This is the same
	 * look that change(4, 1) produces.
	 */
	public OffenseRange(int id){
		// The outer box is three cells square and each row is three cells wide by one cell high,
		// using 21 as the cell side. Changing the cell size means changing all four of these calls
		// together.
		this.setSize(21*3, 21*3);
		topRow.setSize(21*3, 21);
		middleRow.setSize(21*3, 21);
		bottomRow.setSize(21*3, 21);
		// Each cell gets its own Image so that change can swap one cell's drawable without
		// touching the others.
		cell1=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell2=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell3=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell4=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell5=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell6=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell7=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell8=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		cell9=new Image(SkinFactory.getSkinFactory().getDrawable("119"));
		// Add order inside a row fixes the column: the first actor added to a row sits in its left
		// column.
		topRow.addActor(cell1);
		topRow.addActor(cell2);
		topRow.addActor(cell3);
		
		middleRow.addActor(cell4);
		middleRow.addActor(cell5);
		middleRow.addActor(cell6);
		
		bottomRow.addActor(cell7);
		bottomRow.addActor(cell8);
		bottomRow.addActor(cell9);
		
		// Rows must be added in this order. Swapping them would change which cells the shapes in
		// change treat as the top and bottom rows.
		this.addActor(topRow);
		this.addActor(middleRow);
		this.addActor(bottomRow);
	}
	/**
	 * 按样式和变体切换九宫格中每个格子的图片("118"或"119")
	 * @param pattern 范围样式
	 * @param state   样式中的变体
	 */
	public void change(int pattern,int state){
		
		// Each known pattern rewrites all nine cells, so the result never depends on the shape
		// shown before. Any state other than 1, 2 or 3, including 0 or a negative value, falls to
		// the last else of its case. For example, change(2, 5) enters case 2, fails the three
		// state tests and paints the main diagonal. Every assignment looks the drawable up by name
		// again through SkinFactory.
		switch (pattern) {
		// Pattern 0 offers the full grid, the bottom row, the left column and the four edge-middle
		// cells.
		case 0:
			if(state==1){
				// Pattern 0, state 1: all nine cells get "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				
			}else if(state==2){
				// Pattern 0, state 2: the top and middle rows get "119", and the bottom row (cells
				// 7 to 9) gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
			}else if(state==3){
				// Pattern 0, state 3: the left column (cells 1, 4 and 7) gets "118", and the other
				// six cells get "119".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else{
				// Pattern 0, any other state: the four cells beside the centre (2, 4, 6 and 8) get
				// "118", while the corners and the centre get "119".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}
			break;
		// Pattern 1 offers the full grid, a plus shape, the edge-middle cells and the
		// anti-diagonal.
		case 1:
			if(state==1){
				// Pattern 1, state 1: all nine cells get "118", the same result as pattern 0,
				// state 1.
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				
			}else if(state==2){
				// Pattern 1, state 2: the centre and its four neighbours (cells 2, 4, 5, 6 and 8)
				// get "118", forming a plus, and the corners get "119".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else if(state==3){
				// Pattern 1, state 3: gives the same result as the fallback of pattern 0, with
				// only cells 2, 4, 6 and 8 set to "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else{
				// Pattern 1, any other state: the anti-diagonal from top right to bottom left
				// (cells 3, 5 and 7) gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}
			break;
		// Pattern 2 offers vertical lines, a single side cell and the main diagonal.
		case 2:
			if(state==1){
				// Pattern 2, state 1: the middle column (cells 2, 5 and 8) gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				
			}else if(state==2){
				// Pattern 2, state 2: the right column (cells 3, 6 and 9) gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
			}else if(state==3){
				// Pattern 2, state 3: only cell6, the middle of the right column, gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else{
				// Pattern 2, any other state: the main diagonal from top left to bottom right
				// (cells 1, 5 and 9) gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
			}
			break;
		// Pattern 3 reuses two shapes from earlier patterns in states 3 and the fallback.
		case 3:
			if(state==1){
				// Pattern 3, state 1: the top row (cells 1 to 3) gets "118", and the lower two
				// rows get "119".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				
			}else if(state==2){
				// Pattern 3, state 2: only cell4, the middle of the left column, gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else if(state==3){
				// Pattern 3, state 3: the left column (cells 1, 4 and 7) gets "118", the same
				// result as pattern 0, state 3.
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else{
				// Pattern 3, any other state: cells 2, 4, 5, 6 and 8 get "118", the same plus
				// shape as pattern 1, state 2.
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}
			break;
		// Pattern 4 gives no "118" cells at all in state 1 and in its fallback.
		case 4:
			if(state==1){
				// Pattern 4, state 1: all nine cells get "119", which matches the look the
				// constructor sets up.
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				
			}else if(state==2){
				// Pattern 4, state 2: only the centre, cell5, gets "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else if(state==3){
				// Pattern 4, state 3: the top-left corner, the centre and the bottom-left corner
				// (cells 1, 5 and 7) get "118".
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("118"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}else{
				// Pattern 4, any other state: all nine cells get "119", the same result as state
				// 1.
				cell1.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell2.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell3.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell4.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell5.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell6.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell7.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell8.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
				cell9.setDrawable(SkinFactory.getSkinFactory().getDrawable("119"));
			}
			break;

		// A pattern outside 0 to 4 returns without touching any cell, so the grid keeps the last
		// shape that was set.
		default:
			break;
		}
		
	}
}

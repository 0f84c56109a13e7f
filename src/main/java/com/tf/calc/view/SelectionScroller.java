package com.tf.calc.view;

import com.tf.calc.view.reference.ReferenceEditor;
import com.tf.calc.view.reference.ReferenceInfo;
import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.BookView;
import com.tf.cvcalc.view.ScrollMove;
import com.tf.cvcalc.view.TabPosition;
import com.tf.cvcalc.view.ViewScroller;

/**
 * This class is to control scrolling the position using the key events from a keyboard.
 */
public class SelectionScroller extends ViewScroller {
	
	/**
	 * Creates the selection scroller.
	 * 
	 * @param ttv a container
	 */
	public SelectionScroller(BookView ttv) {
		super(ttv);
	}
	
	private Area findReferenceCell() {
		SheetView tdv = (SheetView) view;
		ReferenceEditor cer = (ReferenceEditor) tdv.getReferenceEditor();
		ReferenceInfo mreferenceInfo = tdv.getReferenceInfo();

		if (mreferenceInfo != null && cer.getReferenceIndex() < mreferenceInfo.getReferences().size()) {
			Area ppos = mreferenceInfo.getArea(cer.getReferenceIndex());
			return ppos;
		}
		
		return null;
	}
	
	/**
	 * Adjusts the move which is the range to scroll. This is used in the normal mode of 'reference enter'.
	 * This method can change the row(left-right) and/or the column(up-down) of the move. 
	 * 
	 * @param requested move which contains the range to scroll
	 * @return adjusted move
	 */
	private ScrollMove adjustNormal(final ScrollMove requested) {
		ScrollMove move = requested;		
		Sheet currentSheet = view.getSheet();
		
		int tabRow = TabPosition.getInstance().getRow();
		int tabColumn = TabPosition.getInstance().getColumn();

		if (move.isScrolling(true)) {
			if (tabColumn < currentSheet.getVisibleColumnCount()) { // if the position is in screen, do not scroll
				move = move.withScrolling(true, false);
			}
		} else {
			if (tabColumn >= currentSheet.getVisibleColumnCount()) { // if the position is out of screen, scroll
				move = move.withScrolling(true, true);
			}
			else {	// if the position is in screen
				Area pp = findReferenceCell();
				if (pp != null) {
					int frow = pp.getColumnEnd();
					if (frow > currentSheet.getVisibleColumnCount()) {
						move = move.withScrolling(true, true);
					}
				}
			}
		}

		if (move.isScrolling(false)) {
			if (tabRow < currentSheet.getVisibleRowCount()) { // if the position is in screen, do not scroll
				move = move.withScrolling(false, false);
			}
		} else {
			if (tabRow >= currentSheet.getVisibleRowCount()) {	// if the position is out of screen, scroll
				move = move.withScrolling(false, true);
			} else {	// if the position is in screen
				Area pp = findReferenceCell();
				if (pp != null) {
					int frow = pp.getRowEnd();
					if (frow > currentSheet.getVisibleRowCount()) {
						move = move.withScrolling(false, true);
					}
				}
			}
		}

		return move;
	}
	
	/**
	 * Adjusts the move which is the range to scroll, based on the current reference cell
	 * in the reference mode.
	 * 
	 * @param requested move which contains the range to scroll
	 * @return adjusted move
	 */
	private ScrollMove adjustAnchored(final ScrollMove requested) {
		ScrollMove move = requested;		
		Sheet currentSheet = view.getSheet();
		Area pp = findReferenceCell();
		
		int tabRow = TabPosition.getInstance().getRow();
		int tabColumn = TabPosition.getInstance().getColumn();

		if (move.isScrolling(true)) {
			if (tabColumn < currentSheet.getVisibleColumnCount()) { // if the position is in screen, do not scroll
				move = move.withScrolling(true, false);
			}
		} else {
			if (tabColumn >= currentSheet.getVisibleColumnCount()) { // if the position is out of screen, scroll
				if(pp.getColumnStart() < currentSheet.getLeftColumn()){
					currentSheet.setLeftColumn(currentSheet.getVisibleColumnCount());				
				}	
				move = move.withScrolling(true, true);				
			}
			else {	// if the position is in screen
				if (pp.getColumnStart() > currentSheet.getVisibleColumnCount()) {
					move = move.withScrolling(true, true);
				}
			}			
		}
		
		if (move.isScrolling(false)) {
			if (pp.getRowEnd() < currentSheet.getVisibleRowCount()) {
				move = move.withScrolling(false, false);
			}
		} else {
			if (tabRow >= currentSheet.getVisibleRowCount()) {	// if the position is out of screen, scroll
				if(pp.getRowStart() < currentSheet.getTopRow()) {
					currentSheet.setTopRow(currentSheet.getVisibleRowCount());
				}				
				move = move.withScrolling(false, true);
			} else {	// if the position is in screen				
				if (pp.getRowStart() > currentSheet.getVisibleRowCount()) {
					move = move.withScrolling(false, true);
				}
			}
		}
			
		return move;
	}
	
	/*
	 * Adjusts the move based on the pending area of the view, or the active area
	 * of the selection if there is none.
	 */
	private ScrollMove adjustFromPending(final ScrollMove requested) {
		ScrollMove move = requested;
		SheetView tdv = (SheetView) view;
		Sheet currentSheet = view.getSheet();
		
		int tabRow = TabPosition.getInstance().getRow();
		int tabColumn = TabPosition.getInstance().getColumn();

		if (move.isScrolling(true)) {
			if (tabColumn < currentSheet.getVisibleColumnCount()) {
				move = move.withScrolling(true, false);
			}
		} else {
			if (tabColumn >= currentSheet.getVisibleColumnCount()) {
				move = move.withScrolling(true, true);
			} else {
				Area pp = tdv.getPendingArea();
				if (pp == null) {
					pp = currentSheet.getSelection().getActiveArea();
				}
				if (pp.getColumnStart() > currentSheet.getVisibleColumnCount()) {
					move = move.withScrolling(true, true);
				}
			}
		}

		if (move.isScrolling(false)) {
			if (tabRow < currentSheet.getVisibleRowCount()) {
				move = move.withScrolling(false, false);
			}
		} else {
			if (tabRow >= currentSheet.getVisibleRowCount()) {
				move = move.withScrolling(false, true);
			} else {
				Area pp = tdv.getPendingArea();
				if (pp == null) {
					pp = currentSheet.getSelection().getActiveArea();
				}
				if (pp.getRowStart() > currentSheet.getVisibleRowCount()) {
					move = move.withScrolling(false, true);
				}
			}
		}

		return move;
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * This method adjusts the move according to the state of the reference editor.
	 */
	@Override
	protected ScrollMove adjust(final ScrollMove requested, final boolean force) {
		ScrollMove move;
		
		ReferenceEditor cer = (ReferenceEditor) view.getReferenceEditor();
		if(cer.getMode() != ReferenceEditor.NONE) {
			
			if (cer.getMode() == ReferenceEditor.NORMAL) {
				move = adjustNormal(requested);
			}
			else {
				move = adjustAnchored(requested);
			}	
		}
		else if (cer.getState() == 1 || cer.getState() == 3) {
			move = adjustFromPending(requested);
		}
		else {
			move = super.adjust(requested, force);
		}
					
		return move;	
	}
}

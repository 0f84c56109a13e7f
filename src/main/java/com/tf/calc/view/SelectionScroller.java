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
	 * @param view a container
	 */
	public SelectionScroller(BookView view) {
		super(view);
	}
	
	/**
	 * Returns the area of the reference the editor points at, or null when there is no reference
	 * info or the index is past the end of the reference list.
	 */
	private Area findReferenceCell() {
		SheetView sheetView = (SheetView) view;
		ReferenceEditor editor = (ReferenceEditor) sheetView.getReferenceEditor();
		ReferenceInfo referenceInfo = sheetView.getReferenceInfo();

		if (referenceInfo != null && editor.getReferenceIndex() < referenceInfo.getReferences().size()) {
			return referenceInfo.getArea(editor.getReferenceIndex());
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

		// The true flag goes with columns and tabColumn, the false flag with rows and tabRow.
		if (move.isScrolling(true)) {
			if (tabColumn < currentSheet.getVisibleColumnCount()) { // if the position is in screen, do not scroll
				move = move.withScrolling(true, false);
			}
		} else {
			if (tabColumn >= currentSheet.getVisibleColumnCount()) { // if the position is out of screen, scroll
				move = move.withScrolling(true, true);
			}
			else {	// if the position is in screen
				Area area = findReferenceCell();
				if (area != null) {
					int lastColumn = area.getColumnEnd();
					// The test is strict: with 10 visible columns a reference ending at column 10
					// does not scroll, and one ending at 11 does.
					if (lastColumn > currentSheet.getVisibleColumnCount()) {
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
				Area area = findReferenceCell();
				if (area != null) {
					int lastRow = area.getRowEnd();
					if (lastRow > currentSheet.getVisibleRowCount()) {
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
		// Unlike adjustNormal, the area is read without a null check, so this mode expects the
		// editor to point at an existing reference.
		Area area = findReferenceCell();
		
		int tabRow = TabPosition.getInstance().getRow();
		int tabColumn = TabPosition.getInstance().getColumn();

		if (move.isScrolling(true)) {
			if (tabColumn < currentSheet.getVisibleColumnCount()) { // if the position is in screen, do not scroll
				move = move.withScrolling(true, false);
			}
		} else {
			if (tabColumn >= currentSheet.getVisibleColumnCount()) { // if the position is out of screen, scroll
				// If the reference starts left of the left column, the sheet's left column is
				// changed here before the scroll is requested. This is a side effect on the sheet,
				// not only on the returned move.
				if(area.getColumnStart() < currentSheet.getLeftColumn()){
					currentSheet.setLeftColumn(currentSheet.getVisibleColumnCount());				
				}	
				move = move.withScrolling(true, true);				
			}
			else {	// if the position is in screen
				if (area.getColumnStart() > currentSheet.getVisibleColumnCount()) {
					move = move.withScrolling(true, true);
				}
			}			
		}
		
		if (move.isScrolling(false)) {
			// On the row axis an active scroll is cancelled by the reference's end row, not by
			// tabRow as on the column axis.
			if (area.getRowEnd() < currentSheet.getVisibleRowCount()) {
				move = move.withScrolling(false, false);
			}
		} else {
			if (tabRow >= currentSheet.getVisibleRowCount()) {	// if the position is out of screen, scroll
				// Same side effect as for columns: the top row is changed before the scroll is
				// requested.
				if(area.getRowStart() < currentSheet.getTopRow()) {
					currentSheet.setTopRow(currentSheet.getVisibleRowCount());
				}				
				move = move.withScrolling(false, true);
			} else {	// if the position is in screen				
				if (area.getRowStart() > currentSheet.getVisibleRowCount()) {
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
		SheetView sheetView = (SheetView) view;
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
				Area area = sheetView.getPendingArea();
				if (area == null) {
					area = currentSheet.getSelection().getActiveArea();
				}
				if (area.getColumnStart() > currentSheet.getVisibleColumnCount()) {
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
				Area area = sheetView.getPendingArea();
				if (area == null) {
					area = currentSheet.getSelection().getActiveArea();
				}
				if (area.getRowStart() > currentSheet.getVisibleRowCount()) {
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
		
		ReferenceEditor editor = (ReferenceEditor) view.getReferenceEditor();
		// Any reference editor mode takes precedence over the editor state; the base behaviour
		// runs only when neither applies.
		if(editor.getMode() != ReferenceEditor.NONE) {
			
			if (editor.getMode() == ReferenceEditor.NORMAL) {
				move = adjustNormal(requested);
			}
			else {
				move = adjustAnchored(requested);
			}	
		}
		else if (editor.getState() == 1 || editor.getState() == 3) {
			move = adjustFromPending(requested);
		}
		else {
			move = super.adjust(requested, force);
		}
					
		return move;	
	}
}

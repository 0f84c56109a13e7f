/*
 * Builds one Swing action per key name and keeps each in a static map by name, so get finds the
 * action for a bound name. Each action carries a kind and a row and column direction.
 * actionPerformed handles these in order: close; an inline shape edit; a blocked sheet; the
 * in-cell editor's keys; the edit, sheet, style and save commands. Only then do movement and
 * selection kinds reach move. Cursor moves end in moveTo, which clamps to the sheet bounds,
 * selects or extends, scrolls and refreshes the view.
 */
package com.tf.cvcalc.view;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import com.tf.calc.doc.TNTSheet;
import com.tf.calc.view.InCellEditor;
import com.tf.calc.view.SheetView;
import com.tf.calc.view.action.EditActions;
import com.tf.cvcalc.base.format.CellFormat;
import com.tf.cvcalc.doc.Area;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.Selection;
import com.tf.cvcalc.doc.Sheet;

/** The key actions of a sheet view: moves by kind and direction, the other names by name. */
public class CalcActions extends AbstractAction {
    /**
     * NAMED marks actions handled only by name. Kinds from SELECT upward set a block selection
     * instead of moving the active cell, which move tests with kind >= SELECT.
     */
    private static final int NAMED = -1, STEP = 0, PAGE = 1, HOME = 2, FIRST = 3, LAST = 4, EDGE = 5, SELECT = 6,
            REGION = 7;

    /**
     * Must be declared before the action fields, since static initializers run in text order and
     * move puts into it. A later move with the same name replaces the earlier entry.
     */
    private static final Map<Object, Action> ACTIONS = new HashMap<Object, Action>();

    /**
     * dRow and dCol are -1, 0 or 1. For SELECT a 1 means the whole sheet on that axis. Names
     * containing "hift" extend the selection instead of moving.
     */
    public static final Action upAction = move("up", STEP, -1, 0), leftAction = move("left", STEP, 0, -1),
            downAction = move("down", STEP, 1, 0), rightAction = move("right", STEP, 0, 1),
            pageUpAction = move("pageUp", PAGE, -1, 0), pageDownAction = move("pageDown", PAGE, 1, 0),
            homeAction = move("home", HOME, 0, 0), ctrlHomeAction = move("ctrlHome", FIRST, 0, 0),
            ctrlEndAction = move("ctrlEnd", LAST, 0, 0), ctrlUpAction = move("ctrlUp", EDGE, -1, 0),
            ctrlLeftAction = move("ctrlLeft", EDGE, 0, -1), ctrlDownAction = move("ctrlDown", EDGE, 1, 0),
            ctrlRightAction = move("ctrlRight", EDGE, 0, 1), shiftUpAction = move("shiftUp", STEP, -1, 0),
            shiftLeftAction = move("shiftLeft", STEP, 0, -1), shiftDownAction = move("shiftDown", STEP, 1, 0),
            shiftRightAction = move("shiftRight", STEP, 0, 1), shiftPageUpAction = move("shiftPageUp", PAGE, -1, 0),
            shiftPageDownAction = move("shiftPageDown", PAGE, 1, 0), shiftHomeAction = move("shiftHome", HOME, 0, 0),
            ctrlShiftHomeAction = move("ctrlShiftHome", FIRST, 0, 0),
            ctrlShiftEndAction = move("ctrlShiftEnd", LAST, 0, 0), ctrlShiftUpAction = move("ctrlShiftUp", EDGE, -1, 0),
            ctrlShiftLeftAction = move("ctrlShiftLeft", EDGE, 0, -1),
            ctrlShiftDownAction = move("ctrlShiftDown", EDGE, 1, 0),
            ctrlShiftRightAction = move("ctrlShiftRight", EDGE, 0, 1),
            selectAllAction = move("selectAll", SELECT, 1, 1), ctrlShift8Action = move("ctrlShift8", REGION, 0, 0);

    static {
        // Kept only in the map. CtrlSpace selects whole columns of the active area, ShiftSpace
        // whole rows, and both together the whole sheet.
        move("CtrlSpaceAction", SELECT, 1, 0);
        move("ShiftSpaceAction", SELECT, 0, 1);
        move("CtrlShiftSpaceAction", SELECT, 1, 1);
        // Matched by name in actionPerformed's switches. Registered as NAMED so they never reach
        // move.
        String[] named = {"file/close", "EnterAction", "ShiftEnterAction", "TabAction", "ShiftTabAction",
            "softEnterAction", "InsertToggleAction", "cancelAction", "DeletePreviousCharAction", "edit/copy",
            "edit/cut", "edit/paste", "edit/clear/contents", "insert/cells", "prevVisibleSheet", "nextVisibleSheet",
            "CalculationNowAction", "file/savekey", "BoldAction", "ItalicAction", "UnderlineAction"};
        for (int i = 0; i < named.length; i++) {
            move(named[i], NAMED, 0, 0);
        }
    }

    private final int kind;
    private final int dRow;
    private final int dCol;

    private CalcActions(String name, int kind, int dRow, int dCol) {
        super(name);
        this.kind = kind;
        this.dRow = dRow;
        this.dCol = dCol;
    }

    private static Action move(String name, int kind, int dRow, int dCol) {
        Action a = new CalcActions(name, kind, dRow, dCol);
        ACTIONS.put(name, a);
        return a;
    }

    /**
     * Returns null for a name that has no action.
     */
    public static Action get(Object name) { return ACTIONS.get(name); }

    /**
     * Limits value to 0..max, e.g. clamp(-1, 10) is 0 and clamp(12, 10) is 10.
     */
    public static int clamp(int value, int max) { return Math.max(0, Math.min(value, max)); }

    public static void moveTo(SheetView view, int row, int column, boolean extend) {
        Selection sel = view.getSheet().getSelection();
        // Clamping makes a step past an edge stay on the first or last row or column.
        row = clamp(row, Sheet.MAX_ROW);
        column = clamp(column, Sheet.MAX_COLUMN);
        if (extend) {
            sel.extendTo(row, column);
        } else {
            sel.selectCell(row, column);
        }
        view.getScroller().scrollTo(row, column, extend);
        view.refresh();
    }

    private static void toggleStyle(SheetView view, char style) {
        TNTSheet sheet = view.getSheet();
        Selection sel = sheet.getSelection();
        CellFormat f = sheet.getCellStyle(sel.getActiveRow(), sel.getActiveColumn());
        // Reads the active cell's flag and sets its opposite on every selected cell, so mixed
        // cells all end up the same. style is 'B', 'I' or 'U', taken from the first letter of the
        // action name.
        boolean on = !(style == 'B' ? f.isBold() : style == 'I' ? f.isItalic() : f.isUnderline());
        sheet.createCell(sel.getActiveRow(), sel.getActiveColumn());
        for (CellRange range : sel.getRanges()) {
            for (int[] rc : sheet.getCells(range)) {
                // Changes a copy, not the format the sheet returned, then sets the cell to the
                // index the format manager gives that copy.
                f = sheet.getCellStyle(rc[0], rc[1]).copy();
                f.setBold(style == 'B' ? on : f.isBold());
                f.setItalic(style == 'I' ? on : f.isItalic());
                f.setUnderline(style == 'U' ? on : f.isUnderline());
                sheet.getCell(rc[0], rc[1]).setFormatIndex((short) view.getBook().getFormatManager().getIndex(f));
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        SheetView view = (SheetView) e.getSource();
        String name = (String) getValue(NAME);
        InCellEditor editor = view.getInCellEditor();
        // Close acts in every state, even while editing, by disposing the window that holds the
        // view.
        if (name.equals("file/close")) {
            Window window = SwingUtilities.getWindowAncestor(view);
            if (window != null) {
                window.dispose();
            }
            return;
        }
        // While shape text is edited inline, only cancel acts, and it ends inline editing. Every
        // other action is ignored.
        if (view.getInlineEditor().isInline()) {
            if (name.equals("cancelAction")) {
                view.getInlineEditor().setInline(false);
            }
            return;
        }
        if (view.getSheetController().isEditBlocked()) {
            return;
        }
        // These editor keys act whether or not the in-cell editor is active. Enter and Tab commit
        // and move one row or column, with shift reversing the direction.
        switch (name) {
            case "EnterAction": editor.commitAndMove(1, 0); return;
            case "ShiftEnterAction": editor.commitAndMove(-1, 0); return;
            case "TabAction": editor.commitAndMove(0, 1); return;
            case "ShiftTabAction": editor.commitAndMove(0, -1); return;
            case "softEnterAction": editor.breakLine(); return;
            case "InsertToggleAction": editor.startEditing(null); return;
            case "cancelAction": editor.stopEditing(false); return;
            default: break;
        }
        // Everything below runs only while the in-cell editor is not active.
        if (editor.isActive()) {
            return;
        }
        switch (name) {
            case "DeletePreviousCharAction": editor.clearAndEdit(); break;
            case "edit/copy": EditActions.COPY.perform(EditActions.params(view)); break;
            case "edit/cut": EditActions.CUT.perform(EditActions.params(view)); break;
            case "edit/paste": EditActions.PASTE.perform(EditActions.params(view)); break;
            case "edit/clear/contents": EditActions.CLEAR.perform(EditActions.params(view)); break;
            case "insert/cells": EditActions.INSERT_CELLS.perform(EditActions.params(view)); break;
            case "prevVisibleSheet": view.showSheet(view.getBook().getActiveIndex() - 1); break;
            case "nextVisibleSheet": view.showSheet(view.getBook().getActiveIndex() + 1); break;
            case "CalculationNowAction": view.getSheet().requestCalculation(); break;
            case "file/savekey": view.save(); break;
            case "BoldAction": case "ItalicAction": case "UnderlineAction": toggleStyle(view, name.charAt(0)); break;
            // Only movement kinds reach move. A NAMED name missing from both switches just
            // refreshes.
            default: if (kind != NAMED) {
                move(view, name);
            }
        }
        // Reached by every command in the second switch. The earlier returns skip this refresh.
        view.refresh();
    }

    /**
     * Computes the new active cell from kind and direction, starting at the active cell, or sets a
     * block selection for SELECT and REGION.
     */
    private void move(SheetView view, String name) {
        TNTSheet sheet = view.getSheet();
        Selection sel = sheet.getSelection();
        Area a = sel.getActiveArea();
        int row = sel.getActiveRow();
        int col = sel.getActiveColumn();
        if (kind >= SELECT) {
            RangeList box = new RangeList();
            // An axis with direction 1 spans the whole sheet, otherwise the active area's extent.
            // E.g. selectAll with (1, 1) gives rows 0..MAX_ROW and columns 0..MAX_COLUMN.
            box.add(new CellRange(dRow > 0 ? 0 : a.getRowStart(), dCol > 0 ? 0 : a.getColumnStart(),
                    dRow > 0 ? Sheet.MAX_ROW : a.getRowEnd(), dCol > 0 ? Sheet.MAX_COLUMN : a.getColumnEnd()));
            // REGION grows the box: each pass adds every non-empty cell of the box widened by one
            // cell on all sides. It stops when a pass leaves rows plus columns unchanged, so a
            // value touching the box diagonally also joins.
            for (int size = 0; kind == REGION && size < box.getRowCount() + box.getColCount();) {
                size = box.getRowCount() + box.getColCount();
                for (int[] rc : sheet.getCells(new CellRange(box.getFirstRow() - 1, box.getFirstCol() - 1,
                        box.getLastRow() + 1, box.getLastCol() + 1))) {
                    if (sheet.getValue(rc[0], rc[1]) != null) {
                        box.add(new CellRange(rc[0], rc[1], rc[0], rc[1]));
                    }
                }
            }
            // Selects the box's outer bounds and keeps the active cell where it was.
            sel.select(new CellRange(box.getFirstRow(), box.getFirstCol(), box.getLastRow(), box.getLastCol()), row,
                    col);
            return;
        }
        // The moving end is the corner of the active area opposite the anchor. E.g. rows 2..5
        // anchored at 2 start from row 5, so steps grow or shrink that end.
        boolean extend = name.indexOf("hift") > 0;
        if (extend) {
            row = a.getRowStart() == sel.getAnchorRow() ? a.getRowEnd() : a.getRowStart();
            col = a.getColumnStart() == sel.getAnchorColumn() ? a.getColumnEnd() : a.getColumnStart();
        }
        if (kind == STEP) {
            row += dRow;
            col += dCol;
        } else if (kind == PAGE) {
            // The top row moves by the same page, so the cursor keeps its screen place. E.g. with
            // 20 visible rows, pageDown from row 3 goes to 23 and the top row gains 20.
            int page = dRow * sheet.getVisibleRowCount();
            row += page;
            sheet.setTopRow(sheet.getTopRow() + page);
        } else if (kind == HOME) {
            col = 0;
        } else if (kind == EDGE) {
            // If the cell and its neighbour both hold values, walk to the last value of that run.
            // Otherwise cross the empties and stop on the first value or at the sheet edge. E.g.
            // with values in rows 0..4, ctrlDown from 0 stops at 4.
            boolean block = sheet.getValue(row, col) != null && sheet.getValue(row + dRow, col + dCol) != null;
            while (row + dRow >= 0 && col + dCol >= 0 && row + dRow <= Sheet.MAX_ROW && col + dCol <= Sheet.MAX_COLUMN
                    && (!block || sheet.getValue(row + dRow, col + dCol) != null)) {
                row += dRow;
                col += dCol;
                if (!block && sheet.getValue(row, col) != null) {
                    break;
                }
            }
        } else {
            // FIRST goes to (0, 0). LAST takes the largest row and largest column of any returned
            // cell separately, e.g. cells at (9,0) and (0,5) give (9,5).
            row = 0;
            col = 0;
            if (kind == LAST) {
                for (int[] rc : sheet.getCells(new CellRange(0, 0, Sheet.MAX_ROW, Sheet.MAX_COLUMN))) {
                    row = Math.max(row, rc[0]);
                    col = Math.max(col, rc[1]);
                }
            }
        }
        // moveTo clamps the result, so up from row 0 stays at row 0.
        moveTo(view, row, col, extend);
    }
}

/*
 * Six shared edit commands, chosen by a kind number, that act on the view, active sheet and
 * selected ranges supplied by params. Copy and cut put the last selected range on the shared
 * clipboard, and clear empties every selected range. Paste, paste special and insert cells paste a
 * cell clip at the last range and report the result through cellsPasted.
 */
package com.tf.calc.view.action;

import java.util.ArrayList;
import java.util.List;

import com.tf.calc.view.SheetView;
import com.tf.calc.view.edit.ActionParams;
import com.tf.calc.view.edit.PasteSpecialOptions;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CellRange;
import com.tf.cvcalc.doc.RangeList;
import com.tf.cvcalc.doc.RangeReference;
import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.view.edit.CellClip;
import com.tf.cvcalc.view.edit.ClipboardManager;

/** Edit commands on a sheet view's selection; none changes cells while editing is blocked. */
public class EditActions implements EditAction {
    public static final EditAction COPY = new EditActions(0), CUT = new EditActions(1), PASTE = new EditActions(2),
            PASTE_SPECIAL = new EditActions(3), CLEAR = new EditActions(4), INSERT_CELLS = new EditActions(5);

    private final int kind;

    private EditActions(int kind) { this.kind = kind; }

    public static ActionParams params(SheetView view) {
        ActionParams p = new ActionParams();
        p.put("bookView", view);
        p.put("sheet", view.getSheet());
        p.put("ranges", view.getSheet().getSelection().getRanges());
        return p;
    }

    public void perform(ActionParams p) {
        SheetView view = (SheetView) p.get("bookView");
        CVSheet sheet = (CVSheet) p.get("sheet");
        CellRange[] ranges = (CellRange[]) p.get("ranges");
        // The last selected range acts as the active one; the selection must hold at least one
        // range.
        CellRange a = ranges[ranges.length - 1];
        if (kind < 2) {
            ClipboardManager.shared.setContent(new CellClip(sheet, a, kind == 1));
        } else if (view.getSheetController().isEditBlocked()) {
            return;
        } else if (kind == 4) {
            RangeList changed = new RangeList();
            for (CellRange r : ranges) {
                sheet.clearRange(r);
                changed.add(r);
            }
            view.commitCells(changed);
        } else if (kind == 5 || ClipboardManager.shared.getContent() instanceof CellClip) {
            // all is false only for paste special when its option type is not ALL.
            boolean all = kind != 3
                    || ((PasteSpecialOptions) p.get("pasteSpecial")).getType() == PasteSpecialOptions.ALL;
            // Insert cells takes a cut clip from the range's top row to the sheet bottom over its
            // columns and pastes it getRowCount rows lower. For example, selecting rows 3 to 4
            // moves rows 3 onward to start at row 5.
            CellClip clip = kind == 5 ? new CellClip(sheet, new CellRange(a.getFirstRow(), a.getFirstCol(),
                    Sheet.MAX_ROW, a.getLastCol()), true) : (CellClip) ClipboardManager.shared.getContent();
            List<RangeReference> moved = new ArrayList<RangeReference>();
            view.cellsPasted(clip.paste(sheet, a.getFirstRow() + (kind == 5 ? a.getRowCount() : 0), a.getFirstCol(),
                    all, moved), moved);
        }
    }
}

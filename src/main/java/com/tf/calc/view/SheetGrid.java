package com.tf.calc.view;

/** What the sheet view draws over its cells: the column-resize guide. */
public class SheetGrid {
    private final SheetView view;
    private final Guide guide;

    public SheetGrid(SheetView view) {
        this.view = view;
        guide = new Guide(view);
    }

    public Guide getGuide() { return guide; }

    public SheetView getBookView() { return view; }
}

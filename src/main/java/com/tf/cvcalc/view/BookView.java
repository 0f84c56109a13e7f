package com.tf.cvcalc.view;

import java.awt.Component;

import javax.swing.JPanel;

import com.tf.cvcalc.doc.Sheet;
import com.tf.cvcalc.doc.Workbook;

/**
 * The view of a book: shows its active sheet and hands out the parts of the
 * view (panes, grid, editors) to the code that works on them.
 */
public abstract class BookView extends JPanel {
    private static final long serialVersionUID = 1L;

    protected final Workbook book;
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public BookView(Workbook book) {
        super(null);
        this.book = book;
    }

    public Workbook getBook() { return book; }

    public EventDispatcher getEventDispatcher() { return eventDispatcher; }

    public abstract Sheet getSheet();

    public abstract boolean isEditing();

    public abstract Component getPane(int index);

    public abstract Object getGrid();

    public abstract Object getEditorHost();

    public abstract Object getReferenceEditor();
}

package com.tf.cvcalc.view;

import com.tf.cvcalc.doc.Workbook;

/** The book that the current view shows. */
public class BookContext {
    private final Workbook book;

    public BookContext(Workbook book) { this.book = book; }

    public Workbook getBook() { return book; }
}

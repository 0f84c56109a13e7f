package com.tf.cvcalc.view.ui.text;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/** The bordered panel of an editor: its text pane and the edited cell. */
public class EditorPanel extends JPanel {
    private final CellTextPane text = new CellTextPane();
    private Object cell;

    public EditorPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createLineBorder(Color.BLACK));
        add(text);
    }

    public JTextComponent getTextComponent() { return text; }

    public Object getCell() { return cell; }

    public void setCell(Object cell) { this.cell = cell; }
}

/*
 * Stores a plain string and an array of TextRun style runs. setTextRuns filters the runs it is
 * given before storing them, and equals and hashCode compare the text and the runs by content.
 */
package com.tf.cvcalc.doc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tf.cvcalc.base.text.TextRun;

/** A text with style runs; the last run starts at the end and holds the style typing there continues. */
public class RichText implements Cloneable {
    private String text = "";
    /**
     * Starts with one run at 0, so even empty text has a last run.
     */
    private TextRun[] runs = {new TextRun((short) 0, (short) 0)};

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public TextRun[] getTextRuns() { return runs; }

    public void setTextRuns(TextRun[] textRuns) {
        List<TextRun> list = new ArrayList<TextRun>();
        for (int i = 0; i < textRuns.length; i++) {
            TextRun r = textRuns[i];
            boolean last = i == textRuns.length - 1;
            // A run is kept if it is the last one, or if the next run starts later and its style
            // differs from the last kept run. This drops empty runs and repeated styles: styles 1,
            // 1, 2 starting at 0, 3, 5 keep only the runs at 0 and 5.
            if (last || textRuns[i + 1].getStart() > r.getStart()
                    && (list.isEmpty() || list.get(list.size() - 1).getStyleId() != r.getStyleId())) {
                list.add(r);
            }
        }
        runs = list.toArray(new TextRun[list.size()]);
    }

    public Object clone() {
        try {
            // super.clone is shallow, so the copy shares the runs array; setTextRuns replaces the
            // array rather than editing it.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean equals(Object o) {
        return o instanceof RichText && text.equals(((RichText) o).text) && Arrays.equals(runs, ((RichText) o).runs);
    }

    public int hashCode() { return text.hashCode() + Arrays.hashCode(runs); }
}

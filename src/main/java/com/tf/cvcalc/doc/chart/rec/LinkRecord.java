/*
 * Describes where one part of a series takes its data: the link type, flags, format index and, for
 * a reference, the bytes of the encoded range.
 */
package com.tf.cvcalc.doc.chart.rec;

/** The link of a series part: default, literal data, or a sheet reference (encoded range). */
public class LinkRecord implements Cloneable {
    public static final byte LINK_DEFAULT = 0, LINK_LITERAL = 1, LINK_REFERENCE = 2;
    private byte linkType;
    private short flags, formatIndex;
    private byte[] formula;

    public byte getLinkType() { return linkType; }
    public void setLinkType(byte v) { linkType = v; }
    public void setFlags(short v) { flags = v; }
    public void setFormatIndex(short v) { formatIndex = v; }
    public byte[] getFormula() { return formula; }
    public void setFormula(byte[] v) { formula = v; }

    public Object clone() {
        try {
            // super.clone is shallow, so a clone shares the formula array; setFormula replaces the
            // reference rather than editing the bytes.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached, since the class implements Cloneable.
            throw new InternalError();
        }
    }
}

/*
 * Holds the fields of a series record: category and value data types, and the category, value and
 * bubble point counts. Only the value count can be read back.
 */
package com.tf.cvcalc.doc.chart.rec;

/** The data kinds and point counts of a series. */
public class SeriesRecord {
    private short categoryType, valueType, categoryCount, valueCount, bubbleCount;

    public void setCategoryType(short v) { categoryType = v; }
    public void setValueType(short v) { valueType = v; }
    public void setCategoryCount(short v) { categoryCount = v; }
    public void setValueCount(short v) { valueCount = v; }
    public short getValueCount() { return valueCount; }
    public void setBubbleCount(short v) { bubbleCount = v; }
}

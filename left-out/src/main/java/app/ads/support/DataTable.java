/*
 * Unpacks a TaggedHolder of three lists into arrays: string labels from first, doubles from second
 * and third, a zeroed counts array, and an index that starts at 0.
 */
package app.ads.support;

import app.holder.TaggedHolder;

import java.util.List;

public final class DataTable {
    public final String[] labels;
    public final double[] xValues;
    public final double[] yValues;
    public final int[] counts;
    public int index;

    public DataTable(TaggedHolder entry) {
        List labelList = (List) entry.second;
        labels = (String[]) ((List) entry.first).toArray(new String[labelList.size()]);

        List xList = (List) entry.second;
        double[] xArr = new double[xList.size()];
        for (int i = 0; i < xList.size(); i++) {
            // Each element must be a Double; a null or any other type throws during the cast or
            // unboxing, here and in the loop below.
            xArr[i] = ((Double) xList.get(i)).doubleValue();
        }
        xValues = xArr;

        List yList = (List) entry.third;
        double[] yArr = new double[yList.size()];
        for (int j = 0; j < yList.size(); j++) {
            yArr[j] = ((Double) yList.get(j)).doubleValue();
        }
        yValues = yArr;

        // counts has one slot per element of the second list, so its length matches xValues.
        counts = new int[labelList.size()];
        index = 0;
    }
}

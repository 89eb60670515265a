/*
 * Holds one growth measurement of height, weight and head size at an age, and Average groups the
 * male, female, min and max reference measures for one age. Scale names the three quantities and
 * gives their localized labels. getMinMax returns a fixed range per quantity from one of two
 * static tables, chosen by a flag. An unset quantity is stored as null and read back as 0 through
 * the getters.
 */
package com.zalvivo.renewal.data.json.timeline;

import android.content.Context;
import android.util.Pair;

import com.zalvivo.R;

import java.util.EnumMap;
import java.util.Map;

public class Measure {

    public String id;
    public String comment;
    public String date;
    public double week; // 개월

    /**
     * Null means not recorded; the getters report it as 0, and the setters accept null to clear a
     * value.
     */
    private Double height = null; // 신장
    private Double weight = null; // 체중
    private Double headsize = null; // 머리크기

    public static class Average {
        public double week; //월령(개월)
        public Measure male; // 신장, 체중, 머리크기
        public Measure female;
        public Measure min;
        public Measure max;
    }

    public enum Scale {
        HEIGHT, WEIGHT, HEADSIZE;

        public CharSequence toString(Context context) {
            switch(this){
                case HEIGHT:
                    return context.getString(R.string.height);
                case WEIGHT:
                    return context.getString(R.string.weight);
                case HEADSIZE:
                    return context.getString(R.string.headsize);
                default:
                    return "";
            }
        }
    }

    /**
     * Two range tables per scale: the pre table serves inRealHeight false and the after table
     * serves inRealHeight true, so WEIGHT gives 0 to 4.5 or 2 to 14.
     */
    private static Map<Scale, Pair<Number, Number>> mPreMapMinMax = new EnumMap<>(Scale.class);
    private static Map<Scale, Pair<Number, Number>> mAfterMapMinMax = new EnumMap<>(Scale.class);

    static {
        mPreMapMinMax.put(Scale.HEIGHT, new Pair<Number, Number>(0, 55));
        mPreMapMinMax.put(Scale.WEIGHT, new Pair<Number, Number>(0, 4.5));
        mPreMapMinMax.put(Scale.HEADSIZE, new Pair<Number, Number>(10, 40));

        mAfterMapMinMax.put(Scale.HEIGHT, new Pair<Number, Number>(40, 100));
        mAfterMapMinMax.put(Scale.WEIGHT, new Pair<Number, Number>(2, 14));
        mAfterMapMinMax.put(Scale.HEADSIZE, new Pair<Number, Number>(11, 40));
    }

    public static Pair<Number, Number> getMinMax(Scale s, boolean inRealHeight) {
        return inRealHeight ? mAfterMapMinMax.get(s) : mPreMapMinMax.get(s);
    }

    public Measure(){};

    /**
     * Copies week and the three values but not id, comment or date; a null value in the source
     * stays null in the copy.
     */
    public Measure(Measure src){
        this.week = src.week;
        this.height = src.height;
        this.weight = src.weight;
        this.headsize = src.headsize;
    }

    public double getHeight() {
        if (height != null) {
            return height;
        }
        return 0;
    }

    public double getWeight() {
        if (weight != null) {
            return weight;
        }
        return 0;
    }

    public double getHeadsize() {
        if (headsize != null) {
            return headsize;
        }
        return 0;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public void setHeadsize(Double headsize) {
        this.headsize = headsize;
    }

    /**
     * Scales each positive value to 5/6 of itself, so height 60 becomes 50. The comparisons unbox
     * the Double fields, so all three must be set; an unset one throws NullPointerException here
     * instead of reading as 0.
     */
    public static Measure getDebugMinMeasure(Measure srcMeasure) {
        Measure m = new Measure(srcMeasure);
        if (m.height > 0) m.height = m.height * (5.0 / 6);
        if (m.weight > 0) m.weight = m.weight * (5.0 / 6);
        if (m.headsize > 0) m.headsize = m.headsize * (5.0 / 6);
        return m;
    }

}

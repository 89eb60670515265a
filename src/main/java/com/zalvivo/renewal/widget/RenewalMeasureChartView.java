/*
 * Shows growth charts for one measure at a time, using a single scale layout in a flipper. The
 * constructor inflates that layout at index 0 and sets its chart areas to the layout's width on
 * the first layout pass. Each setMeasureData call builds a fresh ChartScale for the requested
 * scale on that same layout and replaces the previous one; later averages go to that ChartScale.
 * The optional buttons row calls setDisplayedChild with a scale.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.androidplot.xy.XYPlot;
import com.zalvivo.R;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;
import com.zalvivo.renewal.data.json.timeline.Measure.Average;
import com.zalvivo.renewal.data.json.timeline.Measure.Scale;
import com.zalvivo.renewal.util.log.Log;

import java.util.Collection;
import java.util.List;

public class RenewalMeasureChartView extends LinearLayout implements View.OnClickListener {

    private static final int IDX_HEIGHT = 0;
    private static final int IDX_WEIGHT = 1;
    private static final int IDX_HEADSIZE = 2;

    private final ViewFlipper mFlipper;
    private final View viewChart;

    private ChartScale mChartScale;

    public RenewalMeasureChartView(Context context) {
        this(context, null);
    }

    public RenewalMeasureChartView(Context context, AttributeSet attr) {
        super(context, attr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attr,
                R.styleable.AspectRatioView, 0, 0);
        // Reads the first attribute of the AspectRatioView styleable; with no attributes, as from
        // the one-argument constructor, it is false, so the buttons row is hidden and no clicks
        // are wired.
        boolean showOptionChart = a.getBoolean(0, false);
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parent = inflater.inflate(R.layout.child_measure_chartview, this, true);
        if (!showOptionChart) {
            parent.findViewById(R.id.buttons).setVisibility(View.GONE);
        } else {
            parent.findViewById(R.id.height).setOnClickListener(this);
            parent.findViewById(R.id.weight).setOnClickListener(this);
            parent.findViewById(R.id.headsize).setOnClickListener(this);
        }
        mFlipper = findViewById(R.id.charts);
        // One scale layout serves every measure; setMeasureData rewires its chart1 and chart2
        // plots and the visibility of area_chart2 for each scale.
        viewChart = inflater.inflate(R.layout.child_measure_chartview_scale, this, false);
        mFlipper.addView(viewChart, IDX_HEIGHT);

        resizeChartViewToFitParent(viewChart);
    }

    /**
     * Adds a resize listener to both chart areas, including area_chart2, which a later ChartScale
     * may hide or show.
     */
    private void resizeChartViewToFitParent(View view) {
        ViewGroup areaChart1 = view.findViewById(R.id.area_chart1);
        ViewGroup areaChart2 = view.findViewById(R.id.area_chart2);
        areaChart1.getViewTreeObserver().addOnGlobalLayoutListener(
                new MyGlobalLayoutListener(view, areaChart1));
        areaChart2.getViewTreeObserver().addOnGlobalLayoutListener(
                new MyGlobalLayoutListener(view, areaChart2));
    }

    private static class MyGlobalLayoutListener implements
                                                ViewTreeObserver.OnGlobalLayoutListener {
        private final View mParent;
        private final View mView;

        public MyGlobalLayoutListener(View parent, View view) {
            mParent = parent;
            mView = view;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {
            // Removed before the width check, so each listener acts on the first global layout
            // only; if the inner width is not yet positive at that point, that area keeps its
            // inflated size.
            mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            int width = mView.getMeasuredWidth();
            // This is the inner width of the scale layout: measured width less left and right
            // padding, e.g. 1000 − 16 − 16 = 968.
            int parentWidth = mParent.getMeasuredWidth() - mParent.getPaddingLeft() - mParent.getPaddingRight();
            Log.d("KKK", "onGlobalLayout width:"+width+" parentWidth:"+parentWidth);
            if (parentWidth > 0) {
                /**
                 * 할때 레이아웃의 가로 길이에 맞춰서, 높이를 최초 한번 설정한다.
                 */
                mView.getLayoutParams().width = parentWidth;
                // Height is three quarters of the width, e.g. 968 gives (int)(968 × 0.75) = 726.
                mView.getLayoutParams().height = (int) (parentWidth * 0.75F);
                mView.postInvalidate();
            }
        }

    }

    /**
     * Each call builds new chart objects for the given scale on the same plots, and only the new
     * ChartScale keeps receiving data; any scale other than HEIGHT and WEIGHT falls to the head
     * size setup.
     */
    public void setMeasureData(Child child, Collection<Measure> ms, Scale scale) {
        mChartScale = switch (scale) {
            case HEIGHT -> new ChartScale(viewChart, Scale.HEIGHT);
            case WEIGHT -> new ChartScale(viewChart, Scale.WEIGHT);
            default -> new ChartScale(viewChart, Scale.HEADSIZE);
        };
        mChartScale.setMeasureData(child, ms);
    }

    /**
     * Call only after setMeasureData; until then mChartScale is null.
     */
    public void setAverageMeasureData(List<Average> ms, boolean isAfterBirth) {
        mChartScale.setAverageMeasureData(ms, isAfterBirth);
    }

    public void setDisplayedChild(Scale scale) {
        // Any scale other than WEIGHT and HEADSIZE maps to the height index, and the flipper is
        // only changed when the index differs from the one shown.
        int idx = switch (scale) {
            case WEIGHT -> IDX_WEIGHT;
            case HEADSIZE -> IDX_HEADSIZE;
            default -> IDX_HEIGHT;
        };
        if (idx != mFlipper.getDisplayedChild()) {
            mFlipper.setDisplayedChild(idx);
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Ids are compared one by one; a view with any other id changes nothing.
        if (id == R.id.height) {
            setDisplayedChild(Scale.HEIGHT);
        } else if (id == R.id.weight) {
            setDisplayedChild(Scale.WEIGHT);
        } else if (id == R.id.headsize) {
            setDisplayedChild(Scale.HEADSIZE);
        }
    }

    /**
     * Sets up the charts for one scale on a shared layout: height uses chart1 for after birth,
     * weight uses chart1 for before birth and chart2 for after birth, and head size uses chart1
     * for before birth.
     */
    private static class ChartScale {
        private MeasureChart pre;
        private MeasureChart after;

        public ChartScale(View parent, Scale scale) {
            switch (scale) {
                case HEIGHT -> {
                    pre = null;
                    after = new MeasureChart(
                            (XYPlot) parent.findViewById(R.id.chart1),
                            MeasureChart.Mode.AFTER_BIRTH, scale);
                    parent.findViewById(R.id.area_chart2).setVisibility(View.GONE);
                }
                case WEIGHT -> {
                    pre = new MeasureChart(
                            (XYPlot) parent.findViewById(R.id.chart1),
                            MeasureChart.Mode.PRE_BIRTH, scale);
                    after = new MeasureChart(
                            (XYPlot) parent.findViewById(R.id.chart2),
                            MeasureChart.Mode.AFTER_BIRTH, scale);
                    // Shown again explicitly because an earlier height or head size setup on the
                    // same layout may have hidden area_chart2.
                    parent.findViewById(R.id.area_chart2).setVisibility(View.VISIBLE);
                }
                case HEADSIZE -> {
                    pre = new MeasureChart(
                            (XYPlot) parent.findViewById(R.id.chart1),
                            MeasureChart.Mode.PRE_BIRTH, scale);
                    after = null;
                    parent.findViewById(R.id.area_chart2).setVisibility(View.GONE);
                }
            }
        }

        /**
         * Only the charts this scale has receive the data; null slots are skipped.
         */
        public void setMeasureData(Child child, Collection<Measure> ms) {
            if (pre != null) pre.setMeasureData(child, ms);
            if (after != null) after.setMeasureData(child, ms);
        }

        /**
         * Averages go to one chart picked by the flag; when the current scale lacks it, e.g. head
         * size with isAfterBirth true, they are ignored.
         */
        public void setAverageMeasureData(List<Average> ms, boolean isAfterBirth) {
            if (isAfterBirth && after != null) {
                after.setAverageMeasureData(ms);
            } else if (!isAfterBirth && pre != null) {
                pre.setAverageMeasureData(ms);
            }
        }
    }
}

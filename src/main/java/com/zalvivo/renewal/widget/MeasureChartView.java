/*
 * Hosts three growth charts, for height, weight and head size, in a flipper and shows one at a
 * time. The constructor inflates one scale layout per measure, sizes each chart area to its
 * layout's width on a layout pass, and wraps each layout in a ChartScale that owns up to two
 * MeasureChart instances, one for before birth and one for after. Data calls fan out to all three
 * scales, and each scale passes data on only to the charts it has. The optional buttons row
 * switches the shown chart through setDisplayedChild.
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

public class MeasureChartView extends LinearLayout implements
                                                   View.OnClickListener {

	private ViewFlipper mFlipper;

	/**
	 * These are child positions in the flipper; the constructor adds the views at these indexes,
	 * and setDisplayedChild maps each Scale to one of them.
	 */
	private static final int IDX_HEIGHT = 0;
	private static final int IDX_WEIGHT = 1;
	private static final int IDX_HEADSIZE = 2;

	private View viewHeight;
	private View viewWeight;
	private View viewHeadSize;

	private ChartScale mHeight;
	private ChartScale mWeight;
	private ChartScale mHeadsize;

	public MeasureChartView(Context context) {
		this(context, null);
	}

	public MeasureChartView(Context context, AttributeSet attr) {
		super(context, attr);
		TypedArray a = context.getTheme().obtainStyledAttributes(attr,
				R.styleable.AspectRatioView, 0, 0);
		// Reads the first attribute of the AspectRatioView styleable, defaulting to false; when
		// false, the buttons row is hidden and no click handlers are set.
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
		// The context-only constructor also runs all of this, with no attributes given.
		mFlipper = findViewById(R.id.charts);
		// Inflated with attachToRoot false so that each view can be added to the flipper at a
		// fixed index instead of to this layout.
		viewHeight = inflater.inflate(R.layout.child_measure_chartview_scale, this, false);
		viewWeight = inflater.inflate(R.layout.child_measure_chartview_scale, this, false);
		viewHeadSize = inflater.inflate(R.layout.child_measure_chartview_scale, this, false);
		mFlipper.addView(viewHeight, IDX_HEIGHT);
		mFlipper.addView(viewWeight, IDX_WEIGHT);
		mFlipper.addView(viewHeadSize, IDX_HEADSIZE);

		resizeChartViewToFitParent(viewHeight);
		resizeChartViewToFitParent(viewWeight);
		resizeChartViewToFitParent(viewHeadSize);
		mHeight = new ChartScale(viewHeight, Scale.HEIGHT);
		mWeight = new ChartScale(viewWeight, Scale.WEIGHT);
		mHeadsize = new ChartScale(viewHeadSize, Scale.HEADSIZE);
	}

	/**
	 * Both chart areas get a listener, even those that ChartScale then hides; each listener sizes
	 * its own area from the width of the whole scale view.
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
		/**
		 * mParent is the scale view whose inner width sets the size; mView is the chart area that
		 * gets resized.
		 */
		private View mParent, mView;
		public MyGlobalLayoutListener(View parent, View view) {
			mParent = parent;
			mView = view;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			// Removed before the resize, so the resize runs on one layout pass only. Setting
			// layout params here would otherwise trigger this listener again.
			int width = mView.getMeasuredWidth();
			// This is the inner width of the scale view, e.g. 1120 measured with 20 padding on
			// each side gives 1080.
			int parentWidth = mParent.getMeasuredWidth() - mParent.getPaddingLeft() - mParent.getPaddingRight();
			Log.d("KKK", "onGlobalLayout width:"+width+" parentWidth:"+parentWidth);
			// A zero or negative width means the parent is not measured yet; the listener then
			// stays and waits for a later layout pass.
			if (parentWidth > 0) {
				mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				/**
				 * 할때 레이아웃의 가로 길이에 맞춰서, 높이를 최초 한번 설정한다.
				 */
				mView.getLayoutParams().width = parentWidth;
				// Keeps a 4:3 shape: a width of 1080 gives a height of (int)(1080 × 0.75) = 810.
				mView.getLayoutParams().height = (int) (parentWidth * 0.75F);
				mView.postInvalidate();
			}
		}

	}

	/**
	 * The same child and collection go to all three scales; each forwards them to its pre-birth
	 * and after-birth charts where those exist.
	 */
	public void setMeasureData(Child child, Collection<Measure> ms) {
		mHeight.setMeasureData(child, ms);
		mWeight.setMeasureData(child, ms);
		mHeadsize.setMeasureData(child, ms);
	}

	/**
	 * The flag picks which chart of each scale gets the averages, so averages for before birth
	 * reach only weight and head size, and averages for after birth reach only height and weight.
	 */
	public void setAverageMeasureData(List<Average> ms, boolean isAfterBirth) {
		mHeight.setAverageMeasureData(ms, isAfterBirth);
		mWeight.setAverageMeasureData(ms, isAfterBirth);
		mHeadsize.setAverageMeasureData(ms, isAfterBirth);
	}

	public void setDisplayedChild(Scale scale) {
		// Starts at the height index, so any scale outside the three cases shows the height chart.
		int idx = IDX_HEIGHT;
		switch(scale) {
		case HEIGHT:
			idx = IDX_HEIGHT;
			break;
		case WEIGHT:
			idx = IDX_WEIGHT;
			break;
		case HEADSIZE:
			idx = IDX_HEADSIZE;
			break;
		}
		// The flipper is only told to change when the index differs from the one already shown.
		if (idx != mFlipper.getDisplayedChild()) {
			mFlipper.setDisplayedChild(idx);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.height:
			setDisplayedChild(Scale.HEIGHT);
			break;
		case R.id.weight:
			setDisplayedChild(Scale.WEIGHT);
			break;
		case R.id.headsize:
			setDisplayedChild(Scale.HEADSIZE);
			break;
		}
	}

	/**
	 * Binds one scale layout to its charts: height has only an after-birth chart in chart1, weight
	 * has a pre-birth chart in chart1 and an after-birth chart in chart2, and head size has only a
	 * pre-birth chart in chart1. Where a scale has one chart, area_chart2 is hidden.
	 */
	private static class ChartScale {
		private MeasureChart pre;
		private MeasureChart after;
		public ChartScale(View parent, Scale scale) {
			switch (scale) {
			case HEIGHT:
				pre = null;
				after = new MeasureChart(
				        (XYPlot) parent.findViewById(R.id.chart1),
				        MeasureChart.Mode.AFTER_BIRTH, scale);
				parent.findViewById(R.id.area_chart2).setVisibility(View.GONE);
				break;
			case WEIGHT:
				pre = new MeasureChart(
				        (XYPlot) parent.findViewById(R.id.chart1),
				        MeasureChart.Mode.PRE_BIRTH, scale);
				after = new MeasureChart(
				        (XYPlot) parent.findViewById(R.id.chart2),
				        MeasureChart.Mode.AFTER_BIRTH, scale);
				break;
			case HEADSIZE:
				pre = new MeasureChart(
				        (XYPlot) parent.findViewById(R.id.chart1),
				        MeasureChart.Mode.PRE_BIRTH, scale);
				after = null;
				parent.findViewById(R.id.area_chart2).setVisibility(View.GONE);
				break;
			}
		}

		public void setMeasureData(Child child, Collection<Measure> ms) {
			if (pre != null) pre.setMeasureData(child, ms);
			if (after != null) after.setMeasureData(child, ms);
		}

		/**
		 * Sends the averages to one chart only; if the scale lacks the chart the flag asks for,
		 * e.g. height with isAfterBirth false, the data is dropped.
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

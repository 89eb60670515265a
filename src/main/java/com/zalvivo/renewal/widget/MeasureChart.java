/*
 * Configures an androidplot XYPlot to chart one child's height, weight or head size against
 * fractional weeks, next to two average curves, for either the time before birth or after it. The
 * constructor styles the title, axis labels, grid, fixed axis ranges and a custom legend, and
 * builds one formatter per data set. Callers then supply data through setMeasureData and
 * setAverageMeasureData. Each setter builds a fresh SimpleXYSeries, adds it to the plot, records
 * it in mMapSeriesFormatter, removes the series it replaces and redraws. Measure weeks are
 * computed from dates relative to the child's Birthday, and a dashed marker sits at week 40 before
 * birth or week 0 after it.
 */
package com.zalvivo.renewal.widget;

import static com.androidplot.util.PixelUtils.dpToPix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.Pair;
import android.widget.TextView;

import com.androidplot.ui.Anchor;
import com.androidplot.ui.DynamicTableModel;
import com.androidplot.ui.HorizontalPositioning;
import com.androidplot.ui.SeriesBundle;
import com.androidplot.ui.Size;
import com.androidplot.ui.SizeMode;
import com.androidplot.ui.TableModel;
import com.androidplot.ui.TextOrientation;
import com.androidplot.ui.VerticalPosition;
import com.androidplot.ui.VerticalPositioning;
import com.androidplot.ui.widget.TextLabelWidget;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XValueMarker;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYLegendWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYSeriesFormatter;
import com.androidplot.xy.XYSeriesRenderer;
import com.google.gson.Gson;
import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.timeline.Child;
import com.zalvivo.renewal.data.json.timeline.Measure;
import com.zalvivo.renewal.data.json.timeline.Measure.Average;
import com.zalvivo.renewal.util.DateCounter;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MeasureChart
{
	private static final String TAG = "MeasureChart";

	public enum Mode
	{
		PRE_BIRTH, AFTER_BIRTH
	}

	/**
	 * Keys for the three curves; they index the title, formatter and series maps, so every data
	 * set needs an entry in each.
	 */
	private enum DataSet
	{
		USER, AVERAGE_MAX, AVERAGE_MIN
	}

	/**
	 * Labels only a sparse subset of points so that dense series stay readable. For size 30, mid
	 * is 5 and indices 0, 5, 10 to 25 get labels. For size 8, mid is 1 and every point is
	 * labelled. For size 5, mid is 0, so only indices 0 and 4 are labelled. Any other index gets
	 * an empty string.
	 */
	private static class MyPointLabeler implements PointLabeler
	{
		/**
		 * Prints at most three fraction digits and drops trailing zeros, so 12.5 prints as "12.5".
		 */
		private final static DecimalFormat twoDForm = new DecimalFormat("#.###");

		@Override
		public String getLabel(final XYSeries series, final int index)
		{
			try
			{
				final int num = 6;
				final int size = series.size();
				// The last point is forced to carry a label only for short series; from 10 points
				// on it depends on the modulo test below.
				if (index == 0 || (size < 10 && index == (size - 1)))
					return twoDForm.format(series.getY(index));

				final int mid = size / num;
				if (mid > 0 && index % mid == 0)
					return twoDForm.format(series.getY(index));
			} catch (Exception e)
			{
				Log.d("TT", "e:" + e);
			}
			return "";
		}
	}

	/**
	 * Inner, not static, because it reads the enclosing chart's mRes for the legend text size and
	 * padding.
	 */
	class MyLegendWidget extends XYLegendWidget
	{
		private final TableModel mTableModel;
		private final XYPlot     plot;

		public MyLegendWidget(XYPlot plot, Size size, TableModel model, Size iconSize)
		{
			super(plot.getLayoutManager(), plot, size, model, iconSize);
			mTableModel = model;
			this.plot = plot;
		}

		@Override
		protected synchronized void doOnDraw(Canvas canvas, RectF plotArea)
		{

			if (plot.isEmpty())
			{
				return;
			}

			// The first pass counts series across all renderers so the table model can hand out
			// exactly that many cells.
			int count = 0;
			for (XYSeriesRenderer xyRenderer : plot.getRendererList())
			{
				int size = 0;
				@SuppressWarnings("unchecked")
				List<SeriesBundle> sbl = plot.getRenderer(xyRenderer.getClass()).getSeriesAndFormatterList();
				if (sbl != null)
				{
					size = sbl.size();
					count += size;
				}
			}
			// The second pass walks the renderers and series in the same order as the count,
			// taking one cell per series. It stops early if the model yields fewer cells, for
			// example when the table model has fewer rows than there are series.
			Iterator<RectF> rects = mTableModel.getIterator(plotArea, count);

			for (XYSeriesRenderer xyRenderer : plot.getRendererList())
			{
				@SuppressWarnings("unchecked")
				List<SeriesBundle> sbl = plot.getRenderer(xyRenderer.getClass()).getSeriesAndFormatterList();
				if (sbl != null)
				{
					int size = sbl.size();
					for (int i = 0; i < size && rects.hasNext(); ++i)
					{
						RectF rect = rects.next();
						drawSeriesLegendCell(canvas, (XYSeriesFormatter) sbl.get(i).getFormatter(), rect,
						sbl.get(i).getSeries().getTitle());
					}
				}
			}
		}

		/**
		 * Draws a colored icon and the series title for a single legend cell.
		 */
		private void drawSeriesLegendCell(Canvas canvas, XYSeriesFormatter formatter, RectF rect, String title)
		{

			// Light gray is the fallback for formatters that are not line formatters, so the icon
			// and the text still have a color.
			int color = Color.LTGRAY;
			if (formatter instanceof LineAndPointFormatter)
			{
				color = ((LineAndPointFormatter) formatter).getLinePaint().getColor();
			}
			Paint fill = newPaint(color, Style.FILL, 1);
			RectF legendRect = getIconRect(rect);
			canvas.drawRect(legendRect, fill);

			Paint textPaint = newTextPaint(color, mRes.getDimension(R.dimen.saybebe__chart_legend_text_size), Align.LEFT);
			float space = mRes.getDimension(R.dimen.saybebe__default_app_widget_padding);
			// getFontMetrics(null) returns the recommended line spacing. Subtracting the descent
			// puts the text baseline inside the cell, so the text sits within the cell's first
			// line.
			float textTop = rect.top + (textPaint.getFontMetrics(null)) - textPaint.descent();

			canvas.drawText(title, legendRect.right + space, textTop, textPaint);
		}

		/**
		 * Sizes the icon from the icon Size relative to the cell, centers it vertically on the
		 * cell, and places it one pixel in from the cell's left edge.
		 */
		private RectF getIconRect(RectF rect)
		{
			float midY = rect.top + (rect.height() / 2);
			RectF legendRect = getIconSize().getRectF(rect);
			float top = midY - (legendRect.height() / 2);
			legendRect.offsetTo(rect.left + 1, top);
			return legendRect;
		}
	}

	private final XYPlot                                             mPlot;
	private final Mode                                               mMode;
	private final Measure.Scale                                      mScale;

	private final Context                                            mContext;
	private final Resources                                          mRes;
	/**
	 * Read from a resource flag; it is not used by any of the drawing code below.
	 */
	private final boolean                                            mSmallScreen;
	/**
	 * Base for every TextPaint made by newTextPaint. The paint of a plain TextView inherits the
	 * default view typeface; a bare TextPaint is the fallback if creating the view throws.
	 */
	private TextPaint                                                mBaseTextPaint;

	/**
	 * Holds the legend and series titles per data set. It is filled by initSeriesTitle and read by
	 * the legend sizing, so it must exist before initChartView runs.
	 */
	private Map<DataSet, String>                                     _mapTitle  = null;
	/**
	 * Stays empty until initDataset runs. The legend height, the table rows and the formatter loop
	 * all depend on its size.
	 */
	private Set<DataSet>                                             mDataset   = Collections.emptySet();
	/**
	 * Holds the series currently on the plot for each data set, so that a new call can remove the
	 * series it replaces.
	 */
	private final Map<DataSet, Pair<XYSeries, LineAndPointFormatter>> mMapSeriesFormatter                            = new EnumMap<DataSet, Pair<XYSeries, LineAndPointFormatter>>(
	DataSet.class);
	/**
	 * One formatter per data set, built once and reused for every replacement series of that set.
	 */
	private final Map<DataSet, LineAndPointFormatter>                 mMapFormatter                               = new EnumMap<DataSet, LineAndPointFormatter>(
	DataSet.class);

	public MeasureChart(XYPlot plot, Mode mode, Measure.Scale scale)
	{
		mPlot = plot;
		mMode = mode;
		mScale = scale;
		mContext = mPlot.getContext();
		mRes = mContext.getResources();
		mSmallScreen = mRes.getBoolean(R.bool.saybebe__chart_screen_small);
		try
		{
			// Creating a TextView needs a usable Context; any exception falls back to a default
			// TextPaint.
			mBaseTextPaint = new TextView(mContext).getPaint();
		} catch (Exception e)
		{
			mBaseTextPaint = new TextPaint();
		}

		// The order matters: titles and the dataset set must exist before initChartView sizes the
		// legend from them, and initSeriesFormatter iterates mDataset.
		initSeriesTitle();
		initDataset();
		initChartView();
		initSeriesFormatter();

		// Lays the plot out with its current display dimensions before the first redraw, so the
		// widgets positioned above take effect.
		mPlot.layout(mPlot.getDisplayDimensions());
		invalidatePlot();
	}

	/**
	 * Male averages fill the AVERAGE_MAX curve and female averages fill AVERAGE_MIN, keyed by each
	 * entry's week. A value of zero or below is skipped, so that week is left out of that curve.
	 * An empty list still replaces the old curves with empty ones.
	 */
	public void setAverageMeasureData(List<Measure.Average> avgs)
	{
		SimpleXYSeries seriesMax = new SimpleXYSeries(getSeriesTitle(DataSet.AVERAGE_MAX));
		SimpleXYSeries seriesMin = new SimpleXYSeries(getSeriesTitle(DataSet.AVERAGE_MIN));
		for (Average a : avgs)
		{
			if (mMode == Mode.PRE_BIRTH && mScale == Measure.Scale.HEADSIZE)
				Log.d("TTT", " week:" + a.week + " male:" + a.male.getHeadsize() + " female:" + a.female.getHeadsize());
			switch (mScale)
			{
			case HEIGHT:
				if (a.male.getHeight() > 0) seriesMax.addLast(a.week, a.male.getHeight());
				if (a.female.getHeight() > 0) seriesMin.addLast(a.week, a.female.getHeight());
				break;
			case WEIGHT:
				if (a.male.getWeight() > 0) seriesMax.addLast(a.week, a.male.getWeight());
				if (a.female.getWeight() > 0) seriesMin.addLast(a.week, a.female.getWeight());
				break;
			case HEADSIZE:
				if (a.male.getHeadsize() > 0) seriesMax.addLast(a.week, a.male.getHeadsize());
				if (a.female.getHeadsize() > 0) seriesMin.addLast(a.week, a.female.getHeadsize());
				break;
			}
		}
		final LineAndPointFormatter formatterMax = mMapFormatter.get(DataSet.AVERAGE_MAX);
		// The new series is added before the old one is removed and the map is updated in between,
		// so the plot always has a series for the set.
		mPlot.addSeries(seriesMax, formatterMax);
		Pair<XYSeries, LineAndPointFormatter> old = mMapSeriesFormatter.put(DataSet.AVERAGE_MAX,
		new Pair<XYSeries, LineAndPointFormatter>(seriesMax, formatterMax));
		if (old != null) mPlot.removeSeries(old.first);

		final LineAndPointFormatter formatterMin = mMapFormatter.get(DataSet.AVERAGE_MIN);
		mPlot.addSeries(seriesMin, formatterMin);
		old = mMapSeriesFormatter.put(DataSet.AVERAGE_MIN, new Pair<XYSeries, LineAndPointFormatter>(seriesMin, formatterMin));
		if (old != null) mPlot.removeSeries(old.first);

		invalidatePlot();
	}

	/**
	 * Rewrites each Measure's week from its date first (see calculateWeek), then plots the
	 * selected scale. The series is titled with the child's name. Measures with a value of zero or
	 * below are omitted.
	 */
	public void setMeasureData(Child child, Collection<Measure> list)
	{
		Log.d("KKK", "mode:" + mMode + " scale:" + mScale + " mPlot width:" + mPlot.getMeasuredWidth());
		calculateWeek(child, mMode, list);

		final SimpleXYSeries series = new SimpleXYSeries(child.getNameString());
		for (Measure m : list)
		{
			Log.d(TAG, "setMeasureData measure week:" + m.week + " height:" + m.getHeight() + " weight:" + m.getWeight());
			double v = 0;
			switch (mScale)
			{
			case HEIGHT:
				v = m.getHeight();
				break;
			case WEIGHT:
				v = m.getWeight();
				break;
			case HEADSIZE:
				v = m.getHeadsize();
				break;
			}

			if (v > 0)
			{
				// addFirst reverses the iteration order: measures iterated at weeks 1, 2 and 3 end
				// up stored as 3, 2 and 1.
				series.addFirst(m.week, v);
			}
		}

		final LineAndPointFormatter formatter = mMapFormatter.get(DataSet.USER);
		mPlot.addSeries(series, formatter);
		Pair<XYSeries, LineAndPointFormatter> old = mMapSeriesFormatter.put(DataSet.USER,
		new Pair<XYSeries, LineAndPointFormatter>(series, formatter));
		if (old != null) mPlot.removeSeries(old.first);

		// The marker is rebuilt on each data load because its label depends on whether the child
		// has a Birthday.
		setBirthdayMarker(child);

		invalidatePlot();
	}

	private void invalidatePlot()
	{
		mPlot.redraw();
	}

	private String getSeriesTitle(DataSet dataSet)
	{
		return _mapTitle.get(dataSet);
	}

	/**
	 * Height titles always use the male/female strings, and head size titles always use max/min.
	 * Weight uses max/min before birth and male/female after, matching the colors chosen in
	 * _setLineAndPointFormatter.
	 */
	private void initSeriesTitle()
	{
		_mapTitle = new EnumMap<DataSet, String>(DataSet.class);
		switch (mScale)
		{
		case HEIGHT:
			_mapTitle.put(DataSet.USER, mContext.getString(R.string.height));
			_mapTitle.put(DataSet.AVERAGE_MAX, mContext.getString(R.string.height_average_male));
			_mapTitle.put(DataSet.AVERAGE_MIN, mContext.getString(R.string.height_average_female));
			break;
		case WEIGHT:
			_mapTitle.put(DataSet.USER, mContext.getString(R.string.weight));
			if (mMode == Mode.PRE_BIRTH)
			{
				_mapTitle.put(DataSet.AVERAGE_MAX, mContext.getString(R.string.weight_average_max));
				_mapTitle.put(DataSet.AVERAGE_MIN, mContext.getString(R.string.weight_average_min));
			} else
			{
				_mapTitle.put(DataSet.AVERAGE_MAX, mContext.getString(R.string.weight_average_male));
				_mapTitle.put(DataSet.AVERAGE_MIN, mContext.getString(R.string.weight_average_female));
			}
			break;
		case HEADSIZE:
			_mapTitle.put(DataSet.USER, mContext.getString(R.string.headsize));
			_mapTitle.put(DataSet.AVERAGE_MAX, mContext.getString(R.string.headsize_average_max));
			_mapTitle.put(DataSet.AVERAGE_MIN, mContext.getString(R.string.headsize_average_min));
			break;
		}
	}

	private void initDataset()
	{
		// Both modes currently show all three curves; a new mode would leave mDataset empty, which
		// would give a legend with no rows and no formatters.
		switch (mMode)
		{
		case AFTER_BIRTH:
		case PRE_BIRTH:
			mDataset = EnumSet.of(DataSet.USER, DataSet.AVERAGE_MAX, DataSet.AVERAGE_MIN);
			break;
		}
	}

	private void initSeriesFormatter()
	{
		for (DataSet dataSet : mDataset)
		{
			final LineAndPointFormatter formatter = new LineAndPointFormatter();
			formatter.setPointLabeler(new MyPointLabeler());
			// The AVERAGE_MIN curve gets its own label formatter built with explicit arguments.
			// Its text paint, like the others, is replaced right after in
			// _setLineAndPointFormatter.
			formatter.setPointLabelFormatter(dataSet == DataSet.AVERAGE_MIN
			? new PointLabelFormatter(Color.BLACK, 10, 20) : new PointLabelFormatter());
			_setLineAndPointFormatter(formatter, dataSet);
			mMapFormatter.put(dataSet, formatter);
		}
	}

	private void initChartView()
	{
		_initGraphWidget();
		_initTitleWidget();
		_initDomainRangeLabelWidget();
		_initLegendWidget();
		_initMinMax();
	}

	/**
	 * Applies the shared point label paint, then picks the line color by data set and mode: user,
	 * max/min before birth, male/female after. The same color and width are used for the line and
	 * the vertices.
	 */
	private void _setLineAndPointFormatter(LineAndPointFormatter formatter, DataSet ds)
	{
		TextPaint textPaint = newTextPaint(
		mRes.getColor(R.color.saybebe__chart_point_label_color, null),
		mRes.getDimension(R.dimen.saybebe__chart_point_label_text_size), Align.CENTER);
		formatter.getPointLabelFormatter().setTextPaint(textPaint);

		int color = 0;
		switch (ds)
		{
		case USER:
			color = mRes.getColor(R.color.saybebe__chart_color_user, null);
			break;
		case AVERAGE_MAX:
			if (mMode == Mode.PRE_BIRTH)
				color = mRes.getColor(R.color.saybebe__chart_color_max, null);
			else color = mRes.getColor(R.color.saybebe__chart_color_male, null);
			break;
		case AVERAGE_MIN:
			if (mMode == Mode.PRE_BIRTH)
				color = mRes.getColor(R.color.saybebe__chart_color_min, null);
			else color = mRes.getColor(R.color.saybebe__chart_color_female, null);
			break;
		}

		Paint linePaint = newPaint(color, Style.STROKE, mRes.getDimension(R.dimen.saybebe__chart_series_line_size));
		formatter.setLinePaint(linePaint);

		Paint vertexPaint = newPaint(color, Style.FILL, mRes.getDimension(R.dimen.saybebe__chart_series_line_size));
		// A round cap draws each vertex as a dot rather than a square.
		vertexPaint.setStrokeCap(Paint.Cap.ROUND);
		formatter.setVertexPaint(vertexPaint);

		// Without a fill paint, the area under the line is left unpainted.
		formatter.setFillPaint(null);
	}

	private void _initTitleWidget()
	{
		TextPaint textPaint = newTextPaint(mRes.getColor(R.color.saybebe__chart_label_color, null),
		mRes.getDimension(R.dimen.saybebe__chart_title_text_size), Align.CENTER);
		final TextLabelWidget titleWidget = mPlot.getTitle();
		titleWidget.setMarginTop(mRes.getDimension(R.dimen.saybebe__default_app_widget_padding));
		titleWidget.setLabelPaint(new TextPaint(textPaint));
		// The fixed size is 35 high and 200 wide in absolute units.
		titleWidget.setSize(new Size(35, SizeMode.ABSOLUTE, 200, SizeMode.ABSOLUTE));

		int rid = 0;
		switch (mScale)
		{
		case HEIGHT:
			rid = R.string.height;
			break;
		case WEIGHT:
			rid = R.string.weight;
			break;
		case HEADSIZE:
			rid = R.string.headsize;
			break;
		}
		int ridMode = 0;
		switch (mMode)
		{
		case PRE_BIRTH:
			ridMode = R.string.measure_pre;
			break;
		case AFTER_BIRTH:
			ridMode = R.string.measure_after;
			break;
		}
		// Produces a title of the form "scale (mode)", for example the weight string followed by
		// the pre-birth string in parentheses.
		titleWidget.setText(String.format("%s (%s)", mContext.getString(rid), mContext.getString(ridMode)));
		mPlot.getLayoutManager().moveToTop(titleWidget);
	}

	private void _initDomainRangeLabelWidget()
	{
		TextPaint textPaint = newTextPaint(mRes.getColor(R.color.saybebe__chart_label_color, null),
		mRes.getDimension(R.dimen.saybebe__chart_domain_text_size), Align.CENTER);

		TextLabelWidget labelWidget = mPlot.getDomainTitle();
		labelWidget.setText(mContext.getString(R.string.measure_chart_x_title));

		labelWidget.position(0, HorizontalPositioning.ABSOLUTE_FROM_CENTER, 0,
		VerticalPositioning.ABSOLUTE_FROM_BOTTOM, Anchor.BOTTOM_MIDDLE);
		// Each widget gets a copy of the paint because textPaint is resized for the range title
		// below; sharing the object would shrink or grow the domain title as well.
		labelWidget.setLabelPaint(new TextPaint(textPaint));
		labelWidget.setSize(new Size(35, SizeMode.ABSOLUTE, 200, SizeMode.ABSOLUTE));
		mPlot.getLayoutManager().moveToTop(labelWidget);
		labelWidget.setClippingEnabled(false);

		TextLabelWidget rangeLabelWidget = mPlot.getRangeTitle();
		switch (mScale)
		{
		case HEIGHT:
			rangeLabelWidget.setText(mContext.getString(R.string.measure_chart_y_title_height));
			break;
		case WEIGHT:
			rangeLabelWidget.setText(mContext.getString(R.string.measure_chart_y_title_weight));
			break;
		case HEADSIZE:
			rangeLabelWidget.setText(mContext.getString(R.string.measure_chart_y_title_headsize));
			break;
		}
		textPaint.setTextSize(mRes.getDimension(R.dimen.saybebe__chart_range_text_size));

		rangeLabelWidget.setLabelPaint(new TextPaint(textPaint));

		// The dimensions are swapped compared with the domain title (200 high, 35 wide), which
		// fits the vertical range title.
		rangeLabelWidget.setSize(new Size(200, SizeMode.ABSOLUTE, 35, SizeMode.ABSOLUTE));
		mPlot.getLayoutManager().moveToTop(rangeLabelWidget);
	}

	private void _initLegendWidget()
	{

		// The default legend is detached from the layout first so it is not drawn alongside the
		// custom one set at the end.
		mPlot.getLayoutManager().remove(mPlot.getLegend());

		float EXTERNAL_PADDING = mRes.getDimension(R.dimen.saybebe__default_app_widget_padding);
		float textsize = mRes.getDimension(R.dimen.saybebe__chart_legend_text_size);
		TextPaint textPaint = newTextPaint(mRes.getColor(R.color.saybebe__chart_label_color, null),
		textsize, Align.CENTER);

		float maxLineHeight = textPaint.getFontMetrics(null);
		float labelW = 0;
		for (String title : _mapTitle.values())
		{
			float w = textPaint.measureText(title);
			if (w > labelW) labelW = w;
		}

		// one row per data set, width fits the longest title plus the icon
		float height = maxLineHeight * (mDataset.size() * 1.2f);
		Size SIZE = new Size(height, SizeMode.ABSOLUTE, labelW + (3 * EXTERNAL_PADDING + textsize), SizeMode.ABSOLUTE);
		Size ICON_SIZE = new Size(textsize, SizeMode.ABSOLUTE, textsize, SizeMode.ABSOLUTE);
		// One column with one row per data set, matching the number of cells
		// MyLegendWidget.doOnDraw requests when every data set has a series.
		DynamicTableModel model = new DynamicTableModel(1, mDataset.size());
		MyLegendWidget legendWidget = new MyLegendWidget(mPlot, SIZE, model, ICON_SIZE);

		legendWidget.setBackgroundPaint(newPaint(Color.WHITE, Style.FILL, 1.0f));

		legendWidget.setPadding(EXTERNAL_PADDING, EXTERNAL_PADDING, EXTERNAL_PADDING, EXTERNAL_PADDING);

		// Before birth the legend is pinned 50 dp and 30 dp from the top-left corner; after birth
		// it is pinned 50 dp from the bottom-right corner.
		if (mMode == Mode.PRE_BIRTH)
		{
			legendWidget.position(dpToPix(50), HorizontalPositioning.ABSOLUTE_FROM_LEFT,
			dpToPix(30), VerticalPositioning.ABSOLUTE_FROM_TOP, Anchor.LEFT_TOP);
		} else
		{
			legendWidget.position(dpToPix(50), HorizontalPositioning.ABSOLUTE_FROM_RIGHT,
			dpToPix(50), VerticalPositioning.ABSOLUTE_FROM_BOTTOM, Anchor.RIGHT_BOTTOM);
		}

		legendWidget.setClippingEnabled(false);
		mPlot.setLegend(legendWidget);
	}

	private void _initGraphWidget()
	{
		mPlot.setPlotMargins(0, 0, 0, 0);
		XYGraphWidget graphWidget = mPlot.getGraph();
		graphWidget.getBackgroundPaint().setColor(mRes.getColor(R.color.saybebe__chart_background, null));
		graphWidget.getGridBackgroundPaint().setColor(mRes.getColor(R.color.saybebe__chart_background, null));

		graphWidget.setMargins(
		mRes.getDimension(R.dimen.saybebe__chart_graph_margin_left),
		mRes.getDimension(R.dimen.saybebe__chart_graph_margin_top),
		mRes.getDimension(R.dimen.saybebe__chart_graph_margin_right),
		mRes.getDimension(R.dimen.saybebe__chart_graph_margin_bottom));
		graphWidget.position(0, HorizontalPositioning.ABSOLUTE_FROM_CENTER, 0,
		VerticalPositioning.ABSOLUTE_FROM_CENTER, Anchor.CENTER);

		Paint gridPaint = newPaint(mRes.getColor(R.color.saybebe__chart_grid_line_color, null),
		Style.STROKE, mRes.getDimension(R.dimen.saybebe__chart_grid_line_size));

		// The grid paints are copies, so recoloring gridPaint for the origin lines below leaves
		// the grid lines in the grid color.
		graphWidget.setRangeGridLinePaint(new Paint(gridPaint));
		graphWidget.setDomainGridLinePaint(new Paint(gridPaint));

		gridPaint.setColor(mRes.getColor(R.color.saybebe__chart_origin_line_color, null));
		graphWidget.setRangeOriginLinePaint(new Paint(gridPaint));
		graphWidget.setDomainOriginLinePaint(new Paint(gridPaint));

		final TextPaint textPaint = newTextPaint(mRes.getColor(R.color.saybebe__chart_label_color, null),
		mRes.getDimension(R.dimen.saybebe__chart_domain_label_text_size), Align.CENTER);
		graphWidget.getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setPaint(new TextPaint(textPaint));
		textPaint.setTextSize(mRes.getDimension(R.dimen.saybebe__chart_range_label_text_size));
		textPaint.setTextAlign(Paint.Align.RIGHT);
		// The left edge labels reuse the paint after resizing it and aligning it right; the bottom
		// labels already hold their own copy.
		graphWidget.getLineLabelStyle(XYGraphWidget.Edge.LEFT).setPaint(new TextPaint(textPaint));
	}

	/**
	 * Before birth the x axis spans weeks 0 to 45, which leaves room past the week-40 marker.
	 * After birth it spans -10 to 110. The y range comes from Measure.getMinMax, whose flag is
	 * true for every mode except PRE_BIRTH.
	 */
	private void _initMinMax()
	{
		switch (mMode)
		{
		case PRE_BIRTH:
			setXAxisMinMax(0, 45);
			break;
		case AFTER_BIRTH:
			setXAxisMinMax(-10, 110);
			break;
		}

		Pair<? extends Number, ? extends Number> xyMinMax = Measure.getMinMax(mScale, mMode != Mode.PRE_BIRTH);
		setYAxisMinMax(xyMinMax.first.doubleValue(), xyMinMax.second.doubleValue());
	}

	private void setXAxisMinMax(double min, double max)
	{
		mPlot.setDomainBoundaries(min, max, BoundaryMode.FIXED);
		// Grid steps are 10 weeks after birth and 5 before birth, so 0 to 45 gives ten domain
		// lines.
		mPlot.setDomainStep(StepMode.INCREMENT_BY_VAL, mMode == Mode.AFTER_BIRTH ? 10 : 5);
	}

	private void setYAxisMinMax(double min, double max)
	{
		mPlot.setRangeBoundaries(min, max, BoundaryMode.FIXED);
		// The range always has six intervals: for example, min 40 and max 100 give a step of 10
		// and lines at 40, 50 up to 100.
		double step = (max - min) / 6;
		mPlot.setRangeStep(StepMode.INCREMENT_BY_VAL, step);
	}

	private void setBirthdayMarker(Child child)
	{
		final TextPaint textPaint = newTextPaint(mRes.getColor(R.color.saybebe__chart_text_color_birthday, null),
		mRes.getDimension(R.dimen.saybebe__chart_birthday_text_size), Align.LEFT);

		final Paint linePaint = newPaint(mRes.getColor(R.color.saybebe__chart_line_color_birthday, null),
		Style.STROKE, PixelUtils.dpToPix(2));
		// A dash of 3 followed by a gap of 4 draws the line as short dashes.
		PathEffect effect = new DashPathEffect(new float[] {3, 4}, 0);
		linePaint.setPathEffect(effect);
		// The birthday label is used only after birth with a non-null Birthday; every other case
		// shows the due date label.
		String label = (mMode == Mode.AFTER_BIRTH && child.Birthday != null) ? mContext.getString(R.string.birthday)
		: mContext.getString(R.string.due_date_2);
		// The marker sits at week 40 before birth, since weeks there count from 280 days (40 × 7)
		// before the Birthday, and at week 0 after birth.
		final XValueMarker marker = new XValueMarker(
		mMode == Mode.PRE_BIRTH ? 40 : 0, label,
		new VerticalPosition(PixelUtils.dpToPix(5), VerticalPositioning.ABSOLUTE_FROM_TOP),
		linePaint, textPaint);
		marker.setTextOrientation(TextOrientation.VERTICAL_ASCENDING);
		// Existing x markers are cleared so that repeated setMeasureData calls don't stack
		// duplicate markers.
		mPlot.removeXMarkers();
		mPlot.addMarker(marker);
	}

	/**
	 * Writes a fractional week into each Measure that has a date and leaves the others as they
	 * were. The week is the getDateDiff value between the measure date and the reference calendar,
	 * divided by 7.0, so a result of 14 gives week 2.0 and 10 gives about 1.43. The reference
	 * calendar is returned.
	 */
	private static Calendar calculateWeek(Child child, Mode mode, Collection<Measure> list)
	{
		Calendar cal;
		if (mode == Mode.AFTER_BIRTH && child.Birthday != null && !"".equals(child.Birthday))
			cal = DateHelper.getCalendar(child.Birthday);
		else
		{
			cal = DateHelper.getCalendar(child.Birthday);
			//calculate pre-birth
			if (mode == Mode.PRE_BIRTH) cal.add(Calendar.DATE, -280);
		}

		if (list != null)
		{
			for (Measure m : list)
			{
				if (m.date != null)
				{
					final Calendar target = DateHelper.getCalendar(m.date);
					m.week = DateCounter.getDateDiff(target, cal) / 7.0;
				}
			}
		}
		return cal;
	}

	/**
	 * Anti-aliased paint; the weight is used as the stroke width and has no effect on fill-only
	 * drawing.
	 */
	private static Paint newPaint(int color, Paint.Style style, float weight)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(style);
		paint.setStrokeWidth(weight);

		return paint;
	}

	private TextPaint newTextPaint(int color, float textSize, Align align)
	{
		// Copies mBaseTextPaint so each caller can change size, color or alignment without
		// affecting the base or other widgets.
		TextPaint paint = new TextPaint(mBaseTextPaint);
		paint.setAntiAlias(true);
		paint.setTextAlign(align);
		paint.setColor(color);
		paint.setTextSize(textSize);

		return paint;
	}

	/**
	 * Builds average curves from JSON string-array resources parsed with Gson. Before birth, each
	 * entry is the male value and its female counterpart comes from Measure.getDebugMinMeasure.
	 * After birth, boys[i] pairs with girls[i] and the week is taken from the male entry.
	 */
	private void _initAverageDataDebug()
	{
		List<Measure.Average> list = new ArrayList<Measure.Average>();
		Gson gson = SaybebeApplication.getGson();
		switch (mMode)
		{
		case PRE_BIRTH:
		{
			String[] strs = mRes.getStringArray(R.array.measure_pre_birth);
			for (String str : strs)
			{
				Measure m = gson.fromJson(str, Measure.class);
				Average avg = new Average();
				avg.male = m;
				avg.female = Measure.getDebugMinMeasure(m);
				avg.week = m.week;
				list.add(avg);
			}
		}
			break;
		case AFTER_BIRTH:
		{
			String[] boys = mRes.getStringArray(R.array.measure_after_birth_boy);
			String[] girls = mRes.getStringArray(R.array.measure_after_birth_girl);
			// The loop is bounded by the boys array, so the girls array must have at least as many
			// entries or the index lookup throws.
			for (int i = 0; i < boys.length; i++)
			{
				Average avg = new Average();
				avg.male = gson.fromJson(boys[i], Measure.class);
				avg.female = gson.fromJson(girls[i], Measure.class);
				avg.week = avg.male.week;
				list.add(avg);
			}
		}

			break;
		}
		setAverageMeasureData(list);
	}

}

package org.zalrerix.oris.sirio.engine;

import com.jaewa.jtf.widgets.columns.AbstractTableColumn;
import com.jaewa.jtf.widgets.columns.DoubleTableColumn;
import com.jaewa.jtf.widgets.columns.TableColumnFactory;
import com.jaewa.jtf.widgets.viewers.JTableViewer;
import com.jaewa.jtf.widgets.viewers.ListContentProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.zalrerix.models.stpn.TransientSolution;

/**
 * Rappresenta la soluzione di un'analisi transiente.
 * 
 */
public class ResultComponent extends JTabbedPane {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Riga della tabella dei risultati.
	 *
	 */
	public static class Row {
		/** Valore temporale della riga */
		private BigDecimal time;
		
		/** Valori delle colonne */
		private double[] values;
		
		/**
		 * Costruisce una nuova riga con tempo e valori.
		 * @param time tempo della riga
		 * @param values valori delle colonne
		 */
		public Row(BigDecimal time, double[] values) {
			this.time = time;
			this.values = values;
		}
		
		/**
		 * Recupera il tempo della riga.
		 * @return tempo della riga
		 */
		public BigDecimal getTime() {
			return time;
		}
		
		/**
		 * Recupera i valori della riga
		 * @return valori della riga
		 */
		public double[] getValues() {
			return values;
		}
	}
	
	/**
	 * Colonna della tabella che rappresenta una misura della riga.
	 */
	private static class ResultColumn extends AbstractTableColumn<Row, Double> {
		/**
		 * Position of this column's value in Row.values, the same as its position in
		 * getColumnStates.
		 */
		private int cIndex;
		public ResultColumn(String name, int columnIndex)
		{
			super(name,Double.class);
			cIndex = columnIndex;
		}
		@Override
		public Double getValue(Row obj,int modelRow) {
			return obj.getValues()[cIndex];
		}
	}

	/**
	 * Viewer a tabella per la soluzione.
	 */
	private JTableViewer<Row> viewer;
	
	/**
	 * Costruisce un nuovo componente per mostrare la soluzione.
	 * @param solution soluzione da mostrare
	 */
	public ResultComponent(TransientSolution<?, ?> solution) {
		// The table tab comes first and the chart second.
		addTab("Data", createTableComponent(solution));
		addTab("Graph", createChartComponent(solution));
	}
	
	private Component createChartComponent(TransientSolution<?, ?> s)
	{
		XYSeriesCollection dataset = new XYSeriesCollection();
        
		// Only results starting from the initial regeneration are shown; its position in
		// getRegenerations selects the second index of getSolution(). If it is not in the list,
		// indexOf gives -1 and the array access throws.
		int initialIndex = s.getRegenerations().indexOf(s.getInitialRegeneration());
		for(int m=0;m<s.getColumnStates().size();m++)
		{
			XYSeries series = new XYSeries(s.getColumnStates().get(m).toString());
			double step = s.getStep().doubleValue();
			int size = s.getSamplesNumber();
			for(int i=0;i<size;i++)	
				series.add(i*step, s.getSolution()[i][initialIndex][m]);
			dataset.addSeries(series);
		}
        
		JFreeChart chart = ChartFactory.createXYLineChart(
            "",
            "Time",
            "",
            dataset,
            PlotOrientation.VERTICAL,
            false,
            true,
            false
        );
        XYPlot plot = (XYPlot) chart.getPlot();
        plot.setBackgroundPaint(Color.WHITE); 
        plot.setDomainGridlinesVisible(true); 
        plot.setDomainGridlinePaint(Color.LIGHT_GRAY); 
        plot.setRangeGridlinesVisible(true); 
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        
        NumberAxis domain = (NumberAxis) plot.getDomainAxis(); 
        // The axis runs to step times samples, one step past the last point: 50 samples at 0.1
        // give 0 to 5.0, while the last point is at 4.9.
        domain.setRange(0,s.getStep().doubleValue()*s.getSamplesNumber());
        domain.setVerticalTickLabels(true);
        NumberAxis range = (NumberAxis) plot.getRangeAxis(); 
        // Keeps the y axis at least 1.01 tall so a flat series does not shrink the axis to a tiny
        // span.
        range.setAutoRangeMinimumSize(1.01);

		return new ChartPanel(chart);
	}
	
	/**
	 * Crea il componente per la visualizzazione della soluzione sotto
	 * forma di tabella.
	 * @return pannello con la tabella della soluzione
	 */
	private Component createTableComponent(TransientSolution<?, ?> solution) {
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		int initialIndex = solution.getRegenerations().indexOf(solution.getInitialRegeneration());
		
		List<Row> rows = new ArrayList<>();
		for(int i=0;i<solution.getSamplesNumber();i++)
			rows.add(new Row(solution.getStep().multiply(new BigDecimal(i)),solution.getSolution()[i][initialIndex]));
		
		viewer = new JTableViewer<Row>(rows, new ListContentProvider());
		TableColumnFactory<Row> f = new  TableColumnFactory<>(Row.class);
		// Read through the "time" property of Row, that is getTime.
		viewer.addColumn(f.createBigDecimalColumn( "Time", "time" ,false)); 
		int size = solution.getColumnStates().size();
		for(int index=0;index<size;index++) 
		{
			Object m = solution.getColumnStates().get(index);			
			// The column index matches the position in getColumnStates, which ResultColumn uses to
			// pick the value.
			viewer.addColumn(new DoubleTableColumn(new ResultColumn(m.toString(),index),false));
		}
		panel.add(new JScrollPane(viewer));
		return panel;
	}
}

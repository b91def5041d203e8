/*
 * Edits the pieces and normalization factor of one or more piecewise expolynomial items. Rows live
 * both in the pieces list, which gives their order for writing and validation, and in piecesPanel,
 * which shows them. Adding and removing a row change both and set piecesModified, while edits
 * inside a row are tracked by that row's own fields. isPiecesModified joins these two sources and
 * is asked by both updatePropertyData and valueChanged. getEditorComponent rebuilds every row and
 * clears all flags, holding the callback at null so nothing is validated until it ends.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.StringUtils;
import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExpolynomialPiecewiseData;
import org.zalrerix.oris.ui.components.ExtBigDecimalField;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.StringField;
import org.zalrerix.oris.ui.components.TimeIntervalComponent;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.MultipleValuesUtils;
import org.zalrerix.oris.utils.TimeInterval;
import org.zalrerix.oris.utils.TimeIntervalUtils;

/**
 * Editor for piecewise expolynomial data: one row per piece (interval and expression, with a
 * remove button), an add button and the normalization factor. The pieces are written as a whole,
 * into new lists, as soon as any of them was edited.
 */
public class ExpolynomialPiecewiseDataEditor extends JPanel implements IPropertyDataEditor<ExpolynomialPiecewiseData>, IValueChangeListener {

	/**
	 * One row of the editor.
	 */
	private class Piece extends JPanel {
		private TimeIntervalComponent tiComponent = new TimeIntervalComponent(true);
		private StringField exprField = new StringField(20);

		public Piece(TimeInterval ti, String expr) {
			super(new FlowLayout(FlowLayout.LEFT, 5, 2));
			tiComponent.setTimeInterval(ti);
			exprField.setText(expr);
			// Flags are cleared and listeners added only after the initial interval and expression
			// are set, so building a row neither marks it edited nor calls valueChanged.
			tiComponent.resetModifiedState();
			exprField.setModified(false);
			tiComponent.addValueChangeListener(ExpolynomialPiecewiseDataEditor.this);
			exprField.addValueChangeListener(ExpolynomialPiecewiseDataEditor.this);

			JButton removeButton = new JButton("Remove");
			removeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Removed from both the list and the panel. The flag is needed because
					// removing a row leaves no remaining field marked modified.
					pieces.remove(Piece.this);
					piecesPanel.remove(Piece.this);
					piecesModified = true;
					piecesChanged();
				}
			});

			add(tiComponent);
			add(new JLabel("f(x):"));
			add(exprField);
			add(removeButton);
		}
	}

	/**
	 * In display order; each Piece here is also a child of piecesPanel.
	 */
	private List<Piece> pieces = new ArrayList<>();
	private JPanel piecesPanel = new JPanel();
	/**
	 * Set by adding or removing a row and cleared when getEditorComponent loads.
	 */
	private boolean piecesModified;

	private ExtBigDecimalField factorField = new ExtBigDecimalField(false);

	private IPropertyValidationCallback callback;

	public ExpolynomialPiecewiseDataEditor() {
		super(new BorderLayout(5, 5));
		piecesPanel.setLayout(new BoxLayout(piecesPanel, BoxLayout.Y_AXIS));
		add(piecesPanel, BorderLayout.CENTER);

		JButton addButton = new JButton("Add piece");
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addPiece();
			}
		});
		factorField.setPreferredSize(new Dimension(80, 20));
		factorField.addValueChangeListener(this);

		JPanel bottom = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 2));
		bottom.add(addButton);
		bottom.add(new JLabel("Normalization factor:"));
		bottom.add(factorField);
		add(bottom, BorderLayout.SOUTH);
	}

	/**
	 * Shows the pieces when every edited data has the same ones, and no piece otherwise.
	 */
	@Override
	public JComponent getEditorComponent(Collection<ExpolynomialPiecewiseData> propertyData, IPropertyValidationCallback callback) {
		this.callback = null;

		pieces.clear();
		piecesPanel.removeAll();
		// With no items, first stays null and same is false, so no row is shown.
		ExpolynomialPiecewiseData first = propertyData.isEmpty() ? null : propertyData.iterator().next();
		boolean same = first != null;
		for (ExpolynomialPiecewiseData data : propertyData) {
			// Intervals are compared by their text and expressions as lists; the first item always
			// matches itself. For two items with pieces [0,1] and [0,2], same turns false and the
			// editor starts with no rows.
			same &= data.getTimeIntervals().toString().equals(first.getTimeIntervals().toString()) && data.getExprs().equals(first.getExprs());
		}
		if (same) {
			for (int i = 0; i < first.getTimeIntervals().size(); i++) {
				// An interval with no expression at its index gets an empty one; expressions past
				// the last interval are not shown.
				addPieceRow(new Piece(first.getTimeIntervals().get(i), i < first.getExprs().size() ? first.getExprs().get(i) : ""));
			}
		}
		// Cleared after the rows are built, since loading is not an edit.
		piecesModified = false;

		Double factor = MultipleValuesUtils.getCommonValue(propertyData, ExpolynomialPiecewiseData.class, "normalizationFactor");
		// Double.toString gives text such as "2.5". An infinite or NaN factor gives text that
		// BigDecimal cannot parse, so valueOf returns its null default and the field stays empty.
		factorField.setValue(factor != null ? ExtBigDecimal.valueOf(Double.toString(factor), null) : null);
		factorField.setModified(false);

		this.callback = callback;
		return this;
	}

	@Override
	public void updatePropertyData(ExpolynomialPiecewiseData data, IHistoryComposite hc) {
		if (isPiecesModified()) {
			// New lists are built from the rows in order, so index i of both lists is row i.
			List<TimeInterval> timeIntervals = new ArrayList<>();
			List<String> exprs = new ArrayList<>();
			for (Piece p : pieces) {
				timeIntervals.add(p.tiComponent.getTimeInterval());
				exprs.add(p.exprField.getText());
			}
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ExpolynomialPiecewiseData.class, "timeIntervals", timeIntervals, hc);
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ExpolynomialPiecewiseData.class, "exprs", exprs, hc);
		}
		if (factorField.isModified()) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ExpolynomialPiecewiseData.class, "normalizationFactor",
					factorField.getValue().bigDecimalValue().doubleValue(), hc);
		}
	}

	private boolean isPiecesModified() {
		boolean modified = piecesModified;
		for (Piece p : pieces) {
			modified |= p.tiComponent.isEftModified() || p.tiComponent.isLftModified() || p.exprField.isModified();
		}
		return modified;
	}

	/**
	 * A new piece starts where the last one ends (at 0 for the first one) and has no end.
	 */
	private void addPiece() {
		// The last row's end is read as it stands on screen: after a last row [0,3] the new row is
		// [3,∞].
		ExtBigDecimal eft = pieces.isEmpty() ? ExtBigDecimal.ZERO : pieces.get(pieces.size() - 1).tiComponent.getLft();
		// After a row with no end, or a null end, the new row starts at 0. Validation then reports
		// an overlap, since 0 is below the previous ∞, until the bounds are changed.
		if (eft == null || eft.isInfinity()) {
			eft = ExtBigDecimal.ZERO;
		}
		addPieceRow(new Piece(new TimeInterval(eft, ExtBigDecimal.INFINITY), ""));
		piecesModified = true;
		piecesChanged();
	}

	private void addPieceRow(Piece piece) {
		pieces.add(piece);
		piecesPanel.add(piece);
	}

	/**
	 * Fits the window to the new rows and validates them.
	 */
	private void piecesChanged() {
		revalidate();
		repaint();
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			// pack resizes the window to the new preferred size; with no window yet, only the
			// layout is refreshed.
			window.pack();
		}
		// Validated right after the change, so removing the last row brings up "Add at least one
		// piece" at once.
		valueChanged();
	}

	/**
	 * Every piece needs both bounds in order and an expression, and each piece must start where
	 * the one before it ends or later. The factor must be greater than zero.
	 */
	@Override
	public void valueChanged() {
		if (callback == null)
			return;

		// Rows are checked only when some were edited, added or removed; an untouched set of
		// loaded rows is not checked.
		if (isPiecesModified()) {
			if (pieces.isEmpty()) {
				callback.propertyValidationChanged(false, "Add at least one piece", piecesPanel);
				return;
			}
			ExtBigDecimal lastLft = null;
			for (Piece p : pieces) {
				ExtBigDecimal eft = p.tiComponent.getEft(), lft = p.tiComponent.getLft();
				// Missing bounds are reported first; otherwise TimeIntervalUtils checks the pair
				// against an empty list of other intervals.
				String message = eft == null ? "Insert eft value" : lft == null ? "Insert lft value"
						: TimeIntervalUtils.getValidationMessage(eft, lft, Collections.<TimeInterval>emptyList());
				// Rows must not start before the previous end: after [0,2], a row starting at 1
				// fails and one starting at 2 passes. An ∞ end before another row makes any finite
				// start fail, since INFINITY is greater than every finite value.
				if (message == null && lastLft != null && eft.compareTo(lastLft) < 0) {
					message = "Pieces must not overlap";
				}
				if (message != null) {
					callback.propertyValidationChanged(false, message, p.tiComponent.getEftComponent(), p.tiComponent.getLftComponent());
					return;
				}
				if (StringUtils.isBlank(p.exprField.getText())) {
					callback.propertyValidationChanged(false, "Insert an expression", p.exprField);
					return;
				}
				// Kept only once the row has passed, so the next row is compared with this end.
				lastLft = lft;
			}
		}

		ExtBigDecimal factor = factorField.getValue();
		// The factor is checked even when no row was edited, and only when the factor itself was
		// edited.
		if (factorField.isModified() && (factor == null || factor.compareTo(ExtBigDecimal.ZERO) <= 0)) {
			callback.propertyValidationChanged(false, "Insert a normalization factor greater than zero", factorField);
			return;
		}

		callback.propertyValidationChanged(true, "", new Component[0]);
	}
}

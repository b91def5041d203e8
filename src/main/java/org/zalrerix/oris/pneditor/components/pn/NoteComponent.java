/*
 * A sticky-note node: a yellow panel holding a wrapping, editable text area inside a border that
 * draws the note shape with a folded top-left corner. Every text edit is sent to the editor
 * through fireNoteTextModified. A left-button drag started near the bottom-right corner resizes
 * the note, and the release reports the final size through fireNoteSizeModified. While a resize is
 * in progress, translateComponent ignores moves, so the drag resizes the note instead of moving
 * it. Position and size are recomputed from the Note model multiplied by the zoom.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.zalrerix.oris.pneditor.model.Note;

public class NoteComponent extends PNNodeComponent {
    private static final Point ORIGIN = new Point(0, 0);
    private static final Color BG = new Color(255, 255, 128);
    private static final int CORNER = 12;

    /**
     * Shared by the mouse handler and translateComponent. It is set on a press near the resize
     * point and cleared one event-loop turn after the release.
     */
    private boolean resizing = false;

    private JTextArea textArea;

    private final class MouseHandler extends MouseAdapter {
        /**
         * Minimum width and height in unzoomed units, for example 150 pixels at zoom 1.5.
         */
        private static final int MIN_SIZE = 100;

        /**
         * The last mouse point seen during a resize. Each drag step adds the offset from this
         * point to the size and then moves it forward, so the deltas do not accumulate twice.
         */
        private Point startDragPoint;

        public void mouseClicked(MouseEvent e) {
            // A click focuses the note panel itself, which the constructor made focusable.
            requestFocusInWindow();
        }

        public void mousePressed(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e) && isNearResizePoint(e.getPoint())) {
                resizing = true;
                startDragPoint = e.getPoint();
            }
        }

        public void mouseMoved(MouseEvent e) {
            if (resizing || isNearResizePoint(e.getPoint())) {
                setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
            } else {
                setCursor(Cursor.getDefaultCursor());
            }
        }

        public void mouseDragged(MouseEvent e) {
            if (resizing) {
                resize(e.getPoint(), false);
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (resizing) {
                resize(e.getPoint(), true);
                // Clearing the flag later means events already queued from this gesture still see
                // a resize, so translateComponent keeps ignoring them.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        resizing = false;
                    }
                });
                startDragPoint = null;
            }
        }

        /**
         * For example, with width 200 and the mouse moving from x 190 to 215, the new width is
         * 225. Either side is clamped to the zoomed minimum. Only the release step passes notify,
         * so the editor hears about the size once per gesture.
         */
        private void resize(Point point, boolean notify) {
            int minSize = (int)Math.round(MIN_SIZE * getEditor().getZoom());
            NoteComponent comp = NoteComponent.this;
            int width = comp.getWidth() + point.x - startDragPoint.x;
            int height = comp.getHeight() + point.y - startDragPoint.y;
            comp.setSize(Math.max(minSize, width), Math.max(minSize, height));
            startDragPoint = point;

            if (notify) {
                getEditor().fireNoteSizeModified(comp);
            }
        }
    }

    /**
     * Paints the note's whole background and outline. Its insets keep the text area inside the
     * shape.
     */
    private static class NoteBorder implements Border {
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Graphics2D g2 = (Graphics2D)g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            Shape shape = getShape(c);
            g.setColor(BG);
            g2.fill(shape);
            g.setColor(Color.black);
            g2.draw(shape);

            int corner = getCorner(c);
            // These two lines draw the fold. With corner 12 they run from (12,24) to (24,24) and
            // from (24,12) to (24,24).
            g2.drawLine(corner, corner * 2, corner * 2, corner * 2);
            g2.drawLine(corner * 2, corner, corner * 2, corner * 2);
        }

        public Insets getBorderInsets(Component c) {
            // Two corner units on every side, for example 24 pixels at zoom 1, keep the text area
            // clear of the outline and the fold.
            int dim = getCorner(c) * 2;
            return new Insets(dim, dim, dim, dim);
        }

        private int getCorner(Component c) {
            NoteComponent nsc = (NoteComponent)c;
            return (int)Math.round(CORNER * nsc.getEditor().getZoom());
        }

        public boolean isBorderOpaque() {
            return true;
        }

        private Shape getShape(Component c) {
            int corner = getCorner(c);
            // A rectangle inset by one corner unit on every side, minus the triangle (c,c),
            // (c,2c), (2c,c) that cuts off the top-left fold.
            Area area = new Area(new Rectangle2D.Double(corner, corner, c.getWidth() - corner * 2 - 1, c.getHeight() - corner * 2 - 1));
            Polygon polygon = new Polygon();
            polygon.addPoint(corner, corner);
            polygon.addPoint(corner, corner * 2);
            polygon.addPoint(corner * 2, corner);
            area.subtract(new Area(polygon));
            return area;
        }

        public Point getResizePoint(Component c) {
            // The bottom-right corner of the shape's bounding box, which acts as the resize
            // handle.
            Rectangle rectangle = getShape(c).getBounds();
            return new Point(rectangle.x + rectangle.width, rectangle.y + rectangle.height);
        }
    }

    public NoteComponent(Note entity) {
        super(entity);
        setLayout(new BorderLayout());

        textArea = new JTextArea(entity.getText());
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        textArea.setBackground(BG);

        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        add(scrollPane, BorderLayout.CENTER);

        setFocusable(true);
        setBackground(BG);
        setBorder(new NoteBorder());

        // All three document events send the full current text, so the editor receives the
        // complete text after every insertion, removal or attribute change.
        textArea.getDocument().addDocumentListener(new DocumentListener() {
            public void removeUpdate(DocumentEvent e) {
                update(e);
            }

            public void insertUpdate(DocumentEvent e) {
                update(e);
            }

            public void changedUpdate(DocumentEvent e) {
                update(e);
            }

            private void update(DocumentEvent e) {
                try {
                    notifyTextChange(e.getDocument().getText(0, e.getDocument().getLength()));
                } catch (BadLocationException e1) {
                    e1.printStackTrace();
                }
            }
        });
        MouseAdapter mouseHandler = new MouseHandler();
        addMouseListener(mouseHandler);
        addMouseMotionListener(mouseHandler);
    }

    private void notifyTextChange(String newText) {
        getEditor().fireNoteTextModified(this, newText);
    }

    private boolean isNearResizePoint(Point pt) {
        Point rp = ((NoteBorder)getBorder()).getResizePoint(this);
        // The 6-pixel tolerance is not scaled by zoom.
        return pt.distance(rp) < 6;
    }

    protected void reboundFromModel(double zoom, Dimension translation) {
        textArea.setFont(getEditor().getDefaultFont());

        Note entity = (Note)getEntity();

        int width = (int)Math.round(entity.getWidth() * zoom);
        int height = (int)Math.round(entity.getHeight() * zoom);

        // Position is truncated while size is rounded. For example, x 101 at zoom 1.5 gives 151
        // plus the translation, and width 101 gives 152.
        setBounds((int)(entity.getX() * zoom) + translation.width,
                  (int)(entity.getY() * zoom) + translation.height,
                  width, height);
    }

    public String getText() {
        return textArea.getText();
    }

    public void translateComponent(int dx, int dy, Set<PNComponent> movedComponents) {
        // During a resize, translation is ignored so the note's position stays fixed.
        if (!resizing) super.translateComponent(dx, dy, movedComponents);
    }

    public Point getOriginOffset() {
        // The same Point instance is returned for every note, so callers must not modify it.
        return ORIGIN;
    }

    public void startEditing() {
        // Moves focus into the text area so typing goes straight into the note.
        textArea.requestFocusInWindow();
    }
}

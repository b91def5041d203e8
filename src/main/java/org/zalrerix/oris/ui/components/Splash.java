/*
 * Borderless about panel. It shows an image from the classpath, with the version string in its
 * lower-right corner and a centred hyperlink at the top that opens the project site in the default
 * browser. showSplash is the only way to build one. It wraps the panel in an undecorated dialog
 * centred on screen, and a click anywhere on the panel disposes that dialog.
 */
package org.zalrerix.oris.ui.components;

import com.jaewa.jtf.widgets.JHyperlinkButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import org.zalrerix.oris.utils.Version;

public class Splash extends JPanel {

	private Image image;

	private Splash() {
		setLayout(new BorderLayout());
		setBorder(new LineBorder(Color.BLACK));
		try {
			image = ImageIO.read(Splash.class.getResource("/images/splash.png"));
		} catch (IOException e) {
			// A failed image read aborts construction with an unchecked exception.
			throw new IllegalStateException(e);
		}
		JHyperlinkButton button = new JHyperlinkButton("https://www.project.example/");
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Without desktop support the click does nothing; browse errors are only printed.
				if (Desktop.isDesktopSupported()) {
					try {
						Desktop.getDesktop().browse(new URI("https://www.project.example/"));
					} catch (IOException | URISyntaxException e1) {
						e1.printStackTrace();
					}
				}
			}
		});
		button.setForeground(new Color(255, 255, 200));
		button.setBorder(new EmptyBorder(0, 3, 0, 0));
		add(button, BorderLayout.NORTH);
		button.setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.drawImage(image, 0, 0, this);
		String version = "version " + Version.getVersion();
		// The text sits 10 pixels in from the right. For a width of 400 and a text width of 80, x
		// = 400-80-10 = 310.
		int x = getWidth()-g.getFontMetrics().stringWidth(version)-10;
		// Baseline such that the text's line box ends 10 pixels above the bottom. For a height of
		// 300, font height 15 and ascent 12, y = 300-15+12-10 = 287.
		int y = getHeight()-g.getFontMetrics().getHeight()+g.getFontMetrics().getAscent()-10;
		g.drawString(version, x, y);
	}
	@Override
	public Dimension getPreferredSize() {
		// Matching the image size makes pack size the dialog to the picture.
		return new Dimension(image.getWidth(null), image.getHeight(null));
	}

	public static void showSplash() {
		// A new dialog and a new image load are created on every call.
		JDialog dlg = new JDialog();
		dlg.setUndecorated(true);
		Splash splash = new Splash();
		splash.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				dlg.dispose();
			}
		});
		dlg.add(splash);
		dlg.pack();
		dlg.setLocationRelativeTo(null);
		dlg.setVisible(true);
	}

}

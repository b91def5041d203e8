package org.zalrerix.oris.pneditor.utils;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import org.zalrerix.oris.pneditor.model.Note;

/**
 * Groups consecutive text edits of one note into a single undo step. It remembers the note being
 * edited and its text when the group started; undoing the group restores that text.
 */
public class NoteSatelliteTextHistoryComposite extends HistoryComposite {
	private Note lastSatellite;
	private String lastText;

	public NoteSatelliteTextHistoryComposite() {
		super("Note text modified");
	}

	/** @return the note this group edits, or null before {@link #setLastContext} */
	public Note getLastSatellite() {
		return lastSatellite;
	}

	/** @return the note's text when the group started */
	public String getLastText() {
		return lastText;
	}

	public void setLastContext(Note note, String text) {
		this.lastSatellite = note;
		this.lastText = text;
	}
}

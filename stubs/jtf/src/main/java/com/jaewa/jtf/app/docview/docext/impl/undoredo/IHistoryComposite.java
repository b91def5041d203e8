// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

/** A command made of commands: undone in reverse order, redone in order. */
public interface IHistoryComposite extends IHistoryCommand {
	void addCommand(IHistoryCommand command);

	int getSize();
}

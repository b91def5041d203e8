// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of commands acting as one command. */
public class HistoryComposite implements IHistoryComposite {
	private final String name;
	private final List<IHistoryCommand> commands = new ArrayList<>();

	public HistoryComposite() {
		this(null);
	}

	public HistoryComposite(String name) {
		this.name = name;
	}

	@Override
	public void addCommand(IHistoryCommand command) {
		commands.add(command);
	}

	@Override
	public int getSize() {
		return commands.size();
	}

	@Override
	public void undo() throws HistoryException {
		for (int i = commands.size() - 1; i >= 0; i--)
			commands.get(i).undo();
	}

	@Override
	public void redo() throws HistoryException {
		for (IHistoryCommand command : commands)
			command.redo();
	}

	/** @return the name given, else the name of the first command, else "edit" */
	@Override
	public String getHistoryName() {
		if (name != null)
			return name;
		return commands.isEmpty() ? "edit" : commands.get(0).getHistoryName();
	}
}

/*
 * Generates a Java source file that rebuilds the editor's net through library calls. export opens
 * the target file as UTF-8 and writes the text that createSource assembles in three passes over
 * the entities. The first pass gives each place and transition a unique identifier in the shared
 * variables map. The second pass writes one arc statement per connector chain, and the third lets
 * a PropertyWriter visitor turn each converted engine property into a statement. Arcs and
 * properties both look names up in variables, so the naming pass must come first.
 */
package org.zalrerix.oris.pneditor.exporters.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.lang.model.SourceVersion;

import org.apache.commons.text.StringEscapeUtils;
import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.engine.pndef.properties.IPNPropertyVisitor;
import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndDeterministicFunction;
import org.zalrerix.oris.engine.pndef.properties.PndEnablingFunctionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndErlangFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExponentialFunction;
import org.zalrerix.oris.engine.pndef.properties.PndImmediateFunction;
import org.zalrerix.oris.engine.pndef.properties.PndMarkingUpdateProperty;
import org.zalrerix.oris.engine.pndef.properties.PndPlaceMarkingProperty;
import org.zalrerix.oris.engine.pndef.properties.PndResetTransitionsProperty;
import org.zalrerix.oris.engine.pndef.properties.PndStochasticTransitionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndTimedTransitionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndUniformFunction;
import org.zalrerix.oris.pneditor.exporters.IExporter;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Writes a Java source file whose {@code build(PetriNet, Marking)} method rebuilds the net with
 * the analysis library: places and their markings, transitions with time interval or
 * distribution, enabling condition, marking update and reset transitions, arcs and inhibitor arcs
 * (seen through their joints). Notes, joints and satellites are left out. The class is named
 * after the file.
 */
public class JExporter implements IExporter {
	/**
	 * The generated file uses the line separator of the system running the export.
	 */
	private static final String NL = System.lineSeparator();
	/**
	 * Two tabs put each generated statement inside the body of the generated build method.
	 */
	private static final String INDENT = "\t\t";
	/** Names the generated code uses itself. */
	private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList("net", "marking", "args", "BigDecimal",
			"Arrays", "Distribution", "Marking", "PetriNet", "Place", "Transition", "String", "System"));

	/**
	 * The collection is stored as given and only read during export, so changes made to it before
	 * export is called still show up.
	 */
	private Collection<PNEntity> entities;
	private File file;

	/** Java variable name of each place and transition. */
	private Map<PNEntity, String> variables = new HashMap<PNEntity, String>();

	public JExporter(Collection<PNEntity> entities, File file) {
		this.entities = entities;
		this.file = file;
	}

	@Override
	public void export() {
		// try-with-resources closes the writer whether or not writing throws.
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			writer.write(createSource());
		} catch (IOException e) {
			// export declares no checked exceptions, so I/O failures are rethrown unchecked.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * @return the whole source text
	 */
	private String createSource() {
		// The map is cleared so a repeated export does not carry over names from an earlier run;
		// the used set is also new on each call.
		variables.clear();
		StringBuilder places = new StringBuilder();
		StringBuilder transitions = new StringBuilder();
		StringBuilder arcs = new StringBuilder();
		StringBuilder properties = new StringBuilder();
		Set<String> used = new HashSet<String>();

		// Statements appear in the iteration order of the collection, so that order decides the
		// layout of the generated code.
		for (PNEntity entity : entities) {
			if (entity instanceof Place || entity instanceof Transition) {
				String name = ((NameProperty) entity.getProperty(NameProperty.PROPERTY_ID)).getName();
				// Example: names "P 1" and then "P_1" both sanitize to P_1; the second finds it in
				// used and becomes P_1_1. The literal keeps the original name as the library
				// label.
				String variable = toIdentifier(name, used);
				variables.put(entity, variable);
				if (entity instanceof Place) {
					places.append(INDENT + "Place " + variable + " = net.addPlace(" + literal(name) + ");" + NL);
				} else {
					transitions.append(INDENT + "Transition " + variable + " = net.addTransition(" + literal(name) + ");" + NL);
				}
			}
		}

		// A connector chain runs through joints, and only its last segment, the one whose target
		// is not a Joint, is written; getRealFromNode and getRealToNode give the chain's true
		// ends.
		for (PNEntity entity : entities) {
			// One arc per chain of segments: only the segment reaching the real end is written.
			if ((entity instanceof Arc || entity instanceof InhibitorArc)
					&& !(((PNConnector) entity).getToNode() instanceof Joint)) {
				PNNode from = ((PNConnector) entity).getRealFromNode();
				PNNode to = ((PNConnector) entity).getRealToNode();
				// Place to transition gives a precondition for an Arc and an inhibitor arc for an
				// InhibitorArc. Transition to place gives a postcondition only for an Arc, and
				// every other pairing writes nothing.
				if (from instanceof Place && to instanceof Transition) {
					arcs.append(INDENT + "net." + (entity instanceof Arc ? "addPrecondition(" : "addInhibitorArc(")
							+ variables.get(from) + ", " + variables.get(to) + ");" + NL);
				} else if (entity instanceof Arc && from instanceof Transition && to instanceof Place) {
					arcs.append(INDENT + "net.addPostcondition(" + variables.get(from) + ", " + variables.get(to) + ");" + NL);
				}
			}
		}

		// Only entities named in the first pass get property statements. A property whose
		// conversion gives null has no engine form and is skipped.
		for (PNEntity entity : entities) {
			if (variables.containsKey(entity)) {
				// A new visitor is made for each entity because the visitor is bound to that
				// entity.
				PropertyWriter writer = new PropertyWriter(entity, properties);
				for (IProperty p : entity.getProperties()) {
					IPNProperty pnProperty = p.convertToPNProperty();
					if (pnProperty != null) {
						pnProperty.accept(writer);
					}
				}
			}
		}

		// Example: "My Net.java" loses its trailing ".java" and becomes My_Net; "2net.java"
		// becomes _2net. The fresh empty set means the class name only avoids keywords and
		// RESERVED.
		String className = toIdentifier(file.getName().replaceFirst("\\.java$", ""), new HashSet<String>());
		// The generated file has no package declaration, and its main method builds the net and
		// prints the resulting marking.
		return "import java.math.BigDecimal;" + NL
				+ "import java.util.Arrays;" + NL + NL
				+ "import org.zalrerix.petrinet.Distribution;" + NL
				+ "import org.zalrerix.petrinet.Marking;" + NL
				+ "import org.zalrerix.petrinet.PetriNet;" + NL
				+ "import org.zalrerix.petrinet.Place;" + NL
				+ "import org.zalrerix.petrinet.Transition;" + NL + NL
				+ "/**" + NL + " * Petri net exported from the editor." + NL + " */" + NL
				+ "public class " + className + " {" + NL + NL
				+ "\t/**" + NL + "\t * Adds the net's elements to net and its initial tokens to marking." + NL + "\t */" + NL
				+ "\tpublic static void build(PetriNet net, Marking marking) {" + NL
				+ INDENT + "// places" + NL + places
				+ INDENT + "// transitions" + NL + transitions
				+ INDENT + "// arcs" + NL + arcs
				+ INDENT + "// properties" + NL + properties
				+ "\t}" + NL + NL
				+ "\tpublic static void main(String[] args) {" + NL
				+ INDENT + "PetriNet net = new PetriNet();" + NL
				+ INDENT + "Marking marking = new Marking();" + NL
				+ INDENT + "build(net, marking);" + NL
				+ INDENT + "System.out.println(\"Initial marking: \" + marking);" + NL
				+ "\t}" + NL
				+ "}" + NL;
	}

	/**
	 * Writes the statements applying the engine properties of one place or transition.
	 */
	private class PropertyWriter implements IPNPropertyVisitor {
		private PNEntity entity;
		private StringBuilder out;

		PropertyWriter(PNEntity entity, StringBuilder out) {
			this.entity = entity;
			this.out = out;
		}

		/**
		 * Each statement gets the body indent, a trailing semicolon and a line break.
		 */
		private void statement(String text) {
			out.append(INDENT + text + ";" + NL);
		}

		private boolean isTransition() {
			return entity instanceof Transition;
		}

		/**
		 * Tokens are set through the place's name literal, not its variable, and only places
		 * produce this statement.
		 */
		@Override
		public void visitMarkingProperty(PndPlaceMarkingProperty mp) {
			if (entity instanceof Place) {
				String name = ((NameProperty) entity.getProperty(NameProperty.PROPERTY_ID)).getName();
				statement("marking.setTokens(" + literal(name) + ", " + mp.getTokenCount() + ")");
			}
		}

		/**
		 * Both bounds go through decimal, so a null bound is written as a typed null.
		 */
		@Override
		public void visitTimedProperty(PndTimedTransitionProperty tp) {
			if (isTransition()) {
				TimeInterval ti = tp.getTimeInterval();
				statement(variables.get(entity) + ".setTimeInterval(" + decimal(ti.getEft().bigDecimalValue()) + ", "
						+ decimal(ti.getLft().bigDecimalValue()) + ")");
			}
		}

		/**
		 * A transition with no function writes no distribution.
		 */
		@Override
		public void visitStochasticProperty(PndStochasticTransitionProperty sp) {
			if (isTransition() && sp.getFunction() != null) {
				statement(variables.get(entity) + ".setDistribution(" + distribution(sp.getFunction()) + ")");
			}
		}

		/**
		 * A null or whitespace-only expression writes nothing, and the same rule holds for marking
		 * updates and reset transitions.
		 */
		@Override
		public void visitEnablingFunctionProperty(PndEnablingFunctionProperty efp) {
			if (isTransition() && !isBlank(efp.getExpression())) {
				statement(variables.get(entity) + ".setEnablingCondition(" + literal(efp.getExpression()) + ")");
			}
		}

		@Override
		public void visitMarkingUpdateProperty(PndMarkingUpdateProperty mup) {
			if (isTransition() && !isBlank(mup.getExpression())) {
				statement(variables.get(entity) + ".setMarkingUpdate(" + literal(mup.getExpression()) + ")");
			}
		}

		@Override
		public void visitResetTransitionsProperty(PndResetTransitionsProperty rtp) {
			if (isTransition() && !isBlank(rtp.getExpression())) {
				statement(variables.get(entity) + ".setResetTransitions(" + literal(rtp.getExpression()) + ")");
			}
		}
	}

	/**
	 * @return the expression creating the library distribution of the function
	 */
	private static String distribution(IStochasticFunction f) {
		// The function type is matched by instanceof in a fixed order. Weights are passed as
		// string literals and priorities as plain numbers.
		if (f instanceof PndImmediateFunction) {
			PndImmediateFunction i = (PndImmediateFunction) f;
			return "Distribution.immediate(" + literal(i.getWeight()) + ", " + i.getPriority() + ")";
		} else if (f instanceof PndDeterministicFunction) {
			PndDeterministicFunction d = (PndDeterministicFunction) f;
			return "Distribution.deterministic(" + decimal(d.getValue()) + ", " + literal(d.getWeight()) + ", "
					+ d.getPriority() + ")";
		} else if (f instanceof PndUniformFunction) {
			PndUniformFunction u = (PndUniformFunction) f;
			return "Distribution.uniform(" + decimal(u.getEft()) + ", " + decimal(u.getLft()) + ")";
		} else if (f instanceof PndExponentialFunction) {
			return "Distribution.exponential(" + literal(((PndExponentialFunction) f).getLambda()) + ")";
		} else if (f instanceof PndErlangFunction) {
			PndErlangFunction e = (PndErlangFunction) f;
			return "Distribution.erlang(" + e.getK() + ", " + decimal(e.getLambda()) + ")";
		} else if (f instanceof PndExpolynomialPiecewiseFunction) {
			PndExpolynomialPiecewiseFunction p = (PndExpolynomialPiecewiseFunction) f;
			// The three lists are filled in the order the function returns its intervals and
			// expressions, so positions in the eft, lft and expression lists correspond.
			List<String> efts = new ArrayList<String>();
			List<String> lfts = new ArrayList<String>();
			List<String> expressions = new ArrayList<String>();
			for (TimeInterval ti : p.getTimeIntervals()) {
				efts.add(decimal(ti.getEft().bigDecimalValue()));
				lfts.add(decimal(ti.getLft().bigDecimalValue()));
			}
			for (String expression : p.getExpressions()) {
				expressions.add(literal(expression));
			}
			return "Distribution.expolynomial(Arrays.asList(" + String.join(", ", efts) + "), Arrays.asList("
					+ String.join(", ", lfts) + "), Arrays.asList(" + String.join(", ", expressions) + "), "
					+ p.getNormalizationFactor() + ")";
		}
		// Any other function type throws, and the exception leaves export uncaught.
		throw new IllegalArgumentException("Unknown distribution " + f.getClass().getName());
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** @return a Java string literal, or null */
	private static String literal(String s) {
		// Example: the text a"b is written as "a\"b", so quotes and backslashes in names and
		// expressions cannot end the literal early.
		return s == null ? "null" : "\"" + StringEscapeUtils.escapeJava(s) + "\"";
	}

	/** @return an expression giving the number; null (infinity) as a typed null */
	private static String decimal(BigDecimal value) {
		// BigDecimal.toString may use exponent form such as 1E+3, which the BigDecimal string
		// constructor reads back to the same value.
		return value == null ? "(BigDecimal) null" : "new BigDecimal(\"" + value + "\")";
	}

	/**
	 * @return a valid Java identifier made from text, neither a keyword nor a name of the
	 *         generated code nor in used (which receives it)
	 */
	private static String toIdentifier(String text, Set<String> used) {
		// Each character that cannot appear in a Java identifier becomes an underscore, and a null
		// text is treated as empty.
		StringBuilder sb = new StringBuilder();
		for (char c : (text == null ? "" : text).toCharArray()) {
			sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
		}
		// Empty text becomes "_", and a leading digit gets an underscore prefix.
		if (sb.length() == 0 || !Character.isJavaIdentifierStart(sb.charAt(0))) {
			sb.insert(0, '_');
		}
		String identifier = sb.toString();
		// The suffix is added to the base each time, not to the previous candidate. So "net" tries
		// net_1 and then net_2, and "class" becomes class_1.
		for (int i = 1; SourceVersion.isKeyword(identifier) || RESERVED.contains(identifier) || used.contains(identifier); i++) {
			identifier = sb + "_" + i;
		}
		// The chosen name is recorded so later calls sharing this set avoid it.
		used.add(identifier);
		return identifier;
	}
}

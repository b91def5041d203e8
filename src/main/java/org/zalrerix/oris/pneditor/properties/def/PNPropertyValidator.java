/*
 * Implements IPNPropertyVisitor so that each visit method checks one kind of engine property and
 * stores the outcome in message, read back through isValid and getError. Results are not
 * accumulated: a passing check sets message back to null. Expressions are checked by a new
 * SirioPNValidator built from the place and transition names given to the constructor, and an
 * error is rewrapped with the property kind and the parent component's name while keeping its type
 * and components.
 */
package org.zalrerix.oris.pneditor.properties.def;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.List;

import org.zalrerix.oris.engine.pndef.properties.IPNPropertyVisitor;
import org.zalrerix.oris.engine.pndef.properties.PndEnablingFunctionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExponentialFunction;
import org.zalrerix.oris.engine.pndef.properties.PndMarkingUpdateProperty;
import org.zalrerix.oris.engine.pndef.properties.PndPlaceMarkingProperty;
import org.zalrerix.oris.engine.pndef.properties.PndResetTransitionsProperty;
import org.zalrerix.oris.engine.pndef.properties.PndStochasticTransitionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndTimedTransitionProperty;
import org.zalrerix.oris.sirio.validator.SirioPNValidator;

public class PNPropertyValidator implements IPNPropertyVisitor {
	private ValidationMessage message;
	private String parentComponentName;
	/**
	 * Passed unchanged to every SirioPNValidator this class creates.
	 */
	private List<String> placesNames,transitionsNames;

	public PNPropertyValidator(String parentComponentName, List<String> placesNames, List<String> transitionsNames) {
		super();
		message = null;
		this.parentComponentName=parentComponentName;
		this.placesNames=placesNames;
		this.transitionsNames=transitionsNames;
	}




	@Override
	public void visitTimedProperty(PndTimedTransitionProperty tp) {
		// Timed properties carry nothing checked here, so they always pass.
		message=null;

	}

	@Override
	public void visitStochasticProperty(
			PndStochasticTransitionProperty sp) {
		// A stochastic transition without a function passes.
		if(sp.getFunction()==null){
			message=null;
			return;
		}else if (sp.getFunction() instanceof PndExponentialFunction){
			
			
			
			PndExponentialFunction function=(PndExponentialFunction)sp.getFunction();
		
			SirioPNValidator validator=new SirioPNValidator(placesNames,transitionsNames);
			// The exponential's lambda is checked as a rate expression; a null result means it
			// passed.
			message = validator.validateRateExpression(function.getLambda());
			if(!(message==null)){
				// For example a transition named t1 yields a message starting "Error in 'rate' of
				// transition t1: " followed by the validator's own text.
				message = new ValidationMessage("Error in 'rate' of transition "+parentComponentName+": "+message.getMessage(),message.getType(),message.getComponents());
			}
		}else if (sp.getFunction() instanceof PndExpolynomialPiecewiseFunction){
			
			PndExpolynomialPiecewiseFunction function=(PndExpolynomialPiecewiseFunction)sp.getFunction();
			
			
			SirioPNValidator validator=new SirioPNValidator(placesNames,transitionsNames);
			// Each piece's expression is checked in order and the first failure ends the loop, so
			// only that error is reported.
			for(String expr:function.getExpressions()){
				message = validator.validateExpression(expr);
				if(!(message==null)){
					message = new ValidationMessage("Error in expolynomial function of transition "+parentComponentName+": "+message.getMessage(),message.getType(),message.getComponents());
					break;
				}
			}
		}else{
			// Other function kinds are not checked and pass.
			message=null;
		}

	}

	@Override
	public void visitMarkingProperty(PndPlaceMarkingProperty mp) {
		// A place marking is always accepted.
		message=null;

	}

	@Override
	public void visitEnablingFunctionProperty(
			PndEnablingFunctionProperty efp) {

		SirioPNValidator validator=new SirioPNValidator(placesNames,transitionsNames);
		message = validator.validateEnablingFunction(efp.getExpression());
		if(!(message==null)){
			message = new ValidationMessage("Error in 'enabling function' of transition "+parentComponentName+": "+message.getMessage(),message.getType(),message.getComponents());
		}

	}

	@Override
	public void visitMarkingUpdateProperty(
			PndMarkingUpdateProperty mup) {

		SirioPNValidator validator=new SirioPNValidator(placesNames,transitionsNames);
		message = validator.validatePostUpdater(mup.getExpression());
		if(!(message==null)){
			message = new ValidationMessage("Error in 'marking update' of transition "+parentComponentName+": "+message.getMessage(),message.getType(),message.getComponents());
		}

	}

	/**
	 * True exactly when the last check left no error message.
	 */
	public boolean isValid(){
		if(message==null) return true; else return false;
	}

	public ValidationMessage getError(){
		return message;
	}


	@Override
	public void visitResetTransitionsProperty(
			PndResetTransitionsProperty rtp) {
		SirioPNValidator validator=new SirioPNValidator(placesNames,transitionsNames);
		// Reset expressions go through validateResetFunction and get the 'reset transitions'
		// prefix.
		message = validator.validateResetFunction(rtp.getExpression());
		if(!(message==null)){
			message = new ValidationMessage("Error in 'reset transitions' of transition "+parentComponentName+": "+message.getMessage(),message.getType(),message.getComponents());
		}

	}


}

/*
 * Swing form that edits a RegenerativeTransientAnalysisConfiguration bean through the
 * JBindingPanel annotations. Each annotated field is tied to a bean property by name, and NotEmpty
 * or NotNull mark required inputs. The rewards and stop-condition fields also route their text
 * through validateReward and validateStopCondition, which check it against the place and
 * transition names of the net given to setPNDefinition. The constructor assigns every bound widget
 * and lays them out with a GroupLayout: one column of right-aligned labels, a column of inputs,
 * and the two checkboxes under the inputs. Until a net is set, both method validators accept any
 * text.
 */
package org.zalrerix.oris.sirio.engine;

import com.jaewa.jtf.bindings.IBinding;
import com.jaewa.jtf.bindings.JBindingPanel;
import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.FormMethodValidator;
import com.jaewa.jtf.bindings.annotations.NotEmpty;
import com.jaewa.jtf.bindings.annotations.NotNull;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;
import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.awt.Component;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.zalrerix.oris.sirio.validator.SirioPNValidator;

/**
 * Panel di configurazione dell'engine per l'analisi transiente rigenerativa.
 *
 */
@DefaultBeanClass(value = RegenerativeTransientAnalysisConfiguration.class)
public class RegenerativeTransientAnalysisConfigPanel extends JBindingPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Rete di Petri da analizzare
	 */
	private AbstractPNDefinition pn;
	
    /**
     * Binding del testo del nome dell'analisi
     * con il campo "name" del bean.
     */
    @PropertyBinding(name="name")
    @NotEmpty private JTextField nameText;
    /**
     * Binding del testo dell'errore tollerato
     * con il campo "allowedError" del bean.
     */
    @PropertyBinding(name="allowedError")
    @NotNull private JTextField allowedErrorText;
    /**
     * Binding del testo del tempo limite
     * con il campo "timeLimit" del bean.
     */
    @PropertyBinding(name="timeLimit")
    @NotNull private JTextField timeLimitText;
    /**
     * Binding del testo del time step
     * con il campo "discretizationStep" del bean.
     */
    @PropertyBinding(name="discretizationStep")
    @NotNull private JTextField discretizationStepText;
    
    /**
     * Binding testo con il campo localEvaluationPeriod.
     */
    @PropertyBinding(name="localEvaluationPeriod")
    @NotNull private JTextField localEvaluationPeriodText;
    /**
     * Binding testo con il campo globalEvaluationPeriod.
     */
    @PropertyBinding(name="globalEvaluationPeriod")
    @NotNull private JTextField globalEvaluationPeriodText;
    
    /**
     * Binding testo con il campo rewards.
     */
    @FormMethodValidator(name="validateReward")
    @PropertyBinding(name="rewards")
    private JTextField rewardsField;
    
    /**
     * Binding check box con campo cumulativeRewards.
     */
    @PropertyBinding(name="cumulativeRewards")
    private JCheckBox cumulativeRewardsCheck;
    /**
     * Binding check box con campo filterMarkings.
     */
    @PropertyBinding(name="filterMarkings")
    private JCheckBox filterMarkingsCheck;
    
    /**
     * Binding testo con il campo stopCondition.
     */
    @FormMethodValidator(name="validateStopCondition")
    @PropertyBinding(name="stopCondition")
    private JTextField stopConditionText;
    /**
     * Imposta la Petri net da analizzare, utilizzata per l'analisi
     * semantica delle reward.
     * @param pn la Petri net da analizzare
     */
	public void setPNDefinition(AbstractPNDefinition pn) {
		// The net is only stored; both validators read it on each call, so calling this again
		// changes the names later validations check against.
		this.pn = pn;
	}
    
    /**
     * Named by the FormMethodValidator annotation on rewardsField. It returns true when no net is
     * set or the text is accepted; otherwise it records the validator's message against
     * rewardsField and returns false.
     */
    public boolean validateReward(Object object,IBinding binding,IValidationMessageCollector c)
    {
    	// Without a net there are no place or transition names to check against, so any rewards
    	// text passes, including null or blank.
    	if(pn==null)
    		return true;
    	
    	// A fresh validator is built on every call from the net's current place and transition
    	// names, so edits made to the net between validations are picked up.
    	SirioPNValidator validator = new SirioPNValidator(pn.getPetriNet().getPlaceNames(), pn.getPetriNet().getTransitionNames());
    	// The bound value is cast to String; a null result from the validator means the expression
    	// was accepted.
    	ValidationMessage message = validator.validateReward((String)object);
    	if(message==null)
    		return true;
    	
    	// Passing rewardsField as the component ties the message to that field, and the message
    	// type from the validator is kept unchanged.
    	c.addMessage(message.getMessage(), message.getType(), new Component[]{rewardsField});
    	// Returning false marks this rule as failed, in addition to the message already added to
    	// the collector.
    	return false;
    }
    
    /**
     * Same flow as validateReward, but the text is checked with validateMarkingCondition, matching
     * buildAnalysis, which parses a non-blank stop condition with MarkingCondition.fromString.
     */
    public boolean validateStopCondition(Object object,IBinding binding,IValidationMessageCollector c)
    {
    	// With no net set, every stop condition passes here, and is only parsed later when the
    	// analysis is built.
    	if(pn==null)
    		return true;
    	
    	SirioPNValidator validator = new SirioPNValidator(pn.getPetriNet().getPlaceNames(), pn.getPetriNet().getTransitionNames());
    	// The validator is rebuilt from the net's names each time, as for rewards.
    	ValidationMessage message = validator.validateMarkingCondition((String)object);
    	if(message==null)
    		return true;
    	
    	// The message is attached to stopConditionText so it points at the stop-condition input
    	// rather than at the form as a whole.
    	c.addMessage(message.getMessage(), message.getType(), new Component[]{stopConditionText});
    	return false;
    }

    /**
     * Every annotated field is assigned here, before the layout references them. The instance
     * later binds this panel to a bean through addBean and updateComponents, and that binding
     * works on these widgets.
     */
    public RegenerativeTransientAnalysisConfigPanel() {
        JLabel lblTimeLimit = new JLabel("Time limit:");
        
        // setColumns(10) only sets a preferred width. Fields added to the layout with
        // PREFERRED_SIZE keep that width, while the name, rewards and stop-condition fields
        // stretch.
        allowedErrorText = new JTextField();
        allowedErrorText.setColumns(10);
        
        JLabel lblAllowedError = new JLabel("Allowed error:");
        
        timeLimitText = new JTextField();
        timeLimitText.setColumns(10);
        
        JLabel lblDiscretizationStep = new JLabel("Discretization step:");
        
        discretizationStepText = new JTextField();
        discretizationStepText.setColumns(10);
        
        // L and G label the local and global evaluation periods, which the labels give in steps
        // rather than in time units.
        JLabel lblLocalEvaluationPeriod = new JLabel("L sampling period (steps):");
        
        localEvaluationPeriodText = new JTextField();
        localEvaluationPeriodText.setColumns(10);
        
        JLabel lblGlobalEvaluationPeriod = new JLabel("G sampling period (steps):");
        
        globalEvaluationPeriodText = new JTextField();
        globalEvaluationPeriodText.setColumns(10);
        
        JLabel lblName = new JLabel("Analysis name:");
        
        nameText = new JTextField();
        nameText.setColumns(10);
        
        JLabel lblRewards = new JLabel("Rewards:");
        
        rewardsField = new JTextField();
        rewardsField.setColumns(10);
        
        // The checkboxes carry their own text and have no entry in the label column; they are
        // placed in the input column only.
        cumulativeRewardsCheck = new JCheckBox("Cumulative rewards");
        
        // Bound to filterMarkings. buildAnalysis applies that flag only when the rewards text is
        // non-blank, so with no rewards this box has no effect.
        filterMarkingsCheck = new JCheckBox("Solve only for markings with nonzero rewards");
        
        JLabel lblStopCondition = new JLabel("Stop condition:");
        
        stopConditionText = new JTextField();
        stopConditionText.setColumns(10);
        
        // GroupLayout requires each component to appear in both the horizontal and the vertical
        // group. Adding a widget to only one of them makes layout fail, so new inputs must be
        // added to both.
        GroupLayout groupLayout = new GroupLayout(this);
        // The labels sit in a parallel group, each aligned TRAILING so their right edges line up,
        // followed by a 12-pixel gap. Name, rewards and stop condition use DEFAULT_SIZE, 277,
        // Short.MAX_VALUE, so they grow with the panel width; the other text fields are pinned to
        // their preferred size.
        groupLayout.setHorizontalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addGap(12)
                    .addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
                        .addGroup(groupLayout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(lblName, Alignment.TRAILING)
                                .addComponent(lblTimeLimit, Alignment.TRAILING)
                                .addComponent(lblAllowedError, Alignment.TRAILING)
                                .addComponent(lblDiscretizationStep, Alignment.TRAILING)
                                .addComponent(lblLocalEvaluationPeriod, Alignment.TRAILING)
                                .addComponent(lblGlobalEvaluationPeriod, Alignment.TRAILING)
                                .addComponent(lblStopCondition, Alignment.TRAILING)
                                .addComponent(lblRewards, Alignment.TRAILING))
                            .addGap(12)))
                    .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(rewardsField, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                        .addComponent(cumulativeRewardsCheck)
                        .addComponent(filterMarkingsCheck)
                        .addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(localEvaluationPeriodText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(globalEvaluationPeriodText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(allowedErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(nameText, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
                        .addComponent(stopConditionText, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The order of the rows here sets the on-screen order: name, time limit, allowed error,
        // discretization step, the L and G periods, stop condition, rewards, then both checkboxes.
        // The rows after discretization step have no preferred gap and sit closer together. The
        // final container gap (21 up to Short.MAX_VALUE) takes up any extra height.
        groupLayout.setVerticalGroup(
            groupLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(groupLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(nameText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblName))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblTimeLimit)
                        .addComponent(timeLimitText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblAllowedError)
                        .addComponent(allowedErrorText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblDiscretizationStep)
                        .addComponent(discretizationStepText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblLocalEvaluationPeriod)
                        .addComponent(localEvaluationPeriodText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblGlobalEvaluationPeriod)
                        .addComponent(globalEvaluationPeriodText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(8)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(stopConditionText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblStopCondition))
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(rewardsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblRewards))
                    .addGap(18)
                    .addComponent(cumulativeRewardsCheck)
                    .addComponent(filterMarkingsCheck)
                    .addContainerGap(21, Short.MAX_VALUE))
        );
        // Installing the layout last means both groups are complete before the panel is first
        // sized.
        setLayout(groupLayout);
    }
}

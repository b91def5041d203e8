/*
 * When the container builds this application-scoped bean, initialize collects the injected
 * @Install installers into a set ordered by id. It then fetches an
 * AddTransitionWithFeatureControllerAction from ActionFactory under each installer's id and binds
 * the installer to it. Both collections are filled only there and handed out as unmodifiable
 * views, so the actions follow the installers' id order.
 */
package org.zalrerix.oris.pneditor.features;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.run.ActionFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

import org.zalrerix.oris.pneditor.actions.AddTransitionWithFeatureControllerAction;

@ApplicationScoped
public class TransitionWithFeatureManager {

	/**
	 * Ordering compares ids alone, so a second installer with an id already present counts as a
	 * duplicate and the TreeSet drops it; a null id from o1 throws NullPointerException.
	 */
	private Set<ITransitionWithFeatureInstaller> installers = new TreeSet<ITransitionWithFeatureInstaller>(
			new Comparator<ITransitionWithFeatureInstaller>() {

				public int compare(ITransitionWithFeatureInstaller o1, ITransitionWithFeatureInstaller o2) {
					return o1.getId().compareTo(o2.getId());
				}
		
	});
	
	private List<AddTransitionWithFeatureControllerAction> actions = new ArrayList<AddTransitionWithFeatureControllerAction>();
	
	@Inject
	@Install	
	private Instance<ITransitionWithFeatureInstaller> installerInstance;
	
	@PostConstruct
	void initialize() {
		for (ITransitionWithFeatureInstaller i : installerInstance) {
			installers.add(i);
		}
		
		// Walking the sorted set rather than the injection source orders the actions by id:
		// installers injected as "b","a" yield actions for "a" then "b".
		for (ITransitionWithFeatureInstaller i : installers) {
			AddTransitionWithFeatureControllerAction action = ActionFactory.getAction(i.getId(), AddTransitionWithFeatureControllerAction.class);
			action.setInstaller(i);
			actions.add(action);
		}
		
	}
	
	public Collection<ITransitionWithFeatureInstaller> getInstallers() {
		return Collections.unmodifiableCollection(installers);
	}
	
	public List<AddTransitionWithFeatureControllerAction> getActions() {
		return Collections.unmodifiableList(actions);
	}
	
	
}

/* Stand-in for EMF Transaction's org.eclipse.emf.transaction.TransactionalEditingDomain (not served by any registry):
   a resource set with a command stack of recording commands, and the triggers each of them runs before it commits. */
package org.eclipse.emf.transaction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class TransactionalEditingDomain {

	private final ResourceSet resourceSet;

	private final TransactionalCommandStack commandStack = new TransactionalCommandStack();

	private final List<Runnable> triggers = new ArrayList<>();

	public TransactionalEditingDomain(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}

	/** Adds a trigger (what EMF Transaction's pre-commit listeners give): it runs at the end of every recording command, its changes recorded with the command's. */
	public void addTrigger(Runnable trigger) {
		triggers.add(trigger);
	}

	void runTriggers() {
		triggers.forEach(Runnable::run);
	}
}

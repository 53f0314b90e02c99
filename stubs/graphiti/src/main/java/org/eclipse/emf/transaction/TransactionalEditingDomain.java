/* Stand-in for EMF Transaction's org.eclipse.emf.transaction.TransactionalEditingDomain (not served by any registry):
   a resource set with a command stack of recording commands. */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class TransactionalEditingDomain {

	private final ResourceSet resourceSet;

	private final TransactionalCommandStack commandStack = new TransactionalCommandStack();

	public TransactionalEditingDomain(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}
}

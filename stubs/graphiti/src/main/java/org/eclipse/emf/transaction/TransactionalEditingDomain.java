/* Stand-in for EMF Transaction's org.eclipse.emf.transaction.TransactionalEditingDomain (not served by any registry):
   a resource set with a command stack of recording commands. */
package org.eclipse.emf.transaction;

import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class TransactionalEditingDomain {

	private static final Map<ResourceSet, TransactionalEditingDomain> DOMAINS = new WeakHashMap<>();

	private final ResourceSet resourceSet;

	private final TransactionalCommandStack commandStack = new TransactionalCommandStack();

	public TransactionalEditingDomain(ResourceSet resourceSet) {
		this.resourceSet = resourceSet;
		DOMAINS.put(resourceSet, this);
	}

	/** @return the domain made on the given resource set, or null */
	public static TransactionalEditingDomain of(ResourceSet resourceSet) {
		return DOMAINS.get(resourceSet);
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}
}

/* Stand-in for EMF Transaction's org.eclipse.emf.transaction.TransactionalCommandStack (not served by any registry). */
package org.eclipse.emf.transaction;

import org.eclipse.emf.common.command.BasicCommandStack;

public class TransactionalCommandStack extends BasicCommandStack {
}

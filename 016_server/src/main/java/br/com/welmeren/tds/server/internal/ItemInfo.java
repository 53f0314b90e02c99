/*
 * Base of every tree node, keeping the parent link and the groups' child lists consistent.
 * setParent moves the item out of the old group and into the new one, and puts it back if the new
 * group refuses. Saving writes the name as UTF and then calls the subclass hook; reading follows
 * the same order, so each pair of hooks must read and write the same fields in the same sequence.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.Messages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

/**
 * Base of the tree items: name, parent, transient properties and change listeners. Saved through
 * {@link Externalizable}; subclasses add their state in doReadExternal/doWriteExternal.
 */
public abstract class ItemInfo implements IItemInfo, Externalizable {

	private String name;
	private IItemInfo parent;
	/**
	 * Not written by writeExternal, so properties are lost across a save and load.
	 */
	private final Map<String, Object> properties = new HashMap<String, Object>();
	/**
	 * Events carry this item as their source; listeners are not saved either.
	 */
	private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public ItemInfo() {
	}

	public ItemInfo(final String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(final String name) {
		final String old = this.name;
		this.name = name;
		firePropertyChange("name", old, name); //$NON-NLS-1$
	}

	@Override
	public IItemInfo getParent() {
		return parent;
	}

	@Override
	public void setParent(final IItemInfo parent) {
		final IItemInfo old = this.parent;
		// Same parent: nothing changes and no event fires; this also ends the calls back from
		// addChild and removeChild.
		if (old == parent) {
			return;
		}
		// Set before touching the groups, so the removeChild and addChild calls below, which call
		// back into setParent, see the new value and return at once.
		this.parent = parent;
		if (old instanceof IGroupInfo) {
			((IGroupInfo) old).removeChild(this);
		}
		// The searchNode check skips addChild when the group already lists this item, as it does
		// when addChild itself called setParent.
		if (parent instanceof IGroupInfo && ((IGroupInfo) parent).searchNode(name) != this) {
			try {
				((IGroupInfo) parent).addChild(this);
			} catch (final Exception e) {
				// Rollback: restore the old link and put the item back into the old group, which
				// removeChild above left without it; a failure there is kept as suppressed on the
				// first one.
				this.parent = old;
				if (old instanceof IGroupInfo && ((IGroupInfo) old).searchNode(name) != this) {
					try {
						((IGroupInfo) old).addChild(this);
					} catch (final Exception restore) {
						e.addSuppressed(restore);
					}
				}
				// Example: moving "dev" into a group that already holds "DEV" fails in addChild,
				// the item returns to its old group and the caller gets this exception.
				throw new IllegalArgumentException(NLS.bind(Messages.ItemInfo_2, name), e);
			}
		}
		// Fired only after a successful move, with the old and new parent.
		firePropertyChange("parent", old, parent); //$NON-NLS-1$
	}

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public Object getProperty(final String key) {
		return properties.get(key);
	}

	@Override
	public void setProperty(final String key, final Object value) {
		properties.put(key, value);
	}

	@Override
	public void addPropertyChangeListener(final PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(final PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
	}

	protected void firePropertyChange(final String property, final Object oldValue, final Object newValue) {
		listeners.firePropertyChange(property, oldValue, newValue);
	}

	/**
	 * Only the parent may set itself while reading, so no listener hears it.
	 */
	void initParent(final IItemInfo parent) {
		this.parent = parent;
	}

	@Override
	public final void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		// The name is read first, matching the order in which writeExternal writes it.
		name = in.readUTF();
		doReadExternal(in);
	}

	@Override
	public final void writeExternal(final ObjectOutput out) throws IOException {
		// A null name is written as an empty string, so after reading it is no longer null.
		out.writeUTF(name == null ? "" : name); //$NON-NLS-1$
		doWriteExternal(out);
	}

	protected void doReadExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
	}

	protected void doWriteExternal(final ObjectOutput out) throws IOException {
	}

	@Override
	public String toString() {
		return name;
	}
}

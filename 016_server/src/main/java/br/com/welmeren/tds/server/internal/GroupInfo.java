/*
 * Folder node that keeps an ordered list of child items whose names must differ regardless of
 * case, and keeps each child's parent link in step with that list. Adding or removing a child
 * fires a "children" change, which lets a listening manager save the tree. Reading restores
 * children quietly through initParent, without events. Writing keeps only persistent children, and
 * nested groups recurse through the same readExternal and writeExternal.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.Messages;
import br.com.welmeren.tds.server.exception.ServerException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.osgi.util.NLS;

/**
 * Folder of the server tree.
 */
public class GroupInfo extends ItemInfo implements IGroupInfo {

	private final List<IItemInfo> children = new ArrayList<IItemInfo>();

	public GroupInfo() {
	}

	public GroupInfo(final String name) {
		super(name);
	}

	@Override
	public boolean containsNode(final String name) {
		return searchNode(name) != null;
	}

	@Override
	public List<IItemInfo> getChildren() {
		// Returns a copy, so callers cannot change the list without going through addChild or
		// removeChild and their events.
		return new ArrayList<IItemInfo>(children);
	}

	@Override
	public boolean hasChildren() {
		return !children.isEmpty();
	}

	@Override
	public void removeChild(final IItemInfo child) {
		if (children.remove(child)) {
			// Clears the parent only when it still points here, so a child already moved by its
			// own setParent keeps its new parent.
			if (child.getParent() == this) {
				child.setParent(null);
			}
			firePropertyChange("children", child, null); //$NON-NLS-1$
		}
	}

	@Override
	public IItemInfo searchNode(final String name) {
		for (final IItemInfo child : children) {
			// The match ignores case, so "Dev" and "dev" count as the same name; children with a
			// null name never match.
			if (child.getName() != null && child.getName().equalsIgnoreCase(name)) {
				return child;
			}
		}
		return null;
	}

	@Override
	public int size() {
		return children.size();
	}

	@Override
	public void addChild(final IItemInfo item) throws ServerException {
		final IItemInfo found = searchNode(item.getName());
		// Re-adding the same object does nothing, so there is no duplicate entry and no second
		// event.
		if (found == item) {
			return;
		}
		if (found != null) {
			throw new ServerException(10, NLS.bind(Messages.GroupInfo_5, item.getName(), getName()));
		}
		children.add(item);
		// When the child's own setParent started this call, its parent field already points here,
		// so this call returns at once.
		item.setParent(this);
		firePropertyChange("children", null, item); //$NON-NLS-1$
	}

	/**
	 * @return the items of the given type in this group and below.
	 */
	@Override
	public List<IItemInfo> toList(final Class<?> type) {
		final List<IItemInfo> list = new ArrayList<IItemInfo>();
		for (final IItemInfo child : children) {
			if (type.isInstance(child)) {
				list.add(child);
			}
			if (child instanceof IGroupInfo) {
				list.addAll(((IGroupInfo) child).toList(type));
			}
		}
		return list;
	}

	@Override
	protected void doReadExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		final int count = in.readInt();
		for (int i = 0; i < count; i++) {
			final ItemInfo child = (ItemInfo) in.readObject();
			child.initParent(this);
			children.add(child);
		}
	}

	@Override
	protected void doWriteExternal(final ObjectOutput out) throws IOException {
		// Non-persistent children are filtered first, so the count written matches the number of
		// objects that follow it.
		final List<IItemInfo> saved = new ArrayList<IItemInfo>();
		for (final IItemInfo child : children) {
			if (child.isPersistent()) {
				saved.add(child);
			}
		}
		out.writeInt(saved.size());
		for (final IItemInfo child : saved) {
			out.writeObject(child);
		}
	}
}

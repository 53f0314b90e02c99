/*
 * Singleton that tracks the line breakpoint selected in the UI and derives from its source name
 * and line a key prefix, used to read whether a breakpoint has an enabled, non-empty condition in
 * the preference store. It also keeps an in-memory list of watch conditions, loaded through
 * WELMERENPropertiesPersistencia; every add or delete saves the list and then reloads it. The
 * prefix is shared state: refresh and isBreakpointCondicion both overwrite it, so
 * getNamePereistencia returns whatever the last of those calls built.
 */
package br.com.welmeren.tds.debug.ui.properties;

import br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint;
import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.properties.gui.WELMERENBreakPointPage;
import br.com.welmeren.tds.debug.ui.properties.persistencia.WELMERENPropertiesPersistencia;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.TreeSelection;

public class TOTVSUICoreProperties {

	/**
	 * Created lazily by getInstance and kept for the life of the class.
	 */
	private static TOTVSUICoreProperties instancia = null;
	private WELMERENBreakPointPage pageBreakpoint = null;
	/**
	 * Stays null until a selection or isBreakpointCondition sets it, and while it is null refresh
	 * leaves the prefix unchanged.
	 */
	private AdvPLLineBreakpoint advPLLineBreakpoint = null;
	private String valorInterCodigo = null;

	// Prefix of the preference keys of the current breakpoint
	private String _PAGEName = "_BREAKPOINT";

	private IPreferenceStore preferenceStore = null;

	/**
	 * Reassigned to whatever list the persistence open returns, so a reference that callers got
	 * earlier can go stale after a reload.
	 */
	private List<String> listaCondicao = new ArrayList<>();

	public IPreferenceStore getPreferenceStore() {
		return preferenceStore;
	}

	public void setPreferenceStore(IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

	public String getNamePereistencia() {
		return _PAGEName;
	}

	/**
	 * Any tipo other than 1 builds a prefix from the source name, which requires
	 * advPLLineBreakpoint to be non-null.
	 */
	public String getNamePereistencia(int tipo) {
		if (tipo == 1) {
			return _PAGEName;
		}
		return advPLLineBreakpoint.getSourceName() + "_LN_";
	}

	public void addLog(String log) {
	}

	/**
	 * Reads the activator's store, so the activator must already be running before the first
	 * getInstance call.
	 */
	private TOTVSUICoreProperties() {
		setPreferenceStore(DebugUIActivator.getDefault().getPreferenceStore());
	}

	public static TOTVSUICoreProperties getInstance() {
		if (instancia == null) {
			instancia = new TOTVSUICoreProperties();
		}
		return instancia;
	}

	public AdvPLLineBreakpoint getAdvPLLineBreakpoint() {
		return advPLLineBreakpoint;
	}

	public void setAdvPLLineBreakpoint(final AdvPLLineBreakpoint advPLLineBreakpoint) {
		this.advPLLineBreakpoint = advPLLineBreakpoint;
	}

	private WELMERENBreakPointPage getPageBreakpoint() {
		return pageBreakpoint;
	}

	public void addPageBreakpoint(WELMERENBreakPointPage pageBreakpoint) {
		this.pageBreakpoint = pageBreakpoint;
	}

	/**
	 * The first selected element must be an AdvPLLineBreakpoint inside a TreeSelection; a failed
	 * cast is caught and printed, and the state stays as it was.
	 */
	public void addObjetoSelecionado(final ISelectionProvider provider) {
		try {
			TreeSelection selection = (TreeSelection) provider.getSelection();
			if (selection.getFirstElement() != null) {
				AdvPLLineBreakpoint advp_d = (AdvPLLineBreakpoint) selection.getFirstElement();

				setAdvPLLineBreakpoint(advp_d);

				// Sets the breakpoint and refreshes again, and its boolean result is discarded, so
				// the refresh that follows repeats the same work.
				getInstance().isBreakpointCondition(advPLLineBreakpoint);

				refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getValorInterCodigo() {
		return valorInterCodigo;
	}

	public void setValorInterCodigo(String valorInterCodigo) {
		this.valorInterCodigo = valorInterCodigo;
	}

	public IMarker getIMarker() {
		if (advPLLineBreakpoint != null) {
			return advPLLineBreakpoint.getMarker();
		} else {
			return null;
		}
	}

	/**
	 * Rebuilds the prefix from the breakpoint and reloads the condition list.
	 */
	public void refresh() {
		if (advPLLineBreakpoint != null) {
			try {
				_PAGEName = "_BREAKPOINT";
				_PAGEName = _PAGEName + "_" + advPLLineBreakpoint.getSourceName() + "_MK" + advPLLineBreakpoint.getLineNumber() + "_";
				locadWhatchpointCondicion();

			} catch (CoreException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns true only when the checkbox key under this breakpoint's prefix is stored as true and
	 * the text-area key holds non-empty text; with a null breakpoint, the previous prefix is used.
	 */
	public boolean isBreakpointCondition(AdvPLLineBreakpoint breakpoint) {
		setAdvPLLineBreakpoint(breakpoint);

		refresh();

		boolean isPreference = false;

		if (getPreferenceStore() != null) {

			final String name = getInstance().getNamePereistencia();
			final boolean b1 = getPreferenceStore().getBoolean(name + "checkBoxEnableCondition");

			boolean b2 = false;
			if (getPreferenceStore().getString(name + "textAreaCondition") != null) {
				b2 = getPreferenceStore().getString(name + "textAreaCondition").length() > 0;
			}

			if (b1 && b2) {
				isPreference = true;
			}

		}

		return isPreference;
	}

	/**
	 * Does the same check from a name and a line number without reloading the condition list, and
	 * leaves the prefix set for later getNamePereistencia calls.
	 */
	public boolean isBreakpointCondicion(String nameSource, int line) {

		_PAGEName = "_BREAKPOINT";
		_PAGEName = _PAGEName + "_" + nameSource + "_MK" + line + "_";

		boolean isPreference = false;

		if (getPreferenceStore() != null) {

			final String name = getInstance().getNamePereistencia();
			final boolean b1 = getPreferenceStore().getBoolean(name + "checkBoxEnableCondition");

			boolean b2 = false;

			if (getPreferenceStore().getString(name + "textAreaCondition") != null) {
				b2 = getPreferenceStore().getString(name + "textAreaCondition").length() > 0;
			}
			if (b1 && b2) {
				isPreference = true;
			}
		}
		return isPreference;
	}

	private void locadWhatchpointCondicion() {

		try {
			// The list is replaced by whatever open returns. If open throws, the list is kept as it was.
			List<String> lista = WELMERENPropertiesPersistencia.getInstancia().open();
			listaCondicao.clear();
			listaCondicao = lista;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A value already in the list is ignored. A null or empty value is not added, yet the list is
	 * still saved and reloaded.
	 */
	public void addWhatchpointCondicion(String valor) {
		if (listaCondicao.indexOf(valor) == -1) {
			if (valor != null && valor.length() != 0) {
				listaCondicao.add(valor);
			}

			try {
				WELMERENPropertiesPersistencia.getInstancia().salvar(listaCondicao);
				locadWhatchpointCondicion();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An index outside 0 to size throws IndexOutOfBoundsException, which is not caught here.
	 */
	public void addWhatchpointCondicion(int index, String valor) {
		if (valor != null && valor.length() != 0) {
			listaCondicao.add(index, valor);
			try {
				WELMERENPropertiesPersistencia.getInstancia().salvar(listaCondicao);
				locadWhatchpointCondicion();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The element is removed from memory before saving, and an invalid index throws before
	 * anything is saved.
	 */
	public void deleteWhatchpointCondicion(int index) {
		try {
			listaCondicao.remove(index);
			WELMERENPropertiesPersistencia.getInstancia().salvar(listaCondicao);
			locadWhatchpointCondicion();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears memory first, then asks persistence to remove everything and reloads what remains.
	 */
	public void deleteWhatchpointCondicionALL() {
		listaCondicao.clear();
		try {
			WELMERENPropertiesPersistencia.getInstancia().removerALL();
			locadWhatchpointCondicion();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty list triggers a load on each call, so a stored list that is empty is read again
	 * every time.
	 */
	public List<String> getWhatchpointCondicion() {

		if (listaCondicao.size() == 0) {
			locadWhatchpointCondicion();
		}

		return listaCondicao;
	}

	/**
	 * Forces a reload even when the list already holds entries.
	 */
	public void refreshWhatchpointCondicion() {
		locadWhatchpointCondicion();
	}

}

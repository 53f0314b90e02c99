/*
 * Serves data dictionary requests for Logix servers. A catalog read or a table read opens a new
 * connector to the current SDK server and queries the schema of the database named in the active
 * 4GL editor's source. It then closes the connector in the background and turns the raw rows into
 * model objects. The database name comes from parsing the editor text with the 4GL grammar on
 * every request. Company lists and relations return null, and TDS integration is always reported
 * as absent.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.dds;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.internal.UtilDataDictionary;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.fourgl.parser.FourglGrammar;
import br.com.welmeren.tds.sdk.fourgl.parser.FourglLexer;
import br.com.welmeren.tds.sdk.fourgl.parser.impl.ProgramListener;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglDatabase;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglModuleDeclaration;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglEditor;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.protheus.connector.LogixServerConnector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.antlr.v4.runtime.ANTLRInputStream;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.atn.PredictionMode;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class DataDictionayImplLogix implements IDataDictionaryService {

	private static final String DATABASE = "database";
	private static final String CONNECTOR = "connector";
	private static final String SERVER = "server";
	/**
	 * Created when the class loads, so getInstance needs no null check and never returns null.
	 */
	private static DataDictionayImplLogix instance = new DataDictionayImplLogix();

	/**
	 * Private, so getInstance is the only way to reach the service.
	 */
	private DataDictionayImplLogix() {
		super();
	}

	public static DataDictionayImplLogix getInstance() {
		return instance;
	}

	/**
	 * Closes a reading's connection on its own thread, since the close waits for the server. A
	 * failed close is only printed: the data was already read.
	 */
	private static void disconnect(final LogixServerConnector connector) {
		new Thread(() -> {
			try {
				connector.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public boolean hasTDSIntegration(final IAppServerInfo server) throws DdsException {
		return false;
	}

	@Override
	public List<ITableInfo> getCatalog() throws DdsException {
		// The connector in this map is not yet connected, so connect must run before any schema
		// query.
		Map<String, Object> map = loadCurrentConnection();
		LogixServerConnector connector = (LogixServerConnector) map.get(CONNECTOR);
		String database = (String) map.get(DATABASE);
		try {
			// Any connect failure becomes a DdsException carrying the exception's message, or the
			// text "null" when it has none, because of String.valueOf.
			connector.connect(ConnType.DEBUG);
		} catch (Exception e) {
			throw new DdsException(String.valueOf(e.getMessage()));
		}

		// When no 4GL editor is active, database is null and is passed on unchanged.
		List<List<String>> catalog = connector.getSchemaTables(database);
		// The close runs on its own thread after the read returns, so the rows are converted
		// without waiting for it.
		disconnect(connector);
		return UtilDataDictionary.mountTableInfoArray(catalog);

	}

	@Override
	public ITable getTable(final ITableInfo tableInfo) throws DdsException {
		Map<String, Object> map = loadCurrentConnection();
		LogixServerConnector connector = (LogixServerConnector) map.get(CONNECTOR);
		String database = (String) map.get(DATABASE);
		try {
			connector.connect(ConnType.DEBUG);
		} catch (Exception e) {
			throw new DdsException(String.valueOf(e.getMessage()));
		}

		// The table is looked up by its alias in lower case; for example, alias ABC123 is queried
		// as abc123.
		Object listAtributosTable = connector.getSchemaColumns(database, tableInfo.getAlias().toLowerCase());
		disconnect(connector);
		return UtilDataDictionary.mountObjTableSimple(tableInfo, listAtributosTable);
	}

	@Override
	public List<ICompany> getCompanyList(final IAppServerInfo server) throws DdsException {
		return null;
	}

	@Override
	public List<IRelation> getRelation(final ITableInfo tableInfo, final String company, final String subsidiary,
			final DataDictionaryRelationType relationType) throws DdsException {
		return null;
	}

	/**
	 * Builds a fresh connector for SdkUtil's current server on each call and bundles it with the
	 * database name and the server under the three key constants. A constructor failure becomes a
	 * DdsException with its message.
	 */
	private static Map<String, Object> loadCurrentConnection() throws DdsException {
		Map<String, Object> mapSelection = new HashMap<>();
		IAppServerInfo server = SdkUtil.getCurrentServer();
		LogixServerConnector connector = null;
		try {
			connector = new LogixServerConnector(server);
		} catch (Exception e) {
			throw new DdsException(String.valueOf(e.getMessage()));
		}
		mapSelection.put(CONNECTOR, connector);
		mapSelection.put(DATABASE, getDatabase());
		mapSelection.put(SERVER, server);

		return mapSelection;
	}

	/**
	 * Returns null when there is no active window, page or 4GL editor. Throws DdsException when the
	 * active source declares no database.
	 */
	private static String getDatabase() throws DdsException {
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWorkbenchWindow == null) {
			return null;
		}
		IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
		if (activePage == null) {
			return null;
		}
		IEditorPart editorActive = activePage.getActiveEditor();
		if (!(editorActive instanceof FourglEditor)) {
			return null;
		}
		FourglEditor fourglEditor = (FourglEditor) editorActive;

		// The whole document text is parsed on every call, and its length is handed to the
		// FourglModuleDeclaration that collects the results.
		String inputText = fourglEditor.getViewer().getDocument().get();
		FourglModuleDeclaration fourglFile = null;
		ANTLRInputStream input = new ANTLRInputStream(inputText);
		FourglLexer lexer = new FourglLexer(input);
		CommonTokenStream tokens = new CommonTokenStream(lexer);
		FourglGrammar parser = new FourglGrammar(tokens);
		fourglFile = new FourglModuleDeclaration(inputText.length());

		// SLL is ANTLR's faster prediction mode; it can reject some input that full LL prediction
		// would accept.
		parser.getInterpreter().setPredictionMode(PredictionMode.SLL);
		// The listener is registered before start runs, so it fills fourglFile as the rules
		// complete; the database declaration is read from it afterwards.
		parser.addParseListener(new ProgramListener(fourglFile));
		parser.start();

		FourglDatabase database = fourglFile.getDatabase();
		// A source with no database declaration is an error, not a null result as in the no-editor
		// cases above, so callers get the localized message.
		if (database == null) {
			throw new DdsException(Messages.DataDictionayImplLogix_0);
		}
		return database.getName();
	}
}

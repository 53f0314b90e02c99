/*
 * Loads test results from the workspace's TestResult folder and groups them by server and test, as
 * a lazily created singleton that fills its maps on first access. Loading walks the folder
 * recursively: every file path is kept for later deletion, `.trx` files are queued for parsing and
 * `.png` files are indexed by file name. Each `.trx` file name first sets the current server key,
 * item key and parameters. The XML body is then parsed, and its text nodes are turned into items
 * whose attributes come from sibling elements. Lookups, sorted key and name lists and recursive
 * deletion of a server's files all read the resulting `servidores` map.
 */
package br.com.welmeren.tds.debug.ui.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.ResourcesPlugin;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * 
 * @description ADVPL Welmeren Test UI - Core de serviço para leitura dos XML
 *              salvos pelo advpl test
 * 
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class WELMERENTestUICore {

	// Created and filled only on the first call to getInstancia.
	private static WELMERENTestUICore instance = null;
	private Map<String, String> dados = new HashMap<String, String>();
	private List<String> urlFiles = new ArrayList<String>();
	private List<String> urlFilesALL = new ArrayList<String>();
	private Map<String, String> urlIMG = new HashMap<String, String>();

	private Map<String, WELMERENServerResults> servidores = new HashMap<String, WELMERENServerResults>();

	private List<WELMERENAttributeResult> listaAtributos = new ArrayList<WELMERENAttributeResult>();

	// Set by parseNomeByUrl before each file is parsed, and read by listNodes and getByKeyServidor
	// while that file's nodes are visited.
	private String keyServidorCorrente = null;
	private String keyItemCorrente = null;

	private Map<String, String> parametroServidor = null;

	private WELMERENTestUICore() {
	}

	public static WELMERENTestUICore getInstancia() {
		if (instance == null) {
			instance = new WELMERENTestUICore();
			instance.refresh();
		}
		return instance;
	}

	public Map<String, WELMERENServerResults> getListWELMERENServerResults() {
		return servidores;
	}

	// Every collection is replaced before refreshing, because refresh alone keeps earlier paths in
	// urlFiles and urlFilesALL, so those files would be parsed again.
	public Map<String, WELMERENServerResults> getListWELMERENServerResultsAtualizada() {
		this.servidores = new HashMap<String, WELMERENServerResults>();
		this.listaAtributos = new ArrayList<WELMERENAttributeResult>();
		this.dados = new HashMap<String, String>();
		this.urlFiles = new ArrayList<String>();
		this.urlFilesALL = new ArrayList<String>();
		this.urlIMG = new HashMap<String, String>();
		this.refresh();
		return this.servidores;
	}

	private void loadArquivoXML() {
		try {
			// Pasta com de resultado do test XML do ADVPL Test
			String urlWork = "";
			try {
				// If the workspace can't be reached, for example when running outside the
				// platform, the fixed fallback folder is used instead.
				urlWork = ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();
			} catch (Exception es) {
				urlWork = "C:\\runtime-tds.product\\";
			}
			String url = urlWork + File.separator + "TestResult";
			if (url != null) {
				File f = new File(url);
				if (f.exists()) {
					listarArquivos(url);
				} else {
					// A missing results folder is created and left empty, so this load finds no
					// files.
					f.mkdirs();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// Processar e ler os arquivos XML - Formando LIST<PL>
			for (int i = 0; i < urlFiles.size(); i++) {
				// These are reset per file, and a file that fails to read or parse is printed and
				// skipped without stopping the remaining files.
				this.dados = new HashMap<String, String>();
				this.listaAtributos = new ArrayList<WELMERENAttributeResult>();
				try {
					String url = urlFiles.get(i);
					parseNomeByUrl(url);
					String xml = lerXML(url);
					addXML(xml);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private Map<String, String> addXML(final String xml) throws Exception {
		Document doc = readDocument(xml);
		if (doc != null) {
			listNodes(doc, 0);
		}
		return dados;
	}

	public void refresh() {
		loadArquivoXML();
	}

	/**
	 * Lê um arquivo de texto a partir de um caminho absoluto
	 * 
	 * @param url
	 *            Caminho do arquivo
	 * @return (String) Conteúdo do arquivo texto
	 */
	public String lerXML(String url) {
		StringBuffer sb = new StringBuffer();
		try {
			File f = new File(url);
			if (f.exists()) {
				BufferedReader in = new BufferedReader(new FileReader(f));
				String str;
				while ((str = in.readLine()) != null) {
					// Removes the byte order mark character U+FEFF, which the XML parser would
					// otherwise reject before the root element; a missing or unreadable file
					// yields an empty string.
					if (str.indexOf("\uFEFF") != -1) {
						// Removendo tag do inicio do arquivo
						str = str.replace("\uFEFF", "");
					}
					sb.append(str + "\n");
				}
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private void listarArquivos(String url) {
		File f = new File(url);
		if (f.isDirectory()) {
			// A directory with no entries, or one whose listing fails and returns null, adds
			// nothing.
			if (f.listFiles() != null && f.listFiles().length > 0) {
				File[] files = f.listFiles();
				for (int i = 0; i < files.length; i++) {
					listarArquivos(files[i].getAbsolutePath());
				}
				return;
			}
		} else {
			urlFilesALL.add(f.getAbsolutePath());
			if (url.endsWith(".trx")) {
				urlFiles.add(f.getAbsolutePath());
			}

			/* Buscar imagens PNG */
			try {
				if (url.endsWith(".png")) {
					// The separator is quoted for the regular expression that split uses.
					String separador = Pattern.quote(File.separator);
					String[] partes = url.split(separador);
					int index = partes.length - 1;
					// index > 0 requires at least one separator in the path; a later PNG with the
					// same file name replaces the earlier entry.
					if (index > 0) {
						String nome = partes[index];
						String nomePNG = url;
						urlIMG.put(nome, nomePNG);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// An empty or malformed string throws here, and loadArquivoXML catches it for that file;
	// normalize merges adjacent text nodes so each run of text is visited once.
	private Document readDocument(String xml) throws Exception {
		DocumentBuilderFactory.newInstance();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		dbf.setIgnoringComments(true);
		Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		doc.getDocumentElement().normalize();
		return doc;
	}

	// Walks the tree depth first; only Text nodes produce output, and depth is passed along but
	// never read.
	private void listNodes(Object objeto, int depth) {
		if (objeto instanceof Element) {
			Element element = (Element) objeto;
			NodeList children = element.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				listNodes(node, depth + 1);
			}
		} else if (objeto instanceof Document) {
			Document doc = (Document) objeto;
			NodeList children = doc.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				listNodes(node, depth + 1);
			}
		} else if (objeto instanceof Text) {
			final Text txt = (Text) objeto;
			txt.getParentNode().getNodeName();
			// The server is created on demand for the current key, and the item for the current
			// file is reused if already present, otherwise it starts with the status "SEM STATUS".
			WELMERENItensResults item = getByKeyServidor(keyServidorCorrente).getItem(keyItemCorrente);
			if (item == null) {
				item = new WELMERENItensResults(keyServidorCorrente, keyItemCorrente, parametroServidor.get("NomeTeste"), parametroServidor.get("NomeDLL"),
						parametroServidor.get("Data"), parametroServidor.get("Hora"), "SEM STATUS"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			NodeList children = txt.getParentNode().getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child instanceof Element) {
					Element me = (Element) child;
					String nome = me.getNodeName();
					// Whitespace between elements counts as non-empty text here, so only truly
					// empty text marks the parent's child elements as the item's main node.
					if (txt.getTextContent().length() > 0) {
						WELMERENAttributeResult atb = new WELMERENAttributeResult(nome);
						atb.setGrupo(nome);
						atb.addAtributo(txt.getTextContent(), txt.getNodeValue());
						item.addAtributos(atb);
					} else {
						item.setNode(nome);// node principal que brota atributos...
						WELMERENAttributeResult atb = new WELMERENAttributeResult(nome);
						atb.setGrupo(nome);
						me.getAttributes();
						item.addAtributos(atb);
					}
				}
			}

			// setar imagens
			try {
				if (item.getAtributoResultFile() != null) {
					if (item.getAtributoResultFile().getAtributo_path() != null) {
						String nomeImagem = item.getAtributoResultFile().getAtributo_path();
						Iterator imageNameIterator = urlIMG.keySet().iterator();
						while (imageNameIterator.hasNext()) {
							String imageName = (String) imageNameIterator.next();
							String nomePNG = urlIMG.get(imageName);
							// A PNG is attached when the result file path ends with its file name,
							// so several images with matching suffixes can all be added.
							if (nomeImagem.endsWith(imageName)) {
								item.getListImagens().add(nomePNG);
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			getByKeyServidor(keyServidorCorrente).addItem(item);
		}
	}

	// Prints the given number of spaces to standard output; zero or a negative count prints
	// nothing.
	private static void printSpaces(int quantidade) {
		for (int i = 0; i < quantidade; i++) {
			System.out.print(' ');
		}
	}

	public void addLog(String valor) {
	}

	// Parses names of the form server_dll_test_date_time.trx: "SRV_dll_T1_D_143015.trx" gives
	// server "SRV", DLL "dll", test "T1", hour "14:30:15", key "SRV_T1" and item key equal to the
	// whole file name.
	private void parseNomeByUrl(final String url) {
		String separador = Pattern.quote(File.separator);
		String[] parseUrl = url.split(separador);
		int index = parseUrl.length - 1;
		String nomeALL = parseUrl[index];
		String nome = nomeALL;
		Map<String, String> parametros = new HashMap<String, String>();
		keyServidorCorrente = null;
		keyItemCorrente = null;
		// Formato do arquivo result da rotina de teste;
		if (nome.endsWith(".trx")) {
			// Fewer than five underscore parts throw ArrayIndexOutOfBoundsException, which the
			// caller's per-file catch handles.
			String[] nomeParse = nome.split("_");
			parametros.put("NomeServidor", nomeParse[0]);
			parametros.put("NomeTeste", nomeParse[2]);
			parametros.put("NomeDLL", nomeParse[1]);
			parametros.put("Data", nomeParse[3]);
			parametros.put("NomeResult", nome);

			String horas = nomeParse[4].replace(".trx", "");
			try {
				// A five-character time fails at substring(4, 6); the exception is printed and the
				// raw text is kept as the hour.
				if (horas.length() > 4) {
					String pri = horas.substring(0, 2);
					String seg = horas.substring(2, 4);
					String ter = horas.substring(4, 6);
					horas = pri + ":" + seg + ":" + ter;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			parametros.put("Hora", horas);
		}
		this.parametroServidor = parametros;
		keyServidorCorrente = this.parametroServidor.get("NomeServidor") + "_" + parametroServidor.get("NomeTeste");
		keyItemCorrente = this.parametroServidor.get("NomeResult");
	}

	private boolean isAtributoExist(final String nome) {
		boolean encontrado = false;
		for (int i = 0; i < listaAtributos.size(); i++) {
			WELMERENAttributeResult atributo = listaAtributos.get(i);
			if (atributo.getId().equals(nome)) {
				encontrado = true;
				break;
			}
		}
		return encontrado;

	}

	// Returns display names sorted alphabetically, so positions don't match those from
	// getKeyServidores.
	public String[] getNameServidores() {
		String[] serv = new String[servidores.size()];
		int cont = 0;
		Iterator iterator = servidores.keySet().iterator();
		// iterate over the hashmap keys
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			serv[cont++] = servidores.get(key).getServerName();
		}

		Arrays.sort(serv);
		return serv;
	}

	public String[] getKeyServidores() {
		String[] serv = new String[servidores.size()];
		int cont = 0;
		Iterator iterator = servidores.keySet().iterator();
		// iterate over the hashmap keys
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			serv[cont++] = key;
		}

		Arrays.sort(serv);
		return serv;
	}

	public WELMERENServerResults getByKeyServidor(final String key) {

		// A missing server is created under the current key, not the requested one; the final
		// lookup returns null when the two differ. The new server shares the urlFilesALL list
		// itself.
		WELMERENServerResults serv = servidores.get(key);
		if (serv == null && this.parametroServidor != null) {
			String nomeServidor = this.parametroServidor.get("NomeServidor");
			serv = new WELMERENServerResults(this.keyServidorCorrente, nomeServidor);
			serv.setListaURL(this.urlFilesALL);
			servidores.put(keyServidorCorrente, serv);
		}
		return servidores.get(key);
	}

	// Returns the first server whose name matches; if there is none, the key stays null and null
	// is returned.
	public WELMERENServerResults getByNameServidor(final String name) {
		String key = null;
		Iterator iterator = servidores.keySet().iterator();
		// iterate over the hashmap keys
		while (iterator.hasNext()) {
			String candidata = (String) iterator.next();
			if (servidores.get(candidata).getServerName().equals(name)) {
				key = candidata;
				break;
			}

		}
		return servidores.get(key);
	}

	// Deletes every path in the server's delete list; failures are ignored so the remaining paths
	// are still tried, and the map entry is kept.
	public void deletarServerByName(final String name) {
		if (name == null || name.length() <= 0) {
			return;
		}
		WELMERENServerResults result = getByNameServidor(name);
		if (result != null) {
			try {
				List<String> lista = result.getListaArquivosDeleteALL();
				for (String url : lista) {
					try {
						delete(url);
					} catch (Exception e) {
					}
				}

			} catch (Exception ex) {
			}

		}

	}

	private void delete(String url) {
		try {
			if (url != null) {
				File f = new File(url);
				if (f.exists()) {
					delete(f);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	// Children are deleted first and the directory is removed only if it ends up empty; failed
	// deletes are ignored, so a directory that still has an entry left stays in place.
	private static void delete(File file) {
		if (file.isDirectory()) {
			if (file.list().length == 0) {
				file.delete();
			} else {
				String files[] = file.list();
				if (files.length == 0) {
					file.delete();
				}
				for (String temp : files) {
					File fileDelete = new File(file, temp);
					delete(fileDelete);
				}
				// check the directory again, if empty, then delete it
				if (file.list().length == 0) {
					file.delete();
				}
			}
		} else {
			// if file, then delete it
			file.delete();
		}
	}
}

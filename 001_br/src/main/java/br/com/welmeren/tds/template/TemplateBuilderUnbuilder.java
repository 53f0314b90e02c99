/*
 * Writes projects, folders and files into a flat template format, and reads such a template back
 * into a new workspace project. build returns byte chunks: a header, then each project, folder and
 * file as fields ended by a zero byte, with counts stored as single characters. unbuild splits the
 * bytes on zero bytes and passes the field list down through unbuildProjects, unbuildFolder,
 * unbuildFile and the two content readers. Each of these consumes fields from the front and
 * returns the rest. templateVersion, set by unbuild, decides how file entries are read, so the
 * readers rely on unbuild running first.
 */
package br.com.welmeren.tds.template;

import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.template.importWizards.job.TemplateImportJob;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;

public class TemplateBuilderUnbuilder {
	/**
	 * Indicativo de fim de campo texto
	 */
	private static final String STRING_FINAL = "\0";
	/**
	 * The terminator as raw bytes. The DTP reader appends it after each piece of content it
	 * restores, in place of the zero byte that the split removed.
	 */
	private static final byte[] STRING_FINAL_BYTES = "\0".getBytes();
	/**
	 * Written without a terminator, so the first field holds this text followed by the first
	 * project's name. unbuild strips it with replace, so "Template - Kit" gives "Kit".
	 */
	private static final String TEMPLATE_HEADER = "Template - ";
	/**
	 * Written after the content of dtp files. unbuildContentForSourceDTP ends a file's content at
	 * the field that ends with this marker, and strips it.
	 */
	private static final String DTP_EOF = "--%--TDS--%--";

	/**
	 * Created eagerly. All callers share this one instance and its templateVersion field.
	 */
	private static TemplateBuilderUnbuilder singleton = new TemplateBuilderUnbuilder();

	public static TemplateBuilderUnbuilder getInstance() {
		return singleton;
	}

	/**
	 * Extensions compared against upper-cased field extensions, to tell whether a field names a
	 * source file.
	 */
	private List<String> sourceFiles = Arrays.asList(TemplateUtil.TEMPLATESOURCEEXTENSIONS);
	/**
	 * Set by unbuild from the template's version field and read by the content readers and
	 * createIFile, so it only holds a meaningful value after unbuild has run.
	 */
	private String templateVersion;

	private TemplateBuilderUnbuilder() {
	}

	private String parseTo32bits(char value) {
		return String.valueOf(value);
	}

	private String parseTo32bits(long nValue) {

		return String.valueOf((char) nValue);
	}

	private int unparseFrom32bits(String sValue) {
		return unparseFrom32bits(sValue, 0);
	}

	private int unparseFrom32bits(String sValue, int level) {
		int ret = 0;
		char[] chars = sValue.toCharArray();
		for (int i = 0; i < chars.length && i <= level; i++) {
			ret += chars[i];
		}

		return ret;
	}

	/**
	 * Recreates the template's content in a new project created through templateImportJob, and
	 * returns the header fields in a TemplateBuilderVO. Returns null, after reporting a status,
	 * when the version field is neither 7.0 nor 8.0.
	 */
	public TemplateBuilderVO unbuild(byte[] templateContent, TemplateImportJob templateImportJob) throws Exception {
		TemplateBuilderVO vo = new TemplateBuilderVO();

		List<Byte[]> bContent = new ArrayList<Byte[]>();
		List<Byte> bAux = new ArrayList<Byte>();
		// Splits on every zero byte. Two zeros in a row give an empty field, and the bytes after
		// the last zero always form a final field, which is empty when the data ends with a zero.
		for (byte current : templateContent) {
			if (current == 0) {
				bContent.add(bAux.toArray(new Byte[bAux.size()]));
				bAux = new ArrayList<Byte>();
			} else {
				bAux.add(Byte.valueOf(current));
			}
		}
		bContent.add(bAux.toArray(new Byte[bAux.size()]));

		String name = toString(bContent.get(0)).replace(TEMPLATE_HEADER.subSequence(0, TEMPLATE_HEADER.length()), "".subSequence(0, 0));
		vo.setGroupName(name);
		vo.setVersion(toString(bContent.get(1))); // Versão do template: 7.0 ou 8.0

		vo.setBeforeApply(toString(bContent.get(2)));
		vo.setAfterApply(toString(bContent.get(3)));
		templateVersion = vo.getVersion();

		// Fields 4 to 8 hold the icon, the version again, the id, the palm name and the output.
		// templateVersion keeps the value of field 1 even though setVersion is called again with
		// field 5.
		if ("7.0".equals(templateVersion) || "8.0".equals(templateVersion)) {
			vo.setIcon(toString(bContent.get(4)));
			vo.setVersion(toString(bContent.get(5)));
			vo.setId(toString(bContent.get(6)));
			vo.setPalmName(toString(bContent.get(7)));
			vo.setOutPut(toString(bContent.get(8)));

			TemplateProject project = new TemplateProject();
			project.setName(name);

			bContent = bContent.subList(9, bContent.size());
			// The project and its folders are created while the fields are read, so a malformed
			// body can fail partway and leave a partly filled project.
			IProject iProject = templateImportJob.createWELMERENProject(name, new NullProgressMonitor());
			vo.addIProject(iProject);
			bContent = unbuildProjects(templateImportJob, iProject, project, bContent);
		} else {
			SdkUIUtil.createStatus(Messages.TemplateBuilderUnbuilder_1, "br.com.welmeren.tds.template");
			return null;
		}
		return vo;
	}

	/**
	 * Decodes with the platform default charset, the same one the getBytes calls in build use.
	 */
	private String toString(Byte[] bytes) {
		byte[] raw = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			raw[i] = bytes[i];
		}
		return new String(raw);
	}

	/**
	 * Gera buffer de template
	 * 
	 * @param vo
	 *            TemplateBuilderVO
	 * @return List<?>
	 */
	public List<byte[]> build(TemplateBuilderVO vo) {
		// Each field is its own chunk. Joined in order, the chunks give the byte layout that
		// unbuild splits on zero bytes.
		List<byte[]> builder = new ArrayList<byte[]>();

		builder.add(TEMPLATE_HEADER.getBytes());
		// Only the first project's name goes into the header field, although every project is
		// written below.
		builder.add((String.valueOf(vo.getProjects().get(0).getName()) + STRING_FINAL).getBytes());
		builder.add((String.valueOf(vo.getVersion()) + STRING_FINAL).getBytes());
		builder.add((String.valueOf(vo.getBeforeApply()) + STRING_FINAL).getBytes());
		builder.add((String.valueOf(vo.getAfterApply()) + STRING_FINAL).getBytes());
		builder.add((String.valueOf(vo.getIcon()) + STRING_FINAL).getBytes());
		// The version is written twice, as field 1 and field 5, matching the two reads in unbuild.
		builder.add((String.valueOf(vo.getVersion()) + STRING_FINAL).getBytes());
		builder.add((String.valueOf(vo.getId()) + STRING_FINAL).getBytes());

		builder.add((String.valueOf(vo.getPalmName()) + STRING_FINAL).getBytes());
		builder.add((String.valueOf(vo.getOutPut()) + STRING_FINAL).getBytes());

		// The project count as a single char. unbuildProjects reads it as the first field after
		// the header.
		builder.add((String.valueOf(parseTo32bits(vo.getProjectsCount())) + STRING_FINAL).getBytes());

		buildProjects(builder, vo.getProjects());

		return builder;
	}

	private void buildProjects(List<byte[]> builder, List<TemplateProject> projects) {
		for (TemplateProject templateProject : projects) {
			// These two empty fields are the ones unbuildProjects skips before the project's name.
			builder.add(STRING_FINAL.getBytes());
			builder.add(STRING_FINAL.getBytes());
			builder.add((String.valueOf(templateProject.getName()) + STRING_FINAL).getBytes());
			// The value that unbuildProjects reads as the number of times to run unbuildFolder for
			// this project.
			builder.add((String.valueOf(parseTo32bits(templateProject.getFoldersCount())) + STRING_FINAL).getBytes());
			// Together with the opening field of buildResources, this gives the two empty fields
			// that unbuildProjects skips after the count.
			builder.add(STRING_FINAL.getBytes());

			buildResources(builder, templateProject.getResources());
		}
	}

	private void buildResources(List<byte[]> builder, List<TemplateResource> resources) {
		// An opening and a closing empty field bracket each resource list. unbuildFolder consumes
		// the closing ones after its loop.
		builder.add(STRING_FINAL.getBytes());

		for (TemplateResource templateResource : resources) {
			if (templateResource instanceof TemplateFolder) {
				buildFolder(builder, (TemplateFolder) templateResource);
			} else if (templateResource instanceof TemplateFile) {
				buildFile(builder, (TemplateFile) templateResource);
			}
		}
		builder.add(STRING_FINAL.getBytes());
	}

	private void buildFolder(List<byte[]> builder, TemplateFolder folder) {
		builder.add((String.valueOf(folder.getName()) + STRING_FINAL).getBytes());
		builder.add((String.valueOf(folder.getVssPath()) + STRING_FINAL).getBytes());
		// This many entries follow, folders and files together, because unbuildFolder loops this
		// many times and each turn can read either kind.
		builder.add((String.valueOf(parseTo32bits(folder.count())) + STRING_FINAL).getBytes());

		builder.add(STRING_FINAL.getBytes());

		buildResources(builder, folder.getResources());
	}

	private List<Byte[]> unbuildProjects(TemplateImportJob templateImportJob, IProject iProject, TemplateProject vo, List<Byte[]> content) throws CoreException, IOException {

		// The count is skipped here, and each project then skips the empty fields before its name:
		// the two buildProjects writes, and any closing field the folders before it left.
		int projectsCount = unparseFrom32bits(toString(content.get(0)));
		content = content.subList(1, content.size());
		for (int i = 0; i < projectsCount; i++) {
			while ("".equals(toString(content.get(0)))) {
				content = content.subList(1, content.size());
			}
			TemplateFolder folder = new TemplateFolder();
			folder.setName(toString(content.get(0)));

			// A name that is already taken gets "_2" appended, once.
			IFolder fld = iProject.getFolder(folder.getName());
			if (fld.exists()) {
				fld = iProject.getFolder(folder.getName() + "_2");
			}
			// Throws IOException unless the folder's path lies strictly below the project's, so a
			// name read from the template cannot create the folder elsewhere.
			checkInside(iProject, fld);
			fld.create(true, true, new NullProgressMonitor());

			int projectFoldersCount = unparseFrom32bits(toString(content.get(1)));
			// Skips the name, the count and the two empty fields that buildProjects and
			// buildResources write before the first folder.
			content = content.subList(4, content.size());
			for (int j = 0; j < projectFoldersCount; j++) {
				content = unbuildFolder(fld, folder, content);
			}
		}
		return content;
	}

	/**
	 * Reads one folder entry (name, VSS path, entry count), creates the folder under fld, then
	 * reads that many entries, recursing for subfolders. Returns the fields that follow its
	 * closing terminators. An empty list only logs a warning.
	 */
	private List<Byte[]> unbuildFolder(IFolder fld, TemplateFolder vo, List<Byte[]> content) throws CoreException, IOException {
		if (content.size() == 0) {
			TdsLogging.getDefault().logWarning(Messages.TemplateBuilderUnbuilder_3);
			return content;
		}

		TemplateFolder folder = new TemplateFolder();
		folder.setName(toString(content.get(0)));
		folder.setVssPath(toString(content.get(1)));

		IFolder fld2 = null;
		// An empty name falls back to the VSS path field as the folder name.
		if (!folder.getName().isEmpty()) {
			fld2 = fld.getFolder(folder.getName());
		} else {
			fld2 = fld.getFolder(folder.getVssPath());
		}

		if (fld2.exists()) {
			fld2 = fld.getFolder(fld2.getName() + "_2");
		}
		checkInside(fld, fld2);
		fld2.create(true, true, new NullProgressMonitor());

		int filesCount = unparseFrom32bits(toString(content.get(2)));
		// A zero count is stored as a zero char, so the count field splits into an empty field
		// plus one more empty field; that is why six fields are skipped here instead of five.
		if (filesCount == 0) {
			content = content.subList(6, content.size());
		} else {
			content = content.subList(5, content.size());// Sempre passa 5 campos leu o primeiro aqui sera TDBJIO -> Tipo
		}

		for (int i = 0; i < filesCount; i++) {
			if (content.size() <= 0) {
				return content;
			}

			// An entry is a file when one of the next fields decodes to the type marker 'T' or
			// 'B'; the name comes first, so a marker at position 1 means the entry starts here. If
			// the marker is found only at position 2 or 3, one leading field is dropped first. If
			// no marker matches, the entry is read as a subfolder.
			if (content.size() > 1 && isSource(content.get(1))) {
				content = unbuildFile(fld2, folder, content);
			} else if (content.size() > 2 && isSource(content.get(2))) {
				content = content.subList(1, content.size());
				content = unbuildFile(fld2, folder, content);
			} else if (content.size() > 3 && isSource(content.get(3))) {
				content = content.subList(1, content.size());
				content = unbuildFile(fld2, folder, content);
			} else {
				content = unbuildFolder(fld2, folder, content);
			}
		}

		// When the first remaining field is empty, drops two fields if the second is empty too,
		// otherwise one. When the first is not empty, drops both only if the second is empty, and
		// nothing otherwise.
		if (content.size() > 0) {
			if (!"".equals(toString(content.get(0)))) {
				if ("".equals(toString(content.get(1)))) {
					content = content.subList(2, content.size());
				}
			} else {
				if ("".equals(toString(content.get(1)))) {
					content = content.subList(2, content.size());
				} else {
					content = content.subList(1, content.size());
				}
			}
		} else {
			return content;
		}

		return content;
	}

	private boolean isSource(Byte[] bytes) {
		// Decodes only the field's first character, so the field "T" gives 84, which matches.
		if (((char) unparseFrom32bits(toString(bytes)) == 'T') || ((char) unparseFrom32bits(toString(bytes)) == 'B')) {
			return true;
		}
		return false;
	}

	/**
	 * Cria um TDBTIO ou TDBBIO a partir de um TemplateFile
	 * 
	 * @param builder
	 * @param file
	 */
	private void buildFile(List<byte[]> builder, TemplateFile file) {
		builder.add((String.valueOf(file.getName()) + STRING_FINAL).getBytes());
		// Type marker: 'B' for dtp files, which unbuildContentForSourceDTP reads, and 'T' for all
		// others, which unbuildContentForSource reads.
		builder.add((String.valueOf(parseTo32bits("dtp".equals(file.getFileExtension()) ? 'B' : 'T')) + STRING_FINAL).getBytes());
		// The size as one char, with the long cast to char, so 70000 is stored as 4464, its low 16
		// bits.
		builder.add((String.valueOf(parseTo32bits(file.getContentSize())) + STRING_FINAL).getBytes());
		// Decimal milliseconds. Only 8.0 templates read this field back, into the file's
		// timestamp.
		builder.add((String.valueOf(file.getLastModified()) + STRING_FINAL).getBytes());

		// Content chunks go in unchanged, so zero bytes inside them split the content into several
		// fields when it is read back.
		builder.addAll(file.getContent());
		if ("dtp".equals(file.getFileExtension())) {
			builder.add(DTP_EOF.getBytes());
		}
		builder.add(STRING_FINAL.getBytes());
	}

	private List<Byte[]> unbuildFile(IFolder fld, TemplateFolder vo, List<Byte[]> content) throws CoreException, IOException {
		TemplateFile file = new TemplateFile();
		file.setName(toString(content.get(0)));
		// The type comes from the first char of field 1.
		file.setFileType((char) unparseFrom32bits(toString(content.get(1))));

		if ((file.getFileType() == 'T') || "ch".equalsIgnoreCase(file.getFileExtension())) {

			String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
			// For .ch files, the folder's OS path is added to the project's include search list
			// unless it is already listed.
			if ("ch".equals(extension)) {
				IProjectWrapper wrapper = WrapperManager.getInstance().getWorkspaceWrapper(fld.getProject().getWorkspace()).getProjectWrapper(fld.getProject().getName());
				List<String> result = new ArrayList<String>();
				result.addAll(Arrays.asList(wrapper.getIncludeSearchList()));
				String folderPath = fld.getLocation().toOSString();
				if (!result.contains(folderPath.subSequence(0, folderPath.length()))) {
					result.add(folderPath);
					wrapper.setIncludeSearchList(result.toArray(new String[result.size()]));
				}
			}

			return unbuildContentForSource(fld, vo, file, content);
		} else if (file.getFileType() == 'B') {
			return unbuildContentForSourceDTP(fld, vo, file, content);
		}

		// Any other type marker consumes nothing and returns the list as given.
		return content;
	}

	/**
	 * Desfaz o modelo de gravacao do tipo TDBTIO
	 */
	private List<Byte[]> unbuildContentForSource(IFolder fld, TemplateFolder vo, TemplateFile file, List<Byte[]> content) throws CoreException, IOException {

		String sAux;
		int index = 0;
		// In 8.0 templates, field 3 is the timestamp in milliseconds and the content is field 4.
		// In 7.0 templates, a field 2 longer than three characters is itself the content;
		// otherwise the content is field 3 when it is not empty, else field 4. A non-empty field 2
		// also sets the content size from its first char.
		if ("8.0".equals(templateVersion)) {
			Calendar cal = GregorianCalendar.getInstance();
			cal.setTimeInMillis(Long.parseLong(toString(content.get(3))));
			file.setLastModified(cal.getTimeInMillis());
			index = 4;
		} else {
			if (!"".equals(toString(content.get(2)))) {
				if (toString(content.get(2)).length() > 3) {
					index = 2;
				}
				file.setContentSize(unparseFrom32bits(toString(content.get(2))));
			}

			if (index == 0) {
				if (!"".equals(toString(content.get(3)))) {
					index = 3;
				} else {
					index = 4;
				}
			}
		}

		String value = toString(content.get(index));
		byte[] raw = byteToByte(content.get(index));
		String name = "";
		sAux = "";
		if (content.size() > index + 1) {
			sAux = toString(content.get(index + 1));
		}

		// If the field after the content does not end in a source extension, the name-like text at
		// the end of the content is split off and stored as the next field.
		int j = sAux.lastIndexOf(".");
		String extension = (j > 0) ? sAux.substring(j + 1) : "";

		if (!sourceFiles.contains(extension.toUpperCase())) {
			try {

				// Collects the longest run at the end of the content made of letters, digits, '.',
				// '-', '_', apostrophe, space and the listed accented letters.
				for (int i = value.length(); i > 0; i--) {
					char c = value.charAt(i - 1);
					if (!String.valueOf(c).matches("[a-zA-Z0-9\\.\\-\\_âÂãÃáÁóÓõÕôÔéÉêÊúÚçÇ' ]")) {
						break;
					}
					name = String.valueOf(c) + name;
				}

				Map<String, String> invalidTokens = new HashMap<String, String>();
				invalidTokens.put("return lvalida", "");
				invalidTokens.put("endif", "");
				invalidTokens.put("end if", "");

				invalidTokens.put("return nil", "");
				invalidTokens.put("return .t.", "");
				invalidTokens.put("return ddata", "");
				invalidTokens.put("return lret", "");
				invalidTokens.put("return _lret", "");
				invalidTokens.put("return cret", "");

				invalidTokens.put("return l", ""); // lRet, lRetorno...
				invalidTokens.put("return .f.", "");
				invalidTokens.put("return", "");
				invalidTokens.put("nil", "");
				invalidTokens.put("lret", "");
				invalidTokens.put("mv_prokit", "");
				invalidTokens.put("criar parametro mv_prokit", "");

				invalidTokens.put("return aret", "");

				// The first token, in the map's iteration order, that starts the lower-cased run
				// is cut from the front of the name. For example, the run "endifMATA010.PRW"
				// becomes "MATA010.PRW". Leading digits are then stripped.
				String aux = name.toLowerCase().trim();
				if ((aux != null) && (!aux.isEmpty())) {
					for (String token : invalidTokens.keySet()) {
						if (aux.startsWith(token.toLowerCase())) {
							name = name.substring(token.length()).trim();
							break;
						}
					}
				}

				while ((name != null) && (!name.isEmpty()) && name.substring(0, 1).matches("[0-9]")) {
					name = name.substring(1);
				}

				// set writes through the sub-list into the backing list, so the callers' lists
				// also see the split-off name in this position.
				content.set(index, toByte(name.getBytes()));

			} catch (StringIndexOutOfBoundsException e) {
				// On this exception the name keeps whatever value it had, and reading continues.
				TdsLogging.getDefault().logError(e);
			}
		} else {
			// Here the next field already holds the name, so the content field is cleared and
			// nothing is cut from the content.
			content.set(index, (new Byte[] {}));
		}

		List<byte[]> fileContent = new ArrayList<byte[]>();
		// Drops from the end of the content as many bytes as the split-off name takes, such as the
		// 11 bytes of "MATA010.PRW". With an empty name the whole field is kept.
		fileContent.add(Arrays.copyOf(raw, raw.length - value.substring(value.length() - name.length()).getBytes().length));

		file.setContent(fileContent);

		// A cleared field is skipped, so the returned list starts at the split-off name or at the
		// field after the content.
		if ("".equals(toString(content.get(index)))) {
			index++;
		}
		content = content.subList(index, content.size());

		createIFile(fld, file);
		return content;
	}

	/**
	 * Replaces any existing file: the resource is created empty through the workspace, and its
	 * bytes are then written straight to its file-system location.
	 */
	private void createIFile(IFolder fld, TemplateFile file) throws CoreException, IOException {
		IFile iFile = fld.getFile(file.getName());
		checkInside(fld, iFile);
		if (iFile.exists()) {
			iFile.delete(true, new NullProgressMonitor());
		}
		InputStream is = new ByteArrayInputStream(new byte[0]);
		iFile.create(is, false, new NullProgressMonitor());
		FileOutputStream fos = new FileOutputStream(new File(iFile.getLocation().toOSString()));
		try {
			for (byte[] part : file.getContent()) {
				fos.write(part);
			}
		} finally {
			fos.close();
		}
		is.close();
		// Only 8.0 templates carry the timestamp that the content readers set.
		if ("8.0".equals(templateVersion)) {
			iFile.setLocalTimeStamp(file.getLastModified());
		}
	}

	/**
	 * Desfaz o modelo de gravacao do tipo TDBBIO
	 */

	private List<Byte[]> unbuildContentForSourceDTP(IFolder fld, TemplateFolder vo, TemplateFile file, List<Byte[]> content) throws CoreException, IOException {
		String sAux = "";
		boolean bContinue = true;

		List<byte[]> fileContent = new ArrayList<byte[]>();
		// Adiciona dados sobre as colunas DTP.
		if ("8.0".equals(templateVersion)) {
			Calendar cal = GregorianCalendar.getInstance();
			cal.setTimeInMillis(Long.parseLong(toString(content.get(3))));
			file.setLastModified(cal.getTimeInMillis());
		} else {
			if ((toString(content.get(1)).length() > 1) && (toString(content.get(2)).length() > 1)) {
				fileContent.add(byteToByte(content.get(2)));
				fileContent.add(byteToByte(toByte(STRING_FINAL)));

				fileContent.add(byteToByte(content.get(3)));
				fileContent.add(byteToByte(toByte(STRING_FINAL)));
			} else {
				if (!toString(content.get(3)).isEmpty()) {
					fileContent.add(byteToByte(content.get(3)));
					fileContent.add(STRING_FINAL_BYTES);
				}
			}
		}

		// Scans from field 4 for the point where this file's content ends. Most of the stops leave
		// the field at i as the start of what follows.
		int i = 4;
		for (; (bContinue && (i < content.size())); i++) {
			sAux = toString(content.get(i));
			int j = sAux.lastIndexOf(".");
			String extension = (j > 0) ? sAux.substring(j + 1) : "";

			// These exact names, either alone or as "CH" followed by "Nova Pasta4", end the
			// content and are left for the next entry.
			if ("Nova Pasta3".equalsIgnoreCase(sAux)) {
				content = content.subList(i, content.size());
				bContinue = false;

			} else {
				if ("CH".equals(sAux)) {
					String sAux2 = toString(content.get(i + 1));
					if ("Nova Pasta4".equals(sAux2)) {
						content = content.subList(i, content.size());
						bContinue = false;
						continue;
					}
				}

				// A field ending in "Definicoes" is split: the text before the suffix ends the
				// content, and "Definicoes" stays as the next field.
				if (sAux.endsWith("Definicoes")) {
					content.set(i, toByte(sAux.substring(sAux.length() - "Definicoes".length()).getBytes()));
					sAux = sAux.substring(0, sAux.length() - "Definicoes".length());
					fileContent.add(stringToByte(sAux + STRING_FINAL));
					content = content.subList(i, content.size());
					bContinue = false;

				} else if ((j > 0) && (sAux.length() > 4) && sourceFiles.contains(extension.toUpperCase())) {
					try {
						if ("dtp".equalsIgnoreCase(extension.toUpperCase())) {
							content.set(i, toByte(sAux.substring(sAux.length() - 7).getBytes()));
							sAux = sAux.substring(0, sAux.length() - 7);
							fileContent.add(stringToByte(sAux + STRING_FINAL));
						} else if ("hlp".equalsIgnoreCase(extension.toUpperCase())) {
							content.set(i, toByte(sAux.substring(sAux.length() - 11).getBytes()));
							sAux = sAux.substring(0, sAux.length() - 11);
							fileContent.add(stringToByte(sAux + STRING_FINAL));
						}
					} catch (StringIndexOutOfBoundsException e) {
						TdsLogging.getDefault().logError(e);
					}
					content = content.subList(i, content.size());
					bContinue = false;

				} else {
					byte[] contents = byteToByte(content.get(i));

					// The field ending in the DTP_EOF marker is the last piece: the marker is cut
					// off, and reading resumes with the field after it.
					if (sAux.endsWith(DTP_EOF)) {
						fileContent.add(Arrays.copyOf(contents, contents.length - DTP_EOF.getBytes().length));
						content = content.subList(i + 1, content.size());
						bContinue = false;
					} else {
						fileContent.add(contents);
					}
					// Restores the zero byte that the split removed after every piece, including
					// the last one.
					fileContent.add(STRING_FINAL_BYTES);
				}
			}
		}

		// When the scan reaches the end of the list without a stop, only the third-last and
		// second-last fields are returned.
		if (bContinue && i == content.size()) {
			content = content.subList(i - 3, content.size() - 1);
		}
		file.setContent(fileContent);
		createIFile(fld, file);
		return content;
	}

	public byte[] stringToByte(String value) {
		return value.getBytes();
	}

	/**
	 * Throws IOException unless the child's full path has the parent's path as a prefix and has
	 * more segments, which means the child lies strictly below the parent.
	 */
	private void checkInside(IContainer parent, IResource child) throws IOException {
		if (!parent.getFullPath().isPrefixOf(child.getFullPath())
				|| child.getFullPath().segmentCount() <= parent.getFullPath().segmentCount()) {
			throw new IOException("Invalid resource name: " + child.getFullPath());
		}
	}

	/**
	 * Convert Byte[] to byte[].
	 * 
	 * @param bytes
	 *            bytes.
	 * @return results.
	 */
	public byte[] byteToByte(Byte[] bytes) {
		byte[] raw = new byte[bytes.length];
		for (int j = 0; j < bytes.length; j++) {
			raw[j] = bytes[j];
		}
		return raw;
	}

	/**
	 * Convert string to Byte[].
	 * 
	 * @param value
	 *            value.
	 * @return value.
	 */
	private Byte[] toByte(String value) {
		return toByte(value.getBytes());
	}

	/**
	 * Convert byte[] to Byte[].
	 * 
	 * @param bytes
	 *            bytes.
	 * @return result.
	 */
	private Byte[] toByte(byte[] bytes) {
		Byte[] result = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			result[i] = Byte.valueOf(bytes[i]);
		}
		return result;
	}
}

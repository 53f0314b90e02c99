/*
 * Checks each non-TLPP source for class methods implemented without a matching prototype in their
 * class, and for prototypes with no implementation. The text is read through a connected document
 * provider and parsed into implemented methods and class declarations. Two passes compare these by
 * case-insensitive class and method name, and each miss adds a marker at the one-based line where
 * the method or prototype starts. One instance is built from the preferences on first use.
 */
package br.com.welmeren.tds.sdk.advpl.ui.validator;

import br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParser;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplMethodInterface;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ClassDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IParsedAdvplFile;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ParsedAdvplFile;
import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.advpl.ui.Util;
import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;
import br.com.welmeren.tds.sdk.ui.validator.FileVisitor;

import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.editors.text.TextFileDocumentProvider;
import org.eclipse.ui.texteditor.IDocumentProvider;

/**
 * Tipo de validador para encontrar métodos sem prototipação ou sem
 * implementação na classe.
 *
 */
public final class MissingClassValidationVisitor extends FileVisitor {

	/**
	 * Nome da validação.
	 */
	public static final String NAME_VALIDATOR = MissingClassValidationVisitor.class.getName();

	/**
	 * Nome da propriedade para ativar/desativar a validação.
	 */
	public static final String MISSING_CLASS_VALIDATION_ENABLED = MissingClassValidationVisitor.NAME_VALIDATOR + ".enabled";

	/**
	 * Nome da propriedade para informar a criticidade da validação.
	 */
	public static final String MISSING_CLASS_VALIDATION_SEVERITY = MissingClassValidationVisitor.NAME_VALIDATOR + ".severity";

    /**
     * Prototype markers start with this text, so MissingClassResolution offers its quick fixes for
     * them.
     */
    private static final String MESSAGE_PROTOTYPE = "Missing class prototype";
    /**
     * Implementation markers do not match the prefix MissingClassResolution tests, so they get no
     * quick fix.
     */
    private static final String MESSAGE_IMPLEMENTATION = "Missing class implementation";


    /**
	 * Reference para a instância "singleton" da validação.
	 */
	private static MissingClassValidationVisitor instance;

	/**
	 * Tipo de validação.
	 *
	 * @param enabled
	 *            indica se a validação está ativa
	 * @param severity
	 *            sua criticidade
	 */
	private MissingClassValidationVisitor(final boolean enabled, final int severity) {
		super(enabled, severity);
	}

	@Override
	public int getContext() {
		return 1;
	}

	@Override
	public int getDeltaKind() {
		// Only changed resources are requested, with the content flag given by getDeltaFlags.
		return IResourceDelta.CHANGED;
	}

	@Override
	public int getDeltaFlags() {
		return IResourceDelta.CONTENT;
	}

	/**
	 * Retorna uma instância "singleton" da validação.
	 *
	 * @return a instância "singleton" da validação.
	 */
	public static MissingClassValidationVisitor getInstance() {

		// The enabled flag and severity are read from the preferences only when the instance is
		// first created.
		if (MissingClassValidationVisitor.instance == null) {
			IPreferenceStore preferenceStore = AdvplUIActivator.getDefault().getPreferenceStore();

			final boolean enabled = preferenceStore.getBoolean(MissingClassValidationVisitor.MISSING_CLASS_VALIDATION_ENABLED);
			final int severity = preferenceStore.getInt(MissingClassValidationVisitor.MISSING_CLASS_VALIDATION_SEVERITY);
			MissingClassValidationVisitor.instance = new MissingClassValidationVisitor(enabled, severity);
		}

		return MissingClassValidationVisitor.instance;
	}

	@Override
	public void runProcess(IResource resource) throws Throwable {

		// TLPP sources are not checked.
		if (!Util.isNotTLPP(resource.getFileExtension())) {
			return;
		}

		IDocumentProvider provider = new TextFileDocumentProvider();
		// The connect happens before the try, so a failed connect never reaches the disconnect in
		// the finally block.
		provider.connect(resource);
		try {
			IDocument document = provider.getDocument(resource);

			/*
			 * REALIZA O PARSE NO ARQUIVO
			 */
			final String content = document.get();
			final AdvplSourceParser parser = new AdvplSourceParser();
			final AdvplModuleDeclaration moduleDeclaration = (AdvplModuleDeclaration) parser.parse(content, resource.getName(), null);
			IParsedAdvplFile parsedFile = new ParsedAdvplFile(moduleDeclaration, (IFile) resource);
			List<SdkMethodDeclaration> methods = parsedFile.getMethodsList();
			List<ClassDeclaration> classes = parsedFile.getClassList();

			/* Verifica se cada método implementado possui prototipação na classe	*/
			for (SdkMethodDeclaration method : methods) {
				String className = method.getDeclaringTypeName();
				// A method whose class is not declared in this file finds no prototype and is
				// marked.
				boolean ok = false;

				for (ClassDeclaration clazz : classes) {
					if (clazz.getName().equalsIgnoreCase(className)) {
						for (AdvplMethodInterface interf : clazz.getMethodInterfaces()) {
							if (interf.getName().equalsIgnoreCase(method.getName())) {
								ok = true;
								break;
							}
						}
					}
				}
				/* Marca método que está sem prototipação					*/
				if (!ok) {
					int line = document.getLineOfOffset(method.start()) + 1;
		            this.addMarker(resource, MESSAGE_PROTOTYPE, line);
				}
			}

			/*
			 * Valida se há prototipação sem a implementação correspondente
			 */
	        for (ClassDeclaration clazz : classes) {
	            // Every prototype of every class is checked against all implemented methods, so a
	            // class with three prototypes and two implementations gets one marker.
	            for (AdvplMethodInterface interf : clazz.getMethodInterfaces()) {
	                boolean ok = false;
	                for (SdkMethodDeclaration method : methods) {
	                	String className = method.getDeclaringTypeName();
	                	// Both the class name and the method name must match, so a method of the
	                	// same name in another class does not count.
	                	if (clazz.getName().equalsIgnoreCase(className)
	                			&& interf.getName().equalsIgnoreCase(method.getName())) {
	                    	ok = true;
	                    	break;
	                    }
	                }
	                if (!ok) {
		                // The marker goes on the prototype's own line, which also ends up
		                // one-based.
		                int line = document.getLineOfOffset(interf.start()) + 1;
		                this.addMarker(resource, MESSAGE_IMPLEMENTATION, line);
	                }
	            }
	        }
		} finally {
			// Runs even when parsing or marking throws, so each successful connect is released.
			provider.disconnect(resource);
		}

	}

}

// Stand-in for DLTK: builds a source module's children from the calls of the language's source element parser.
package org.eclipse.dltk.internal.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.eclipse.dltk.compiler.ISourceElementRequestor;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IParameter;

public class SourceModuleStructureRequestor implements ISourceElementRequestor {
	private final SourceModule module;
	private final List<IModelElement> roots = new ArrayList<IModelElement>();
	private final Deque<SourceRefElement> open = new ArrayDeque<SourceRefElement>();
	private final Deque<Integer> starts = new ArrayDeque<Integer>();
	private ImportContainer imports;
	private int importsStart;
	private int importsEnd;

	public SourceModuleStructureRequestor(SourceModule module) {
		this.module = module;
	}

	/** The module's top-level elements (imports first). */
	public IModelElement[] getChildren() {
		List<IModelElement> result = new ArrayList<IModelElement>();
		if (imports != null) {
			imports.setSourceRange(importsStart, importsEnd - importsStart + 1);
			result.add(imports);
		}
		result.addAll(roots);
		return result.toArray(new IModelElement[result.size()]);
	}

	private ModelElement currentParent() {
		return open.isEmpty() ? module : open.peek();
	}

	private void enter(SourceRefElement element, ElementInfo info) {
		if (open.isEmpty()) {
			element.numberAmong(roots);
			roots.add(element);
		} else {
			element.numberAmong(java.util.Arrays.asList(open.peek().getChildren()));
			open.peek().addChild(element);
		}
		element.setNameRange(info.nameSourceStart, info.nameSourceEnd - info.nameSourceStart + 1);
		element.setSourceRange(info.declarationStart, 0);
		open.push(element);
		starts.push(info.declarationStart);
	}

	private void exit(int declarationEnd) {
		if (open.isEmpty()) {
			return;
		}
		SourceRefElement element = open.pop();
		int start = starts.pop();
		element.setSourceRange(start, declarationEnd - start + 1);
	}

	@Override
	public void enterModule() {
	}

	@Override
	public void exitModule(int declarationEnd) {
	}

	@Override
	public void enterType(TypeInfo info) {
		enter(new SourceType(currentParent(), info.name, info.modifiers), info);
	}

	@Override
	public void exitType(int declarationEnd) {
		exit(declarationEnd);
	}

	@Override
	public void enterMethod(MethodInfo info) {
		String[] names = info.parameterNames == null ? new String[0] : info.parameterNames;
		IParameter[] parameters = new IParameter[names.length];
		for (int i = 0; i < names.length; i++) {
			parameters[i] = new MethodParameter(names[i]);
		}
		enter(new SourceMethod(currentParent(), info.name, info.modifiers, parameters, info.isConstructor), info);
	}

	@Override
	public void exitMethod(int declarationEnd) {
		exit(declarationEnd);
	}

	@Override
	public void enterField(FieldInfo info) {
		enter(new SourceField(currentParent(), info.name, info.modifiers, info.type), info);
	}

	@Override
	public void exitField(int declarationEnd) {
		exit(declarationEnd);
	}

	@Override
	public void acceptImport(ImportInfo info) {
		if (imports == null) {
			imports = new ImportContainer(module);
			importsStart = info.sourceStart;
			importsEnd = info.sourceEnd;
		}
		importsStart = Math.min(importsStart, info.sourceStart);
		importsEnd = Math.max(importsEnd, info.sourceEnd);
		ImportDeclaration declaration = new ImportDeclaration(imports, info.name);
		declaration.numberAmong(java.util.Arrays.asList(imports.getChildren()));
		declaration.setSourceRange(info.sourceStart, info.sourceEnd - info.sourceStart + 1);
		declaration.setNameRange(info.sourceStart, info.sourceEnd - info.sourceStart + 1);
		imports.addChild(declaration);
	}
}

// Stand-in for DLTK: org.eclipse.dltk.compiler.SourceElementRequestVisitor, the AST visitor that reports a
// module's types, methods and fields to an element requestor. Languages subclass it to report their own nodes.
package org.eclipse.dltk.compiler;

import java.util.List;
import java.util.Stack;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.Argument;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.statements.Statement;

/**
 * Reports a module's types and methods to the requestor as matching enter and exit calls. Open
 * declarations sit on fNodes, and the type and method last entered are kept in fCurrentClass and
 * fCurrentMethod, which their exits clear. Statements report nothing.
 */
public class SourceElementRequestVisitor extends ASTVisitor {
	protected final IElementRequestor fRequestor;
	protected boolean fInClass;
	protected boolean fInMethod;
	protected TypeDeclaration fCurrentClass;
	protected MethodDeclaration fCurrentMethod;
	protected final Stack<ASTNode> fNodes = new Stack<ASTNode>();

	public SourceElementRequestVisitor(IElementRequestor requestor) {
		this.fRequestor = requestor;
	}

	protected String[] processSuperClasses(TypeDeclaration type) {
		List<String> names = type.getSuperClassNames();
		return names.toArray(new String[names.size()]);
	}

	/** Lets a language adjust a type's info before it is reported. */
	protected void modifyClassInfo(TypeDeclaration typeDeclaration, IElementRequestor.TypeInfo typeInfo) {
	}

	/** Lets a language adjust a method's info before it is reported. */
	protected void modifyMethodInfo(MethodDeclaration methodDeclaration, IElementRequestor.MethodInfo methodInfo) {
	}

	@Override
	public boolean visit(ModuleDeclaration declaration) throws Exception {
		if (fRequestor instanceof ISourceElementRequestor) {
			((ISourceElementRequestor) fRequestor).enterModule();
		}
		return true;
	}

	@Override
	public boolean endvisit(ModuleDeclaration declaration) throws Exception {
		if (fRequestor instanceof ISourceElementRequestor) {
			((ISourceElementRequestor) fRequestor).exitModule(declaration.sourceEnd());
		}
		return true;
	}

	@Override
	public boolean visit(TypeDeclaration type) throws Exception {
		fNodes.push(type);
		IElementRequestor.TypeInfo info = new IElementRequestor.TypeInfo();
		info.modifiers = type.getModifiers();
		info.name = type.getName();
		info.nameSourceStart = type.getNameStart();
		info.nameSourceEnd = type.getNameEnd();
		info.declarationStart = type.sourceStart();
		info.superclasses = processSuperClasses(type);
		modifyClassInfo(type, info);
		fRequestor.enterType(info);
		fInClass = true;
		fCurrentClass = type;
		return true;
	}

	@Override
	public boolean endvisit(TypeDeclaration type) throws Exception {
		if (!fNodes.isEmpty()) {
			fNodes.pop();
		}
		fRequestor.exitType(type.sourceEnd());
		fInClass = false;
		fCurrentClass = null;
		return true;
	}

	@Override
	public boolean visit(MethodDeclaration method) throws Exception {
		fNodes.push(method);
		// Only parameter names are filled here; parameterTypes, parameterInitializers and
		// isConstructor stay unset unless modifyMethodInfo sets them, whereas the DLTK visitor
		// also fills the initializers.
		List<Argument> args = method.getArguments();
		String[] names = new String[args.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = args.get(i).getName();
		}
		IElementRequestor.MethodInfo info = new IElementRequestor.MethodInfo();
		info.parameterNames = names;
		info.name = method.getName();
		info.modifiers = method.getModifiers();
		info.nameSourceStart = method.getNameStart();
		info.nameSourceEnd = method.getNameEnd();
		info.declarationStart = method.sourceStart();
		modifyMethodInfo(method, info);
		fRequestor.enterMethod(info);
		fInMethod = true;
		fCurrentMethod = method;
		return true;
	}

	@Override
	public boolean endvisit(MethodDeclaration method) throws Exception {
		if (!fNodes.isEmpty()) {
			fNodes.pop();
		}
		fRequestor.exitMethod(method.sourceEnd());
		fInMethod = false;
		fCurrentMethod = null;
		return true;
	}

	@Override
	public boolean visit(Statement statement) throws Exception {
		return true;
	}

	@Override
	public boolean endvisit(Statement statement) throws Exception {
		return true;
	}
}

// Stand-in for DLTK: org.eclipse.dltk.compiler.IElementRequestor, what a source element visitor reports the
// structure of a file to (types, methods, fields and imports, each entered and exited with its end offset).
package org.eclipse.dltk.compiler;

public interface IElementRequestor {

	class ElementInfo {
		public String name;
		public int modifiers;
		public int nameSourceStart;
		public int nameSourceEnd;
		public int declarationStart;
	}

	class TypeInfo extends ElementInfo {
		public String[] superclasses;
	}

	class MethodInfo extends ElementInfo {
		public String[] parameterNames;
		public String[] parameterTypes;
		public String[] parameterInitializers;
		public boolean isConstructor;
	}

	class FieldInfo extends ElementInfo {
		public String type;
	}

	class ImportInfo {
		public String name;
		public int sourceStart;
		public int sourceEnd;
	}

	void enterType(TypeInfo typeInfo);

	void exitType(int declarationEnd);

	void enterMethod(MethodInfo methodInfo);

	void exitMethod(int declarationEnd);

	void enterField(FieldInfo fieldInfo);

	void exitField(int declarationEnd);

	void acceptImport(ImportInfo importInfo);
}

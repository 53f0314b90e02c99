/*
 * Describes a function declared inside an RPO program, keeping its name, owning program and
 * declaration line; its type is always FUNCTION.
 */
package br.com.welmeren.osgi.messageservice.entity;

/**
 * Função de um programa do RPO, com a linha onde é declarada.
 */
public class RpoFunction implements IRpoElement {

	private final String name;
	private final RpoObject program;
	private final int lineNumber;

	public RpoFunction(String name, RpoObject program, int lineNumber) {
		this.name = name;
		this.program = program;
		this.lineNumber = lineNumber;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public RpoObjectType getType() {
		return RpoObjectType.FUNCTION;
	}

	/**
	 * A function has no date of its own, so the owning program's date is returned; a null program
	 * makes this throw NullPointerException.
	 */
	@Override
	public String getDateAsString() {
		return program.getDateAsString();
	}

	public RpoObject getProgram() {
		return program;
	}

	public int getLineNumber() {
		return lineNumber;
	}
}

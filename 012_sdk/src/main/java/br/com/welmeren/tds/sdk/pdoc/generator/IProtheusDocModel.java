/*
 * Contract for turning parsed doc declarations into the ordered element list that page templates
 * render.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityElement;

import java.util.List;

public interface IProtheusDocModel {
	List<VelocityElement> getPresentations(List<SdkDocDeclaration> pdocs);
}

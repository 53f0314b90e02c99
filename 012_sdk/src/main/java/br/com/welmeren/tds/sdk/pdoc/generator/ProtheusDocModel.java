/*
 * Groups parsed doc declarations by their type value and returns one flat list in a fixed order:
 * defines, variables, classes, then properties, constructors and methods that matched no class,
 * then functions and finally any other type. Class members are attached to their class when a
 * class with a matching anchor is already in the map, and then do not appear in the flat list
 * themselves. Declarations without a name value are dropped. Input order is kept within each
 * group.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityClass;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityClassElement;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityDefine;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityElement;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityFunction;
import br.com.welmeren.tds.sdk.pdoc.structure.VelocityVariable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProtheusDocModel implements IProtheusDocModel {

    @Override
    public List<VelocityElement> getPresentations(List<SdkDocDeclaration> pdocs) {
        // Insertion order keeps classes in source order; a later class with the same anchor
        // replaces the earlier value but keeps its original position.
        Map<String, VelocityClass> classMap = new LinkedHashMap<String, VelocityClass>();
        List<VelocityElement> defineList = new ArrayList<VelocityElement>();
        List<VelocityElement> variableList = new ArrayList<VelocityElement>();
        List<VelocityElement> propertyList = new ArrayList<VelocityElement>();
        List<VelocityElement> constructorList = new ArrayList<VelocityElement>();
        List<VelocityElement> methodList = new ArrayList<VelocityElement>();
        List<VelocityElement> functionList = new ArrayList<VelocityElement>();
        List<VelocityElement> unknownList = new ArrayList<VelocityElement>();

        for (SdkDocDeclaration sdkDocDeclaration : pdocs) {
            SdkDeclarationStatement name = sdkDocDeclaration.getName();

            // Declarations with a missing, null or empty name are skipped entirely.
            if (name == null || name.getValue() == null || name.getValue().isEmpty()) {
                continue;
            }

            String typeValue = sdkDocDeclaration.getTypeValue();
            if ("class".equals(typeValue)) {
                VelocityClass docElement = new VelocityClass(sdkDocDeclaration);
                classMap.put(docElement.getAnchor(), docElement);
            } else if (("property".equals(typeValue)) || ("constructor".equals(typeValue))
                    || ("method".equals(typeValue))) {
                VelocityClassElement docElement = new VelocityClassElement(sdkDocDeclaration);
                // The map is filled as the loop goes, so a member only finds its class if that
                // class appears earlier in the input; otherwise it falls into the loose lists
                // below.
                VelocityClass classMapEntry = classMap.get(docElement.getClassIndex());
                if (classMapEntry != null) {
                    classMapEntry.addClassChildExtraFields(docElement);
                } else {
                    if (docElement.getType().equalsIgnoreCase("property")) {
                        propertyList.add(docElement);
                    } else if (docElement.getType().equalsIgnoreCase("constructor")) {
                        constructorList.add(docElement);
                    } else if (docElement.getType().equalsIgnoreCase("method")) {
                        methodList.add(docElement);
                    }
                }
            } else if ("function".equals(typeValue)) {
                functionList.add(new VelocityFunction(sdkDocDeclaration));
            } else if ("define".equals(typeValue)) {
                defineList.add(new VelocityDefine(sdkDocDeclaration));
            } else if ("variable".equals(typeValue)) {
                variableList.add(new VelocityVariable(sdkDocDeclaration));
            } else {
                unknownList.add(new VelocityElement(sdkDocDeclaration));
            }
        }

        // Concatenation order here sets the order in which the templates receive elements.
        List<VelocityElement> allList = new ArrayList<VelocityElement>();
        allList.addAll(defineList);
        allList.addAll(variableList);
        allList.addAll(classMap.values());
        allList.addAll(propertyList);
        allList.addAll(constructorList);
        allList.addAll(methodList);
        allList.addAll(functionList);
        allList.addAll(unknownList);

        return allList;
    }

}

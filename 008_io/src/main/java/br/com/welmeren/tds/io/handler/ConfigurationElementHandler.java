package br.com.welmeren.tds.io.handler;

import br.com.welmeren.tds.io.DebugHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Manipulador de elementos de configuração. Traduz a estrutura XML em classes.
 *
 */
public class ConfigurationElementHandler {

	/**
	 * Método responsável por mapear {@link IConfigurationElement} (e por
	 * recursão todos os seus filhos) em classes correspondentes.
	 *
	 * @param classType
	 *            : Tipo da classe a ser mapeado
	 * @param element
	 *            : Elemento de configuração, obtido pelo registro de extensões.
	 * @return Um objeto de classe correspondente ao tipo, com atributos
	 *         preenchidos.
	 */
	public static <T> T mapConfigElementToClass(final Class<?> classType, final IConfigurationElement element) {
		DebugHelper.log("Load [%s] from config element [%s]", classType.getSimpleName(), element.getName()); //$NON-NLS-1$
		DebugHelper.indent();

		T newInstance = null;
		try {
			// Requires an accessible no-argument constructor; if creation fails, the exception is
			// printed and the method returns null.
			newInstance = (T) classType.newInstance();
			// Only fields declared by the class itself are visited, not inherited ones, and
			// reflection returns them in no guaranteed order.
			for (final Field field : newInstance.getClass().getDeclaredFields()) {

				// Null means the field has none of the three recognised annotations, so the field
				// is left untouched.
				final String fieldNameFromAnnotation = getFieldNameFromAnnotation(field);
				DebugHelper.log("Read field: %s", field.getName()); //$NON-NLS-1$
				DebugHelper.indent();
				if (fieldNameFromAnnotation != null) {

					// "##default" is the JAXB marker for an unset name, so the Java field name is
					// used instead.
					final String fieldName = fieldNameFromAnnotation.equals("##default") ? field.getName() : fieldNameFromAnnotation; //$NON-NLS-1$
					DebugHelper.log("Annotation found: %s", fieldName); //$NON-NLS-1$

					// The setter name always comes from the Java field name, never from the XML
					// name; for example, field "port" gives "setPort".
					final String setterName = inferSetterName(fieldNameFromAnnotation, field);
					DebugHelper.log("Setter name: %s", setterName); //$NON-NLS-1$

					// Failures inside a setter are printed and the loop moves on to the next
					// field. A missing public setter raises NoSuchMethodException, which is
					// printed in the same way.
					try {
						// The branches are tested in order: a type annotated with @XmlRootElement,
						// then a list of such types, then any other list, and last a plain
						// attribute.
						boolean instantiateObject = false;
						Object value = null;
						// Verifica se é um objeto com @XmlRootElement
						if (hasXmlRootAnnotation(field)) {
							DebugHelper.log("Process single root element"); //$NON-NLS-1$
							DebugHelper.indent();
							// Only the first child with this name is mapped; with no such child
							// the value is null and the setter is skipped.
							value = mapRootElement(field, element.getChildren(fieldName));
							DebugHelper.outdent();
						} else if (isListOfRootElement(field)) {
							DebugHelper.log("Process root element list"); //$NON-NLS-1$
							DebugHelper.indent();
							value = mapListType(field, element.getChildren(fieldName));
							DebugHelper.outdent();
						} else if (isListOfBasicElement(field)) {
							DebugHelper.log("Process basic type list"); //$NON-NLS-1$
							DebugHelper.indent();
							final String wrapperName = getWrapperName(field);
							// Basic lists are read two levels down. For example, with wrapper
							// "items" and attribute "value", <items><item value="a"/><item
							// value="b"/></items> yields ["a", "b"].
							value = mapBasicTypeToList(field, element.getChildren(wrapperName), wrapperName, fieldName);
							DebugHelper.outdent();
						} else { // Não existe nenhum outro tipo suportado e o
									// valor é um atributo
							DebugHelper.log("Process attribute: %s", fieldName); //$NON-NLS-1$
							// The attribute arrives as a String, or null when absent; the flag
							// below tells invokeObjectSetter to build the field's type from that
							// text.
							value = element.getAttribute(fieldName);
							DebugHelper.log("Value: %s", value); //$NON-NLS-1$
							DebugHelper.log("Field Type: " + field.getType());
							instantiateObject = true;
						}

						// A null value never reaches the setter, so the field keeps its initial
						// value.
						invokeSetter(newInstance, setterName, field, value, instantiateObject);
					} catch (final IllegalArgumentException e) {
						e.printStackTrace();
					} catch (final InvocationTargetException e) {
						e.printStackTrace();
					} catch (final NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
				DebugHelper.outdent();
			}

			// Runs only after every field has been set, so afterLoad can rely on the loaded
			// values.
			invokeAfterLoad(newInstance);
		} catch (final InstantiationException e) {
			e.printStackTrace();
		} catch (final IllegalAccessException e) {
			e.printStackTrace();
		} catch (final NoSuchMethodException e) {
			e.printStackTrace();
		} catch (final SecurityException e) {
			e.printStackTrace();
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final InvocationTargetException e) {
			e.printStackTrace();
		}
		// Reached on success and after every caught failure, so the debug state is closed either
		// way.
		DebugHelper.finish();

		return newInstance;
	}

	/**
	 * Obtém o nome da classe envolvendo o campo informado
	 *
	 * @param field
	 *            : Campo contendo a anotação {@link XmlElementWrapper}
	 * @return Nome da classe contida
	 */
	private static String getWrapperName(final Field field) {
		final XmlElementWrapper annotation = field.getAnnotation(XmlElementWrapper.class);

		String wrapperName = field.getName();
		if (annotation != null && !"##default".equals(annotation.name())) { //$NON-NLS-1$
			wrapperName = annotation.name();
		}
		return wrapperName;
	}

	/**
	 * Método responsável por mapear tipos que possuem @XmlRootElement.
	 *
	 * @param field
	 *            : Field contendo a anotação.
	 * @param children
	 *            : Elementos filhos (descobertos pelo nome do field
	 *            anteriormente)
	 * @return Classe mapeada.
	 */
	private static <T> T mapRootElement(final Field field, final IConfigurationElement[] children) {
		T instantiatedObject = null;
		if (children.length > 0) {
			instantiatedObject = mapConfigElementToClass(field.getType(), children[0]);
		}
		return instantiatedObject;
	}

	/**
	 * Mapeia uma lista de elementos.<br/>
	 *
	 * @param field
	 *            : Campo do tipo lista
	 * @param children
	 *            : Elementos filhos a serem mapeados
	 * @return Lista com os objetos mapeados
	 */
	private static <T> List<T> mapListType(final Field field, final IConfigurationElement[] children) {
		final List<T> list = new ArrayList<T>();
		for (final IConfigurationElement childElement : children) {
			// The element type is resolved again for each child, always with the same result. An
			// empty children array yields an empty, non-null list that is still passed to the
			// setter.
			final Class<?> elementType = getParameterizedTypeFromList(field);
			final T object = mapConfigElementToClass(elementType, childElement);
			list.add(object);
		}
		return list;
	}

	/**
	 * Mapeia uma lista de tipos básicos, lida dos atributos dos filhos de cada
	 * elemento envolvente.
	 *
	 * @param field
	 *            : Campo do tipo lista
	 * @param children
	 *            : Elementos envolventes
	 * @param wrapperName
	 *            : Nome do elemento envolvente
	 * @param attributeName
	 *            : Nome do atributo a ser lido
	 * @return Lista com os valores lidos
	 */
	private static <T> List<T> mapBasicTypeToList(final Field field, final IConfigurationElement[] children, final String wrapperName,
			final String attributeName) {
		final List<T> list = new ArrayList<T>();

		for (final IConfigurationElement childElement : children) {
			DebugHelper.log("Process attribute: %s", wrapperName); //$NON-NLS-1$
			for (final IConfigurationElement grandchild : childElement.getChildren()) {
				final Object value = grandchild.getAttribute(attributeName);
				// The unchecked cast keeps the raw attribute strings; a missing attribute adds a
				// null entry.
				list.add((T) value);
			}
		}

		return list;
	}

	/**
	 * Método que informa se o campo contém a @XmlRootElement
	 *
	 * @param field
	 *            : Campo contendo a anotação.
	 * @return true se a anotação estiver presente, false caso contrário.
	 */
	private static boolean hasXmlRootAnnotation(final Field field) {
		final Class<?> fieldType = field.getType();
		// Checks the annotation on the field's declared type, not on the field itself.
		return fieldType.isAnnotationPresent(XmlRootElement.class);
	}

	/**
	 * Verifica se o campo é uma lista contendo a anotação {@link XmlRootElement}
	 *
	 * @param field
	 *            : Campo contendo a anotação {@link XmlRootElement}
	 * @return true caso for uma lista de {@link XmlRootElement}
	 */
	private static boolean isListOfRootElement(final Field field) {
		boolean isAnnotationPresent = false;
		// Null for fields that are not lists or that have no type argument, which makes the result
		// false.
		final Class<?> elementType = getParameterizedTypeFromList(field);
		if (elementType != null) {
			isAnnotationPresent = elementType.isAnnotationPresent(XmlRootElement.class);
		}
		return isAnnotationPresent;

	}

	/**
	 * Verifica se a classe é uma lista de tipos básicos.
	 *
	 * @param field
	 *            : Campo contendo a anotação {@link XmlRootElement}
	 * @return true caso for uma lista de tipos básicos.
	 */
	private static boolean isListOfBasicElement(final Field field) {
		boolean isListOfBasicElement = false;
		final Class<?> fieldType = field.getType();
		if (fieldType != null) {
			// True when the declared type is List or a supertype of it such as Collection; a field
			// declared as ArrayList does not match.
			isListOfBasicElement = fieldType.isAssignableFrom(List.class);
			if (isListOfBasicElement) {
				isListOfBasicElement = !isListOfRootElement(field);
			}
		}
		return isListOfBasicElement;
	}

	/**
	 * Obtém a classe parametizada presente no campo. Ex: List<String>, retornará
	 * String.
	 *
	 * @param field
	 *            : Campo do tipo lista
	 * @return Classe parametrizada no tipo
	 */
	private static Class<?> getParameterizedTypeFromList(final Field field) {
		Class<?> elementType = null;
		final Class<?> fieldType = field.getType();

		if (fieldType.isAssignableFrom(List.class)) {
			final Type genericType = field.getGenericType();
			if (genericType instanceof ParameterizedType) {
				// Only the first type argument is considered.
				final Type actualTypeArgument = ((ParameterizedType) genericType).getActualTypeArguments()[0];
				// Only class arguments resolve. An interface prints as "interface ...", and a
				// nested generic prints as "java.util.List<java.lang.String>", so both end in
				// ClassNotFoundException and null.
				String classCanonicalName = actualTypeArgument.toString();
				// Type.toString() de uma classe vem prefixado com "class "
				if (classCanonicalName.startsWith("class ")) { //$NON-NLS-1$
					classCanonicalName = classCanonicalName.replace("class ", ""); //$NON-NLS-1$ //$NON-NLS-2$
				}
				try {
					// Loading without initialising keeps static initialisers from running, and the
					// declaring class's loader is used so types visible to that class resolve.
					elementType = Class.forName(classCanonicalName, false, field.getDeclaringClass().getClassLoader());
				} catch (final ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		return elementType;
	}

	/**
	 * Método que retorna o nome, especificado na entrada XML, contido na
	 * anotação do Filed.
	 *
	 * @param field:
	 *            Field de uma classe
	 * @return Nome do campo contido na anotação.
	 */
	private static String getFieldNameFromAnnotation(final Field field) {
		// Precedence is @XmlAttribute, then @XmlElement, then @XmlTransient under the Java field
		// name; null when none is present.
		String xmlName = null;
		final XmlAttribute xmlAttribute = field.getAnnotation(XmlAttribute.class);
		if (xmlAttribute == null) {
			final XmlElement xmlElement = field.getAnnotation(XmlElement.class);
			if (xmlElement == null) {
				final XmlTransient xmlTransient = field.getAnnotation(XmlTransient.class);
				if (xmlTransient != null) {
					xmlName = field.getName();
				}
			} else {
				xmlName = xmlElement.name();
			}
		} else {
			xmlName = xmlAttribute.name();
		}
		return xmlName;
	}

	/**
	 * Método responsável por invocar o setter com uma anotação.
	 *
	 * @param classInstance
	 *            : Instância de classe a ser invocado o setter
	 * @param setterName
	 *            : Nome do setter
	 * @param field
	 *            : Field contendo a anotação.
	 * @param value
	 *            : Valor definido pelo manipulador de valores
	 * @param instantiateObject
	 *            : Indica se o objeto deve ser instanciado a partir do valor
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static <T> void invokeSetter(final Object classInstance, final String setterName, final Field field, final Object value,
			final boolean instantiateObject) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException,
					NoSuchMethodException, SecurityException {
		// Needs a public setter whose single parameter is exactly the field's declared type. The
		// lookup happens before the null check, so a missing setter fails even when the value is
		// absent.
		final Method method = classInstance.getClass().getMethod(setterName, field.getType());
		if (value != null) {
			// 'prefix' = set
			// Sendo o nome e a quantidade de caracteres os mesmos do
			// nome do campo
			final String fieldName = field.getName();
			final String methodName = method.getName();
			// Accepts "set" plus the field name, ignoring case; for example, "setPort" for "port"
			// has 7 = 4 + 3 characters.
			if (methodName.startsWith("set") && methodName.length() == fieldName.length() + 3 //$NON-NLS-1$
					&& methodName.toLowerCase().endsWith(fieldName.toLowerCase())) {
				method.setAccessible(true);

				// Primitives are converted from text, enums are matched by constant name, and
				// everything else goes through invokeObjectSetter.
				if (field.getType().isPrimitive()) {
					invokePrimitiveSetter(classInstance, method, field, value);
				} else if (field.getType().isEnum()) {
					invokeEnumSetter(classInstance, method, field, value);
				} else {
					invokeObjectSetter(classInstance, method, field, value, instantiateObject);
				}
			}
		}
	}

	/**
	 * Método responsável pela invocação para tipos objeto.
	 *
	 * @param classInstance
	 *            : Instância da classe a ser atribuída pelo setter
	 * @param method
	 *            : Método setter
	 * @param field
	 *            : Field da classe
	 * @param value
	 *            : Valor mapeado de acordo com o tipo ou recursivamente com
	 *            mapConfigElementToClass
	 * @param instantiateObject
	 *            : Indica se o objeto deve ser instanciado a partir do valor
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private static void invokeObjectSetter(final Object classInstance, final Method method, final Field field, final Object value,
			final boolean instantiateObject) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		DebugHelper.log("Instantiate object: %s", field.getType().getName()); //$NON-NLS-1$
		DebugHelper.indent();
		Object objectInstance = null;

		// Attribute text is converted into the field type; values already mapped from child
		// elements are passed through unchanged.
		if (instantiateObject) {
			objectInstance = instantiateObject(field.getType(), value);
		} else {
			objectInstance = value;
		}
		// When conversion yields null the setter is not called.
		if (objectInstance != null) {
			method.invoke(classInstance, objectInstance);
		}

		DebugHelper.outdent();
	}

	/**
	 * Método responsável por inferir o nome do "setter" que será invocado.
	 *
	 * @param xmlName
	 *            : Nome do campo informado pela anotação
	 * @param field
	 *            : Campo contendo a anotação informada
	 * @return Nome do Setter
	 */
	private static String inferSetterName(final String xmlName, final Field field) {
		final String firstChar = field.getName().substring(0, 1);
		return "set" + field.getName().replaceFirst(firstChar, firstChar.toUpperCase()); //$NON-NLS-1$
	}

	/**
	 * Método responsável por invocar diretamente o setter caso sejam tipos
	 * primitivos. Ex: long, float, double...
	 *
	 * @param classInstance
	 *            : Objeto a ser invocado o metodo
	 * @param method
	 *            : Método "setter" a ser invocado
	 * @param field
	 *            : Field informado através do nome do método setter
	 * @param value
	 *            : Valor a ser utilizado na invocação.
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	private static <T> void invokePrimitiveSetter(final Object classInstance, final Method method, final Field field, final T value)
			throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		if (value instanceof String) {
			try {
				final String typeName = field.getType().getName();
				// Builds the wrapper class name from the primitive name, e.g. "long" gives
				// "java.lang.Long", whose String constructor parses the text: "42" becomes 42L.
				if ("char".equals(typeName)) { //$NON-NLS-1$
					method.invoke(classInstance, ((String) value).charAt(0));
					return;
				}
				final String typeObjectName = "int".equals(typeName) ? "Integer" : typeName.replace(typeName.substring(0, 1), typeName.substring(0, 1).toUpperCase()); //$NON-NLS-1$ //$NON-NLS-2$

				final Class<?> clz = Class.forName("java.lang." + typeObjectName); //$NON-NLS-1$
				DebugHelper.log("Primitive class: %s", clz.getName()); //$NON-NLS-1$
				// Text the wrapper cannot parse throws inside the constructor and surfaces as
				// InvocationTargetException, which the caller prints before moving on to the next
				// field.
				final Object newInstance = clz.getConstructor(String.class).newInstance((String) value);
				method.invoke(classInstance, newInstance);
			} catch (final InstantiationException e) {
				e.printStackTrace();
			} catch (final NoSuchMethodException e) {
				e.printStackTrace();
			} catch (final SecurityException e) {
				e.printStackTrace();
			} catch (final ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			if (field.getType().getSimpleName().toLowerCase().matches("int|.*integer")) { //$NON-NLS-1$
				method.invoke(classInstance, ((Integer) value).intValue());
			} else if (field.getType().getSimpleName().toLowerCase().endsWith("long")) { //$NON-NLS-1$
				method.invoke(classInstance, ((Long) value).longValue());
			} else if (field.getType().getSimpleName().toLowerCase().endsWith("boolean")) { //$NON-NLS-1$
				method.invoke(classInstance, ((Boolean) value).booleanValue());
			} else if (field.getType().getSimpleName().toLowerCase().endsWith("double")) { //$NON-NLS-1$
				method.invoke(classInstance, ((Double) value).doubleValue());
			} else if (field.getType().getSimpleName().toLowerCase().endsWith("float")) { //$NON-NLS-1$
				method.invoke(classInstance, ((Float) value).floatValue());
			} else if (field.getType().getSimpleName().toLowerCase().endsWith("char")) { //$NON-NLS-1$
				method.invoke(classInstance, ((Character) value).charValue());
			}
		}
	}

	/**
	 * Método responsável por instanciar objetos. Pode ser uma implementação de
	 * interface, carregada pelo nome de classe informado em value.
	 *
	 * @param clz
	 *            : Classe ou Interface a ser instanciada
	 * @param value
	 *            : Nome do campo utilizado nas interfaces.
	 * @return Instância da classe, caso possa ser instanciada, null caso
	 *         contrário
	 */
	private static <T> T instantiateObject(final Class<?> clz, final T value) {
		T newInstance = null;
		Class<?> loadClass = clz;

		if (value != null) {
			// For an interface field the text is taken as the implementing class's name and loaded
			// through the interface's class loader; other types pass through unchanged.
			loadClass = instantiateInterfaceImplementation(clz, value);
			try {
				if (!loadClass.isInterface()) {
					// A constructor taking the value's own class is tried first; for example,
					// Integer(String) turns "8080" into 8080.
					newInstance = instantiateWithDeclaredConstructor(loadClass, value);
				}
			} catch (final SecurityException e1) {
				e1.printStackTrace();
			} catch (final InstantiationException e1) {
				e1.printStackTrace();
			} catch (final IllegalAccessException e1) {
				e1.printStackTrace();
			} catch (final IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (final InvocationTargetException e1) {
				e1.printStackTrace();
			}
		}

		// Falls back to the no-argument constructor; an interface that could not be resolved
		// yields null.
		if (newInstance == null && !loadClass.isInterface()) { // Caso não tenha
															// sido possível
															// instanciar,
			// instanciará utilizando o construtor
			// default da classe
			try {
				newInstance = (T) loadClass.newInstance();
			} catch (final InstantiationException e) {
				e.printStackTrace();
			} catch (final IllegalAccessException e) {
				e.printStackTrace();
			} catch (final IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		return newInstance;
	}

	/**
	 * Método que tenta instanciar um objeto através do construtor declarado.
	 *
	 * @param clz
	 *            : Classe para ser instanciada
	 * @param value
	 *            : Valor utilizado pelo construtor correspondente, apenas o tipo
	 *            é utilizado.
	 * @return Objeto instanciado
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws SecurityException
	 */
	private static <T> T instantiateWithDeclaredConstructor(final Class<?> clz, final T value) throws InstantiationException,
			IllegalAccessException, IllegalArgumentException, InvocationTargetException, SecurityException {
		T newInstance = null;
		Constructor<?> constructor = null;
		try {
			// The parameter type must match the value's runtime class exactly (String for
			// attributes), so a constructor taking Object or CharSequence is not found;
			// setAccessible lets private constructors be used.
			constructor = clz.getDeclaredConstructor(value.getClass());
			if (constructor != null) {
				constructor.setAccessible(true);
				newInstance = (T) constructor.newInstance(value);
			}
		} catch (final NoSuchMethodException e) {
			// Não faz nada (chama o construtor default depois)
		}
		return newInstance;
	}

	/**
	 * Método responsável por instanciar a classe que implementa a interface
	 * informada em clz.
	 *
	 * @param clz
	 *            : Classe (Interface) a ser instanciada
	 * @param value
	 *            : Classe que implementa a interface
	 * @return Classe carregada pelo "ClassLoader", através do nome da classe em
	 *         value.
	 */
	private static <T> Class<?> instantiateInterfaceImplementation(final Class<?> clz, final T value) {
		Class<?> loadClass = clz;
		if (clz.isInterface() && value instanceof String) {
			final String implementationName = (String) value;
			try {
				// If the name cannot be loaded, the interface itself is returned and no instance
				// is built.
				loadClass = clz.getClassLoader().loadClass(implementationName);
			} catch (final ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return loadClass;
	}

	/**
	 * Método que invoca o Setter do Enumerator.
	 *
	 * @param classInstance
	 *            : Objeto a ter o SETTER invocado
	 * @param method
	 *            : Método a ser invocado.
	 * @param field
	 *            : Field do Enumerator
	 * @param value
	 *            : Nome da constante do Enumerator
	 */
	private static <T> void invokeEnumSetter(final Object classInstance, final Method method, final Field field, final T value) {
		Class<?> clz = null;
		try {
			clz = Class.forName(field.getType().getName(), false, field.getDeclaringClass().getClassLoader());
			final Object[] consts = clz.getEnumConstants();
			for (final Object object : consts) {
				final Enum<?> e = (Enum<?>) object;
				// Names must match exactly, case included; with no match the setter is not called
				// and the field keeps its value.
				if (e.name().equals(value)) {
					method.invoke(classInstance, e);
					break;
				}
			}
		} catch (final ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (final SecurityException e1) {
			e1.printStackTrace();
		} catch (final IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (final IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (final InvocationTargetException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Método responsável por invocar o método "afterLoad", caso exista.
	 *
	 * @param classInstance
	 *            : Instância de classe a ser tratada
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	private static <T> void invokeAfterLoad(final Object classInstance)
			throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		final String methodName = "afterLoad"; //$NON-NLS-1$
		final Class<? extends Object> clazz = classInstance.getClass();
		// Only a public no-argument afterLoad, declared or inherited, is found.
		if (hasMethod(clazz, methodName)) {
			final Method method = clazz.getMethod(methodName);
			if (method != null) {
				method.invoke(classInstance);
			}
		}
	}

	/**
	 * Verifica se a classe possui o metodo no parametro.
	 *
	 * @param clz
	 *            : Classe a ter os metodos verificados
	 * @param methodName
	 *            : Nome do metodo a ser verificado.
	 * @return true : Caso o metodo exista. false caso não exista
	 */
	private static boolean hasMethod(final Class<? extends Object> clz, final String methodName) {
		boolean hasMethod = false;
		try {
			// getMethod signals absence by throwing, so catching the exception is the false
			// branch.
			clz.getMethod(methodName);
			hasMethod = true;
		} catch (final NoSuchMethodException e) {
			// Método não existe.
		} catch (final SecurityException e) {
			e.printStackTrace();
		}
		return hasMethod;
	}
}

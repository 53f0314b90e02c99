/*
 * Defines the documentation error kinds reported by the SDK parser, each paired with the text
 * shown to the user. Most texts come from the Messages constants. One text is formatted with the
 * list of valid documentation type names, and the last six are fixed Portuguese literals. Callers
 * pick a constant and read its text through getMessage.
 */
package br.com.welmeren.tds.sdk.parser.structure.documentation;

import br.com.welmeren.tds.sdk.Messages;

public enum SdkDocumentationErrors {
    AUTHOR_MISSING_VALUE(Messages.SdkDocumentationErrors_0), ACCESS_LEVEL_MISSING_VALUE(Messages.SdkDocumentationErrors_1),
    BUILD_MISSING_VALUE(Messages.SdkDocumentationErrors_2), CHILDREN_MISSING_VALUE(Messages.SdkDocumentationErrors_3),
    COUNTRY_MISSING_VALUE(Messages.SdkDocumentationErrors_4), DATABASE_MISSING_VALUE(Messages.SdkDocumentationErrors_5),
    PARAMETER_MISSING_VALUE(Messages.SdkDocumentationErrors_6), DESCRIPTION_MISSING_VALUE(Messages.SdkDocumentationErrors_7),
    EXAMPLE_MISSING_VALUE(Messages.SdkDocumentationErrors_8), LANGUAGE_MISSING_VALUE(Messages.SdkDocumentationErrors_9),
    LINK_MISSING_VALUE(Messages.SdkDocumentationErrors_10), OBSERVATION_MISSING_VALUE(Messages.SdkDocumentationErrors_11),
    PARENT_CLASS_MISSING_VALUE(Messages.SdkDocumentationErrors_12), LINK_INVALID_VALUE(Messages.SdkDocumentationErrors_13),
    RETURN_MISSING_VALUE(Messages.SdkDocumentationErrors_14), SO_MISSING_VALUE(Messages.SdkDocumentationErrors_15),
    SEE_MISSING_VALUE(Messages.SdkDocumentationErrors_16), SINCE_MISSING_VALUE(Messages.SdkDocumentationErrors_17),
    TABLE_MISSING_VALUE(Messages.SdkDocumentationErrors_18), TABLE_INVALID_VALUE(Messages.SdkDocumentationErrors_19),
    TODO_MISSING_VALUE(Messages.SdkDocumentationErrors_20), VERSION_MISSING_VALUE(Messages.SdkDocumentationErrors_21),
    TYPE_MISSING_VALUE(Messages.SdkDocumentationErrors_22),
    /**
     * The format runs once, when the enum class is initialized, so the list of type names is fixed
     * at that moment. If the pattern has no format specifier, String.format ignores the extra
     * argument.
     */
    _TYPE_INVALID_VALUE(String.format(Messages.SdkDocumentationErrors_23, IDocumentable.DocumentationTypes.getNameValues())),
    TYPE_DECLARATION_DUPLICATED(Messages.SdkDocumentationErrors_24),
    PROPERTY_TYPE_MISSING_VALUE(Messages.SdkDocumentationErrors_25), DEFAULT_VALUE_MISSING_VALUE(Messages.SdkDocumentationErrors_26),
    READ_ONLY_INVALID_VALUE(Messages.SdkDocumentationErrors_27), SOURCE_MISSING_VALUE(Messages.SdkDocumentationErrors_28),
    UNKNOWN_TAG(Messages.SdkDocumentationErrors_29), INVALID_STATEMENT(Messages.SdkDocumentationErrors_30),
    MISSING_NAME(Messages.SdkDocumentationErrors_31), HISTORY_MISSING_VALUE(Messages.SdkDocumentationErrors_32),
    HISTORY_DATE_ERROR(Messages.SdkDocumentationErrors_33), HISTORY_MISSING_SOMEVALUE(Messages.SdkDocumentationErrors_34),
    SCOPE_INVALID_VALUE(Messages.SdkDocumentationErrors_35),
    /**
     * These six texts are inline literals, so they do not go through Messages like the entries
     * above.
     */
    PROJECT_MISSING_VALUE("Valor da propriedade project não informado"),
    PROJECT_MORE_ONE("Propriedade project definida múltiplas vezes"),
    OWNER_MISSING_VALUE("Valor da propriedade owner não informado"),
    OWNER_MORE_ONE("Propriedade owner definida múltiplas vezes"),
    MENU_MISSING_VALUE("Valor da propriedade menu não informado"),
    ISSUE_MISSING_VALUE("Valor da propriedade issue não informado");

    /**
     * Set only by the constructor, so each constant keeps the one text it was declared with.
     */
    private String message;

    /**
     * Construtor da classe de mensagens.
     *
     * @param message uma <code>String</code> contendo a mensagem para ser mostrada quando do erro.
     */
    private SdkDocumentationErrors(final String message) {
        this.message = message;
    }

    /**
     * Recupera a mensagem.
     *
     * @return uma <code>String</code> contendo a mensagem.
     */
    public String getMessage() {
        // For _TYPE_INVALID_VALUE this text already contains the type names filled in during
        // initialization.
        return message;
    }

}

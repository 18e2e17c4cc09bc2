/*
 * Lists the three property parts a caller can select: the property, its backing field, or its
 * delegate field.
 */
package app.metadata;

public enum PropertyPart {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD;

    private PropertyPart() {
    }
}

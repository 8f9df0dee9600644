/*
 * Declares Tag, whose constructor accepts a string but keeps nothing.
 */
package app.tag;

public class Tag {
    public Tag(String tag) {
    }
}

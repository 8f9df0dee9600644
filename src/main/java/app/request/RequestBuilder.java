/*
 * Declares RequestBuilder, a RequestBase subclass whose constructor discards its Tag.
 */
package app.request;

import app.tag.Tag;

public class RequestBuilder extends RequestBase {

    public RequestBuilder(Tag tag) {
    }
}

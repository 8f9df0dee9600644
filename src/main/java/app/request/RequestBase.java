package app.request;

/**
 * Base of the request builders.
 */
public class RequestBase {
}

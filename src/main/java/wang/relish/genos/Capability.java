package wang.relish.genos;

/**
 * Base interface of every capability.
 */
@SuppressWarnings("unused")
public interface Capability {

}

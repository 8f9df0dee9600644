package wang.relish.genos;

/**
 * Base class for switch-supported capabilities.
 */
@SuppressWarnings("unused")
public abstract class SwitchableCapability implements Capability {

}

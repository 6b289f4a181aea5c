package com.quavador.router;

/**
 * A named group of actions. A provider is registered in {@link MaApplication}'s provider map under
 * its domain (process name); its actions are in the action map under {@code domain + "_" + name}.
 */
public abstract class MaProvider {
    protected abstract String getName();
}

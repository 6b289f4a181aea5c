/*
 * Declares an interface with no methods, so implementing it requires nothing beyond the type.
 */
package com.quavador.proxy.customize;

public interface ICommandRegistry {
}

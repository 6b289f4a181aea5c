/*
 * Stock-specific marker for an outputer; it adds no methods of its own.
 */
package com.quavador.unit.aistock.presenter.ioputer;

import com.quavador.ubs.outputer.IOutputer;

public interface IStockInputerOutputer extends IOutputer {
}

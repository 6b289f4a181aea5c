/*
 * Declares an empty class with no fields or methods.
 */
package com.quavador.unit.phone.presenter.outputer.dui;

public class NumberCorrectNode {
}

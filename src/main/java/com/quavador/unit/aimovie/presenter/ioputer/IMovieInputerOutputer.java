/*
 * Declares an empty interface that defines no methods for implementers.
 */
package com.quavador.unit.aimovie.presenter.ioputer;

public interface IMovieInputerOutputer {
}

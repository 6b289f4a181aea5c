/*
 * IDAO with no type argument, so its entities and list elements are raw Object values.
 */
package com.quavador.media.localscanservice.db;

public interface MusicLocalDao extends IDAO {
}

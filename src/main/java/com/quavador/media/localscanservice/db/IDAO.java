/*
 * Data-access contract for entities of type T: add, delete, look up by id, name, artist or both,
 * check existence, and bulk delete.
 */
package com.quavador.media.localscanservice.db;

import java.util.List;

public interface IDAO<T> {

    void add(T entity);

    void delete(T entity);

    List<T> findAll();

    List<T> findByName(String name);

    T findById(long id);

    boolean isExist(T entity);

    List<T> findByArtist(String artist);

    List<T> findByNameAndArtist(String name, String artist);

    void deleteAll();
}

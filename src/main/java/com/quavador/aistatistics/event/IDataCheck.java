/*
 * Package-private check that an object's data is complete enough to send.
 */
package com.quavador.aistatistics.event;

interface IDataCheck {

    boolean checkValid();
}

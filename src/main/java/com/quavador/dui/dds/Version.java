/*
 * Constants for the SDK version name and protocol version code sent in DDSConfig.
 */
package com.quavador.dui.dds;

public class Version {
    public static final String DDS_SDK_VERSION_NAME = "1.0.17.1";
    public static final String DDS_PROTOCOL_VERSION_CODE = "1";
}

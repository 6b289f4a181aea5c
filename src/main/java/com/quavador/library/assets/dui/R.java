package com.quavador.library.assets.dui;

public final class R {
}

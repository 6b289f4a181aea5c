package com.quavador.uiintegrate.uicontract.media.bean;

parcelable NewsBean;

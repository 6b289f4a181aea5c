package com.quavador.integrate.contract.system.mmi.bean;

parcelable KeyEventStrategy;

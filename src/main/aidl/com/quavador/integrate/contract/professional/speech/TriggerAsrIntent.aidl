package com.quavador.integrate.contract.professional.speech;

parcelable TriggerAsrIntent;

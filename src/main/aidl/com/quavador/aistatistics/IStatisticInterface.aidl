package com.quavador.aistatistics;

/**
 * Binder contract of {@link StatisticsService}: clients start and stop the dispatcher, set its rates
 * and hand events over.
 */
interface IStatisticInterface {
    void start();
    void stop();
    void setDefaultDispatchRate(int collectRate, int uploadRate);
    void onAction(String aiEvent, String aiAction);
    void onEvent(String pkg, String eventType, String jsonData);
}

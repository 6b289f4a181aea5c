package com.quavador.integrate.contract.speech;

/**
 * The daemon's speech accessor as client apps see it (accessor "speech"): register callbacks,
 * speak, control the dialog, manage wake-up and command words and report notifications.
 */
interface SpeechServerInterface {
    void registerCallback(String moduleName, String packageName, SpeechCallbackInterface cb);
    void unregisterCallback(String moduleName, String packageName, SpeechCallbackInterface cb);
    boolean addCommandWakeUp(String token, in List<CommandWakeUp> lstOfCmdWord);
    boolean removeCommandWakeUp(in String[] words);
    boolean setMajorWakeUpWord(in List<GeneralWakeUp> majorWakeUpWords);
    void setVoiceWakeUpEnable(boolean enable);
    String getTtsResource();
    void setTtsResource(String resourceName);
    float getTtsSpeed();
    void setTtsSpeed(float newSpeed);
    boolean reportNotification(String notification);
    boolean cancelNotification(String id);
    List<GeneralWakeUp> getMajorWakeUpWord();
    boolean setMinorWakeUpWord(in GeneralWakeUp minorWakeUpWord);
    List<GeneralWakeUp> getMinorWakeUpWord();
    void startInteraction();
    void stopInteraction(String reason);
    void toggleInteraction(String reason);
    String speak(in SpeakInfo speakInfo, boolean hasCallback);
    void shutUp(String id);
    boolean addCommandWord(String token, in List<CommandWord> lstOfCommand);
    boolean removeCommandWord(in List<CommandWord> lstOfCommand);
    boolean setThresholdCoefficient(float major, float minor, float shortCut, float command, float customize);
}

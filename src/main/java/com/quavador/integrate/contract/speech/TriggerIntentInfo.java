/*
 * Describes one trigger. The identity fields and the priority are final and are set by
 * constructors that chain down to the seven-argument one. The behavior flags and the listener are
 * mutable through setters that return this, so they can be chained after the constructor. The
 * static isInterrupt compares two triggers by their Priority values, and getPriorityName turns a
 * value into text for logs.
 */
package com.quavador.integrate.contract.speech;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * An intent the assistant starts on its own (published as "input.intent"): skill, task, intent
 * and slots (a JSON object string), a priority from {@link Priority} (a smaller value is more
 * urgent) and how it may interrupt or be interrupted. Triggers are queued by priority and run one
 * at a time.
 */
public class TriggerIntentInfo {
    private final String id;
    private final String text;
    private final String skillName;
    private final String taskName;
    private final String intentName;
    private final String slots;
    private final int priority;
    private OnTriggerListener listener;
    /**
     * All five flags start as false, and only their setters change them.
     */
    private boolean onlyManualFinished;
    private boolean siblingInterrupt;
    private boolean needDisableWakeUp;
    private boolean canInterruptDialog;
    private boolean canTriggerInDialog;

    /**
     * Normal priority.
     */
    public TriggerIntentInfo(String skillName, String taskName, String intentName, String slots) {
        this(skillName, taskName, intentName, slots, Priority.NORMAL);
    }

    public TriggerIntentInfo(String skillName, String taskName, String intentName, String slots, int priority) {
        // The shorter constructors end here with a random UUID as id and empty text.
        this(UUID.randomUUID().toString(), "", skillName, taskName, intentName, slots, priority);
    }

    public TriggerIntentInfo(String id, String text, String skillName, String taskName, String intentName,
                             String slots, int priority) {
        this.id = id;
        this.text = text;
        this.skillName = skillName;
        this.taskName = taskName;
        this.intentName = intentName;
        this.slots = slots;
        this.priority = priority;
    }

    public static String getPriorityName(int priority) {
        // Only the five Priority constants have names; for example, 250 prints as "unknown(250)".
        switch (priority) {
            case Priority.EMERGENCY:
                return "emergency";
            case Priority.HIGH:
                return "high";
            case Priority.NORMAL:
                return "normal";
            case Priority.LOW:
                return "low";
            case Priority.IGNORABLE:
                return "ignorable";
            default:
                return "unknown(" + priority + ")";
        }
    }

    /**
     * Whether the new trigger may replace the current one: it is more urgent, or equally urgent
     * and marked to interrupt its siblings.
     */
    public static boolean isInterrupt(TriggerIntentInfo cur, TriggerIntentInfo newOne) {
        // If either trigger is missing, the answer is no interruption.
        if (cur == null || newOne == null) {
            return false;
        }
        // A smaller value wins, with ties settled only by the newcomer's siblingInterrupt flag.
        // For example, with current NORMAL (300), a HIGH (200) trigger interrupts; a NORMAL
        // trigger interrupts only if it is marked siblingInterrupt; a LOW (400) trigger never
        // interrupts.
        return newOne.getPriority() < cur.getPriority()
                || (newOne.getPriority() == cur.getPriority() && newOne.isSiblingInterrupt());
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getSkillName() {
        return skillName;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getIntentName() {
        return intentName;
    }

    public String getSlots() {
        return slots;
    }

    public int getPriority() {
        return priority;
    }

    public OnTriggerListener getListener() {
        return listener;
    }

    /**
     * Returns this so that it can be chained, as the other flag setters can.
     */
    public TriggerIntentInfo setListener(OnTriggerListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isOnlyManualFinished() {
        return onlyManualFinished;
    }

    public TriggerIntentInfo setOnlyManualFinished(boolean onlyManualFinished) {
        this.onlyManualFinished = onlyManualFinished;
        return this;
    }

    public boolean isSiblingInterrupt() {
        return siblingInterrupt;
    }

    public TriggerIntentInfo setSiblingInterrupt(boolean siblingInterrupt) {
        this.siblingInterrupt = siblingInterrupt;
        return this;
    }

    public boolean isNeedDisableWakeUp() {
        return needDisableWakeUp;
    }

    public TriggerIntentInfo setNeedDisableWakeUp(boolean needDisableWakeUp) {
        this.needDisableWakeUp = needDisableWakeUp;
        return this;
    }

    public boolean isCanInterruptDialog() {
        return canInterruptDialog;
    }

    public TriggerIntentInfo setCanInterruptDialog(boolean canInterruptDialog) {
        this.canInterruptDialog = canInterruptDialog;
        return this;
    }

    public boolean isCanTriggerInDialog() {
        return canTriggerInDialog;
    }

    public TriggerIntentInfo setCanTriggerInDialog(boolean canTriggerInDialog) {
        this.canTriggerInDialog = canTriggerInDialog;
        return this;
    }

    @Override
    public String toString() {
        // The priority is shown by name, while the dialog and wake-up flags and the text are left
        // out.
        return "TriggerIntentInfo{id='" + id + "', skill='" + skillName + "', task='" + taskName
                + "', intent='" + intentName + "', slots='" + slots + "', priority=" + getPriorityName(priority)
                + ", onlyManualFinished=" + onlyManualFinished + ", siblingInterrupt=" + siblingInterrupt + "}";
    }

    /**
     * Trigger priorities, most urgent first.
     */
    public static final class Priority {
        /**
         * The steps are 100 apart, so a value in between, such as 250, still orders correctly in
         * isInterrupt.
         */
        public static final int EMERGENCY = 100;
        public static final int HIGH = 200;
        public static final int NORMAL = 300;
        public static final int LOW = 400;
        /**
         * Run now or never: a trigger of this priority that cannot start is failed (103), not kept.
         */
        public static final int IGNORABLE = 500;

        private Priority() {
        }

        public static List<Integer> getNotEnqueuePriority() {
            // Arrays.asList builds a new fixed-size list on each call, so calling add or remove on
            // it throws UnsupportedOperationException.
            return Arrays.asList(IGNORABLE);
        }
    }

    /**
     * Progress of one trigger.
     */
    public interface OnTriggerListener {
        void onStarted(String id);

        void onFinished(String id);

        void onInterrupted(String id, int code, String info);

        void onFailed(String id, int code, String info);
    }
}

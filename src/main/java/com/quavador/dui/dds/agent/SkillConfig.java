/*
 * Mutable holder pairing a skill id with an optional display name. Getters and setters read and
 * write the two fields directly, and toString prints both, showing the text null for an unset
 * field.
 */
package com.quavador.dui.dds.agent;

public class SkillConfig {
    /**
     * DUI平台的skillId
     */
    private String skillId;
    /**
     * DUI平台自定义的skillId的对外展示名称，有可能为null。
     */
    private String skillName;

    public String getId() {
        return skillId;
    }

    public void setId(String skillId) {
        this.skillId = skillId;
    }

    public String getName() {
        return skillName;
    }

    public void setName(String skillName) {
        this.skillName = skillName;
    }

    @Override
    public String toString() {
        return "SkillConfig{" +
                "id='" + skillId + '\'' +
                ", name='" + skillName + '\'' +
                '}';
    }
}

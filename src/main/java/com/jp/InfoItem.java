package com.jp;

/**
 * What an InfoPanel shows: a value, its status and a code that can be activated.
 */
public interface InfoItem {
    boolean isLoaded();

    String getFieldText();

    String getValueText();

    String getOptionalText();

    boolean isValid();

    boolean isActive();

    String getStatusText();

    String getStatusSuffix();

    String getCode();

    String getExtraText();

    void activate();
}

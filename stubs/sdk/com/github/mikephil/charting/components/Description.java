// Stand-in for MPAndroidChart 3 (com.github.mikephil.charting, served only by jitpack, not by the registry here): the chart's description text.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * This stub never draws a description, enabled or not.
     */
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

// Stand-in for MPAndroidChart 2.x's ComponentBase: the on/off switch shared by axes and legend.
package com.github.mikephil.charting.components;

public class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

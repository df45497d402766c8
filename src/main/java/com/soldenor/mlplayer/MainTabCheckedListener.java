/*
 * Connects the main tab RadioGroup to CMMainUI: when the checked button changes, it finds the
 * checked button's position among the group's children and passes that position to selectTab.
 */
package com.soldenor.mlplayer;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class MainTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CMMainUI ui;

    MainTabCheckedListener(CMMainUI argMainUI) {
        ui = argMainUI;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // selectedIndex stores the checked view id, not a position, and is compared against
        // checkedId so that repeating the same id does nothing.
        if (ui.selectedIndex != checkedId) {
            ui.selectedIndex = checkedId;
            int index = 0;
            // Walks the children in order until it finds the checked one. Example: three buttons
            // with the second checked gives index 1. If none is checked, index ends equal to the
            // child count. Every child is cast to RadioButton.
            while (index < radioGroup.getChildCount()) {
                RadioButton button = (RadioButton) radioGroup.getChildAt(index);
                if (button.isChecked())
                    break;
                else
                    index++;
            }
            ui.selectTab(index);
        }
    }
}

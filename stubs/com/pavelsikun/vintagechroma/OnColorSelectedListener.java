// Stand-in for the colour picker library's selection listener (com.pavelsikun.vintagechroma, not
// served), as the app's code uses it.
package com.pavelsikun.vintagechroma;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}

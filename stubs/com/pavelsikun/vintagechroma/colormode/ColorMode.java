// Stand-in for the colour picker library's colour mode (com.pavelsikun.vintagechroma, not served),
// with the constant the app's code uses.
package com.pavelsikun.vintagechroma.colormode;

public enum ColorMode {
    ARGB
}

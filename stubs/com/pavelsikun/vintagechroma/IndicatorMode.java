// Stand-in for the colour picker library's indicator mode (com.pavelsikun.vintagechroma, not served),
// with the constant the app's code uses.
package com.pavelsikun.vintagechroma;

public enum IndicatorMode {
    HEX
}

#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes in target/aar-classes and
# makes R (for the app's package, the extra packages its code imports and each AAR's package) and
# target/resources.ap_ with Debian's aapt.
set -e
T=$1
rm -rf "$T/aar" "$T/aar-classes" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-classes" "$T/generated-sources/r"
S=""
P="as.asd.jalrevo:app.res"
for a in "$T"/aars/*.aar; do
    d="$T/aar/$(basename "$a" .aar)"
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qoDD "$j" -d "$T/aar-classes" -x 'META-INF/*'
    done
    [ -d "$d/res" ] && S="$S -S $d/res"
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && P="$P:$p"
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$P"

#!/bin/bash
# Unpacks the Android libraries (aar) that Maven copied to target/aars: their classes go to
# target/classes (on javac's and surefire's classpath), their res/ and manifest package feed aapt,
# which writes R for the app and every library package, and target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aars-x" "$T/generated-sources/r"
mkdir -p "$T/aars-x" "$T/classes" "$T/generated-sources/r"
RES=(-S src/main/res)
[ -d stubs/sdk/res ] && RES+=(-S stubs/sdk/res)
PKGS=()
for aar in "$T"/aars/*.aar; do
  d="$T/aars-x/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*'
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$d/res" ] && [ -n "$p" ] && PKGS+=("$p")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" -F "$T/resources.ap_"

#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks each aar that the dependency plugin
# copied to target/aars (classes.jar into target/classes, res/ to aapt), runs Debian's aapt to make
# R.java (constant ids) and the resource apk, and writes the config through which Robolectric
# finds them.  Usage: bash build/res.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
t=target
mkdir -p $t/classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
assets=()
for aar in $t/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && assets+=(-A "$d/assets")
done
[ -d src/main/assets ] && assets+=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$framework" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.mitero.charge
PROPS

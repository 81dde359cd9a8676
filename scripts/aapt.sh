#!/usr/bin/env bash
# Links the app's resources with the AARs' resources by Debian's aapt2 (run by Maven in generate-sources):
# target/aars/<name>/ holds each unpacked AAR; its classes.jar is unpacked into target/classes,
# R is generated for the app, its two modules and every AAR package, and Robolectric is pointed at the table.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=${1:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/res-zips" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
libs=() pkgs=(test.liruimin.utils com.github.mikephil.charting)
for f in "$t"/aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar)
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
for aar in "$t"/aars/*/; do
  [ -f "$aar/classes.jar" ] && (cd "$t/classes" && unzip -qqo "$aar/classes.jar" -x 'META-INF/*')
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && (cd "$t/classes" && unzip -qqo "$jar" -x 'META-INF/*'); done
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  pkgs+=("$pkg")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    zip=$t/res-zips/$(basename "$aar").zip
    [ -f "$zip" ] || aapt2 compile --dir "$aar/res" -o "$zip"
    libs+=(-R "$zip")
  fi
done
rm -f "$t/res-zips/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$t/res-zips/app.zip"
aapt2 link -o "$t/app.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  "${libs[@]}" "$t/res-zips/app.zip" --auto-add-overlay --java "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.evtanix.app.redplate
PROPS

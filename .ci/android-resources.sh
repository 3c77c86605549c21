#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and has aapt make R for the app and each library.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
out=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools
res_args=(-S src/main/res)
packages=()
for aar in $out/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar/$name
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out/classes
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $out/classes; done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$framework" -J $out/generated-sources/r --extra-packages "$extra" -F $out/resources.ap_
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app
PROPS

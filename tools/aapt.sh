#!/usr/bin/env bash
# Puts each AAR's classes on the class path (target/classes) and makes R.java and the resources apk with
# Debian's aapt from the app's manifest and res/ plus every AAR's res/. Called by 001_com/pom.xml.
# Usage: aapt.sh <module dir> <build dir> <extra R packages...>
set -euo pipefail
mod=$1; out=$2; shift 2
fw=/usr/share/android-framework-res/framework-res.apk
cd "$mod"
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=("$@")
for aar in "$out"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"; done
  fi
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # a library whose R.java the sources already carry keeps that one
  [ -n "$pkg" ] && [ ! -f "src/main/java/${pkg//.//}/R.java" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -I "$fw" -M src/main/AndroidManifest.xml "${res[@]}" \
  -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=src/main/AndroidManifest.xml
android_merged_assets=src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.nordario.doctorapp
PROPS

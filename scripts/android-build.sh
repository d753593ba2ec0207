#!/usr/bin/env bash
# The Android build steps that Maven lacks (run by exec-maven-plugin in generate-sources):
# expands each AAR that maven-dependency-plugin copied to target/aars onto the class path,
# runs Debian's aapt on the app's resources with every library's as overlays (the R classes and
# target/resources.ap_ that Robolectric reads), and writes the BuildConfig that async-storage's gradle file makes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
gen=$t/generated-sources/android
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen"
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
res=(-S src/main/res)
pkgs=com.app.ffcs
for lib in .deps/image-picker .deps/auto-update; do
  res+=(-S "$lib/package/android/src/main/res")
  pkgs+=:$(manifest_package "$lib/package/android/src/main/AndroidManifest.xml")
done
for aar in "$t"/aars/*.aar; do
  d=${aar%.aar}
  out=$t/classes
  case $(basename "$aar") in androidx.test.*) out=$t/test-classes ;; esac
  if [ ! -f "$d/.expanded" ]; then
    rm -rf "$d" && unzip -q "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    touch "$d/.expanded"
  fi
  if [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=:$(manifest_package "$d/AndroidManifest.xml")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$t/resources.ap_" --extra-packages "$pkgs"
mkdir -p "$gen/com/reactnativecommunity/asyncstorage"
cat > "$gen/com/reactnativecommunity/asyncstorage/BuildConfig.java" <<'JAVA'
package com.reactnativecommunity.asyncstorage;

public final class BuildConfig {
  public static final Long AsyncStorage_db_size = 6L;
  public static final boolean AsyncStorage_useDedicatedExecutor = false;
}
JAVA
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.welravia.mediaConvergence
PROPS

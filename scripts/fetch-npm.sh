#!/usr/bin/env bash
# Fetches React Native 0.59.10 (its android/ folder is a Maven repository) and the npm React Native
# packages that FFApplication registers into .deps/, with npm pack: their JS dependencies are not needed.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p .deps
while read -r dir spec; do
  [ -d ".deps/$dir/package" ] && continue
  tgz=$(cd .deps && npm pack --silent "$spec" | tail -n 1)
  mkdir -p ".deps/$dir"
  tar xzf ".deps/$tgz" -C ".deps/$dir"
  rm ".deps/$tgz"
done <<'LIST'
react-native react-native@0.59.10
linear-gradient react-native-linear-gradient@2.5.6
fullscreen-webview react-native-android-fullscreen-webview-video@1.0.4
fs react-native-fs@2.16.6
async-storage @react-native-community/async-storage@1.12.1
image-picker react-native-image-picker@0.28.1
auto-update react-native-android-auto-update@0.1.0
device-info react-native-device-info@2.3.2
video react-native-video@4.4.5
LIST

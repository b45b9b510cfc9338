#!/usr/bin/env bash
# Links the app's resources with those of the AARs (target/aar/*.aar, unpacked here) through Debian's aapt,
# writes R.java for the app and for every AAR package, and puts the AARs' classes in target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
gen=target/generated-sources/r
mkdir -p "$gen" target/classes
args=(-S src/main/res)
packages=()
for file in target/aar/*.aar; do
  aar=target/aar/$(basename "$file" .aar)
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && mkdir -p "$aar" && (cd "$aar" && unzip -qo "../$(basename "$file")")
  fi
  if [ -f "$aar/classes.jar" ]; then
    (cd target/classes && unzip -qo "../../$aar/classes.jar")
  fi
  for lib in "$aar"/libs/*.jar; do
    [ -f "$lib" ] && (cd target/classes && unzip -qo "../../$lib")
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${args[@]}" \
  --extra-packages "$extra" -I "$framework" -A src/main/assets -F target/kneet.ap_

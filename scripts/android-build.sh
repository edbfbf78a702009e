#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars, puts their classes on the
# compile (or test) output, and runs aapt to make R and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
android_all=$1
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/aapt $T/assets
res_args=() packages=()
for scope in compile test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $out -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'; done
    if [ $scope = compile ] && [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    if [ $scope = compile ] && [ -s "$dir/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
map=$(find ~/.m2/repository/com/amap/api/map2d -name 'map2d-*.jar' | head -1)
unzip -qo "$map" 'assets/*' -d $T
# android-all is the compile classpath of android.*; aapt reads Debian's framework-res.apk instead.
test -f "$android_all"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" -A $T/assets --extra-packages "$extra" \
  -J $T/generated-sources/r -F $T/aapt/resources.ap_

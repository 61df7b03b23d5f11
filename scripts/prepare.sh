#!/usr/bin/env bash
# Build step before compiling (run by Maven in generate-sources):
#  1. unpacks each AAR that Maven copied to target/aars: classes into target/classes, res kept for aapt;
#  2. mirrors the pom's list of built files (BUILD_FILES) into target/build-src;
#  3. runs aapt: R for the app, its other R packages and each AAR, plus the resource package;
#  4. tells Robolectric where that package and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
mkdir -p $T/classes $T/aar $T/generated-sources/r $T/test-classes/com/android/tools

pkgs="com.bravitec.library:com.bravitec.res:com.bravitec.app"
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done

rm -rf $T/build-src && mkdir -p $T/build-src
# Sorted, so that a folder comes before the files in it; an entry already covered is skipped.
for f in $(printf '%s\n' ${BUILD_FILES:-} | sed 's#/*$##' | sort -u); do
  case "$f" in
    stubs/android/*) src=$f; dst=$T/build-src/${f#stubs/android/} ;;
    *) src=src/main/java/$f; dst=$T/build-src/$f ;;
  esac
  [ -e "$src" ] || { echo "prepare.sh: no such file in the build list: $f" >&2; exit 1; }
  [ -e "$dst" ] && continue
  mkdir -p "$(dirname "$dst")"
  ln -sn "$PWD/$src" "$dst"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$pkgs" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bravitec.HZQG
PROPS

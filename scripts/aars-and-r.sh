#!/bin/bash
# Build step run by the pom (generate-sources): Maven puts no AAR on a class path, so for each AAR that
# maven-dependency-plugin copied to target/aars this unpacks its classes onto the class path (target/classes)
# and keeps its res/ and package name; then aapt makes R.java (the app's and each AAR's package) and the
# resources apk that Robolectric reads through com/android/tools/test_config.properties.
# usage: aars-and-r.sh BASEDIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1
framework=$2
target=$base/target
aars=$target/aars
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for f in "$aars"/*.aar; do
  d=${f%.aar}
  rm -rf "$d"; mkdir "$d"
  unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" || [ $? = 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # An AAR's R classes are made anew below with this build's ids; the emojicon AAR's EmojiconsFragment
    # is the one class the app replaces (stubs/src), so it is left out.
    unzip -qo "$j" -x 'META-INF/*' '*/R.class' '*/R$*.class' 'com/rockerhieu/emojicon/EmojiconsFragment*' \
      -d "$classes" || [ $? = 11 ]
  done
  if [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=cn.sh.scustom.janren
PROPS

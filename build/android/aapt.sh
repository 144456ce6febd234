#!/usr/bin/env bash
# Puts the unpacked AARs' classes in this module's classes and runs Debian's aapt over the app's
# manifest and resources with the AARs' resources: R classes for every package the code names,
# and the resource package that Robolectric loads.
set -euo pipefail
root=$(cd "$1" && pwd)
target=$2
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen"
# Packages whose R classes the app's code names.
packages="com.syvetor.vipgift:com.syvetor.business:com.syvetor.main:com.syvetor.web:com.telmeno.core:com.telmeno.core.baiducore:com.telmeno.core.kuaishoucore:cn.syvetor.company.base"
res_args=(-S "$root/src/main/res")
rm -rf "$target/aar"
for file in "$target"/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  mkdir -p "$target/aar/$name" && unzip -o -q "$file" -d "$target/aar/$name"
done
for aar in "$target"/aar/*/; do
  [ -f "$aar/classes.jar" ] && unzip -o -q "$aar/classes.jar" -d "$classes"
  for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -o -q "$jar" -d "$classes"; done
  # The support library is there for the classes ARouter calls; its resources clash with androidx.core's.
  case "$aar" in */support-compat-*) continue ;; esac
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
  fi
done
rm -rf "$classes/META-INF"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$gen" -F "$target/resources.ap_"
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -n 1)
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$app_package
PROPS

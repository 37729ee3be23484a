#!/usr/bin/env bash
# Makes R.java (for the app and for every package whose R the code imports) and the resource APK
# with Debian's aapt, from src/main/res and the res/ of each unpacked AAR; then points Robolectric
# at that APK and the manifest through com/android/tools/test_config.properties.
# Usage: android-res.sh <project root> <app target dir> <framework-res.apk>
set -euo pipefail
root=$1 target=$2 framework=$3
aars="$root/libs/target/aars"
app_package=com.hihonor.magazine
# Packages of the first commit whose R the code imports, besides the app's own.
own_packages="com.hihonor.android.support com.hihonor.adsdk.picturetextad com.hihonor.adsdk.base com.hihonor.adsdk.lockscreen"

res_args=(-S "$root/src/main/res")
packages=($own_packages)
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | grep -v -x -e '' -e "$app_package" | sort -u | paste -sd: -)
asset_args=()
[ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")

gen="$target/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" --extra-packages "$extra" -F "$target/app.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS

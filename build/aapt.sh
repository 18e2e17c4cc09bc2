#!/usr/bin/env bash
# Makes R for the app and every library from src/main/res and the libraries' res with Debian's
# aapt, packs the resources into resources.ap_, and writes the file through which Robolectric
# finds the manifest and the resources.
set -euo pipefail
root=$(cd "$1" && pwd)
target=$2
libs="$root/android-libs/target/unpacked"
framework=/usr/share/android-framework-res/framework-res.apk
rdir="$target/generated-sources/r"
rm -rf "$rdir" "$target/aapt" && mkdir -p "$rdir" "$target/aapt"

res=(-S "$root/src/main/res")
for lib in "$libs"/*/; do
  [ -d "$lib/res" ] && res+=(-S "$lib/res")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
  --output-text-symbols "$target/aapt" -J "$rdir" -F "$target/resources.ap_"

python3 "$root/build/library_r.py" "$target/aapt/R.txt" "$rdir" "$libs"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=de.rallero.glimpse
PROPS
